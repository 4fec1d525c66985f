package tv.danmaku.ijk.media.playerLib;

public final class R {
    public static final class dimen {
        public static final int ijk_horizontal_margin = 0x7f0a00bb;
        public static final int ijk_vertical_margin = 0x7f0a00bc;
        public static final int activity_horizontal_margin = 0x7f0a0058;
        public static final int activity_vertical_margin = 0x7f0a0059;
        public static final int space_70 = 0x7f0a00e6;
    }

    public static final class string {
        public static final int exit = 0x7f090094;
        public static final int app_name = 0x7f090018;
        public static final int settings = 0x7f090198;
        public static final int media_information = 0x7f0900d9;
        public static final int show_info = 0x7f09019c;
        public static final int toggle_player = 0x7f09027b;
        public static final int toggle_render = 0x7f09027d;
        public static final int toggle_ratio = 0x7f09027c;
        public static final int recent = 0x7f09014f;
        public static final int sample = 0x7f090173;
        public static final int close = 0x7f090076;
        public static final int tracks = 0x7f09027e;
        public static final int fps = 0x7f09009d;
        public static final int v_cache = 0x7f09028e;
        public static final int a_cache = 0x7f09004f;
        public static final int vdec = 0x7f09028f;

        public static final int mi_type = 0x7f0900ed;
        public static final int mi_media = 0x7f0900e6;
        public static final int mi_player = 0x7f0900e8;
        public static final int ijkplayer_dummy = 0x7f0900b3;

        public static final int TrackType_unknown = 0x7f09003d;
        public static final int TrackType_video = 0x7f09003e;
        public static final int TrackType_audio = 0x7f090039;
        public static final int TrackType_subtitle = 0x7f09003b;
        public static final int TrackType_timedtext = 0x7f09003c;
        public static final int TrackType_metadata = 0x7f09003a;
        public static final int N_A = 0x7f090038;
        public static final int mi_resolution = 0x7f0900ea;
        public static final int mi_profile_level = 0x7f0900e9;
        public static final int mi_pixel_format = 0x7f0900e7;
        public static final int mi_channels = 0x7f0900e1;
        public static final int mi_frame_rate = 0x7f0900e3;
        public static final int mi_bit_rate = 0x7f0900e0;
        public static final int mi_codec = 0x7f0900e2;
        public static final int mi_stream_fmt1 = 0x7f0900ec;
        public static final int mi_length = 0x7f0900e5;
        public static final int mi_language = 0x7f0900e4;
        public static final int mi_sample_rate = 0x7f0900eb;
        public static final int mi__selected_audio_track = 0x7f0900de;
        public static final int mi__selected_video_track = 0x7f0900df;
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f090048;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f090049;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f09004a;
        public static final int VideoView_player_none = 0x7f09004b;
        public static final int VideoView_render_none = 0x7f09004c;
        public static final int VideoView_render_surface_view = 0x7f09004d;
        public static final int VideoView_render_texture_view = 0x7f09004e;
        public static final int VideoView_ar_16_9_fit_parent = 0x7f09003f;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f090040;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f090041;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f090042;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f090043;
        public static final int VideoView_ar_match_parent = 0x7f090044;
        public static final int VideoView_error_button = 0x7f090045;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f090046;
        public static final int VideoView_error_text_unknown = 0x7f090047;

    }

    public static final class drawable {
        public static final int ic_action_dark_aspect_ratio = 0x7f020092;
        public static final int ic_action_dark_filter = 0x7f020093;
        public static final int ic_action_dark_settings = 0x7f020094;
        public static final int ic_theme_description = 0x7f020096;
        public static final int ic_theme_folder = 0x7f020097;
        public static final int ic_theme_play_arrow = 0x7f020098;
        public static final int live_room_audio = 0x7f0200a0;
        public static final int live_room_seek_bar_point = 0x7f0200a1;
        public static final int scrubber_control_disabled_holo = 0x7f020180;
        public static final int scrubber_control_focused_holo = 0x7f020181;
        public static final int scrubber_control_normal_holo = 0x7f020182;
        public static final int scrubber_control_pressed_holo = 0x7f020183;
        public static final int scrubber_control_selector_holo = 0x7f020184;
        public static final int scrubber_primary_holo = 0x7f020185;
        public static final int scrubber_progress_horizontal_holo_dark = 0x7f020186;
        public static final int scrubber_secondary_holo = 0x7f020187;
        public static final int scrubber_track_holo_dark = 0x7f020188;

    }

    public static final class color {
        public static final int black_overlay = 0x7f0e001c;
        public static final int ijk_color_blue_100 = 0x7f0e006b;
        public static final int ijk_color_blue_200 = 0x7f0e006c;
        public static final int ijk_color_blue_300 = 0x7f0e006d;
        public static final int ijk_color_blue_400 = 0x7f0e006e;
        public static final int ijk_color_blue_50 = 0x7f0e006f;
        public static final int ijk_color_blue_500 = 0x7f0e0070;
        public static final int ijk_color_blue_600 = 0x7f0e0071;
        public static final int ijk_color_blue_700 = 0x7f0e0072;
        public static final int ijk_color_blue_800 = 0x7f0e0073;
        public static final int ijk_color_blue_900 = 0x7f0e0074;
        public static final int ijk_color_blue_main = 0x7f0e0075;
        public static final int ijk_transparent_dark = 0x7f0e0076;
    }

    public static final class layout {
        public static final int ijk_media_control = 0x7f040079;
    }

    public static final class id {
        public static final int faster = 0x7f10022a;
        public static final int iv_background = 0x7f100223;
        public static final int render_view = 0x7f100015;
        public static final int ijkLib__relativeLayout = 0x7f100225;
        public static final int normal = 0x7f100037;
        public static final int rll_options = 0x7f100224;
        public static final int slower = 0x7f10022b;
        public static final int mediacontroller_play_pause = 0x7f100226;
        public static final int mediacontroller_seekbar = 0x7f100228;
        public static final int mediacontroller_time_current = 0x7f100227;
        public static final int mediacontroller_time_total = 0x7f100229;
    }

    public static final class style {
        public static final int MediaController_Text = 0x7f0b00e3;
        public static final int MediaController_SeekBar = 0x7f0b00e2;
    }
}
