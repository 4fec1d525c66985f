// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The messages part of the new API: a user's system messages (SystemInfo: group invites and join requests made with
 * /groupNotice and answered there, thank-yous, red packet notices added by tests), the comments received and sent
 * (RecCommentRes pages; replies, deletion), the phone contacts matched to users (ContactTotal), and the IM groups
 * (GroupInfo; their members, notice settings and name cards). Reading the system list or the received comments
 * clears their unread count (/getMsgNum). Fans and follows are MineApi's, following FindApi's.
 * Also the IM host's login check ({@code POST http://im.im-host.example/nim/login}, asked by the NIM SDK stand-in:
 * the token must be a live access token of the user whose mid is the account, else backcode 302), an account's name
 * and head ({@code POST /nim/user}, accid) and a team's owner and name ({@code POST /nim/team}, tid), asked by the same
 * stand-in.
 */
final class MsgApi {
    static final int GROUP_INVITE = 4, GROUP_APPLY = 5, THANKS = 2, RED = 1; // SystemInfo tType

    private MsgApi() {}

    /** One comment on a post (statusType 1) or a reply to a comment (2). */
    /** An IM group: its members (mid -> one's name card in it) and the members who turned its notices off. */
    static final class Group {
        String tid, tname, icon, intro = "";
        int owner;
        final Map<Integer, String> members = new LinkedHashMap<>();
        final Set<Integer> muted = new HashSet<>();
    }

