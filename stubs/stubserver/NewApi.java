// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The new API ({@code http://api.service-host.example/api/...}, XTOkHttpUtils): GET params in the
 * query, POST/PUT/DELETE params form-encoded in the body, {@code Authorization: Bearer <token>}.
 * HTTP 200 with {backcode, backmsg, backdata} (but /sendCode: 501 for a phone already registered, 503 for
 * an unknown one, as the login screens read them); "200" is success, "401" a missing or dead
 * token, "20002" a refused input (phone, code, password, field), "20001" a third-party account with no
 * phone bound yet. Third-party platforms (platformId): 1 WeChat, 2 QQ, 3 Weibo.
 */
final class NewApi {
    static final String OK = "200", BAD = "20002", UNBOUND = "20001";
    static final int SIGN_SCORE = 5;   // points for a daily sign-in
    static final int PAGE_SIZE = 15;

    private NewApi() {}

    /** Returns the JSON answer, or null for an unknown endpoint. */
    static String route(StubServer s, StubServer.Req r, String path) {
        String setting = SettingApi.route(s, r, path);
        if (setting != null) return setting;
        switch (r.method + " " + path) {
            case "POST /sendCode": return sendCode(s, r);
            case "POST /register": return register(s, r);
            case "POST /login": return login(s, r);
            case "POST /login/codeLogin": return codeLogin(s, r);
            case "POST /password/usePhone": return resetPassword(s, r);
            case "POST /login/otherPlatform": return platformLogin(s, r);
            case "POST /platform/register": return platformRegister(s, r);
            case "GET /newYearSetting": return envelope(OK, "", map("values", s.newYear));
            case "GET /system/update": return envelope(OK, "已是最新版本", null); // no release is known (SettingApi answers a known one)
            case "POST /system/receive/errorLog":
                s.errorLogs.add(r.p("errorLog"));
                return envelope(OK, "", null);
            default: break;
        }
        String feed = FeedApi.route(s, r, path);
        if (feed != null) return feed;
        String pay = PayApi.route(s, r, path);
        if (pay != null) return pay;
        String detail = DetailApi.route(s, r, path);
        if (detail != null) return detail;
        String mine = MineApi.route(s, r, path);
        if (mine != null) return mine;
        String find = FindApi.route(s, r, path);
        if (find != null) return find;
        String search = SearchApi.route(s, r, path);
        if (search != null) return search;
        String other = OtherApi.route(s, r, path);
        if (other != null) return other;
        String msg = MsgApi.route(s, r, path);
        if (msg != null) return msg;
        String red = RedApi.route(s, r, path);
        if (red != null) return red;
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        switch (r.method + " " + path) {
            case "GET /user": case "POST /user": case "DELETE /user": case "POST /user/head": case "POST /user/option":
            case "GET /user/option":
            case "GET /getMsgNum": case "GET /user/sign": case "POST /user/position": case "GET /qiniu/token":
            case "POST /password/usePassword": case "POST /password/platformUser":
            case "POST /articles":
                if (u == null) return envelope("401", "请先登录", null);
                break;
            default: return null;
        }
        switch (r.method + " " + path) {
            case "GET /user": return envelope(OK, "", MineApi.counted(s, u, userInfo(u)));
            case "POST /user": return updateUser(u, r);
            case "DELETE /user":
                s.tokens.remove(StubServer.bearer(r.header("Authorization")));
                return envelope(OK, "已退出登录", map("mid", u.mid));
            case "POST /user/head":
                if (r.p("head").isEmpty()) return envelope(BAD, "头像不能为空", null);
                u.head = r.p("head");
                return envelope(OK, "头像设置成功", null);
            case "POST /user/option":
                if (r.p("uKey").isEmpty()) return envelope(BAD, "缺少uKey", null);
                u.options.put(r.p("uKey"), r.p("uValue"));
                return envelope(OK, "设置成功", u.options);
            case "GET /user/option": return envelope(OK, "", u.options.get(r.p("uKey"))); // none when never set: the screens take that as the default
            case "GET /getMsgNum":
                return envelope(OK, "", map("comentNums", u.unreadComments, "systemNums", u.unreadSystem));
            case "GET /user/sign": return sign(u);
            case "POST /user/position": return position(u, r);
            case "POST /password/usePassword":
                if (u.password == null || !u.password.equals(r.params.get("oldPassword"))) return envelope(BAD, "旧密码错误", null);
                return setPassword(u, r, "密码修改成功");
            case "POST /password/platformUser":
                if (u.password != null) return envelope(BAD, "已设置过密码", null);
                return setPassword(u, r, "密码设置成功");
            case "POST /articles": return FeedApi.release(s, u, r);
            default: // GET /qiniu/token: an upload token the stub's upload service (FileHost) accepts
                return envelope(OK, "", map("token", s.files.newUploadToken(u.mid)));
        }
    }

