// Stand-in for the TalkShare app's own HTTP server: the old points, gold and cash-out screens' endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cash-out through the old API, on the same balance and history as the new one (MineApi): {@code
 * /Withdraw/getWithInfo} the balance and what may be withdrawn (all of it), in fen; {@code POST /Withdraw}
 * checks the pay password (1103 none set, 1104 wrong) and the balance, then takes the money off and keeps a
 * withdrawal record (ruleId 3, status "1" pending); {@code GET /Withdraw} the withdrawals, newest first.
 * {@code /Money?pos=&type=} the history (type 1 income, 2 spending, 0 all) newest first from offset pos, with the
 * totals; {@code /Money/getInfo?id=} one record.
 * The points market: {@code POST /Product} exchanges the points for a product (refused when they are short:
 * 1002), keeping the delivery details with the record; {@code /Score} the points records, newest first.
 * {@code /Question?typeId=} the questions or rules of that kind, as a test added them ({@code addRule}).
 */
final class OldPointsApi {
    private OldPointsApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        String key = r.method + " " + path;
        switch (key) {
            case "GET /Question":
                return envelope(OldApi.OK, "", s.rules.getOrDefault(r.p("typeId"), new ArrayList<>()));
            case "GET /Withdraw/getWithInfo": case "POST /Withdraw": case "GET /Withdraw": case "GET /Money": case "GET /Money/getInfo": case "GET /Score": case "POST /Product":
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                break;
            default:
                return null;
        }
        switch (key) {
            case "GET /Withdraw/getWithInfo":
                return envelope(OldApi.OK, "", map("money_curr", MineApi.fen(u.balance), "money_withdraw", MineApi.fen(u.balance)));
            case "POST /Withdraw": {
                if (u.payPassword == null) return envelope("1103", "请先设置支付密码", null);
                if (!u.payPassword.equals(r.p("passwd"))) return envelope("1104", "支付密码错误", null);
                double fen;
                try {
                    fen = Double.parseDouble(r.p("money"));
                } catch (NumberFormatException e) {
                    return envelope(OldApi.BAD, "提现金额不正确", null);
                }
                if (fen <= 0 || Math.round(fen) > MineApi.fen(u.balance)) return envelope(OldApi.BAD, "可提现金额不足", null);
                String orderId = MineApi.addRecord(u, 2, "3", "提现", r.p("platform_id"), Math.round(fen) / 100.0);
                Map<String, Object> record = u.payments.get(u.payments.size() - 1);
                record.put("account", r.p("account"));
                record.put("actual_name", r.p("actual_name"));
                return envelope(OldApi.OK, "提现申请已提交", map("orderId", orderId));
            }
            case "GET /Money": {
                List<Object> list = new ArrayList<>();
                long in = 0, out = 0;
                for (int i = u.payments.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = u.payments.get(i);
                    long fen = Long.parseLong((String) m.get("changeMoney"));
                    if ("1".equals(m.get("transactionType"))) in += fen; else out += fen;
                    if (r.p("type").isEmpty() || "0".equals(r.p("type")) || r.p("type").equals(m.get("transactionType"))) list.add(gold(m));
                }
                int pos = Math.max(0, Math.min(list.size(), OldMsgApi.parseMid(r.p("pos"))));
                return envelope(OldApi.OK, "", map("total", map("total_in", in, "total_out", out),
                        "money_list", list.subList(pos, Math.min(list.size(), pos + NewApi.PAGE_SIZE))));
            }
            case "GET /Score": {
                List<Object> list = new ArrayList<>(s.scoreRecords.getOrDefault(u.mid, new ArrayList<>()));
                java.util.Collections.reverse(list);
                return envelope(OldApi.OK, "", list);
            }
            case "POST /Product": {
                Map<String, Object> product = null;
                for (Map<String, Object> p : s.products) if (p.get("id").equals(r.p("id"))) product = p;
                if (product == null) return envelope(OldApi.BAD, "商品不存在", null);
                int price = Integer.parseInt((String) product.get("score"));
                if (price > u.score) return envelope(OldApi.BAD, "积分不足", null);
                u.score -= price;
                String date = OldApi.formatDate(new java.util.Date());
                List<Map<String, Object>> records = s.scoreRecords.computeIfAbsent(u.mid, k -> new ArrayList<>());
                records.add(map("id", String.valueOf(records.size() + 1), "status", "2", "score_aff", String.valueOf(price),
                        "score_res", String.valueOf(u.score), "rev_name", product.get("pro_name"), "date_create", date, "formatDate", date,
                        "res_info", r.p("res_info"), "person", r.p("person"), "phone", r.p("phone"),
                        "address", r.p("address"), "addr_detail", r.p("addr_detail")));
                return envelope(OldApi.OK, "兑换成功", map("id", records.get(records.size() - 1).get("id")));
            }
            case "GET /Money/getInfo":
                for (Map<String, Object> m : u.payments) {
                    if (m.get("orderId").equals(r.p("id"))) return envelope(OldApi.OK, "", gold(m));
                }
                return envelope(OldApi.BAD, "记录不存在", null);
            default: { // GET /Withdraw
                List<Object> list = new ArrayList<>();
                for (int i = u.payments.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = u.payments.get(i);
                    if (!"3".equals(m.get("ruleId"))) continue;
                    String way = "2".equals(m.get("payPlatformId")) ? "微信" : "支付宝";
                    list.add(map("formatDate", m.get("dateCreate"), "name", m.get("account") == null ? way : way + " " + m.get("account"),
                            "money", m.get("changeMoney"), "status", m.get("status"), "status_explan", ""));
                }
                return envelope(OldApi.OK, "", list);
            }
        }
    }

    /** GoldModel of a history record: status 1 income, 2 spending; status_tr 1 in progress (a pending withdrawal), 2 done. */
    private static Map<String, Object> gold(Map<String, Object> m) {
        boolean pending = "3".equals(m.get("ruleId")) && "1".equals(m.get("status"));
        return map("id", m.get("orderId"), "order_id", m.get("orderId"), "status", m.get("transactionType"),
                "status_tr", pending ? 1 : 2, "money_aff", m.get("changeMoney"), "plat_id", m.get("payPlatformId"),
                "rev_name", m.get("ruleName"), "date_create", m.get("dateCreate"), "formatDate", m.get("dateCreate"));
    }
}
