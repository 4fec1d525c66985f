// Stand-in for the TalkShare app's own HTTP server: the older contacts and group pages' endpoints (OldApi routes here after OldMsgApi).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Friends of the older chat: {@code PUT /ChatUser/inviteUser} (y_mid, content) asks a user to be a friend,
 * {@code /ChatUser/inviteList} the asking users (type_ctl "0" not answered, "1" agreed, "2" refused),
 * {@code PUT /ChatUser/agreeUser} / {@code refuseUser} answer one, {@code /ChatUser/friends} the friends (mid, uname, head,
 * remarks), {@code DELETE /ChatUser} (y_mid) ends a friendship, for both.
 * {@code /ChatGroup/glist} and {@code /ChatDiscuss/glist} the asking user's groups and discussions (cloud_id, name, head).
 * On OldMsgApi's groups: {@code /ChatGroup/userList?cloud_id=} the members (type_role "1" the owner),
 * {@code /ChatGroup/groupInfo} a member's view (info, disturb, type_role, name_card, user_list), {@code /ChatGroup/gOutsideInfo}
 * anyone's (name, head, g_desc, user_sum, manager_list: the owner), {@code POST /ChatGroup/add} (user_list) invites friends,
 * {@code PUT /ChatUser/agreeGroup} / {@code refuseGroup} (cloud_id, y_mid the inviter) answer an invitation,
 * {@code POST /ChatGroup/reqInGroup} asks to join, {@code PUT /ChatGroup/setDesc}, {@code setDisturb} (ON/OFF for the asking
 * member), {@code DELETE /ChatGroup/kick} (the owner removes y_mid), {@code /ChatGroup/out} (a member leaves),
 * {@code PUT /ChatGroup/transfer} (y_mid) hands the group to a member, {@code DELETE /ChatGroup/dismiss} (the owner dismisses
 * it; its cloud_id is not handed out again).
 * The older messages centre's comments ({@code /Message/getMsgTypeList?type=1&flag=1} received: on one's posts (type 0) and
 * replies to one's comments (2); {@code flag=2} one's own: on posts (1) and replies (3); ten from {@code pos}; a comment's id is
 * its seq, as OldArticleApi's); the likes ({@code type=2}: each of one's posts (type 1) and comments (2) that others liked, with
 * how many and their heads). System messages ({@code type=0}, SysMsgModel): an invitation to a group (point_type 6, answered with
 * agreeGroup / refuseGroup) and a request to join one's group (8, answered with {@code PUT /ChatGroup/agreeInGroup} /
 * {@code refuseInGroup}, y_mid the asking user), type_ctl "0" until answered, then "1" agreed or "2" refused; a tip on one's post
 * (1, point_id the post, point_mid the tipper: PayApi.tip), which {@code POST /Play/thanks} (id, at_mid, content) answers with a
 * message to the tipper (0); an activity's red packet (3, OldFindApi). {@code /ChatGroup/inGroup?cloud_id=} 1 for a member, else 0;
 * {@code POST /ChatGroup/setHead} (the owner's new head); reporting a group ({@code /ChatReport/groupList} the reasons, a group's
 * as the new API's, {@code DELETE /ChatReport/reportGroup} g_id, res_id: kept with the other reports). The message centre's
 * counts ({@code /Message/getMsgNum}: the latest system message and how many are not answered (type 0), the latest comment
 * received and how many are not read (type 1; reading the first page of the received comments reads them);
 * {@code /ChatUser/chatBaseNum}: is_point 1 while a friend request waits, group_sum the user's groups). {@code PUT /ChatDiscuss/create} keeps a discussion made in the IM (cloud_id, name, head, user_list).
 */
final class OldGroupApi {
    private OldGroupApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        switch (path) {
            case "/ChatUser/inviteUser": case "/ChatUser/inviteList": case "/ChatUser/agreeUser": case "/ChatUser/refuseUser":
            case "/ChatUser/friends": case "/ChatGroup/userList": case "/ChatGroup/add": case "/ChatGroup/transfer":
            case "/ChatGroup/dismiss": case "/ChatDiscuss/create": case "/ChatGroup/glist": case "/ChatDiscuss/glist":
            case "/ChatGroup/groupInfo": case "/ChatGroup/gOutsideInfo": case "/ChatUser/agreeGroup": case "/ChatUser/refuseGroup":
            case "/ChatGroup/reqInGroup": case "/ChatGroup/setDesc": case "/ChatGroup/setDisturb": case "/ChatGroup/kick": case "/ChatGroup/out":
            case "/Message/getMsgTypeList": case "/ChatGroup/agreeInGroup": case "/ChatGroup/refuseInGroup":
            case "/Message/getMsgNum": case "/ChatUser/chatBaseNum": case "/ChatGroup/inGroup": case "/ChatGroup/setHead":
            case "/ChatReport/groupList": case "/ChatReport/reportGroup": case "/Play/thanks":
            case "/ChatUser":
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                break;
            default:
                return null;
        }
        StubServer.User other = s.byMid.get(OldMsgApi.parseMid(r.p("y_mid")));
        OldMsgApi.Group g = OldMsgApi.group(s, r.p("cloud_id"));
        switch (path) {
            case "/Message/getMsgTypeList": {
                List<Object> list = new ArrayList<>();
                boolean received = !"2".equals(r.p("flag"));
                if ("0".equals(r.p("type"))) list.addAll(s.oldNotices.getOrDefault(u.mid, new ArrayList<>()));
                if ("2".equals(r.p("type"))) {
                    for (FeedApi.Post post : s.posts) {
                        String title = post.title.isEmpty() ? post.content : post.title;
                        if (post.mid == u.mid && !post.likes.isEmpty()) list.add(map("type", 1, "art_id", post.artId, "title", title,
                                "praise_sum", post.likes.size(), "heads", heads(s, post.likes.keySet())));
                        for (DetailApi.Comment c : post.comments) {
                            if (c.mid == u.mid && c.status != 1 && !c.likes.isEmpty()) list.add(map("type", 2, "art_id", post.artId, "title", title,
                                    "praise_sum", c.likes.size(), "heads", heads(s, c.likes), "my_mid", u.mid, "my_uname", u.uname,
                                    "my_comm_id", c.seq, "my_comm_content", c.content));
                        }
                    }
                }
                for (Object[] pc : "1".equals(r.p("type")) ? MsgApi.comments(s) : new ArrayList<Object[]>()) {
                    FeedApi.Post post = (FeedApi.Post) pc[0];
                    DetailApi.Comment c = (DetailApi.Comment) pc[1];
                    if (received ? c.toMid != u.mid || c.mid == u.mid : c.mid != u.mid) continue;
                    boolean reply = !c.repliedTo.isEmpty();
                    StubServer.User from = s.byMid.get(c.mid), to = s.byMid.get(c.toMid);
                    list.add(map("id", String.valueOf(c.seq), "art_id", String.valueOf(post.artId), "type", received ? (reply ? 2 : 0) : (reply ? 3 : 1),
                            "comm_mid", String.valueOf(c.mid), "comm_uname", from.uname, "comm_head", from.head, "comm_content", c.content,
                            "my_mid", u.mid, "my_uname", u.uname, "my_head", u.head, "my_content", received ? c.repliedTo : c.content,
                            "y_mid", String.valueOf(c.toMid), "y_uname", to == null ? "" : to.uname, "y_conent", c.repliedTo,
                            "title", post.title, "art_content_head", post.content, "format_date", c.date,
                            "art_img_url", post.imgs.size() == 0 ? "" : post.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString()));
                }
                if ("1".equals(r.p("type")) && received && OldMsgApi.parseMid(r.p("pos")) <= 0) u.unreadComments = 0;
                int from = Math.min(list.size(), Math.max(0, OldMsgApi.parseMid(r.p("pos"))));
                return envelope(OldApi.OK, "", list.subList(from, Math.min(list.size(), from + 10)));
            }
            case "/Message/getMsgNum": {
                List<Map<String, Object>> notices = s.oldNotices.getOrDefault(u.mid, new ArrayList<>());
                int waiting = 0;
                for (Map<String, Object> n : notices) if ("0".equals(n.get("type_ctl"))) waiting++;
                Map<String, Object> sys = map("type", 0, "msg_sum", waiting, "content", "", "format_date", "");
                if (!notices.isEmpty()) {
                    sys.put("content", notices.get(0).get("title"));
                    sys.put("format_date", notices.get(0).get("date_create"));
                }
                Map<String, Object> comment = map("type", 1, "msg_sum", u.unreadComments, "content", "", "format_date", "");
                for (Object[] pc : MsgApi.comments(s)) {
                    DetailApi.Comment c = (DetailApi.Comment) pc[1];
                    if (c.toMid != u.mid || c.mid == u.mid) continue;
                    comment.put("content", c.content);
                    comment.put("format_date", c.date);
                    break;
                }
                return envelope(OldApi.OK, "", java.util.Arrays.asList(sys, comment));
            }
            case "/ChatUser/chatBaseNum": {
                int asking = 0, groups = 0;
                for (String[] invite : s.chatInvites.getOrDefault(u.mid, new HashMap<>()).values()) if (invite[1].equals("0")) asking++;
                for (OldMsgApi.Group mine : s.chatGroups) if (!mine.dismissed && mine.members.contains(u.mid)) groups++;
                return envelope(OldApi.OK, "", map("is_point", asking > 0 ? 1 : 0, "group_sum", groups));
            }
            case "/ChatUser":
                if (!r.method.equals("DELETE")) return null;
                if (other == null || !friends(s, u.mid).remove(other.mid)) return envelope(OldApi.BAD, "你们还不是好友", null);
                friends(s, other.mid).remove(u.mid);
                return envelope(OldApi.OK, "已删除", null);
            case "/ChatUser/inviteUser":
                if (other == null || other == u) return envelope(OldApi.BAD, "用户不存在", null);
                if (friends(s, u.mid).contains(other.mid)) return envelope(OldApi.BAD, "你们已经是好友", null);
                s.chatInvites.computeIfAbsent(other.mid, k -> new java.util.LinkedHashMap<>()).put(u.mid, new String[]{r.p("content"), "0"});
                return envelope(OldApi.OK, "申请已发送", null);
            case "/ChatUser/inviteList": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String[]> e : s.chatInvites.getOrDefault(u.mid, new HashMap<>()).entrySet()) {
                    Map<String, Object> m = member(s.byMid.get(e.getKey()), u);
                    m.put("content", e.getValue()[0]);
                    m.put("type_ctl", e.getValue()[1]);
                    list.add(m);
                }
                return envelope(OldApi.OK, "", list);
            }
            case "/ChatUser/agreeUser": case "/ChatUser/refuseUser": {
                String[] asked = other == null ? null : s.chatInvites.getOrDefault(u.mid, new HashMap<>()).get(other.mid);
                if (asked == null || !asked[1].equals("0")) return envelope(OldApi.BAD, "没有该好友申请", null);
                asked[1] = path.endsWith("agreeUser") ? "1" : "2";
                if (path.endsWith("agreeUser")) befriend(s, u.mid, other.mid);
                return envelope(OldApi.OK, path.endsWith("agreeUser") ? "已添加" : "已拒绝", null);
            }
            case "/ChatUser/friends": {
                List<Object> list = new ArrayList<>();
                for (Integer mid : friends(s, u.mid)) list.add(member(s.byMid.get(mid), u));
                return envelope(OldApi.OK, "", list);
            }
            case "/ChatGroup/glist": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < s.chatGroups.size(); i++) {
                    OldMsgApi.Group mine = s.chatGroups.get(i);
                    if (!mine.dismissed && mine.members.contains(u.mid)) list.add(map("cloud_id", String.valueOf(i + 1), "name", mine.name, "head", mine.head));
                }
                return envelope(OldApi.OK, "", list);
            }
            case "/ChatDiscuss/glist": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> d : s.discussions) {
                    if (("," + d.get("members") + ",").contains("," + u.mid + ",")) list.add(map("cloud_id", d.get("cloud_id"), "name", d.get("name"), "head", d.get("head")));
                }
                return envelope(OldApi.OK, "", list);
            }
            case "/ChatGroup/userList": {
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                List<Object> list = new ArrayList<>();
                for (Integer mid : g.members) {
                    Map<String, Object> m = member(s.byMid.get(mid), u);
                    m.put("uname", g.cards.getOrDefault(mid, s.byMid.get(mid).uname));
                    m.put("type_role", mid == g.owner ? "1" : "0");
                    list.add(m);
                }
                return envelope(OldApi.OK, "", list);
            }
            case "/ChatGroup/add": {
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                List<Integer> mids = mids(r.p("user_list"));
                if (mids.isEmpty() || !friends(s, u.mid).containsAll(mids)) return envelope(OldApi.BAD, "只能邀请好友", null);
                for (Integer mid : mids) {
                    if (g.members.contains(mid)) continue;
                    g.invited.put(mid, u.mid);
                    notice(s, mid, 6, "群组邀请", "<[u]>邀请你加入群组<[g]>", u, r.p("cloud_id"), g.name);
                }
                return envelope(OldApi.OK, "邀请已发出", null);
            }
            case "/ChatUser/agreeGroup": case "/ChatUser/refuseGroup":
                if (g == null || other == null || !Integer.valueOf(other.mid).equals(g.invited.get(u.mid))) return envelope(OldApi.BAD, "邀请已失效", null);
                g.invited.remove(u.mid);
                if (path.endsWith("agreeGroup")) g.members.add(u.mid);
                answer(s, u.mid, 6, r.p("cloud_id"), other.mid, path.endsWith("agreeGroup"));
                return envelope(OldApi.OK, "", null);
            case "/ChatGroup/reqInGroup":
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                if (g.members.contains(u.mid)) return envelope(OldApi.BAD, "你已是群成员", null);
                if (!g.asking.contains(u.mid)) {
                    g.asking.add(u.mid);
                    notice(s, g.owner, 8, "入群申请", "<[u]>申请加入群组<[g]>", u, r.p("cloud_id"), g.name);
                }
                return envelope(OldApi.OK, "", null);
            case "/ChatGroup/agreeInGroup": case "/ChatGroup/refuseInGroup":
                if (g == null || g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以处理申请", null);
                if (other == null || !g.asking.remove(Integer.valueOf(other.mid))) return envelope(OldApi.BAD, "申请已处理", null);
                if (path.endsWith("agreeInGroup")) g.members.add(other.mid);
                answer(s, u.mid, 8, r.p("cloud_id"), other.mid, path.endsWith("agreeInGroup"));
                return envelope(OldApi.OK, "", null);
            case "/ChatGroup/groupInfo": {
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                List<Object> users = new ArrayList<>();
                for (Integer mid : g.members) users.add(map("mid", String.valueOf(mid), "uname", g.cards.getOrDefault(mid, s.byMid.get(mid).uname), "head", s.byMid.get(mid).head));
                return envelope(OldApi.OK, "", map("info", map("cloud_id", r.p("cloud_id"), "mid", String.valueOf(g.owner), "name", g.name,
                        "head", g.head, "g_desc", g.desc), "disturb", g.quiet.contains(u.mid) ? "OFF" : "ON", "type_role", g.owner == u.mid ? 1 : 0,
                        "name_card", g.cards.getOrDefault(u.mid, ""), "user_list", users));
            }
            case "/ChatGroup/inGroup":
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                return envelope(OldApi.OK, "", g.members.contains(u.mid) ? 1 : 0);
            case "/ChatGroup/setHead":
                if (g == null || g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以修改群头像", null);
                if (r.p("head").isEmpty()) return envelope(OldApi.BAD, "请选择群头像", null);
                g.head = r.p("head");
                return envelope(OldApi.OK, "修改成功", null);
            case "/ChatReport/groupList":
                return envelope(OldApi.OK, "", OtherApi.reasons("group", true));
            case "/ChatReport/reportGroup":
                if (OldMsgApi.group(s, r.p("g_id")) == null) return envelope(OldApi.BAD, "群组不存在", null);
                if (!OtherApi.report(s, u, r.p("g_id"), r.p("res_id"), "group")) return envelope(OldApi.BAD, "请选择举报原因", null);
                return envelope(OldApi.OK, "举报成功", null);
            case "/Play/thanks": { // the author thanks at_mid for a tip on post id
                FeedApi.Post post = null;
                for (FeedApi.Post p : s.posts) if (p.artId == OldMsgApi.parseMid(r.p("id")) && p.mid == u.mid) post = p;
                boolean tipped = false;
                if (post != null) for (DetailApi.Tip t : post.tips) tipped |= t.mid == OldMsgApi.parseMid(r.p("at_mid"));
                if (!tipped) return envelope(OldApi.BAD, "没有该打赏", null);
                if (r.p("content").isEmpty()) return envelope(OldApi.BAD, "请输入答谢的内容", null);
                notice(s, OldMsgApi.parseMid(r.p("at_mid")), 0, "答谢", u.uname + "答谢了你：" + r.p("content"), post.artId, u.mid);
                return envelope(OldApi.OK, "答谢成功", null);
            }
            case "/ChatGroup/gOutsideInfo": {
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                StubServer.User owner = s.byMid.get(g.owner);
                return envelope(OldApi.OK, "", map("cloud_id", r.p("cloud_id"), "name", g.name, "head", g.head, "g_desc", g.desc,
                        "user_sum", g.members.size(), "manager_list", java.util.Collections.singletonList(
                                map("mid", String.valueOf(owner.mid), "uname", owner.uname, "head", owner.head))));
            }
            case "/ChatGroup/setDesc": case "/ChatGroup/setDisturb":
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                if (path.endsWith("setDisturb")) {
                    if ("ON".equals(r.p("value"))) g.quiet.add(u.mid); // value: do not disturb; groupInfo's disturb: notify
                    else g.quiet.remove(u.mid);
                } else if (g.owner != u.mid) {
                    return envelope(OldApi.BAD, "只有群主可以修改群介绍", null);
                } else {
                    g.desc = r.p("g_desc");
                }
                return envelope(OldApi.OK, "修改成功", null);
            case "/ChatGroup/kick":
                if (g == null || g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以移除成员", null);
                if (other == null || other == u || !g.members.remove(Integer.valueOf(other.mid))) return envelope(OldApi.BAD, "不是群成员", null);
                return envelope(OldApi.OK, "已移除", null);
            case "/ChatGroup/out":
                if (g == null || !g.members.contains(u.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                if (g.owner == u.mid) return envelope(OldApi.BAD, "群主请先转让群", null);
                g.members.remove(Integer.valueOf(u.mid));
                return envelope(OldApi.OK, "已退出", null);
            case "/ChatGroup/transfer":
                if (g == null || g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以转让群", null);
                if (other == null || !g.members.contains(other.mid)) return envelope(OldApi.BAD, "不是群成员", null);
                g.owner = other.mid;
                return envelope(OldApi.OK, "转让成功", null);
            case "/ChatGroup/dismiss":
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                if (g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以解散群", null);
                g.dismissed = true;
                return envelope(OldApi.OK, "已解散", null);
            default: { // /ChatDiscuss/create
                List<Integer> mids = mids(r.p("user_list"));
                if (r.p("cloud_id").isEmpty() || !mids.contains(u.mid)) return envelope(OldApi.BAD, "讨论组不正确", null);
                s.discussions.add(map("cloud_id", r.p("cloud_id"), "name", r.p("name"), "head", r.p("head"),
                        "members", String.join(",", mids.stream().map(String::valueOf).toArray(String[]::new)), "owner", u.mid));
                return envelope(OldApi.OK, "创建成功", null);
            }
        }
    }

    /**
     * A system message to mid about user `from` and group (or post) cloudId, named groupName (its content as Msg: "<[u]>" the
     * user, "<[g]>" the group or post).
     */
    static void notice(StubServer s, int mid, int pointType, String title, String text, StubServer.User from, String cloudId, String groupName) {
        notice(s, mid, pointType, title, new com.google.gson.Gson().toJson(map("content", text, "params", java.util.Arrays.asList(
                map("t_key", "u", "key", from.uname, "value", String.valueOf(from.mid), "type", 0),
                map("t_key", "g", "key", groupName, "value", cloudId, "type", 1)))), OldMsgApi.parseMid(cloudId), from.mid);
    }

    /** A system message to mid (SysMsgModel) of this point_type, content, point_id and point_mid; an invitation or request (6, 8) is not answered ("0"). */
    static void notice(StubServer s, int mid, int pointType, String title, String content, int pointId, int pointMid) {
        int id = 1;
        for (List<Map<String, Object>> all : s.oldNotices.values()) id += all.size();
        s.oldNotices.computeIfAbsent(mid, k -> new ArrayList<>()).add(0, map("id", id, "title", title, "content", content,
                "date_create", OldApi.formatDate(new java.util.Date()), "point_type", pointType, "point_id", pointId,
                "point_mid", pointMid, "type_ctl", pointType == 6 || pointType == 8 ? "0" : "", "articleId", -1));
    }

    /** Marks mid's unanswered message of this type about group cloudId and user `from` as agreed or refused. */
    private static void answer(StubServer s, int mid, int pointType, String cloudId, int from, boolean agreed) {
        for (Map<String, Object> n : s.oldNotices.getOrDefault(mid, new ArrayList<>())) {
            if (n.get("point_type").equals(pointType) && n.get("point_id").equals(OldMsgApi.parseMid(cloudId))
                    && n.get("point_mid").equals(from) && "0".equals(n.get("type_ctl"))) n.put("type_ctl", agreed ? "1" : "2");
        }
    }

    private static List<String> heads(StubServer s, java.util.Collection<Integer> mids) {
        List<String> heads = new ArrayList<>();
        for (Integer mid : mids) heads.add(s.byMid.get(mid).head);
        return heads;
    }

    static void befriend(StubServer s, int a, int b) {
        friends(s, a).add(b);
        friends(s, b).add(a);
    }

    private static java.util.Set<Integer> friends(StubServer s, int mid) {
        return s.chatFriends.computeIfAbsent(mid, k -> new TreeSet<>());
    }

    private static Map<String, Object> member(StubServer.User m, StubServer.User asking) {
        return map("mid", String.valueOf(m.mid), "uname", m.uname, "head", m.head, "signature", m.signature,
                "remarks", asking.remarks.getOrDefault(m.mid, ""), "type_role", "0");
    }

    /** The mids of a JSON array as the app sends user_list (["7","8"]), in order, each once. */
    private static List<Integer> mids(String userList) {
        List<Integer> mids = new ArrayList<>();
        for (String v : userList.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            int mid = OldMsgApi.parseMid(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v);
            if (mid > 0 && !mids.contains(mid)) mids.add(mid);
        }
        return mids;
    }
}
