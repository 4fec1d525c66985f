// Stand-in for the TalkShare app's own HTTP server: the old points, gold and cash-out screens' endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cash-out through the old API, on the same balance and history as the new one (MineApi): {@code
 * /Withdraw/getWithInfo} the balance and what may be withdrawn (all of it), in fen; {@code /Withdraw/isPasswd} 1 when a
 * pay password is set, 0 when not; {@code PUT /Withdraw/setPasswd} sets it (six digits, as the new API's) with the code
 * {@code /SMS/sendMyPhone} sent; {@code POST /Withdraw}
 * checks the pay password (1103 none set, 1104 wrong) and the balance, then takes the money off and keeps a
 * withdrawal record (ruleId 3, status "1" pending); {@code GET /Withdraw} the withdrawals, newest first.
 * {@code /Money?pos=&type=} the history (type 1 income, 2 spending, 0 all) newest first from offset pos, with the
 * totals; {@code /Money/getInfo?id=} one record.
 * The points market: {@code POST /Product} exchanges the points for a product (refused when they are short:
 * 1002), keeping the delivery details with the record; {@code /Score} the points records, newest first.
 * {@code /Question?typeId=} the questions or rules of that kind, as a test added them ({@code addRule}).
 * The market's products ({@code /Product?pos=}, {@code /Product/getInfo?id=}) and the exchange orders ({@code /Order?pos=});
 * the tips received ({@code /Message/getMsgTypeList?type=3}, tips paid with /pay on the user's posts). The "Action" API ({@link #homeNew}): the shares and their points, points to the
 * balance (1 point a fen) and the tips rankings.
 */
final class OldPointsApi {
    private OldPointsApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        String key = r.method + " " + path;
        switch (key) {
            case "GET /Question":
                return envelope(OldApi.OK, "", s.rules.getOrDefault(r.p("typeId"), new ArrayList<>()));
            case "GET /Product":
                return envelope(OldApi.OK, "", page(s.products, r));
            case "GET /Product/getInfo":
                for (Map<String, Object> p : s.products) {
                    if (!p.get("id").equals(r.p("id"))) continue;
                    Map<String, Object> info = new java.util.HashMap<>(p);
                    info.put("group_images", "".equals(p.get("img_url")) ? new ArrayList<>() : java.util.Collections.singletonList(p.get("img_url")));
                    return envelope(OldApi.OK, "", info);
                }
                return envelope(OldApi.BAD, "商品不存在", null);
            case "GET /Message/getMsgTypeList":
                if (!"3".equals(r.p("type"))) return null;
                // fall through: the tips received need a login
            case "GET /Order":
            case "GET /Withdraw/getWithInfo": case "GET /Withdraw/isPasswd": case "PUT /Withdraw/setPasswd": case "POST /Withdraw": case "GET /Withdraw": case "GET /Money": case "GET /Money/getInfo": case "GET /Score": case "POST /Product":
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                break;
            default:
                return null;
        }
        switch (key) {
            case "GET /Withdraw/getWithInfo":
                return envelope(OldApi.OK, "", map("money_curr", MineApi.fen(u.balance), "money_withdraw", MineApi.fen(u.balance)));
            case "GET /Withdraw/isPasswd":
                return envelope(OldApi.OK, "", u.payPassword == null ? 0 : 1);
            case "PUT /Withdraw/setPasswd":
                if (!r.p("passwd").matches("\\d{6}")) return envelope(OldApi.BAD, "请输入6位数字密码", null);
                if (!s.takeCode(u.phone, "pass", r.p("code"))) return envelope(OldApi.BAD, "验证码错误", null);
                u.payPassword = r.p("passwd");
                return envelope(OldApi.OK, "设置成功", null);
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
                records.add(map("id", String.valueOf(records.size() + 1), "pro_id", product.get("id"), "status", "2", "score_aff", String.valueOf(price),
                        "score_res", String.valueOf(u.score), "rev_name", product.get("pro_name"), "date_create", date, "formatDate", date,
                        "res_info", r.p("res_info"), "person", r.p("person"), "phone", r.p("phone"),
                        "address", r.p("address"), "addr_detail", r.p("addr_detail")));
                return envelope(OldApi.OK, "兑换成功", map("id", records.get(records.size() - 1).get("id")));
            }
            case "GET /Order": {
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> m : s.scoreRecords.getOrDefault(u.mid, new ArrayList<>())) {
                    if (m.containsKey("pro_id")) orders.add(0, map("id", Integer.parseInt((String) m.get("id")), "status", 2, "sum_buy", 1,
                            "score", Integer.parseInt((String) m.get("score_aff")), "pro_name", m.get("rev_name"), "date_create", m.get("date_create")));
                }
                return envelope(OldApi.OK, "", page(orders, r));
            }
            case "GET /Message/getMsgTypeList": {
                List<Map<String, Object>> tips = new ArrayList<>();
                for (FeedApi.Post p : s.posts) {
                    if (p.mid != u.mid) continue;
                    for (DetailApi.Tip t : p.tips) {
                        StubServer.User y = s.byMid.get(t.mid);
                        tips.add(map("y_mid", y.mid, "y_uname", y.uname, "y_head", y.head, "money", String.valueOf(t.cents),
                                "format_date", t.date, "date_create", t.date, "title", p.title.isEmpty() ? p.content : p.title,
                                "art_id", p.artId, "is_attention", u.follows.containsKey(y.mid) ? 1 : 0));
                    }
                }
                tips.sort((a, b) -> ((String) b.get("date_create")).compareTo((String) a.get("date_create")));
                return envelope(OldApi.OK, "", page(tips, r));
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

    /** The page of a list from offset pos. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, StubServer.Req r) {
        int pos = Math.max(0, Math.min(all.size(), OldMsgApi.parseMid(r.p("pos"))));
        return new ArrayList<>(all.subList(pos, Math.min(all.size(), pos + NewApi.PAGE_SIZE)));
    }

    /** The old "Action" API's points operations (OldApi.homeNew); null for other actions. */
    static String homeNew(StubServer s, StubServer.Req r) {
        StubServer.User u = r.p("userId").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("userId"))) : null;
        switch (r.p("Action")) {
            case "api_share_score_list": { // ShareRecordResModel: the user's completed shares (shares earn no points here)
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> sh : s.shares) {
                    if (u == null || !sh.get("mid").equals(u.mid)) continue;
                    String title = "";
                    for (FeedApi.Post p : s.posts) if (sh.get("artId").equals(p.artId)) title = p.title.isEmpty() ? p.content : p.title;
                    list.add(map("Content", "分享 " + title, "Points", "0"));
                }
                return StubServer.GSON.toJson(map("shareList", list));
            }
            case "api_score_to_money": { // ExchangeWalletRes: 1001 done, 1002 too few points, 1005 not a positive number
                long fen = r.p("exchangeFen").matches("-?\\d+") ? Long.parseLong(r.p("exchangeFen")) : 0;
                if (u == null) return StubServer.GSON.toJson(map("backcode", 1044));
                if (fen <= 0) return StubServer.GSON.toJson(map("backcode", 1005));
                if (fen > u.score) return StubServer.GSON.toJson(map("backcode", 1002));
                u.score -= fen;
                MineApi.addRecord(u, 1, "6", "积分兑换", "3", fen / 100.0);
                String date = OldApi.formatDate(new java.util.Date());
                List<Map<String, Object>> records = s.scoreRecords.computeIfAbsent(u.mid, k -> new ArrayList<>());
                records.add(map("id", String.valueOf(records.size() + 1), "status", "2", "score_aff", String.valueOf(fen),
                        "score_res", String.valueOf(u.score), "rev_name", "兑换" + fen / 100 + "元", "date_create", date, "formatDate", date));
                return StubServer.GSON.toJson(map("backcode", 1001));
            }
            case "api_hot_banking": // PlayRewardRes: type 3 the users tipped most, 5 those who tipped most; tFlag 1 this week, else ever
                if (!r.p("type").equals("3") && !r.p("type").equals("5")) return null;
                return StubServer.GSON.toJson(map("backcode", 1001, "backmsg", "", "backdata", tipRanking(s, r.p("type").equals("5"), "1".equals(r.p("tFlag")))));
            default:
                return null;
        }
    }

    private static List<Object> tipRanking(StubServer s, boolean givers, boolean week) {
        String since = OldApi.formatDate(new java.util.Date(System.currentTimeMillis() - FindApi.WEEK));
        Map<Integer, Long> sums = new java.util.LinkedHashMap<>();
        for (FeedApi.Post p : s.posts) {
            for (DetailApi.Tip t : p.tips) {
                if (!week || t.date.compareTo(since) >= 0) sums.merge(givers ? t.mid : p.mid, (long) t.cents, Long::sum);
            }
        }
        List<Map.Entry<Integer, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : sorted) {
            StubServer.User y = s.byMid.get(e.getKey());
            rows.add(map("mid", String.valueOf(y.mid), "nickName", y.uname, "headImgPath", y.head, "sex", String.valueOf(y.sex),
                    "rankId", String.valueOf(rows.size() + 1), "money", String.valueOf(e.getValue()), "sText", e.getValue() / 100.0 + "元"));
        }
        return rows;
    }

    /** GoldModel of a history record: status 1 income, 2 spending; status_tr 1 in progress (a pending withdrawal), 2 done. */
    private static Map<String, Object> gold(Map<String, Object> m) {
        boolean pending = "3".equals(m.get("ruleId")) && "1".equals(m.get("status"));
        return map("id", m.get("orderId"), "order_id", m.get("orderId"), "status", m.get("transactionType"),
                "status_tr", pending ? 1 : 2, "money_aff", m.get("changeMoney"), "plat_id", m.get("payPlatformId"),
                "rev_name", m.get("ruleName"), "date_create", m.get("dateCreate"), "formatDate", m.get("dateCreate"));
    }
}
