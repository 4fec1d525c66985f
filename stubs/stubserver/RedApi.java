// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.NewApi.BAD;
import static stubserver.NewApi.OK;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * Red packets sent in chats. /genBalancePacket pays one from the balance (money in fen; rule 1 to one user objMid,
 * 2 a total split at random over redSum shares of group objGroupId, 3 redSum shares of money each) after the pay
 * password (50002 when wrong); /genAlipayPacket and /genWechatPacket only make an order that stays unpaid, so that
 * packet cannot be grabbed. /getFrontRedInfo tells its rule and whether it is past its day (type 2), /grabRedPacket
 * hands one share to the balance (50014 none left, 50033 already grabbed), /getRedInfo pages who got what.
 * Balance moves are history records (MineApi.addRecord).
 */
final class RedApi {
    static final long DAY = 24L * 60 * 60 * 1000;

    private RedApi() {}

    /** One red packet; shares in fen. */
    static final class Packet {
        int id, sender, toMid, cents, count;
        String rule, groupId = "", blessing;
        boolean paid;
        long made = System.currentTimeMillis();
        final List<Map<String, Object>> grabs = new ArrayList<>(); // {mid, uname, head, money, date_modify}, oldest first

        int left() { int n = cents; for (Map<String, Object> g : grabs) n -= Integer.parseInt((String) g.get("money")); return n; }
    }

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /genBalancePacket": case "GET /genAlipayPacket": case "GET /genWechatPacket":
            case "GET /getFrontRedInfo": case "POST /grabRedPacket": case "GET /getRedInfo": break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        if (path.startsWith("/gen")) return make(s, u, r, path);
        Packet p = r.p("rid").matches("\\d+") ? s.redPackets.get(Integer.parseInt(r.p("rid"))) : null;
        if (p == null || !p.paid) return envelope(BAD, "红包不存在", null);
        boolean expired = System.currentTimeMillis() - p.made > DAY;
        switch (path) {
            case "/getFrontRedInfo": return envelope(OK, "", map("type", expired ? 2 : 1, "rule", Integer.parseInt(p.rule)));
            case "/grabRedPacket": return grab(s, u, p, expired);
            default: return info(u, p, expired, r);
        }
    }

    private static String make(StubServer s, StubServer.User u, StubServer.Req r, String path) {
        Packet p = new Packet();
        p.sender = u.mid;
        p.rule = r.p("rule");
        p.blessing = r.p("blessing");
        int money;
        try {
            money = (int) Math.round(Double.parseDouble(r.p("money")));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if ("1".equals(p.rule)) {
            StubServer.User to = s.byMid.get(mid(r.p("objMid")));
            if (to == null || to == u) return envelope(BAD, "用户不存在", null);
            p.toMid = to.mid;
            p.count = 1;
        } else if ("2".equals(p.rule) || "3".equals(p.rule)) {
            MsgApi.Group g = s.groups.get(r.p("objGroupId"));
            if (g == null || !g.members.containsKey(u.mid)) return envelope(BAD, "群不存在", null);
            p.groupId = g.tid;
            p.count = r.p("redSum").matches("\\d+") ? Integer.parseInt(r.p("redSum")) : 0;
            if (p.count < 1 || p.count > 100) return envelope(BAD, "红包个数错误", null);
        } else {
            return envelope(BAD, "红包类型错误", null);
        }
        p.cents = "3".equals(p.rule) ? money * p.count : money;
        if (money <= 0 || p.cents < p.count) return envelope(BAD, "金额错误", null);
        p.id = s.redPackets.size() + 1;
        if (!"/genBalancePacket".equals(path)) {
            // an order for the pay service, which never reaches the stub: the packet stays unpaid
            s.redPackets.put(p.id, p);
            String order = "RP" + p.id + s.randomHex().substring(0, 8);
            if ("/genAlipayPacket".equals(path)) {
                return envelope(OK, "", map("response", "out_trade_no=" + order + "&total_amount=" + p.cents / 100.0 + "&subject=redPacket", "rid", String.valueOf(p.id)));
            }
            return envelope(OK, "", map("out_trade_no", order, "data", map("appid", "wx-talkshare", "partnerid", "talkshare",
                    "prepayid", order, "packageValue", "Sign=WXPay", "noncestr", s.randomHex(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", s.randomHex(), "rid", String.valueOf(p.id))));
        }
        if (u.payPassword == null) return envelope(BAD, "请先设置支付密码", null);
        if (!u.payPassword.equals(r.params.get("passwd"))) return envelope("50002", "支付密码错误", null);
        if (MineApi.fen(u.balance) < p.cents) return envelope(BAD, "余额不足", null);
        MineApi.addRecord(u, 2, "red_packet", "发红包", "3", p.cents / 100.0);
        p.paid = true;
        s.redPackets.put(p.id, p);
        return envelope(OK, "发送成功", map("redId", p.id));
    }

    /** The mid of an IM account ("12", or "t-12" for a test account). */
    private static int mid(String account) {
        String digits = account.replaceFirst("^t-", "");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : 0;
    }

    private static String grab(StubServer s, StubServer.User u, Packet p, boolean expired) {
        if ("1".equals(p.rule) ? u.mid != p.toMid : !s.groups.containsKey(p.groupId) || !s.groups.get(p.groupId).members.containsKey(u.mid)) {
            return envelope(BAD, "不能领取该红包", null);
        }
        for (Map<String, Object> g : p.grabs) {
            if (g.get("mid").equals(String.valueOf(u.mid))) return envelope("50033", "您已领过该红包", null);
        }
        if (expired || p.grabs.size() == p.count) return envelope("50014", "红包已领完", null);
        int sharesLeft = p.count - p.grabs.size(), left = p.left(), share;
        if ("2".equals(p.rule) && sharesLeft > 1) {
            // at random, at least a fen, at most twice the average of what is left, and a fen left for each other share
            int most = Math.min(left - (sharesLeft - 1), 2 * left / sharesLeft);
            share = 1 + (int) (Math.random() * Math.max(1, most));
        } else {
            share = left / sharesLeft;
        }
        MineApi.addRecord(u, 1, "red_packet", "抢红包", "3", share / 100.0);
        p.grabs.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head,
                "money", String.valueOf(share), "date_modify", OldApi.formatDate(new Date())));
        return envelope(OK, "领取成功", map("grabMoney", String.valueOf(share)));
    }

    private static String info(StubServer.User u, Packet p, boolean expired, StubServer.Req r) {
        String mine = "0";
        for (Map<String, Object> g : p.grabs) {
            if (g.get("mid").equals(String.valueOf(u.mid))) mine = (String) g.get("money");
        }
        int size = NewApi.PAGE_SIZE, page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Map<String, Object>> rows = p.grabs.subList(Math.min(p.grabs.size(), (page - 1) * size), Math.min(p.grabs.size(), page * size));
        return envelope(OK, "", map("redPacketInfo", map("rule", p.rule, "blessing", p.blessing, "myGrab", mine,
                "redTotal", String.valueOf(p.count), "redLast", String.valueOf(expired ? 0 : p.count - p.grabs.size()),
                "moneyLast", String.valueOf(p.left()), "moneyTotal", String.valueOf(p.cents)),
                "redPacketList", map("data", new ArrayList<>(rows))));
    }
}
