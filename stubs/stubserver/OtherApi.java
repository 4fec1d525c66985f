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
 * report type; POST /report: kept in {@link StubServer#reports}). Following is FindApi's, the blacklist
 * (/user/shielding) SettingApi's. The user's role (GET /user/role, 0 an ordinary user). An editor or administrator
 * ({@link StubServer#setRole}) can put a user on the app's own blacklist (POST /user/perrmission/black; the profile's isBlack).
 */
final class OtherApi {
    /** The reasons a user can be reported for: {id, content}. */
    static final List<Object> USER_REASONS = Arrays.asList(map("id", 1, "content", "色情低俗"),
            map("id", 2, "content", "广告骚扰"), map("id", 3, "content", "诈骗"), map("id", 4, "content", "其他"));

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
                if (!"user".equals(r.p("reportType"))) return envelope(NewApi.BAD, "举报类型不正确", null);
                return envelope(NewApi.OK, "", USER_REASONS);
            case "POST /report":
                if (!r.p("reasonId").matches("[1-" + USER_REASONS.size() + "]")) return envelope(NewApi.BAD, "请选择举报原因", null);
                s.reports.add(map("mid", me.mid, "objId", r.p("objId"), "reasonId", Integer.parseInt(r.p("reasonId"))));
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
