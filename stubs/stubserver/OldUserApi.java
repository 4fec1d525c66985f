// Stand-in for the TalkShare app's own HTTP server: the older user centre's endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The older card and user pages: {@code /Designation/getAuthor?y_mid=} the titles that user holds (tests hand them out
 * with StubServer.giveDesignation), {@code /User/getDuties?y_mid=} the user's duty from the role (/user/role: 2 editor, 3
 * administrator; an ordinary user has none, an empty name), {@code GET /Favorites} the posts the user collected (kept in
 * StubServer.favorites by the article page's POST /Favorites), newest post first, as ColResModel. The fans and follows
 * lists (FansModel, ten from pos, newest first; is_attention is the asking user's): {@code GET /Fans} and {@code GET
 * /Attention} the user's own, {@code /Fans/getAuthor} and {@code /Attention/getAuthor} those of y_mid; {@code
 * /User/getAuthor?y_mid=} another user's UserModel with the counts and whether the asking user follows them. A user's
 * posts as NewsInfoVO, ten from pos, newest first ({@code /Article/getMyArts}, {@code /Article/getAuthor?y_mid=}; an
 * anonymous one only to its author) and their pictures ({@code /Article/getUserArtImgs?y_mid=}, OtherCenterImageModel).
 * The top list's user boards ({@code /Rank?type=&rid=}, rid 3 the most followed: fans gained in the last 7 days (type 1, 周榜) or ever
 * (new_count_mid) and in all (all_count_mid), ten at most; rid 2 and 4 the users who paid out and received most in those
 * 7 days or ever, new_sum_money in fen, from the balance history as FindApi.money ranks it); other rids are the posts
 * board (OldHomeApi). {@code PUT /User/setInfo} the user's signature (the same as the new API's), and reporting a user
 * ({@code /ChatReport/userList} the reasons, {@code POST /ChatReport/reportUser}: kept with the new API's reports); an editor or
 * administrator puts y_mid on the app's own blacklist ({@code DELETE /Operate/Shield}, as /user/perrmission/black).
 * The "Action" API of the oldest user page ({@link #homeNew}): {@code api_author_info} (mid asking, yMid shown, pos the
 * offset of its posts, ten at a time, newest first), {@code api_add_attention} and {@code api_del_attention} (the
 * same follows as /user/attention; the answer holds yMid's fan count aSum). An unknown user: 1002.
 */
final class OldUserApi {
    private OldUserApi() {}

    @SuppressWarnings("unchecked")
    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/Designation/getAuthor": {
                StubServer.User u = s.byMid.get(num(r.p("y_mid")));
                return u == null ? envelope(OldApi.BAD, "用户不存在", null) : envelope(OldApi.OK, "", u.titles);
            }
            case "/User/getDuties": {
                StubServer.User u = s.byMid.get(num(r.p("y_mid")));
                if (u == null) return envelope(OldApi.BAD, "用户不存在", null);
                return envelope(OldApi.OK, "", map("name", u.roleId == 2 ? "编辑" : u.roleId == 3 ? "管理员" : ""));
            }
            case "/Favorites": {
                if (!r.method.equals("GET")) return null;
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = s.posts.size() - 1; i >= 0; i--) {
                    FeedApi.Post p = s.posts.get(i);
                    if (s.favorites.getOrDefault(u.mid, java.util.Collections.emptySet()).contains(p.artId)) {
                        rows.add(map("id", p.artId, "title", p.title.isEmpty() ? p.content : p.title, "date_create", p.date));
                    }
                }
                return envelope(OldApi.OK, "", rows);
            }
            case "/Fans": case "/Attention": case "/Fans/getAuthor": case "/Attention/getAuthor": case "/User/getAuthor": {
                if (!r.method.equals("GET")) return null;
                StubServer.User me = s.userOfToken(r.header("token"));
                if (me == null || !String.valueOf(me.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                StubServer.User u = path.contains("getAuthor") ? s.byMid.get(num(r.p("y_mid"))) : me;
                if (u == null) return envelope(OldApi.BAD, "用户不存在", null);
                if (path.equals("/User/getAuthor")) return envelope(OldApi.OK, "", userModel(s, me, u));
                List<StubServer.User> people = new ArrayList<>();
                if (path.startsWith("/Fans")) {
                    for (StubServer.User o : s.byMid.values()) if (o.follows.containsKey(u.mid)) people.add(o);
                    people.sort((a, b) -> b.follows.get(u.mid).compareTo(a.follows.get(u.mid)));
                } else {
                    for (Integer mid : u.follows.keySet()) people.add(0, s.byMid.get(mid));
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = Math.max(0, num(r.p("pos"))); i < people.size() && rows.size() < 10; i++) {
                    StubServer.User o = people.get(i);
                    rows.add(map("mid", String.valueOf(o.mid), "uname", o.uname, "head", o.head, "signature", o.signature,
                            "sum_fans", String.valueOf(s.fans(o)), "is_attention", me.follows.containsKey(o.mid) ? 1 : 0));
                }
                return envelope(OldApi.OK, "", rows);
            }
            case "/Article/getMyArts": case "/Article/getAuthor": case "/Article/getUserArtImgs": {
                StubServer.User me = s.userOfToken(r.header("token"));
                if (me != null && !String.valueOf(me.mid).equals(r.header("mid"))) me = null;
                int mid = path.equals("/Article/getMyArts") ? (me == null ? -1 : me.mid) : num(r.p("y_mid"));
                if (path.equals("/Article/getMyArts") && me == null) return envelope("601", "登录已失效，请重新登录", null);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = s.posts.size() - 1; i >= 0; i--) {
                    FeedApi.Post p = s.posts.get(i);
                    String[] info = s.oldArticles.get(p.artId);
                    if (p.mid != mid || info != null && "1".equals(info[2]) && (me == null || me.mid != mid)) continue;
                    List<Object> imgs = new ArrayList<>();
                    for (com.google.gson.JsonElement e : p.imgs) {
                        com.google.gson.JsonObject img = e.getAsJsonObject();
                        imgs.add(map("id", String.valueOf(p.artId), "img_url", img.get("imgUrl").getAsString(),
                                "img_width", img.has("width") ? img.get("width").getAsString() : "0", "img_height", img.has("height") ? img.get("height").getAsString() : "0"));
                    }
                    if (path.equals("/Article/getUserArtImgs")) {
                        for (Object img : imgs) rows.add((Map<String, Object>) img);
                        continue;
                    }
                    rows.add(map("id", String.valueOf(p.artId), "title", p.title, "content_head", p.contentHead, "mid", p.mid,
                            "uname", s.byMid.get(p.mid).uname, "rel_os", p.relOs, "indus_id", info == null ? 0 : num(info[0]),
                            "city_name", p.cityName, "img_sum", imgs.size(), "group_imgs", imgs, "sum_comment", p.comments.size(),
                            "sum_read", p.reads, "rel_time", p.date));
                }
                int from = Math.min(Math.max(0, num(r.p("pos"))), rows.size());
                return envelope(OldApi.OK, "", rows.subList(from, Math.min(from + 10, rows.size())));
            }
            case "/User/setInfo": case "/ChatReport/userList": case "/ChatReport/reportUser": case "/Operate/Shield": {
                StubServer.User me = s.userOfToken(r.header("token"));
                if (me == null || !String.valueOf(me.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                if (path.equals("/Operate/Shield")) {
                    StubServer.User of = s.byMid.get(num(r.p("y_mid")));
                    if (me.roleId != 2 && me.roleId != 3) return envelope(OldApi.BAD, "没有权限", null);
                    if (of == null || of == me) return envelope(OldApi.BAD, "用户不存在", null);
                    of.banned = true;
                    return envelope(OldApi.OK, "已加入黑名单", null);
                }
                if (path.equals("/ChatReport/userList")) return envelope(OldApi.OK, "", OtherApi.reasons("user", true));
                if (path.equals("/User/setInfo")) {
                    if (r.p("signature").length() > 15) return envelope(OldApi.BAD, "签名最多15个字", null);
                    me.signature = r.p("signature");
                    return envelope(OldApi.OK, "修改成功", null);
                }
                if (!s.byMid.containsKey(num(r.p("y_mid")))) return envelope(OldApi.BAD, "用户不存在", null);
                if (!OtherApi.report(s, me, r.p("y_mid"), r.p("res_id"), "user")) return envelope(OldApi.BAD, "请选择举报原因", null);
                return envelope(OldApi.OK, "举报成功", null);
            }
            case "/Rank": {
                if (!r.p("rid").matches("[234]")) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                long since = "1".equals(r.p("type")) ? new Date().getTime() - FindApi.WEEK : 0;
                if (!r.p("rid").equals("3")) {
                    List<long[]> money = FindApi.money(s, r.p("rid").equals("4"), since);
                    for (long[] m : money.subList(0, Math.min(10, money.size()))) {
                        StubServer.User u = s.byMid.get((int) m[0]);
                        rows.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head, "new_sum_money", m[1]));
                    }
                    return envelope(OldApi.OK, "", rows);
                }
                for (StubServer.User u : s.byMid.values()) {
                    int gained = 0;
                    for (StubServer.User o : s.byMid.values()) {
                        Date at = o.follows.get(u.mid);
                        if (at != null && at.getTime() >= since) gained++;
                    }
                    if (gained > 0) rows.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head,
                            "new_count_mid", String.valueOf(gained), "all_count_mid", String.valueOf(s.fans(u))));
                }
                rows.sort((a, b) -> num((String) b.get("new_count_mid")) - num((String) a.get("new_count_mid")));
                return envelope(OldApi.OK, "", rows.subList(0, Math.min(10, rows.size())));
            }
            default:
                return null;
        }
    }

    /**
     * UserModel of u as me sees it: profile, counts, background, whether me follows u, has u on the blacklist
     * (is_my_black), is on u's (is_black) or is u's friend in the older chat, and u's ALLOW_PRIVATE_LETTER ("OFF": no
     * letters from those who are not friends; set with /User/setUserOption, none: allowed).
     */
    static Map<String, Object> userModel(StubServer s, StubServer.User me, StubServer.User u) {
        int arts = 0;
        for (FeedApi.Post p : s.posts) if (p.mid == u.mid) arts++;
        return map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head, "signature", u.signature, "sex", u.sex,
                "birthday", u.birthday, "city_id", u.cityId, "level", u.level(), "score", u.score, "sum_arts", String.valueOf(arts),
                "sum_attention", String.valueOf(u.follows.size()), "sum_fans", String.valueOf(s.fans(u)),
                "BACKGROUP", u.options.getOrDefault("BACKGROUP", ""), "is_attention", me.follows.containsKey(u.mid) ? 1 : 0,
                "is_my_black", me.shielding.containsKey(u.mid) ? 1 : 0, "is_black", u.shielding.containsKey(me.mid) ? 1 : 0,
                "is_friend", s.chatFriends.getOrDefault(me.mid, java.util.Collections.emptySet()).contains(u.mid) ? 1 : 0,
                "ALLOW_PRIVATE_LETTER", u.options.getOrDefault("ALLOW_PRIVATE_LETTER", ""));
    }

    static String homeNew(StubServer s, StubServer.Req r) {
        String action = r.p("Action");
        if (!action.equals("api_author_info") && !action.equals("api_add_attention") && !action.equals("api_del_attention")) return null;
        StubServer.User me = s.byMid.get(num(r.p("mid"))), other = s.byMid.get(num(r.p("yMid")));
        if (other == null || (me == null && !action.equals("api_author_info"))) return answer(OldApi.BAD, "用户不存在", null);
        if (action.equals("api_add_attention")) me.follows.put(other.mid, new Date());
        if (action.equals("api_del_attention")) me.follows.remove(other.mid);
        if (!action.equals("api_author_info")) return answer(OldApi.OK, "", map("aSum", String.valueOf(s.fans(other))));
        List<Map<String, Object>> arts = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            FeedApi.Post p = s.posts.get(i);
            if (p.mid != other.mid) continue;
            String img = p.imgs.size() > 0 ? p.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString() : "";
            arts.add(map("artId", p.artId, "title", p.title.isEmpty() ? p.content : p.title, "imgPath", img,
                    "rlsDate", p.date, "formatDate", p.date, "readSum", p.reads, "comment", p.comments.size()));
        }
        int from = Math.min(Math.max(0, num(r.p("pos"))), arts.size());
        return answer(OldApi.OK, "", map("isAttention", me != null && me.follows.containsKey(other.mid) ? 1 : 0,
                "authorInfo", map("mid", other.mid, "nickname", other.uname, "signature", other.signature, "sex", String.valueOf(other.sex),
                        "headImgPath", other.head, "artSum", arts.size(), "attentionSum", other.follows.size(), "fansSum", s.fans(other)),
                "authorArts", arts.subList(from, Math.min(from + 10, arts.size()))));
    }

    /** The Action API's own JSON: backcode as a number. */
    private static String answer(String code, String msg, Object data) {
        return StubServer.GSON.toJson(map("backcode", Integer.parseInt(code), "backmsg", msg, "backdata", data));
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
