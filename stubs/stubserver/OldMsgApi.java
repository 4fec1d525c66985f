// Stand-in for the TalkShare app's own HTTP server: the old messages and chat screens' endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.Map;

/**
 * RongCloud through the old API: {@code /Rongcloud/getToken} hands the logged-in user the IM token (the IM
 * stand-in takes a token as the id of the user it was issued for) and the customer service's id;
 * {@code /Rongcloud/getUserInfo?y_mid=} a user's name and head for the chat screens.
 * Groups: {@code /Upload} an upload token for the group's picture (the upload service is FileHost);
 * {@code POST /ChatGroup/create} a group of the asking user with a name and a head (backdata: its cloud_id);
 * {@code /ChatGroup/info?cloud_id=} a group's name and head; {@code /ChatGroup/gUserInfo} a member's name.
 * The blacklist ({@code /UserBlack}: GET the users on it with the asking user's remarks, POST y_mid puts one on, DELETE y_mid takes one off) is the
 * one the settings keep (User.shielding, SettingApi). {@code PUT /ChatGroup/setName} (the owner renames the group),
 * {@code PUT /ChatGroup/setCard} (a member's name in the group, read back by gUserInfo), {@code PUT /ChatUser/setRemarks}
 * (the asking user's remark for another, the one OtherApi keeps).
 */
final class OldMsgApi {
    /** The IM id of the customer service account. */
    static final String SERVICE_ID = "service";

    private OldMsgApi() {}

    static final class Group {
        String name, head;
        int owner;
        boolean dismissed;
        String desc = "";
        final java.util.Set<Integer> quiet = new java.util.HashSet<>();           // members who turned its messages off
        final Map<Integer, Integer> invited = new java.util.LinkedHashMap<>();    // invited mid -> who invited them (OldGroupApi)
        final java.util.List<Integer> asking = new java.util.ArrayList<>();       // users who asked to join, oldest first
        final java.util.List<Integer> members = new java.util.ArrayList<>();
        final Map<Integer, String> cards = new java.util.HashMap<>(); // mid -> the member's name in this group
    }

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/Rongcloud/getToken": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                return envelope(OldApi.OK, "", map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head,
                        "token", String.valueOf(u.mid), "server_id", SERVICE_ID));
            }
            case "/Rongcloud/getUserInfo": {
                StubServer.User u = s.byMid.get(parseMid(r.p("y_mid")));
                if (u == null) return envelope(OldApi.BAD, "用户不存在", null);
                return envelope(OldApi.OK, "", map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head));
            }
            case "/UserBlack": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                if ("DELETE".equals(r.method)) {
                    if (u.shielding.remove(parseMid(r.p("y_mid"))) == null) return envelope(OldApi.BAD, "该用户不在黑名单中", null);
                    return envelope(OldApi.OK, "已移除", null);
                }
                if ("POST".equals(r.method)) { // the older user page puts y_mid on it: no letters, no following
                    StubServer.User other = s.byMid.get(parseMid(r.p("y_mid")));
                    if (other == null || other == u) return envelope(OldApi.BAD, "用户不存在", null);
                    u.shielding.put(other.mid, new java.util.ArrayList<>(java.util.Arrays.asList("1", "2")));
                    return envelope(OldApi.OK, "已拉黑", null);
                }
                java.util.List<Object> list = new java.util.ArrayList<>();
                for (Integer mid : u.shielding.keySet()) {
                    StubServer.User other = s.byMid.get(mid);
                    list.add(map("mid", String.valueOf(mid), "uname", other.uname, "head", other.head,
                            "remarks", u.remarks.getOrDefault(mid, "")));
                }
                return envelope(OldApi.OK, "", list);
            }
            case "/Upload": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                return envelope(OldApi.OK, "", map("token", s.files.newUploadToken(u.mid)));
            }
            case "/ChatGroup/create": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                if (r.p("name").isEmpty() || r.p("name").length() > 15) return envelope(OldApi.BAD, "群名称不正确", null);
                Group g = new Group();
                g.name = r.p("name");
                g.head = r.p("head");
                g.owner = u.mid;
                g.members.add(u.mid);
                s.chatGroups.add(g);
                return envelope(OldApi.OK, "创建成功", s.chatGroups.size());
            }
            case "/ChatGroup/setName": case "/ChatGroup/setCard": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                Group g = group(s, r.p("cloud_id"));
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                String value = r.p(path.endsWith("setName") ? "name" : "name_card");
                if (value.isEmpty() || value.length() > 15) return envelope(OldApi.BAD, "名称不正确", null);
                if (path.endsWith("setCard")) g.cards.put(u.mid, value);
                else if (g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以修改群名称", null);
                else g.name = value;
                return envelope(OldApi.OK, "修改成功", null);
            }
            case "/ChatUser/setRemarks": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                StubServer.User other = s.byMid.get(parseMid(r.p("y_mid")));
                if (other == null) return envelope(OldApi.BAD, "用户不存在", null);
                u.remarks.put(other.mid, r.p("remarks"));
                return envelope(OldApi.OK, "修改成功", null);
            }
            case "/ChatGroup/info": {
                Group g = group(s, r.p("cloud_id"));
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                return envelope(OldApi.OK, "", map("name", g.name, "head", g.head));
            }
            case "/ChatGroup/gUserInfo": {
                Group g = group(s, r.p("cloud_id"));
                StubServer.User u = s.byMid.get(parseMid(r.p("y_mid")));
                if (g == null || u == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                return envelope(OldApi.OK, "", map("mid", String.valueOf(u.mid), "uname", g.cards.getOrDefault(u.mid, u.uname), "head", u.head));
            }
            default:
                return null;
        }
    }

    static Group group(StubServer s, String cloudId) {
        int i = parseMid(cloudId);
        return i >= 1 && i <= s.chatGroups.size() && !s.chatGroups.get(i - 1).dismissed ? s.chatGroups.get(i - 1) : null;
    }

    static int parseMid(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
