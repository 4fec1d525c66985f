// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older article page's endpoints of the old API (HttpGetUtils), reached from OldApi.home, on the
 * same posts, likes and comments as the new API's detail (DetailApi): the page ({@code /Article/getArtPageInfo},
 * a read counted), comments ({@code /Comment}, newest first with the replies among them; {@code addOneComment},
 * {@code addTwoComment}, {@code getTwoComment} a comment with its replies, {@code getGoodComment} the most liked,
 * DELETE one's own), likes of the post (type 1) or a comment (type 2) ({@code /Praise}, who liked: {@code
 * /Praise/getArtList}), tipping from the balance ({@code POST /Play}, as /pay pays a tip), who tipped ({@code
 * /Play/getArtList}, the tips paid with /pay or POST /Play) and collecting ({@code /Favorites}, kept in StubServer.favorites) and following ({@code /Attention}).
 * A completed share ({@code POST /Share}) hands out a share of the post's red packet as the new API's /share does
 * (PayApi.grab); {@code /Red/getArtList} and {@code getAjaxArtList} (from pos) tell the packet and who got what.
 * A tip by Alipay or WeChat ({@code POST /Pay/getAlipayPlay}, {@code /Pay/getWeiXinPlay}) is an order that stays unpaid, as
 * /pay makes one. Deleting one's own post ({@code DELETE /Article}), reports ({@code GET /Report?type=} 1 a post's reasons, 2 a
 * comment's; {@code POST /Report}, kept with the new API's), and an editor's or administrator's (/user/role 2, 3) taking a
 * post down ({@code DELETE /Operate/artDown}) or deleting anyone's comment ({@code DELETE /Operate/commDelete}).
 * A comment's id here is its seq.
 */
final class OldArticleApi {
    static final int PAGE = 10;

