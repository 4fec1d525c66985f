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
 * The mine tab's part of the new API: the signature, one's own posts, fans and follows, the balance with its
 * history (BalancePaymentsInfo records, amounts in fen), withdrawals and the pay password. All need a token.
 * A withdrawal is a history record of ruleId "3"; the H5 page that makes one is not stood in. Following is
 * FindApi's (User.follows), deleting a post DetailApi's, GET /user/assets PayApi's.
 */
final class MineApi {
    private MineApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        String key = r.method + " " + path;
        switch (key) {
            case "POST /user/signature": case "GET /user/dynamic":
            case "GET /user/fans": case "GET /user/attention":
            case "GET /user/phone": case "POST /balance/payPassword":
            case "GET /balance/total": case "GET /balance/list": case "GET /balance":
            case "GET /user/withdraws": case "GET /user/withdraw":
                break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        switch (key) {
            case "POST /user/signature":
                if (r.p("signature").length() > 15) return envelope(BAD, "签名最多15个字", null);
                u.signature = r.p("signature");
                return envelope(OK, "修改成功", null);
            case "GET /user/dynamic": return ownPosts(s, u, r);
            case "GET /user/fans": case "GET /user/attention": return people(s, u, r, path.endsWith("fans"));
            case "GET /user/phone": return envelope(OK, "", map("phone", u.phone));
            case "POST /balance/payPassword":
                if (!r.p("payPassword").matches("\\d{6}")) return envelope(BAD, "请输入6位数字密码", null);
                if (!s.takeCode(u.phone, "login", r.p("code"))) return envelope(BAD, "验证码错误", null);
                u.payPassword = r.p("payPassword");
                return envelope(OK, "设置成功", null);
            case "GET /balance/total": return totals(u);
            case "GET /balance/list": return history(u, r, false);
            case "GET /user/withdraws": return history(u, r, true);
            default: // GET /balance, GET /user/withdraw: one record of the user's own
                Map<String, Object> record = record(u, r.p("orderId"));
                if (record == null) return envelope(BAD, "记录不存在", null);
                return envelope(OK, "", "GET /balance".equals(key) ? record : withdraw(record));
        }
    }

    static long fen(double yuan) {
        return Math.round(yuan * 100);
    }

    /**
     * Moves the balance by yuan (income for transactionType 1, spending for 2) and keeps the record;
     * payPlatformId 1 Alipay, 2 WeChat, 3 balance. Returns the orderId.
     */
    static String addRecord(StubServer.User u, int transactionType, String ruleId, String ruleName, String payPlatformId, double yuan) {
        u.balance = (fen(u.balance) + (transactionType == 1 ? fen(yuan) : -fen(yuan))) / 100.0;
        String orderId = String.format("%d%04d", u.mid, u.payments.size() + 1);
        u.payments.add(map("orderId", orderId, "ruleId", ruleId, "ruleName", ruleName,
                "transactionType", String.valueOf(transactionType), "payPlatformId", payPlatformId,
                "changeMoney", String.valueOf(fen(yuan)), "dateCreate", OldApi.formatDate(new Date()), "status", "1"));
        return orderId;
    }

    private static Map<String, Object> record(StubServer.User u, String orderId) {
        for (Map<String, Object> m : u.payments) {
            if (m.get("orderId").equals(orderId)) return m;
        }
        return null;
    }

    private static Map<String, Object> withdraw(Map<String, Object> m) {
        return map("orderId", m.get("orderId"), "money", m.get("changeMoney"), "status", m.get("status"),
                "dateCreate", m.get("dateCreate"));
    }

    private static String totals(StubServer.User u) {
        long income = 0, spending = 0;
        for (Map<String, Object> m : u.payments) {
            long fen = Long.parseLong((String) m.get("changeMoney"));
            if ("1".equals(m.get("transactionType"))) income += fen; else spending += fen;
        }
        return envelope(OK, "", map("income", income, "spending", spending));
    }

    /** A page of the history, newest first, of one transactionType when asked, or of the withdrawals. */
    private static String history(StubServer.User u, StubServer.Req r, boolean withdraws) {
        List<Object> found = new ArrayList<>();
        for (int i = u.payments.size() - 1; i >= 0; i--) {
            Map<String, Object> m = u.payments.get(i);
            if (withdraws) {
                if ("3".equals(m.get("ruleId"))) found.add(withdraw(m));
            } else if (r.p("transactionType").isEmpty() || r.p("transactionType").equals(m.get("transactionType"))) {
                found.add(m);
            }
        }
        return envelope(OK, "", page(found, r));
    }

    private static Map<String, Object> page(List<Object> all, StubServer.Req r) {
        int size = NewApi.PAGE_SIZE, page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** HomePostListBeen page of the user's own posts, newest first. */
    private static String ownPosts(StubServer s, StubServer.User u, StubServer.Req r) {
        List<Object> mine = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            FeedApi.Post p = s.posts.get(i);
            if (p.mid == u.mid) mine.add(map("userInfo", FeedApi.author(s, p.mid), "articlesInfo", FeedApi.listInfo(p)));
        }
        return envelope(OK, "", page(mine, r));
    }

    /** FansAndFollowBeen page (or the whole list): the fans or the follows of mid (of the user when none is given); isAttention is the user's. */
    private static String people(StubServer s, StubServer.User me, StubServer.Req r, boolean fans) {
        StubServer.User of = r.p("mid").isEmpty() ? me : s.byMid.get(Integer.valueOf(r.p("mid")));
        if (of == null) return envelope(BAD, "用户不存在", null);
        List<Object> found = new ArrayList<>();
        for (StubServer.User u : s.byMid.values()) {
            if (fans ? follows(s, u, of.mid) : follows(s, of, u.mid)) {
                found.add(map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex, "signature", u.signature,
                        "isAttention", follows(s, me, u.mid) ? "1" : "0"));
            }
        }
        // FansAndFollowAty asks for pages (isPage); the message screens take the whole list
        return envelope(OK, "", r.params.containsKey("isPage") ? page(found, r) : found);
    }

    private static boolean follows(StubServer s, StubServer.User u, int mid) {
        return u.follows.containsKey(mid);
    }

    /** The profile of GET /user with its counts of posts, follows and fans. */
    static Map<String, Object> counted(StubServer s, StubServer.User u, Map<String, Object> info) {
        int posts = 0;
        for (FeedApi.Post p : s.posts) if (p.mid == u.mid) posts++;
        info.put("dynamicCount", String.valueOf(posts));
        info.put("attentionCount", String.valueOf(u.follows.size()));
        info.put("fansCount", String.valueOf(s.fans(u)));
        return info;
    }
}
