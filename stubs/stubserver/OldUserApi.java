// Stand-in for the TalkShare app's own HTTP server: the older user centre's endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The older card and user pages: {@code /Designation/getAuthor?y_mid=} the titles that user holds (none: nothing
 * hands titles out), {@code /User/getDuties?y_mid=} the user's duty from the role (/user/role: 2 editor, 3
 * administrator; an ordinary user has none, an empty name).
 * The "Action" API of the oldest user page ({@link #homeNew}): {@code api_author_info} (mid asking, yMid shown, pos the
 * offset of its posts, ten at a time, newest first), {@code api_add_attention} and {@code api_del_attention} (the
 * same follows as /user/attention; the answer holds yMid's fan count aSum). An unknown user: 1002.
 */
final class OldUserApi {
    private OldUserApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/Designation/getAuthor":
                return envelope(OldApi.OK, "", new ArrayList<>());
            case "/User/getDuties": {
                StubServer.User u = s.byMid.get(num(r.p("y_mid")));
                if (u == null) return envelope(OldApi.BAD, "用户不存在", null);
                return envelope(OldApi.OK, "", map("name", u.roleId == 2 ? "编辑" : u.roleId == 3 ? "管理员" : ""));
            }
            default:
                return null;
        }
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