    private OldArticleApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        String key = r.method + " " + path;
        switch (key) {
            case "GET /Article/getArtPageInfo": case "GET /Comment": case "GET /Comment/getTwoComment":
            case "GET /Comment/getGoodComment": case "GET /Praise/getArtList": case "GET /Play/getArtList":
            case "POST /Comment/addOneComment": case "POST /Comment/addTwoComment": case "DELETE /Comment":
            case "PUT /Praise": case "DELETE /Praise": case "POST /Favorites": case "DELETE /Favorites":
            case "POST /Attention": case "DELETE /Attention": case "POST /Play":
            case "POST /Share": case "GET /Red/getArtList": case "GET /Red/getAjaxArtList":
            case "POST /Pay/getAlipayPlay": case "POST /Pay/getWeiXinPlay": case "DELETE /Article": case "GET /Report": case "POST /Report":
            case "DELETE /Operate/artDown": case "DELETE /Operate/commDelete":
                break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u != null && !String.valueOf(u.mid).equals(r.header("mid"))) u = null;
        if (u == null && (!key.startsWith("GET ") || path.equals("/Report"))) return envelope("601", "登录已失效，请重新登录", null);
        if (path.startsWith("/Operate/") && u.roleId != 2 && u.roleId != 3) return envelope(OldApi.BAD, "没有权限", null);
        if (key.equals("GET /Report")) {
            if (!r.p("type").matches("[12]")) return envelope(OldApi.BAD, "举报类型不正确", null);
            return envelope(OldApi.OK, "", OtherApi.reasons(r.p("type").equals("1") ? "article" : "comment", true));
        }
        if (key.equals("POST /Report")) {
            if (!OtherApi.report(s, u, r.p("id"), r.p("res_id"), "article", "comment")) return envelope(OldApi.BAD, "请选择举报原因", null);
            return envelope(OldApi.OK, "举报成功", null);
        }
        if (key.equals("POST /Attention") || key.equals("DELETE /Attention")) {
            int mid = r.p("y_mid").matches("\\d+") ? Integer.parseInt(r.p("y_mid")) : 0;
            if (!s.byMid.containsKey(mid) || mid == u.mid) return envelope(OldApi.BAD, "不能关注该用户", null);
            if (key.startsWith("DELETE")) return u.follows.remove(mid) == null ? envelope(OldApi.BAD, "未关注", null) : envelope(OldApi.OK, "已取消关注", null);
            if (u.follows.containsKey(mid)) return envelope("1010", "已关注", null);
            u.follows.put(mid, new Date());
            return envelope(OldApi.OK, "关注成功", null);
        }
        if (key.equals("DELETE /Favorites")) {
            JsonElement ids = json(r.p("arr_ids"));
            if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) favorites(s, u).remove(e.getAsInt());
            return envelope(OldApi.OK, "已取消收藏", null);
        }
        DetailApi.Comment c = null;
        FeedApi.Post p = null;
        boolean ofComment = key.equals("GET /Comment/getTwoComment") || key.equals("POST /Comment/addTwoComment")
                || key.equals("DELETE /Comment") || key.equals("DELETE /Operate/commDelete") || path.equals("/Praise") && "2".equals(r.p("type"));
        for (FeedApi.Post each : s.posts) {
            if (ofComment) {
                for (DetailApi.Comment first : each.comments) {
                    if (String.valueOf(first.seq).equals(r.p("id"))) c = first;
                    for (DetailApi.Comment reply : first.replies) if (String.valueOf(reply.seq).equals(r.p("id"))) c = reply;
                    if (c != null) { p = each; break; }
                }
            } else if (String.valueOf(each.artId).equals(r.p(key.equals("POST /Favorites") || key.equals("POST /Play") || key.startsWith("POST /Pay/") ? "art_id" : "id"))) {
                p = each;
            }
            if (p != null) break;
        }
        if (p == null) return envelope(OldApi.BAD, ofComment ? "评论不存在" : "文章不存在", null);
        switch (key) {
            case "GET /Article/getArtPageInfo": return page(s, u, p);
            case "GET /Comment": return envelope(OldApi.OK, "", comments(s, u, p, number(r.p("pos"))));
            case "GET /Comment/getTwoComment": {
                DetailApi.Comment first = firstOf(p, c);
                List<Object> all = new ArrayList<>();
                all.add(comment(s, u, first, null));
                for (DetailApi.Comment reply : first.replies) all.add(comment(s, u, reply, first));
                return envelope(OldApi.OK, "", all);
            }
            case "GET /Comment/getGoodComment": {
                List<DetailApi.Comment> liked = new ArrayList<>();
                for (DetailApi.Comment first : p.comments) if (first.status == 0 && first.likes.size() > 0) liked.add(first);
                liked.sort((a, b) -> b.likes.size() - a.likes.size());
                List<Object> good = new ArrayList<>();
                for (DetailApi.Comment first : liked.subList(0, Math.min(3, liked.size()))) good.add(comment(s, u, first, null));
                return envelope(OldApi.OK, "", good);
            }
            case "GET /Praise/getArtList": {
                List<Integer> mids = new ArrayList<>(p.likes.keySet());
                java.util.Collections.reverse(mids);
                List<Object> likers = new ArrayList<>();
                int pos = number(r.p("pos"));
                for (int mid : mids.subList(Math.min(pos, mids.size()), Math.min(pos + PAGE, mids.size()))) {
                    StubServer.User liker = s.byMid.get(mid);
                    likers.add(map("mid", String.valueOf(mid), "uname", liker.uname, "head", liker.head,
                            "format_date", p.likes.get(mid), "date_create", p.likes.get(mid), "is_hidden", 0));
                }
                return envelope(OldApi.OK, "", likers);
            }
            case "GET /Play/getArtList": {
                List<Object> tippers = new ArrayList<>();
                for (int i = p.tips.size() - 1 - number(r.p("pos")); i >= 0 && tippers.size() < PAGE; i--) {
                    DetailApi.Tip t = p.tips.get(i);
                    StubServer.User by = s.byMid.get(t.mid);
                    tippers.add(map("mid", String.valueOf(t.mid), "uname", by.uname, "head", by.head, "format_date", t.date,
                            "money", t.cents, "money_aff", t.cents, "is_hidden", 0));
                }
                return envelope(OldApi.OK, "", tippers);
            }
            case "POST /Play": { // a tip from the balance in fen, as /pay add_play pays one
                if (u.payPassword == null) return envelope("1103", "请先设置支付密码", null);
                if (!u.payPassword.equals(r.p("passwd"))) return envelope("1104", "支付密码错误", null);
                int cents = number(r.p("money"));
                if (!s.byMid.containsKey(p.mid)) return envelope(OldApi.BAD, "用户不存在", null);
                if (p.mid == u.mid) return envelope(OldApi.BAD, "不能给自己打赏", null);
                if (cents <= 0 || cents > MineApi.fen(u.balance)) return envelope(OldApi.BAD, "余额不足", null);
                PayApi.tip(s, u, s.byMid.get(p.mid), p.artId, cents);
                u.score += PayApi.TIP_SCORE;
                return envelope(OldApi.OK, "打赏成功", null);
            }
            case "POST /Share": { // plat_id as /share's SocialPlatform; 1601 none left; a share had already: is_red 1, no money
                s.shares.add(map("artId", p.artId, "mid", u.mid, "SocialPlatform", number(r.p("plat_id"))));
                PayApi.Order red = PayApi.packet(s, p.artId);
                int fen = red == null ? 0 : PayApi.grab(u, red);
                if (fen == -2) return envelope("1601", "红包已抢完", null);
                return envelope(OldApi.OK, "分享成功", map("is_red", red == null ? 0 : 1, "money", Math.max(fen, 0)));
            }
            case "GET /Red/getArtList": case "GET /Red/getAjaxArtList": { // RedDetial, or MorePraram rows from pos
                PayApi.Order red = PayApi.packet(s, p.artId);
                List<Map<String, Object>> grabs = red == null ? new ArrayList<>() : red.grabs;
                boolean more = path.equals("/Red/getAjaxArtList");
                int pos = more ? number(r.p("pos")) : 0;
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> g : grabs.subList(Math.min(pos, grabs.size()), Math.min(pos + PAGE, grabs.size()))) {
                    StubServer.User by = s.byMid.get((Integer) g.get("mid"));
                    rows.add(map("mid", String.valueOf(by.mid), "uname", by.uname, "head", by.head, "money", g.get("money"),
                            "format_date", g.get("date"), "is_hidden", 0));
                }
                if (more) return envelope(OldApi.OK, "", rows);
                Map<String, Object> mine = red == null ? null : PayApi.grabOf(u, red);
                return envelope(OldApi.OK, "", map("info", map("mid", String.valueOf(p.mid), "money_total", red == null ? 0 : red.cents,
                        "money_last", red == null ? 0 : PayApi.left(red), "my_grab", mine == null ? 0 : mine.get("money"),
                        "red_total", red == null ? 0 : red.redSum, "red_last", red == null ? 0 : red.redSum - grabs.size()), "list", rows));
            }
            case "POST /Pay/getAlipayPlay": case "POST /Pay/getWeiXinPlay": {
                if (number(r.p("money")) <= 0) return envelope(OldApi.BAD, "金额错误", null);
                if (p.mid == u.mid) return envelope(OldApi.BAD, "不能给自己打赏", null);
                PayApi.Order o = new PayApi.Order();
                o.mid = u.mid;
                o.exec = "add_play";
                o.payWay = path.contains("Alipay") ? "1" : "2";
                o.cents = number(r.p("money"));
                o.payee = p.mid;
                o.artId = p.artId;
                return envelope(OldApi.OK, "", PayApi.keep(s, o));
            }
            case "DELETE /Article": case "DELETE /Operate/artDown":
                if (key.equals("DELETE /Article") && p.mid != u.mid) return envelope(OldApi.BAD, "只能删除自己的文章", null);
                s.posts.remove(p);
                return envelope(OldApi.OK, key.equals("DELETE /Article") ? "删除成功" : "已下架", null);
            case "DELETE /Operate/commDelete":
                c.status = 1;
                return envelope(OldApi.OK, "删除成功", null);
            case "POST /Comment/addOneComment": case "POST /Comment/addTwoComment": {
                if (r.p("content").trim().isEmpty()) return envelope(OldApi.BAD, "评论内容不能为空", null);
                if (c == null) {
                    DetailApi.firstComment(s, p, u, r.p("content"));
                } else {
                    if (c.status == 1) return envelope(OldApi.BAD, "评论已删除", null);
                    DetailApi.Comment reply = new DetailApi.Comment();
                    reply.seq = s.nextCommId++;
                    reply.id = s.randomHex().substring(8);
                    reply.mid = u.mid;
                    reply.content = r.p("content");
                    reply.date = OldApi.formatDate(new Date());
                    reply.toMid = c.mid;
                    reply.repliedTo = c.content;
                    firstOf(p, c).replies.add(reply);
                }
                return envelope(OldApi.OK, "评论成功", map("score", 0));
            }
            case "DELETE /Comment":
                if (c.mid != u.mid) return envelope(OldApi.BAD, "只能删除自己的评论", null);
                c.status = 1;
                return envelope(OldApi.OK, "删除成功", null);
            case "PUT /Praise": case "DELETE /Praise": {
                boolean put = key.startsWith("PUT"), had;
                if (c != null) {
                    had = c.likes.contains(u.mid);
                    if (put) c.likes.add(u.mid); else c.likes.remove(u.mid);
                } else {
                    had = p.likes.containsKey(u.mid);
                    if (put && !had) p.likes.put(u.mid, OldApi.formatDate(new Date()));
                    if (!put) p.likes.remove(u.mid);
                }
                if (put && had) return envelope("1004", "已经点过赞了", null);
                if (!put && !had) return envelope(OldApi.BAD, "还没有点赞", null);
                return envelope(OldApi.OK, put ? "点赞成功" : "已取消点赞", map("score", 0));
            }
            default: // POST /Favorites
                if (!favorites(s, u).add(p.artId)) return envelope("1008", "已收藏", null);
                return envelope(OldApi.OK, "收藏成功", null);
        }
    }

    /** NewArticleDetailsVo: the post (content URL-encoded, as the page decodes it), its first comments, who liked it. */
    private static String page(StubServer s, StubServer.User u, FeedApi.Post p) {
        p.reads++;
        String[] info = s.oldArticles.get(p.artId);
        boolean anonymous = info != null && "1".equals(info[2]);
        StubServer.User author = s.byMid.get(p.mid);
        List<Object> images = new ArrayList<>(), videos = new ArrayList<>();
        for (JsonElement e : p.imgs) {
            JsonObject i = e.getAsJsonObject();
            images.add(map("img_url", string(i.get("imgUrl")), "img_width", number(string(i.get("width"))),
                    "img_height", number(string(i.get("height"))), "img_alias", string(i.get("alias"))));
        }
        if (p.video != null) {
            videos.add(map("video_url", string(p.video.get("video_url")), "video_img", string(p.video.get("video_img")),
                    "img_width", number(string(p.video.get("video_width"))), "img_height", number(string(p.video.get("video_height")))));
        }
        String content;
        try {
            content = URLEncoder.encode(p.content.isEmpty() ? p.contentHead : p.content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        int comments = 0;
        for (DetailApi.Comment first : p.comments) comments += 1 + first.replies.size();
        Map<String, Object> art = map("id", p.artId, "videos", videos, "indus_id", info == null ? 0 : number(info[0]),
                "indus_name", info == null ? "" : column(info[0]), "title", p.title, "type_ol", 1, "type_cont", p.video != null ? 5 : 2,
                "content", content, "images", images, "rel_os", p.relOs, "mid", anonymous ? 0 : p.mid,
                "uname", anonymous ? "匿名" : author == null ? "官方" : author.uname, "head", anonymous || author == null ? "" : author.head,
                "date_create", p.date, "format_date", p.date, "content_head", p.contentHead, "is_hidden", anonymous ? "1" : "0",
                "is_attention", DetailApi.follows(s, u, p.mid) ? 1 : 0, "is_praise", u != null && p.likes.containsKey(u.mid) ? 1 : 0,
                "is_favorites", u != null && favorites(s, u).contains(p.artId) ? 1 : 0, "sum_praise", String.valueOf(p.likes.size()),
                "sum_play", p.tips.size(), "sum_comment", String.valueOf(comments));
        art.putAll(PayApi.oldRed(s, p, u));
        List<Object> likers = new ArrayList<>();
        for (Map.Entry<Integer, String> like : p.likes.entrySet()) {
            StubServer.User liker = s.byMid.get(like.getKey());
            likers.add(0, map("mid", String.valueOf(liker.mid), "uname", liker.uname, "head", liker.head, "format_date", like.getValue()));
        }
        return envelope(OldApi.OK, "", map("art_info", art, "praiseList", likers,
                "comment", map("good_list", new ArrayList<>(), "comm_list", comments(s, u, p, 0))));
    }

    /** A page of the post's comments and replies (NewComments), newest first. */
    private static List<Object> comments(StubServer s, StubServer.User u, FeedApi.Post p, int pos) {
        List<Object[]> all = new ArrayList<>();
        for (DetailApi.Comment first : p.comments) {
            all.add(new Object[]{first, null});
            for (DetailApi.Comment reply : first.replies) all.add(new Object[]{reply, first});
        }
        all.sort((a, b) -> ((DetailApi.Comment) b[0]).seq - ((DetailApi.Comment) a[0]).seq);
        List<Object> page = new ArrayList<>();
        for (Object[] c : all.subList(Math.min(pos, all.size()), Math.min(pos + PAGE, all.size()))) {
            page.add(comment(s, u, (DetailApi.Comment) c[0], (DetailApi.Comment) c[1]));
        }
        return page;
    }

    /** NewComments of a comment, or of a reply in the thread of first. */
    private static Map<String, Object> comment(StubServer s, StubServer.User u, DetailApi.Comment c, DetailApi.Comment first) {
        StubServer.User by = s.byMid.get(c.mid), to = s.byMid.get(c.toMid);
        Map<String, Object> m = map("id", c.seq, "content", c.content, "mid", c.mid, "uname", by.uname, "head", by.head,
                "date_create", c.date, "formatDate", c.date, "status", c.status, "is_hidden", 0,
                "is_praise", u != null && c.likes.contains(u.mid) ? 1 : 0, "sum_praise", c.likes.size(), "sum_comment", c.replies.size());
        if (first != null) {
            m.put("group_id", first.seq);
            m.put("y_content", c.repliedTo);
            m.put("y_uname", to == null ? "" : to.uname);
            m.put("y_mid", c.toMid);
            m.put("y_status", 1);
        }
        return m;
    }

    private static DetailApi.Comment firstOf(FeedApi.Post p, DetailApi.Comment c) {
        for (DetailApi.Comment first : p.comments) if (first == c || first.replies.contains(c)) return first;
        return null;
    }

    private static java.util.Set<Integer> favorites(StubServer s, StubServer.User u) {
        return s.favorites.computeIfAbsent(u.mid, k -> new HashSet<>());
    }

    private static String column(String id) {
        for (String[] c : OldPubApi.COLUMNS) if (c[0].equals(id)) return c[1];
        return "";
    }

    private static int number(String v) {
        return v != null && v.matches("\\d+") ? Integer.parseInt(v) : 0;
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement json(String v) {
        try {
            return v.isEmpty() ? null : new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
