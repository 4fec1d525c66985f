// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * Payments and shares of the new API. GET /pay takes money in cents, payWay 1 Alipay, 2 WeChat,
 * 3 balance (with passwd), and what it pays for in exec: "add_play" tips the author postMid of
 * artId, "add_redPacket" holds redSum red packets for a post about to be published; any other exec
 * is paid to nobody. A balance payment is settled at once (50002 wrong pay password, 50021 a tip to
 * oneself, 20002 no pay password or too little money); Alipay and WeChat only get an order that
 * stays unpaid (no pay service reaches the stub). POST /share counts a share of a post or banner and hands
 * the sharer a share of the post's red packet (grab; the older page's POST /Share is OldArticleApi's).
 */
final class PayApi {
    static final int TIP_SCORE = 1; // points for a tip

    private PayApi() {}

    /** One /pay order; paid only when settled from the balance. */
    static final class Order {
        String id, exec, payWay;
        int mid, payee, cents, redSum, artId;
        boolean paid;
        final List<Map<String, Object>> grabs = new ArrayList<>(); // a post's red packet: {mid, money (fen), date}, oldest first
    }

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /hasPayPassword": case "GET /user/assets": case "GET /pay": case "POST /share": break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        switch (r.method + " " + path) {
            case "GET /hasPayPassword": return envelope(NewApi.OK, "", u.payPassword != null);
            case "GET /user/assets": return envelope(NewApi.OK, "", map("money", Math.round(u.balance * 100)));
            case "GET /pay": return pay(s, u, r);
            default: return share(s, u, r);
        }
    }

    private static String pay(StubServer s, StubServer.User u, StubServer.Req r) {
        Order o = new Order();
        o.mid = u.mid;
        o.exec = r.p("exec");
        o.payWay = r.p("payWay");
        try {
            o.cents = (int) Math.round(Double.parseDouble(r.p("money")));
        } catch (NumberFormatException e) {
            o.cents = 0;
        }
        if (o.cents <= 0) return envelope(NewApi.BAD, "金额错误", null);
        if (!o.payWay.matches("[123]")) return envelope(NewApi.BAD, "支付方式错误", null);
        if ("add_play".equals(o.exec)) {
            StubServer.User payee = r.p("postMid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("postMid"))) : null;
            if (payee == null) return envelope(NewApi.BAD, "用户不存在", null);
            if (payee == u) return envelope("50021", "不能给自己打赏", null);
            o.payee = payee.mid;
            o.artId = r.p("artId").matches("\\d+") ? Integer.parseInt(r.p("artId")) : 0;
        } else if ("add_redPacket".equals(o.exec)) {
            o.redSum = r.p("redSum").matches("\\d+") ? Integer.parseInt(r.p("redSum")) : 0;
            if (o.redSum <= 0) return envelope(NewApi.BAD, "红包个数错误", null);
        }
        if ("3".equals(o.payWay)) {
            if (u.payPassword == null) return envelope(NewApi.BAD, "请先设置支付密码", null);
            if (!u.payPassword.equals(r.params.get("passwd"))) return envelope("50002", "支付密码错误", null);
            if (Math.round(u.balance * 100) < o.cents) return envelope(NewApi.BAD, "余额不足", null);
            String what = "add_play".equals(o.exec) ? "打赏" : "add_redPacket".equals(o.exec) ? "红包" : o.exec;
            if (o.payee != 0) {
                tip(s, u, s.byMid.get(o.payee), o.artId, o.cents);
            } else {
                MineApi.addRecord(u, 2, o.exec, what, "3", o.cents / 100.0);
            }
            o.paid = true;
        }
        Object unpaid = keep(s, o);
        if (unpaid != null) return envelope(NewApi.OK, "", unpaid);
        if ("add_play".equals(o.exec)) {
            u.score += TIP_SCORE;
            return envelope(NewApi.OK, "打赏成功", map("score", TIP_SCORE));
        }
        Map<String, Object> paid = map("order_id", o.id, "money", String.valueOf(o.cents));
        if (o.redSum > 0) paid.put("redSum", String.valueOf(o.redSum));
        return envelope(NewApi.OK, "支付成功", paid);
    }

    /**
     * Keeps order o under a new id; an Alipay or WeChat one (payWay 1, 2) stays unpaid and what its SDK is handed comes
     * back: Alipay's order string, WeChat's PayReq fields in data. Null for a balance payment.
     */
    static Object keep(StubServer s, Order o) {
        o.id = "TS" + (s.orders.size() + 1) + s.randomHex().substring(0, 8);
        s.orders.put(o.id, o);
        if ("1".equals(o.payWay)) return "out_trade_no=" + o.id + "&total_amount=" + o.cents / 100.0 + "&subject=" + o.exec;
        if (!"2".equals(o.payWay)) return null;
        return map("out_trade_no", o.id, "data", map("appid", "wx-talkshare", "partnerid", "talkshare",
                "prepayid", o.id, "packageValue", "Sign=WXPay", "noncestr", s.randomHex(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", s.randomHex(), "rid", o.id));
    }

    /** A tip of u to payee for post artId, from the balance: the history records of both, the tip on the post and the older system message of it. */
    static void tip(StubServer s, StubServer.User u, StubServer.User payee, int artId, int cents) {
        MineApi.addRecord(u, 2, "add_play", "打赏", "3", cents / 100.0);
        MineApi.addRecord(payee, 1, "add_play", "打赏", "3", cents / 100.0);
        DetailApi.Tip t = new DetailApi.Tip();
        t.mid = u.mid;
        t.cents = cents;
        t.date = OldApi.formatDate(new java.util.Date());
        for (FeedApi.Post p : s.posts) {
            if (p.artId != artId) continue;
            p.tips.add(t);
            OldGroupApi.notice(s, payee.mid, 1, "打赏", "<[u]>打赏了你的文章<[g]>" + cents / 100.0 + "元", u, String.valueOf(artId), p.title.isEmpty() ? p.content : p.title);
        }
    }

    /** A completed share of post artId to SocialPlatform (1 Moments, 2 WeChat, 3 QZone, 4 QQ, 5 Weibo). */
    private static String share(StubServer s, StubServer.User u, StubServer.Req r) {
        boolean known = false;
        for (FeedApi.Post p : s.posts) known |= String.valueOf(p.artId).equals(r.p("artId"));
        for (FeedApi.Post p : s.banners) known |= String.valueOf(p.artId).equals(r.p("artId"));
        if (!known) return envelope("50027", "文章不存在或己下架", map());
        if (!r.p("SocialPlatform").matches("[1-5]")) return envelope(NewApi.BAD, "分享平台错误", null);
        int artId = Integer.parseInt(r.p("artId"));
        s.shares.add(map("artId", artId, "mid", u.mid, "SocialPlatform", Integer.parseInt(r.p("SocialPlatform"))));
        Order red = packet(s, artId);
        if (red == null) return envelope(NewApi.OK, "分享成功", null); // no red packet: the share is only counted
        int fen = grab(u, red);
        if (fen == -1) return envelope("50015", "该文章红包己抢过", map()); // the page drops an answer without backdata
        if (fen == -2) return envelope("50014", "红包已领完", map());
        return envelope(NewApi.OK, "分享成功", map("isRed", 1, "money", fen));
    }

    /** The red packet paid for post artId (/pay add_redPacket, published in its redInfo); null when it has none. */
    static Order packet(StubServer s, int artId) {
        for (Order o : s.orders.values()) if (o.paid && "add_redPacket".equals(o.exec) && o.artId == artId) return o;
        return null;
    }

    /** u's share of red in fen, what is left split evenly over the shares left: -1 when u had one, -2 when none are left. */
    static int grab(StubServer.User u, Order red) {
        if (grabOf(u, red) != null) return -1;
        if (red.grabs.size() == red.redSum) return -2;
        int fen = left(red) / (red.redSum - red.grabs.size());
        MineApi.addRecord(u, 1, "share_red", "分享红包", "3", fen / 100.0);
        red.grabs.add(map("mid", u.mid, "money", fen, "date", OldApi.formatDate(new java.util.Date())));
        return fen;
    }

    /** What is left of red in fen. */
    static int left(Order red) {
        int fen = red.cents;
        for (Map<String, Object> g : red.grabs) fen -= (Integer) g.get("money");
        return fen;
    }

    /** u's share of red ({mid, money, date}); null when u (or no user) had none. */
    static Map<String, Object> grabOf(StubServer.User u, Order red) {
        for (Map<String, Object> g : red.grabs) if (u != null && g.get("mid").equals(u.mid)) return g;
        return null;
    }

    /** Post p's red packet as the current page tells it for u (redType): 0 none, 1 u wrote p or had a share, 2 none left, 3 shares left. */
    static int redType(StubServer s, FeedApi.Post p, StubServer.User u) {
        Order red = packet(s, p.artId);
        if (red == null) return 0;
        return had(u, p, red) ? 1 : red.grabs.size() == red.redSum ? 2 : 3;
    }

    /** Whether the pages tell u they had post p's packet red: u had a share, or wrote p (whose list the pages open only so). */
    static boolean had(StubServer.User u, FeedApi.Post p, Order red) {
        return u != null && (u.mid == p.mid || grabOf(u, red) != null);
    }

    /** The older pages' type_red (0 none, 1 shares left, 2 none left) and is_red (1 when u had it) of post p for u. */
    static Map<String, Object> oldRed(StubServer s, FeedApi.Post p, StubServer.User u) {
        Order red = packet(s, p.artId);
        return map("type_red", red == null ? 0 : red.grabs.size() < red.redSum ? 1 : 2, "is_red", red != null && had(u, p, red) ? 1 : 0);
    }
}
