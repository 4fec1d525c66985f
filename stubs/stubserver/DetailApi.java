// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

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
 * A post's detail page: likes of the post (/artlike, /likelist), comments and replies with their likes
 * (/firstComment, /secondComment, /commentList, /singleCommentList, /commentlike, /updateCommentStatus),
 * thanks, the list of tips, a post's red packet (its amount and number, what is left and who got a share), deleting one's own post (following is FindApi's).
 * Refusals the screens do not check a code for carry no backdata (the screens drop those).
 * Tips are paid with PayApi's /pay, which lists them on the post.
 */
final class DetailApi {
    private DetailApi() {}

    /** A first-level comment (replies holds its replies, oldest first) or a reply; toMid is the user it answers. */
    static final class Comment {
        String id, content, date, repliedTo = "";  // repliedTo: the text of the comment a reply answers
        int seq, mid, toMid, atMid, status; // seq: order of all comments; status 1: deleted
        final Set<Integer> likes = new HashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    /** A tip paid from the balance. */
    static final class Tip {
        int mid, cents;
        String date;
    }

    static String route(StubServer s, StubServer.Req r, String path) {
        String key = r.method + " " + path;
        switch (key) {
            case "GET /likelist": case "GET /commentList": case "GET /singleCommentList":
            case "GET /getpayTourList": case "GET /getArtRedPacketList":
            case "PUT /artlike": case "DELETE /artlike": case "PUT /firstComment": case "PUT /secondComment":
            case "PUT /thanks": case "PUT /commentlike": case "DELETE /commentlike": case "POST /updateCommentStatus":
            case "DELETE /user/dynamic":
                break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        boolean open = key.startsWith("GET /");
        if (u == null && !open) return envelope("401", "请先登录", null);
        Comment c = comment(s, r.p("comId"));
        switch (key) {
            case "PUT /commentlike":
                if (c == null || !c.likes.add(u.mid)) return envelope(NewApi.BAD, "不能点赞", null);
                return envelope(NewApi.OK, "点赞成功", map("likeSum", c.likes.size()));
            case "DELETE /commentlike":
                if (c == null || !c.likes.remove(u.mid)) return envelope(NewApi.BAD, "未点赞", null);
                return envelope(NewApi.OK, "已取消", map("likeSum", c.likes.size()));
            case "POST /updateCommentStatus":
                if (c == null || c.mid != u.mid) return envelope(NewApi.BAD, "不能删除", null);
                c.status = 1;
                return envelope(NewApi.OK, "删除成功", map("status", 1));
            default: break;
        }
        FeedApi.Post p = FeedApi.find(s, r);
        if (p == null) return FeedApi.gone();
        switch (key) {
            case "GET /likelist": return likes(s, p, r);
            case "GET /commentList": return comments(s, u, p, r);
            case "GET /singleCommentList":
                if (c == null) return envelope(NewApi.BAD, "评论不存在", null);
                return envelope(NewApi.OK, "", map("firstCom", info(s, u, c), "secondCom", page(replies(s, u, c), r)));
            case "GET /getpayTourList": return tips(s, p, r);
            case "GET /getArtRedPacketList": { // the post's red packet (/pay add_redPacket), what is left and who got what
                PayApi.Order red = PayApi.packet(s, p.artId);
                List<Object> grabs = new ArrayList<>();
                for (Map<String, Object> g : red == null ? new ArrayList<Map<String, Object>>() : red.grabs) {
                    Map<String, Object> user = FeedApi.author(s, (Integer) g.get("mid"));
                    user.put("money", g.get("money"));
                    grabs.add(user);
                }
                Map<String, Object> mine = red == null ? null : PayApi.grabOf(u, red);
                return envelope(NewApi.OK, "", map("redPacketInfo", map("moneyLast", red == null ? 0 : PayApi.left(red),
                        "myGrab", mine == null ? 0 : mine.get("money"), "moneyTotal", red == null ? 0 : red.cents,
                        "redLast", red == null ? 0 : red.redSum - grabs.size(), "redTotal", red == null ? 0 : red.redSum),
                        "redPacketList", page(grabs, r)));
            }
            case "PUT /artlike":
                if (p.likes.containsKey(u.mid)) return envelope("50025", "该文章已点赞", null);
                p.likes.put(u.mid, OldApi.formatDate(new Date()));
                return envelope(NewApi.OK, "点赞成功", new ArrayList<>()); // no points for a like
            case "DELETE /artlike":
                if (p.likes.remove(u.mid) == null) return envelope("50026", "该文章未被点赞", null);
                return envelope(NewApi.OK, "已取消点赞", map("likeSum", p.likes.size()));
            case "PUT /firstComment": case "PUT /thanks":
                if (r.p("content").isEmpty()) return envelope(NewApi.BAD, "评论内容不能为空", null);
                Comment first = firstComment(s, p, u, r.p("content"));
                if (key.equals("PUT /thanks")) {
                    first.atMid = p.mid;
                    StubServer.User author = s.byMid.get(p.mid);
                    if (author != null) MsgApi.notice(s, author, MsgApi.THANKS, u, "答谢", u.uname + "感谢了你：" + first.content, "", String.valueOf(p.artId));
                    return envelope(NewApi.OK, "感谢成功", map("$oid", first.id));
                }
                return envelope(NewApi.OK, "评论成功", map("comId", map("$oid", first.id)));
            case "PUT /secondComment":
                Comment parent = c == null ? null : firstOf(p, c);
                if (parent == null || c.status == 1) return envelope(NewApi.BAD, "评论不存在", null);
                if (r.p("content").isEmpty()) return envelope(NewApi.BAD, "评论内容不能为空", null);
                Comment reply = add(s, parent.replies, u, r.p("content"));
                reply.toMid = c.mid;
                reply.repliedTo = c.content;
                unread(s, c.mid, u);
                return envelope(NewApi.OK, "回复成功", map("comId", map("$oid", reply.id)));
            default: // DELETE /user/dynamic
                if (p.mid != u.mid) return envelope(NewApi.BAD, "只能删除自己的文章", null);
                s.posts.remove(p);
                return envelope(NewApi.OK, "删除成功", map("artId", p.artId));
        }
    }

    static boolean follows(StubServer s, StubServer.User u, int mid) {
        return u != null && u.follows.containsKey(mid);
    }

    /** A comment of u on post p; its author has one more comment not read. */
    static Comment firstComment(StubServer s, FeedApi.Post p, StubServer.User u, String content) {
        Comment c = add(s, p.comments, u, content);
        c.toMid = p.mid;
        unread(s, p.mid, u);
        return c;
    }

    /** The user commented on or replied to has one more comment not read yet (/getMsgNum). */
    private static void unread(StubServer s, int mid, StubServer.User from) {
        StubServer.User to = s.byMid.get(mid);
        if (to != null && to != from) to.unreadComments++;
    }

    private static Comment add(StubServer s, List<Comment> to, StubServer.User u, String content) {
        Comment c = new Comment();
        c.seq = s.nextCommId++;
        c.id = s.randomHex().substring(8); // 24 hex digits, as the ids the app reads ($oid)
        c.mid = u.mid;
        c.content = content;
        c.date = OldApi.formatDate(new Date());
        to.add(c);
        return c;
    }

    private static Comment comment(StubServer s, String id) {
        for (FeedApi.Post p : s.posts) {
            for (Comment c : p.comments) {
                if (c.id.equals(id)) return c;
                for (Comment reply : c.replies) if (reply.id.equals(id)) return reply;
            }
        }
        return null;
    }

    /** The first-level comment of p that is c or holds c as a reply; null when c is not on p. */
    private static Comment firstOf(FeedApi.Post p, Comment c) {
        for (Comment first : p.comments) if (first == c || first.replies.contains(c)) return first;
        return null;
    }

    /** The likers of a post with the time they liked it, newest first (UserInfo). */
    private static String likes(StubServer s, FeedApi.Post p, StubServer.Req r) {
        List<Object> users = new ArrayList<>();
        for (Map.Entry<Integer, String> like : p.likes.entrySet()) {
            Map<String, Object> user = FeedApi.author(s, like.getKey());
            user.put("timeLike", like.getValue());
            users.add(0, user);
        }
        return envelope(NewApi.OK, "", page(users, r));
    }

    /** The tippers of a post, most given first, with their sum (cents) and last tip time. */
    private static String tips(StubServer s, FeedApi.Post p, StubServer.Req r) {
        Map<Integer, Tip> sums = new LinkedHashMap<>();
        for (Tip t : p.tips) {
            Tip sum = sums.computeIfAbsent(t.mid, k -> new Tip());
            sum.mid = t.mid;
            sum.cents += t.cents;
            sum.date = t.date;
        }
        List<Tip> sorted = new ArrayList<>(sums.values());
        sorted.sort((a, b) -> b.cents - a.cents);
        List<Object> users = new ArrayList<>();
        for (Tip t : sorted) {
            Map<String, Object> user = FeedApi.author(s, t.mid);
            user.put("change_money", String.valueOf(t.cents));
            user.put("date_create", t.date);
            users.add(user);
        }
        return envelope(NewApi.OK, "", page(users, r));
    }

    /** First-level comments of a post, newest first (CommentInfo). */
    private static String comments(StubServer s, StubServer.User u, FeedApi.Post p, StubServer.Req r) {
        List<Object> found = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) found.add(info(s, u, p.comments.get(i)));
        return envelope(NewApi.OK, "", page(found, r));
    }

    /** CommentInfo: the comment with its three newest replies and its like state for the viewer u. */
    private static Map<String, Object> info(StubServer s, StubServer.User u, Comment c) {
        List<Object> replies = replies(s, u, c);
        StubServer.User at = s.byMid.get(c.atMid);
        return map("firstCommentId", c.id, "firstCommentContent", c.content, "firstCommentTime", c.date,
                "firstCommentUserInfo", FeedApi.author(s, c.mid), "fromMid", c.mid, "status", c.status,
                "commentLikeCount", c.likes.size(), "isLike", u != null && c.likes.contains(u.mid) ? 1 : 0,
                "commentCount", c.replies.size(), "allCommentList", replies.subList(0, Math.min(3, replies.size())),
                "atMid", c.atMid, "atUame", at == null ? "" : at.uname, "shieldPermission", 0);
    }

    /** SecondComment of each reply, newest first. */
    private static List<Object> replies(StubServer s, StubServer.User u, Comment c) {
        List<Object> found = new ArrayList<>();
        for (int i = c.replies.size() - 1; i >= 0; i--) {
            Comment reply = c.replies.get(i);
            Map<String, Object> from = FeedApi.author(s, reply.mid), to = FeedApi.author(s, reply.toMid);
            found.add(map("commentId", reply.id, "commentContent", reply.content, "secondCommentTime", reply.date,
                    "fromUserId", reply.mid, "fromUserName", from.get("uname"), "fromUserHead", from.get("head"),
                    "toUserId", reply.toMid, "toUserName", to.get("uname"), "status", reply.status,
                    "commentLikeCount", reply.likes.size(), "isLike", u != null && reply.likes.contains(u.mid) ? 1 : 0,
                    "shieldPermission", 0));
        }
        return found;
    }

    /** One page (PAGE_SIZE) of a list, as BasePageMode. */
    private static Map<String, Object> page(List<Object> all, StubServer.Req r) {
        int size = NewApi.PAGE_SIZE, page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }
}
