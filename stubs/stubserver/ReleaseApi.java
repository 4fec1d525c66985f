// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * What the release screen's red packet asks for: the user's role (every user is an ordinary one,
 * roleId 0; the stub has no admins), assets in cents, whether a pay password is set, and GET /pay
 * of a red packet (exec add_redPacket, money in cents, redSum; payWay 3 balance with passwd, 1
 * Alipay, 2 WeChat). A balance payment is settled at once and the red packet held until a post
 * takes it (redInfo of POST /articles); Alipay and WeChat only get an order that stays unpaid.
 * The minimum of the pay part's endpoints for this screen: the pay part's own answers win.
 */
final class ReleaseApi {
    private ReleaseApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /user/role": case "GET /user/assets": case "GET /hasPayPassword": case "GET /pay": break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        switch (path) {
            case "/user/role": return envelope(NewApi.OK, "", map("roleId", 0));
            case "/user/assets": return envelope(NewApi.OK, "", map("money", Math.round(u.balance * 100)));
            case "/hasPayPassword": return envelope(NewApi.OK, "", u.payPassword != null);
            default: return redPacket(s, u, r);
        }
    }

    private static String redPacket(StubServer s, StubServer.User u, StubServer.Req r) {
        long cents = r.p("money").matches("\\d+") ? Long.parseLong(r.p("money")) : 0;
        int redSum = r.p("redSum").matches("\\d+") ? Integer.parseInt(r.p("redSum")) : 0;
        if (!"add_redPacket".equals(r.p("exec"))) return envelope(NewApi.BAD, "不支持的支付", null);
        if (cents <= 0) return envelope(NewApi.BAD, "金额错误", null);
        if (redSum <= 0) return envelope(NewApi.BAD, "红包个数错误", null);
        String id = "TS" + s.randomHex().substring(0, 12);
        switch (r.p("payWay")) {
            case "1": // the order string handed to the Alipay SDK
                return envelope(NewApi.OK, "", "out_trade_no=" + id + "&total_amount=" + cents / 100.0 + "&subject=add_redPacket");
            case "2":
                return envelope(NewApi.OK, "", map("out_trade_no", id, "data", map("appid", "wx-talkshare", "partnerid", "talkshare",
                        "prepayid", id, "packageValue", "Sign=WXPay", "noncestr", s.randomHex(),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", s.randomHex())));
            case "3":
                if (u.payPassword == null) return envelope(NewApi.BAD, "请先设置支付密码", null);
                if (!u.payPassword.equals(r.params.get("passwd"))) return envelope("50002", "支付密码错误", null);
                if (Math.round(u.balance * 100) < cents) return envelope(NewApi.BAD, "余额不足", null);
                u.balance = (Math.round(u.balance * 100) - cents) / 100.0;
                s.redPackets.put(id, u.mid);
                return envelope(NewApi.OK, "支付成功", map("order_id", id, "money", String.valueOf(cents), "redSum", String.valueOf(redSum)));
            default: return envelope(NewApi.BAD, "支付方式错误", null);
        }
    }
}