    private static boolean isPhone(String phone) {
        return phone.matches("\\d{5,15}");
    }

    private static String sendCode(StubServer s, StubServer.Req r) {
        String phone = r.p("phone"), type = r.p("sendType").isEmpty() ? r.p("type") : r.p("sendType");
        if (!isPhone(phone)) return envelope(BAD, "请输入正确的手机号", null);
        boolean known = s.byPhone.containsKey(phone);
        if ("register".equals(type) && known) throw new StubServer.Refusal(501, envelope("501", "手机号已存在", null));
        if (("login".equals(type) || "findPassword".equals(type)) && !known)
            throw new StubServer.Refusal(503, envelope("503", "手机号不存在", null));
        s.newCode(phone, type);
        return envelope(OK, "验证码已发送", null);
    }

    private static String register(StubServer s, StubServer.Req r) {
        String phone = r.p("phone"), password = r.p("password");
        if (!isPhone(phone)) return envelope(BAD, "请输入正确的手机号", null);
        if (s.byPhone.containsKey(phone)) return envelope(BAD, "手机号已存在", null);
        if (password.length() < 6) return envelope(BAD, "最少6位密码", null);
        if (!s.takeCode(phone, "register", r.p("code"))) return envelope(BAD, "验证码错误", null);
        return loginAnswer(s, s.register(phone, r.p("cCode"), password));
    }

    private static String login(StubServer s, StubServer.Req r) {
        StubServer.User u = s.byPhone.get(r.p("phone"));
        if (u == null) return envelope(BAD, "手机号不存在", null);
        if (u.password == null || !u.password.equals(r.params.get("password"))) return envelope(BAD, "密码错误", null);
        return loginAnswer(s, u);
    }

    private static String codeLogin(StubServer s, StubServer.Req r) {
        StubServer.User u = s.byPhone.get(r.p("phone"));
        if (u == null) return envelope(BAD, "手机号不存在", null);
        if (!s.takeCode(u.phone, "login", r.p("code"))) return envelope(BAD, "验证码错误", null);
        return loginAnswer(s, u);
    }

    private static String resetPassword(StubServer s, StubServer.Req r) {
        StubServer.User u = s.byPhone.get(r.p("phone"));
        if (u == null) return envelope(BAD, "手机号不存在", null);
        if (r.p("password").length() < 6) return envelope(BAD, "最少6位密码", null);
        if (!s.takeCode(u.phone, "findPassword", r.p("code"))) return envelope(BAD, "验证码错误", null);
        u.password = r.p("password");
        return envelope(OK, "密码重置成功", null);
    }

    private static String setPassword(StubServer.User u, StubServer.Req r, String done) {
        if (r.p("password").length() < 6) return envelope(BAD, "最少6位密码", null);
        u.password = r.p("password");
        return envelope(OK, done, null);
    }

    private static StubServer.User boundUser(StubServer s, String platformId, String openId) {
        for (StubServer.User u : s.byMid.values()) {
            if (openId.equals(u.openIds.get(platformId))) return u;
        }
        return null;
    }

    /** A third-party account bound to a phone logs in; one not bound yet is asked to bind a phone. */
    private static String platformLogin(StubServer s, StubServer.Req r) {
        if (!r.p("platformId").matches("[123]") || r.p("openId").isEmpty()) return envelope(BAD, "第三方账号不正确", null);
        StubServer.User u = boundUser(s, r.p("platformId"), r.p("openId"));
        return u == null ? envelope(UNBOUND, "请绑定手机号", null) : loginAnswer(s, u);
    }