    /** Returns the JSON answer, or null for a path that is not this part's. All need a logged-in user. */
    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /systeMsgList": case "POST /groupNotice": case "PUT /thanks":
            case "GET /commentMessage":
            case "POST /user/concats": case "GET /im/group/members":
            case "POST /im/group": case "GET /im/group": case "DELETE /im/group": case "GET /im/groups": case "GET /im/group/out":
            case "POST /im/group/remind": case "DELETE /im/group/members": case "POST /im/group/changeOwner":
            case "POST /im/group/tname": case "POST /im/group/intro": case "POST /im/group/remark": case "POST /im/group/icon":
                break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        switch (r.method + " " + path) {
            case "GET /systeMsgList": return systemList(u, r);
            case "POST /groupNotice": return groupNotice(s, u, r);
            case "GET /commentMessage": return commentList(s, u, r);
            case "POST /user/concats": return contacts(s, u, r);
            case "POST /im/group": {
                if (r.p("tname").isEmpty() || r.p("icon").isEmpty()) return envelope(NewApi.BAD, "群头像和群名称为必填", null);
                Group g = new Group();
                g.tid = String.valueOf(s.nextTid++);
                g.tname = r.p("tname");
                g.icon = r.p("icon");
                g.owner = u.mid;
                g.members.put(u.mid, "");
                s.groups.put(g.tid, g);
                return envelope(NewApi.OK, "创建成功", map("tid", g.tid));
            }
            case "GET /im/groups": {
                List<Object> mine = new ArrayList<>();
                for (Group g : s.groups.values()) if (g.members.containsKey(u.mid)) mine.add(groupInfo(g, u));
                return envelope(NewApi.OK, "", mine);
            }
            default: break;
        }
        return group(s, u, r, path);
    }

    /** GroupInfo as user u sees it (role "owner", "member" or "" for one outside). */
    private static Map<String, Object> groupInfo(Group g, StubServer.User u) {
        String card = g.members.get(u.mid);
        return map("tid", g.tid, "groupId", g.tid, "tname", g.tname, "icon", g.icon, "intro", g.intro,
                "owner", String.valueOf(g.owner), "peopleNum", String.valueOf(g.members.size()),
                "role", g.owner == u.mid ? "owner" : card != null ? "member" : "", "groupRemark", card == null ? "" : card,
                "remind", g.muted.contains(u.mid) ? "2" : "1", "remark", "");
    }

    /** The calls on one group (tid); an unknown group is 30008, a call only the owner may make is 30010 for others. */
    private static String group(StubServer s, StubServer.User u, StubServer.Req r, String path) {
        Group g = s.groups.get(r.p("tid"));
        if (g == null) {
            // the invite screen of a group the server does not hold lists nobody as a member
            return "GET /im/group/members".equals(r.method + " " + path) ? envelope(NewApi.OK, "", new ArrayList<>())
                    : envelope("30008", "该群不存在或已封禁", null);
        }
        boolean member = g.members.containsKey(u.mid), owner = g.owner == u.mid;
        switch (r.method + " " + path) {
            case "GET /im/group": return envelope(NewApi.OK, "", groupInfo(g, u));
            case "GET /im/group/members": {
                List<Object> rows = new ArrayList<>();
                int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : Integer.MAX_VALUE;
                for (Map.Entry<Integer, String> m : g.members.entrySet()) {
                    if (rows.size() >= limit) break;
                    StubServer.User one = s.byMid.get(m.getKey());
                    Map<String, Object> row = person(one);
                    row.put("role", g.owner == one.mid ? "owner" : "member");
                    row.put("groupRemark", m.getValue());
                    rows.add(row);
                }
                return envelope(NewApi.OK, "", rows);
            }
            default: break;
        }
        if (!member) return envelope("30010", "您不是群成员", null);
        switch (r.method + " " + path) {
            case "POST /im/group/remind":
                if ("2".equals(r.p("ope"))) g.muted.add(u.mid); else g.muted.remove(u.mid);
                return envelope(NewApi.OK, "", groupInfo(g, u));
            case "POST /im/group/remark":
                g.members.put(u.mid, r.p("nick"));
                return envelope(NewApi.OK, "", map("tid", g.tid));
            case "GET /im/group/out":
                if (owner) return envelope("30010", "群主不能退群", null);
                g.members.remove(u.mid);
                return envelope(NewApi.OK, "", map("tid", g.tid));
            default: break;
        }
        if (!owner) return envelope("30010", "只有群主可以操作", null);
        switch (r.method + " " + path) {
            case "DELETE /im/group":
                s.groups.remove(g.tid);
                return envelope(NewApi.OK, "", map("tid", g.tid));
            case "DELETE /im/group/members":
                if (mid(r.p("member")) == u.mid || g.members.remove(mid(r.p("member"))) == null) return envelope(NewApi.BAD, "成员不存在", null);
                return envelope(NewApi.OK, "", map("tid", g.tid));
            case "POST /im/group/changeOwner": // leave 1: the old owner leaves the group, 2: stays in it
                if (!g.members.containsKey(mid(r.p("newowner")))) return envelope(NewApi.BAD, "成员不存在", null);
                g.owner = mid(r.p("newowner"));
                if ("1".equals(r.p("leave"))) g.members.remove(u.mid);
                return envelope(NewApi.OK, "", map("tid", g.tid));
            case "POST /im/group/tname":
                if (r.p("tname").isEmpty()) return envelope(NewApi.BAD, "群名称不能为空", null);
                g.tname = r.p("tname");
                return envelope(NewApi.OK, "", map("tid", g.tid));
            case "POST /im/group/intro":
                g.intro = r.p("intro");
                return envelope(NewApi.OK, "", map("tid", g.tid));
            default: // POST /im/group/icon
                if (r.p("icon").isEmpty()) return envelope(NewApi.BAD, "群头像不能为空", null);
                g.icon = r.p("icon");
                return envelope(NewApi.OK, "", map("tid", g.tid));
        }
    }

    /** A mid sent as text ("5" or "5.0"); -1 when it is none. */
    static int mid(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> person(StubServer.User u) {
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex);
    }

    /** Adds a system message for user to; its unread count goes up. */
    static void notice(StubServer s, StubServer.User to, int tType, StubServer.User from, String title, String msg,
                       String contents, String artId) {
        to.systemMsgs.add(map("_id", s.randomHex(), "tType", tType, "title", title, "msg", msg,
                "fmid", String.valueOf(from.mid), "tmid", String.valueOf(to.mid), "contents", contents, "artId", artId,
                "statusCtl", 0, "isRead", "N", "dateCreate", OldApi.formatDate(new Date())));
        to.unreadSystem++;
    }

    /** A page of the user's system messages, newest first, as they were before this read marks them read. */
    private static String systemList(StubServer.User u, StubServer.Req r) {
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Object> rows = new ArrayList<>();
        for (int i = u.systemMsgs.size() - 1 - (page - 1) * NewApi.PAGE_SIZE; i >= 0 && rows.size() < NewApi.PAGE_SIZE; i--) {
            Map<String, Object> m = u.systemMsgs.get(i);
            rows.add(new LinkedHashMap<>(m));
            m.put("isRead", "Y");
        }
        u.unreadSystem = 0;
        for (Map<String, Object> m : u.systemMsgs) if ("N".equals(m.get("isRead"))) u.unreadSystem++;
        return envelope(NewApi.OK, "", rows);
    }

    /** Invites to a group (inviteWho: a JSON array of mids), a request to join it, or the answer to an invite (id). */
    private static String groupNotice(StubServer s, StubServer.User u, StubServer.Req r) {
        String groupName = r.p("groupName");
        switch (r.p("actions")) {
            case "inviteGroup": {
                JsonElement who = json(r.p("inviteWho"));
                if (who == null || !who.isJsonArray() || who.getAsJsonArray().size() == 0) return envelope(NewApi.BAD, "请选择邀请的人", null);
                for (JsonElement mid : who.getAsJsonArray()) {
                    StubServer.User to = s.byMid.get(mid(mid.isJsonPrimitive() ? mid.getAsString() : ""));
                    if (to != null) notice(s, to, GROUP_INVITE, u, "群邀请", u.uname + "邀请你加入群" + groupName, r.p("groupId"), "");
                }
                return envelope(NewApi.OK, "邀请已发送", null);
            }
            case "intoGroup": {
                StubServer.User owner = s.byMid.get(mid(r.p("groupOwerId")));
                if (owner == null) return envelope(NewApi.BAD, "群主不存在", null);
                notice(s, owner, GROUP_APPLY, u, "入群申请", u.uname + "申请加入群" + groupName, r.p("groupId"), "");
                return envelope(NewApi.OK, "申请已发送", null);
            }
            case "agreeGroup": case "refuseGroup":
                for (Map<String, Object> m : u.systemMsgs) {
                    if (m.get("_id").equals(r.p("id")) && m.get("tType").equals(GROUP_INVITE)) {
                        m.put("statusCtl", "agreeGroup".equals(r.p("actions")) ? 1 : 2);
                        Group g = s.groups.get(m.get("contents"));
                        if (g != null && "agreeGroup".equals(r.p("actions"))) g.members.put(u.mid, "");
                        return envelope(NewApi.OK, "", map("id", r.p("id"), "statusCtl", m.get("statusCtl")));
                    }
                }
                return envelope(NewApi.BAD, "消息不存在", null);
            default: return envelope(NewApi.BAD, "操作不正确", null);
        }
    }

    /** type 1: comments to the user from others (reading page 1 clears their unread count); type 2: the user's own. */
    private static String commentList(StubServer s, StubServer.User u, StubServer.Req r) {
        boolean received = !"2".equals(r.p("type"));
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Object> all = new ArrayList<>();
        for (Object[] pc : comments(s)) {
            FeedApi.Post post = (FeedApi.Post) pc[0];
            DetailApi.Comment c = (DetailApi.Comment) pc[1];
            if (received ? c.toMid != u.mid || c.mid == u.mid : c.mid != u.mid) continue;
            StubServer.User other = s.byMid.get(received ? c.mid : c.toMid);
            all.add(map("commId", c.id, "artId", post.artId, "postMid", post.mid, "fromMid", c.mid,
                    "toMid", c.toMid, "commentContent", c.content, "frontendContent", c.repliedTo, "dateCreate", c.date,
                    "uname", other == null ? "" : other.uname, "head", other == null ? "" : other.head, "status", 0,
                    "statusType", c.repliedTo.isEmpty() ? 1 : 2, "Racking", 1, "headContent", post.content,
                    "image", post.imgs.size() == 0 ? "" : post.imgs.get(0).toString(), "type", 0));
        }
        if (received && page == 1) u.unreadComments = 0;
        int from = Math.min(all.size(), (page - 1) * NewApi.PAGE_SIZE);
        return envelope(NewApi.OK, "", map("current_page", page, "last_page", Math.max(1, (all.size() + NewApi.PAGE_SIZE - 1) / NewApi.PAGE_SIZE),
                "total", all.size(), "data", all.subList(from, Math.min(all.size(), from + NewApi.PAGE_SIZE))));
    }

    /** Every comment and reply not deleted, with its post ({post, comment}), newest first. */
    static List<Object[]> comments(StubServer s) {
        List<Object[]> all = new ArrayList<>();
        for (FeedApi.Post p : s.posts) {
            for (DetailApi.Comment c : p.comments) {
                if (c.status != 1) all.add(new Object[]{p, c});
                for (DetailApi.Comment reply : c.replies) if (reply.status != 1) all.add(new Object[]{p, reply});
            }
        }
        all.sort((a, b) -> ((DetailApi.Comment) b[1]).seq - ((DetailApi.Comment) a[1]).seq);
        return all;
    }

    /** The phone's contacts (concats: JSON array of {phone, contactName}) split into users and the others. */
    private static String contacts(StubServer s, StubServer.User u, StubServer.Req r) {
        JsonElement list = json(r.p("concats"));
        if (list == null || !list.isJsonArray()) return envelope(NewApi.BAD, "通讯录不正确", null);
        List<Object> ours = new ArrayList<>(), others = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String phone = c.has("phone") ? c.get("phone").getAsString().replaceAll("[^0-9]", "") : "";
            String name = c.has("contactName") ? c.get("contactName").getAsString() : "";
            StubServer.User found = s.byPhone.get(phone);
            if (found == null || found == u) {
                others.add(map("phone", phone, "contactName", name));
            } else {
                ours.add(map("phone", phone, "contactName", name, "mid", String.valueOf(found.mid), "resultName", found.uname,
                        "head", found.head, "isAttention", u.follows.containsKey(found.mid)));
            }
        }
        return envelope(NewApi.OK, "", map("ourMember", ours, "other", others));
    }

    private static JsonElement json(String v) {
        try {
            return v.isEmpty() ? null : new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The IM host's answers: the login check, an account's name and head, a team's owner and name (the group's here). */
    static String im(StubServer s, StubServer.Req r) {
        switch (r.method + " " + r.path) {
            case "POST /nim/login": {
                StubServer.User u = s.userOfToken(r.p("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.p("accid"))) return envelope("302", "账号或密码错误", null);
                return envelope(NewApi.OK, "", null);
            }
            case "POST /nim/user": {
                StubServer.User u = s.byMid.get(mid(r.p("accid")));
                if (u == null) return envelope("414", "账号不存在", null);
                return envelope(NewApi.OK, "", map("accid", String.valueOf(u.mid), "name", u.uname, "icon", u.head));
            }
            case "POST /nim/team": {
                Group g = s.groups.get(r.p("tid"));
                if (g == null) return envelope("803", "群不存在", null);
                return envelope(NewApi.OK, "", map("tid", g.tid, "owner", String.valueOf(g.owner), "name", g.tname));
            }
            default: return null;
        }
    }
}
