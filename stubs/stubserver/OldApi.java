// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The old APIs. {@code .../index.php/Home/...} (HttpGetUtils): params as a JSON object in the body,
 * headers {@code mid} and {@code token}; envelope with backcode "1001" for success, "601" for a
 * dead token, "610" for a user without password, "1002" for refused input. {@code
 * .../HomeNew/index.php?s=API} (SeverSocketThread): the posted "Action" picks the operation and
 * the answer is that operation's own JSON.
 */
final class OldApi {
    static final String OK = "1001", BAD = "1002";

    private OldApi() {}

    static String home(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/User/login_phone": {
                StubServer.User u = s.byPhone.get(r.p("phone"));
                if (u == null) return envelope(BAD, "该手机号未注册", null);
                if (u.password == null) return envelope("610", "请先设置登录密码", null);
                if (!u.password.equals(r.params.get("pass"))) return envelope(BAD, "密码错误", null);
                // mid as a string: BaseMode re-serialises backdata, which would turn 7 into "7.0"
                return envelope(OK, "登录成功", map("mid", String.valueOf(u.mid), "token", s.newToken(u), "role_id", u.roleId));
            }
            case "/User/getInfo": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                Map<String, Object> info = OldUserApi.userModel(s, u, u); // with the counts the user centre shows
                info.put("phone", u.phone);
                return envelope(OK, "", info);
            }
            default:
                String msg = OldAccountApi.route(s, r, path);
                if (msg == null) msg = OldMsgApi.route(s, r, path);
                if (msg == null) msg = OldPointsApi.route(s, r, path);
                if (msg == null) msg = OldGroupApi.route(s, r, path);
                if (msg == null) msg = OldPubApi.route(s, r, path);
                if (msg == null) msg = OldUserApi.route(s, r, path);
                if (msg == null) msg = OldArticleApi.route(s, r, path);
                if (msg == null) msg = OldSearchApi.route(s, r, path);
                if (msg == null) msg = OldFindApi.route(s, r, path);
                if (msg == null) msg = OldHomeApi.route(s, r, path);
                return msg != null ? msg : OldScreensApi.route(s, r, path);
        }
    }

    static String homeNew(StubServer s, StubServer.Req r) {
        switch (r.p("Action")) {
            case "api_get_push_list": return pushList(s, r.p("lastDate"));
            case "api_get_share_info": case "api_share_success": return share(s, r);
            default:
                String msg = OldPointsApi.homeNew(s, r);
                if (msg == null) msg = OldUserApi.homeNew(s, r);
                if (msg == null) msg = OldHomeApi.homeNew(s, r);
                if (msg == null) msg = OldPubApi.homeNew(s, r);
                return msg != null ? msg : envelope("404", "unknown Action: " + r.p("Action"), null);
        }
    }

    /**
     * A notice's article page (acty/NewsInfoDetailActy): api_get_share_info (mid, artId) the share link data (ShareLinkModel),
     * api_share_success (mid, artId) a completed share, kept with /share's (its platform not told: 0). 1044 no such user.
     */
    private static String share(StubServer s, StubServer.Req r) {
        StubServer.User u = s.byMid.get(OldMsgApi.parseMid(r.p("mid")));
        FeedApi.Post post = null;
        for (FeedApi.Post p : s.posts) if (String.valueOf(p.artId).equals(r.p("artId"))) post = p;
        if (u == null) return StubServer.GSON.toJson(map("backcode", 1044, "backmsg", "请先完善个人信息"));
        if (post == null) return StubServer.GSON.toJson(map("backcode", 1002, "backmsg", "文章不存在"));
        if (r.p("Action").equals("api_share_success")) {
            s.shares.add(map("artId", post.artId, "mid", u.mid, "SocialPlatform", 0));
            return StubServer.GSON.toJson(map("backcode", 1001, "backmsg", "分享成功"));
        }
        return StubServer.GSON.toJson(map("backcode", 1001, "backmsg", "", "backdata", map("title", post.title.isEmpty() ? post.content : post.title,
                "content", post.contentHead.isEmpty() ? post.content : post.contentHead, "articelId", post.artId, "urlLink",
                "http://h5.media-host.example/articleDetail?artId=" + post.artId,
                "imgPath", post.imgs.size() == 0 ? "" : post.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString())));
    }

    /** PushModel: {"pushList": [...]}, oldest first, only pushes made after lastDate. */
    private static String pushList(StubServer s, String lastDate) {
        Date after = parseDate(lastDate);
        if (after == null) return envelope(BAD, "lastDate格式不正确", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < s.pushes.size(); i++) {
            if (s.pushDates.get(i).getTime() / 1000 > after.getTime() / 1000) list.add(s.pushes.get(i));
        }
        return StubServer.GSON.toJson(map("pushList", list));
    }

    static String formatDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** "2010-5-30" or "2010-05-30 12:00:00"; null when it is neither. */
    static Date parseDate(String v) {
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            try {
                return f.parse(v);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
