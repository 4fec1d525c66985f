/*
 * Names each cached video file by its url's videoId query parameter plus ".mp4", so urls sharing
 * that parameter share one file.
 */
package com.melverio.talkshare.video;

import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        Uri uri = Uri.parse(url);
        String videoId = uri.getQueryParameter("videoId");
        return videoId+".mp4";
    }
}
