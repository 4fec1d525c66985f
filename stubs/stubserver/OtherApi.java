// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * Another user's page (OtherCenterActivity) in the new API: the profile with its counts and the asking
 * user's remark for them (GET /user/other), their posts (/user/dynamic/other, HomePostListBeen pages,
 * newest first) and the pictures and videos of those posts (/user/dynamic/img/other), setting a remark
 * (PUT /user/remark, kept in {@link StubServer.User#remarks}), and reports (GET /report: the reasons of a
 * report type, user, comment or group; POST /report: kept in {@link StubServer#reports}). Following is FindApi's, the blacklist
 * (/user/shielding) SettingApi's. The user's role (GET /user/role, 0 an ordinary user). An editor or administrator
 * ({@link StubServer#setRole}) can put a user on the app's own blacklist (POST /user/perrmission/black; the profile's isBlack).
 */
final class OtherApi {
    /**
     * The reasons of each report type as {type, content}, a reason's id its place from 1: a user, a comment (a post's page
     * reports its post as one), a group, and the older article page's post (type 1 there; its comments are type 2, "comment").
     * Ids run on over the types, so a report's reason tells what was reported.
     */
    private static final String[][] REASONS = {{"user", "色情低俗"}, {"user", "广告骚扰"}, {"user", "诈骗"}, {"user", "其他"},
            {"comment", "垃圾广告"}, {"comment", "色情低俗"}, {"comment", "人身攻击"}, {"comment", "其他"},
            {"group", "色情低俗"}, {"group", "诈骗"}, {"group", "违法信息"}, {"group", "其他"},
            {"article", "虚假信息"}, {"article", "色情低俗"}, {"article", "抄袭"}, {"article", "其他"}};

    private OtherApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User me = s.userOfToken(r.header("Authorization"));
        switch (r.method + " " + path) {
            case "GET /user/other": case "GET /user/dynamic/other": case "GET /user/dynamic/img/other": break;
            case "GET /user/role": case "PUT /user/remark": case "GET /report": case "POST /report":
            case "POST /user/perrmission/black":
                if (me == null) return envelope("401", "请先登录", null);
                break;
            default: return null;
        }
        StubServer.User other = r.p("mid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("mid"))) : null;
        StubServer.User of = r.p("objMid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("objMid"))) : null;
        switch (r.method + " " + path) {
            case "GET /user/role": return envelope(NewApi.OK, "", map("roleId", me.roleId));
            case "POST /user/perrmission/black":
                if (me.roleId != 2 && me.roleId != 3) return envelope(NewApi.BAD, "没有权限", null);
                if (of == null || of == me) return envelope(NewApi.BAD, "用户不存在", null);
                of.banned = true;
                return envelope(NewApi.OK, "已加入黑名单", null);
            case "PUT /user/remark":
                if (of == null) return envelope(NewApi.BAD, "用户不存在", null);
                me.remarks.put(of.mid, r.p("remark"));
                return envelope(NewApi.OK, "设置成功", null);
            case "GET /report":
                if (!r.p("reportType").matches("user|comment|group")) return envelope(NewApi.BAD, "举报类型不正确", null);
                return envelope(NewApi.OK, "", reasons(r.p("reportType"), false));
            case "POST /report":
                if (!report(s, me, r.p("objId"), r.p("reasonId"), "user", "comment", "group")) return envelope(NewApi.BAD, "请选择举报原因", null);
                return envelope(NewApi.OK, "举报成功", null);
            default: break;
        }
        if (other == null) return envelope(NewApi.BAD, "用户不存在", null);
        List<FeedApi.Post> posts = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) if (s.posts.get(i).mid == other.mid) posts.add(s.posts.get(i));
        List<Object> media = new ArrayList<>();
        for (FeedApi.Post p : posts) {
            for (JsonElement img : p.imgs) media.add(item(p, img, 1));
            if (p.video != null) media.add(item(p, p.video, 2));
        }
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        switch (path) {
            case "/user/other": return envelope(NewApi.OK, "", profile(s, me, other, posts.size(), media.size()));
            case "/user/dynamic/img/other": return envelope(NewApi.OK, "", page(media, page));
            default: {
                List<Object> rows = new ArrayList<>();
                for (FeedApi.Post p : posts) rows.add(map("userInfo", FeedApi.author(s, p.mid), "articlesInfo", FeedApi.listInfo(p)));
                return envelope(NewApi.OK, "", page(rows, page));
            }
        }
    }

    /** The reasons of a report type as {id, content}; ids as strings for the old API (BaseMode re-serialises backdata, 2 would come back "2.0"). */
    static List<Object> reasons(String type, boolean old) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < REASONS.length; i++) if (REASONS[i][0].equals(type)) list.add(map("id", old ? (Object) String.valueOf(i + 1) : i + 1, "content", REASONS[i][1]));
        return list;
    }

    /** Keeps me's report of objId when reasonId is a reason of one of these types; false when it is none. */
    static boolean report(StubServer s, StubServer.User me, String objId, String reasonId, String... types) {
        int id = reasonId.matches("\\d{1,3}") ? Integer.parseInt(reasonId) : 0;
        if (id < 1 || id > REASONS.length || !Arrays.asList(types).contains(REASONS[id - 1][0])) return false;
        s.reports.add(map("mid", me.mid, "type", REASONS[id - 1][0], "objId", objId, "reasonId", id));
        return true;
    }

    /** BaseUserInfo of the page, as the asking user (me, or null when logged out) sees it. */
    private static Map<String, Object> profile(StubServer s, StubServer.User me, StubServer.User u, int posts, int media) {
        String remark = me == null ? null : me.remarks.get(u.mid);
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex, "signature", u.signature,
                "birthday", u.birthday, "cityId", u.cityId, "level", u.level(), "dynamicCount", posts,
                "attentionCount", u.follows.size(), "fansCount", s.fans(u), "imgTotal", media, "remark", remark == null ? "" : remark,
                "isAttention", me != null && me.follows.containsKey(u.mid) ? "1" : "0", "isBlack", u.banned ? 1 : 0, "status", 0,
                "options", map("background", u.options.getOrDefault("background", "")),
                "shieldingOptions", me == null ? null : me.shielding.get(u.mid), "beShieldingOptions", u.shielding.get(me == null ? 0 : me.mid));
    }

    /** OtherCenterImgListBeen: a picture (type 1) or a video (type 2) of a post, with the post's artId. */
    private static Map<String, Object> item(FeedApi.Post p, JsonElement media, int type) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = StubServer.GSON.fromJson(media, Map.class);
        m.put("artId", p.artId);
        m.put("type", type);
        return m;
    }

    private static Map<String, Object> page(List<Object> all, int page) {
        int size = NewApi.PAGE_SIZE;
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }
}