    /**
     * Binds a third-party account to a phone checked by a "platformBinding" code: to the user of that phone,
     * or to a new user without a password, named and pictured as on the platform.
     */
    private static String platformRegister(StubServer s, StubServer.Req r) {
        String platformId = r.p("platformId"), openId = r.p("openId"), phone = r.p("phone");
        if (!platformId.matches("[123]") || openId.isEmpty()) return envelope(BAD, "第三方账号不正确", null);
        if (!isPhone(phone)) return envelope(BAD, "请输入正确的手机号", null);
        if (boundUser(s, platformId, openId) != null) return envelope(BAD, "该账号已绑定手机号", null);
        StubServer.User u = s.byPhone.get(phone);
        if (u != null && u.openIds.containsKey(platformId)) return envelope(BAD, "手机号已绑定其他账号", null);
        if (!s.takeCode(phone, "platformBinding", r.p("code"))) return envelope(BAD, "验证码错误", null);
        if (u == null) {
            u = s.register(phone, r.p("cCode"), null);
            if (!r.p("uname").isEmpty() && !"null".equals(r.p("uname"))) u.uname = r.p("uname");
            if (!"null".equals(r.p("head"))) u.head = r.p("head");
        }
        u.openIds.put(platformId, openId);
        return loginAnswer(s, u);
    }

    /** LoginBeen: access_token, hasPass and the IM account (accid is the mid). */
    private static String loginAnswer(StubServer s, StubServer.User u) {
        return envelope(OK, "登录成功", map("access_token", s.newToken(u), "token_type", "Bearer",
                "hasPass", u.password != null,
                "IM", map("accid", String.valueOf(u.mid), "name", u.uname, "icon", u.head)));
    }

    /** BaseUserInfo of the user itself. Numbers whose client type may be String are sent as strings. */
    static Map<String, Object> userInfo(StubServer.User u) {
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "phone", u.phone, "sex", u.sex,
                "signature", u.signature, "birthday", u.birthday, "cityId", u.cityId, "level", u.level(),
                "score", String.valueOf(u.score), "dynamicCount", "0", "attentionCount", "0", "fansCount", "0",
                "remark", "", "isAttention", "0", "options", map("background", optionOrEmpty(u, "background")));
    }

    private static String optionOrEmpty(StubServer.User u, String key) {
        String v = u.options.get(key);
        return v == null ? "" : v;
    }

    /** Updates the profile fields present in the request (uname, signature, sex, cityId, birthday). */
    private static String updateUser(StubServer.User u, StubServer.Req r) {
        Map<String, String> p = r.params;
        if (p.containsKey("uname") && r.p("uname").isEmpty()) return envelope(BAD, "昵称不能为空", null);
        if (p.containsKey("sex") && !r.p("sex").matches("[012]")) return envelope(BAD, "性别不正确", null);
        if (p.containsKey("cityId") && !r.p("cityId").matches("\\d+")) return envelope(BAD, "城市不正确", null);
        if (p.containsKey("uname")) u.uname = r.p("uname");
        if (p.containsKey("signature")) u.signature = p.get("signature");
        if (p.containsKey("sex")) u.sex = Integer.parseInt(r.p("sex"));
        if (p.containsKey("cityId")) u.cityId = r.p("cityId");
        if (p.containsKey("birthday")) u.birthday = r.p("birthday");
        return envelope(OK, "修改成功", userInfo(u));
    }

    private static String sign(StubServer.User u) {
        String today = LocalDate.now().toString();
        if (today.equals(u.signedOn)) return envelope(BAD, "今天已经签到过了", null);
        u.signedOn = today;
        u.score += SIGN_SCORE;
        return envelope(OK, "签到成功", map("score", String.valueOf(SIGN_SCORE), "total", String.valueOf(u.score)));
    }

    private static String position(StubServer.User u, StubServer.Req r) {
        try {
            double lng = Double.parseDouble(r.p("lng")), lat = Double.parseDouble(r.p("lat"));
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return envelope(BAD, "坐标不正确", null);
            u.lng = lng;
            u.lat = lat;
            return envelope(OK, "", null);
        } catch (NumberFormatException e) {
            return envelope(BAD, "坐标不正确", null);
        }
    }
}
