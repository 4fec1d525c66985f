// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import static stubserver.OldApi.BAD;
import static stubserver.OldApi.OK;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older login, register, third-party binding and "my ID" endpoints of the old API
 * ({@code .../index.php/Home/...}, HttpGetUtils), reached from OldApi.home. Codes sent with
 * {@code /SMS} are for these screens only ("old").
 */
final class OldAccountApi {
    static final String CODE = "old";

    private OldAccountApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/SMS": {
                if (!r.p("phone").matches("\\d{5,15}")) return envelope(BAD, "手机号格式不正确", null);
                s.newCode(r.p("phone"), CODE);
                return envelope(OK, "验证码已发送", null);
            }
            case "/User/reg_phone": {
                String phone = r.p("phone");
                if (s.byPhone.containsKey(phone)) return envelope(BAD, "该手机号已注册", null);
                if (r.p("pass").length() < 6) return envelope(BAD, "请设置6~18位密码", null);
                if (!s.takeCode(phone, CODE, r.p("code"))) return envelope(BAD, "验证码错误", null);
                return loggedIn(s, s.register(phone, r.p("c_code"), r.p("pass")), "注册成功");
            }
            case "/User/pass_phone": {
                StubServer.User u = s.byPhone.get(r.p("phone"));
                if (u == null) return envelope(BAD, "该手机号未注册", null);
                if (r.p("pass").length() < 6) return envelope(BAD, "请设置6~18位密码", null);
                if (!s.takeCode(u.phone, CODE, r.p("code"))) return envelope(BAD, "验证码错误", null);
                u.password = r.p("pass");
                return envelope(OK, "重置密码成功", null);
            }
            case "/User/checkUserOpenId": {
                // 5: bound, log in; 3: bound, no login password yet; 1: bind a phone first
                StubServer.User u = bound(s, r);
                return envelope(OK, "", map("status", u == null ? 1 : u.password == null ? 3 : 5));
            }
            case "/User/login_plat": {
                StubServer.User u = bound(s, r);
                return u == null ? envelope(BAD, "请先绑定手机号", null) : loggedIn(s, u, "登录成功");
            }
            case "/User/platLoginAndBind": {
                String platformId = r.p("platform_id"), phone = r.p("phone");
                if (r.p("openid").isEmpty() || !platformId.matches("[123]")) return envelope(BAD, "第三方账号不正确", null);
                if (bound(s, r) != null) return envelope(BAD, "该账号已绑定手机号", null);
                StubServer.User u = s.byPhone.get(phone);
                if (u != null && u.openIds.containsKey(platformId)) return envelope(BAD, "手机号已绑定其他账号", null);
                if (!s.takeCode(phone, CODE, r.p("code"))) return envelope(BAD, "验证码错误", null);
                if (u == null) {
                    u = s.register(phone, r.p("c_code"), null);
                    if (!r.p("uname").isEmpty()) u.uname = r.p("uname");
                    u.head = r.p("head");
                }
                u.openIds.put(platformId, r.p("openid"));
                return loggedIn(s, u, "绑定成功");
            }
            case "/Designation/getMyID": {
                // MyIdTotalVo: the user's level from the score (100 a level) and the titles held
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                return envelope(OK, "", map("info", map("mid", String.valueOf(u.mid), "head", u.head, "level", u.level(),
                        "exp", u.score, "next_exp", 100 - u.score % 100), "list", u.titles));
            }
            default:
                return null;
        }
    }

    /** The user a third-party account (openid, platform_id) is bound to, or null. */
    private static StubServer.User bound(StubServer s, StubServer.Req r) {
        for (StubServer.User u : s.byMid.values()) {
            if (!r.p("openid").isEmpty() && r.p("openid").equals(u.openIds.get(r.p("platform_id")))) return u;
        }
        return null;
    }

    /** mid (as a string: BaseMode re-serialises backdata), token and role_id (the role of /user/role) of a user now logged in. */
    static String loggedIn(StubServer s, StubServer.User u, String msg) {
        return envelope(OK, msg, map("mid", String.valueOf(u.mid), "token", s.newToken(u), "role_id", u.roleId));
    }
}
