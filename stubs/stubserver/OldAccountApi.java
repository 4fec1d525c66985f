// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import static stubserver.OldApi.BAD;
import static stubserver.OldApi.OK;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older account, settings and user centre screens' endpoints of the old API
 * ({@code .../index.php/Home/...}, HttpGetUtils), reached from OldApi.home. Codes sent with
 * {@code /SMS} (to a phone) or {@code /SMS/sendMyPhone} (to the logged-in user's phone) are for
 * the old screens only ("old").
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
            default:
                return loggedInRoute(s, r, path);
        }
    }

    /** The user a third-party account (openid, platform_id) is bound to, or null. */
    private static StubServer.User bound(StubServer s, StubServer.Req r) {
        for (StubServer.User u : s.byMid.values()) {
            if (!r.p("openid").isEmpty() && r.p("openid").equals(u.openIds.get(r.p("platform_id")))) return u;
        }
        return null;
    }

    /** The paths of a logged-in user (headers mid and token), 601 when the token is dead. */
    private static String loggedInRoute(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/SMS/sendMyPhone": case "/User/setFirstPass": case "/User/pass_reset": case "/User/pass_phone_reset":
            case "/Business": case "/User/getBind": case "/User/bindPlat": case "/Feedback": case "/Feedback/feedBackDef":
                break;
            default:
                return null;
        }
        StubServer.User u = user(s, r);
        if (u == null) return envelope("601", "登录已失效，请重新登录", null);
        switch (path) {
            case "/SMS/sendMyPhone":
                s.newCode(u.phone, CODE);
                return envelope(OK, "验证码已发送", null);
            case "/Business":
                if (r.p("name").isEmpty() || r.p("person").isEmpty() || r.p("phone").isEmpty()) return envelope(BAD, "请填写完整信息", null);
                s.business.add(map("mid", u.mid, "type", r.p("type"), "name", r.p("name"),
                        "concatPerson", r.p("person"), "concatPhone", r.p("phone")));
                return envelope(OK, "提交成功", null);
            case "/Feedback":
                if (r.p("contents").isEmpty()) return envelope(BAD, "请输入您的意见", null);
                s.feedback.add(map("mid", u.mid, "feedback", r.params.get("contents")));
                return envelope(OK, "提交成功", null);
            case "/Feedback/feedBackDef": {
                // FeedBackRes list: the service's greeting (status 1), then the user's own feedback (status 0)
                java.util.List<Object> talk = new java.util.ArrayList<>();
                talk.add(map("contents", "您好，欢迎反馈您的意见", "status", "1", "server_def", ""));
                for (java.util.Map<String, Object> f : s.feedback) {
                    if (f.get("mid").equals(u.mid)) talk.add(map("contents", f.get("feedback"), "status", "0"));
                }
                return envelope(OK, "", talk);
            }
            case "/User/getBind": {
                // "0" the phone, then the platform ids (1 WeChat, 2 QQ, 3 Sina Weibo) bound
                java.util.List<String> bound = new java.util.ArrayList<>();
                if (u.phone != null) bound.add("0");
                bound.addAll(new java.util.TreeSet<>(u.openIds.keySet()));
                return envelope(OK, "", bound);
            }
            case "/User/bindPlat":
                if (r.p("openid").isEmpty() || !r.p("platform_id").matches("[123]")) return envelope(BAD, "第三方账号不正确", null);
                if (bound(s, r) != null) return envelope(BAD, "该账号已绑定其他用户", null);
                u.openIds.put(r.p("platform_id"), r.p("openid"));
                return envelope(OK, "绑定成功", null);
            case "/User/setFirstPass":
                if (u.password != null) return envelope(BAD, "已设置过登录密码", null);
                if (r.p("n_pass").length() < 6) return envelope(BAD, "请设置6~18位密码", null);
                u.password = r.p("n_pass");
                return envelope(OK, "设置成功", null);
            case "/User/pass_reset":
                if (u.password == null || !u.password.equals(r.p("o_pass"))) return envelope(BAD, "原密码不正确", null);
                if (r.p("n_pass").length() < 6) return envelope(BAD, "请设置6~18位密码", null);
                u.password = r.p("n_pass");
                return envelope(OK, "密码修改成功", null);
            default: // "/User/pass_phone_reset"
                if (r.p("n_pass").length() < 6) return envelope(BAD, "请设置6~18位密码", null);
                if (!s.takeCode(u.phone, CODE, r.p("code"))) return envelope(BAD, "验证码错误", null);
                u.password = r.p("n_pass");
                return envelope(OK, "密码修改成功", null);
        }
    }

    /** The user of the headers mid and token, or null. */
    static StubServer.User user(StubServer s, StubServer.Req r) {
        StubServer.User u = s.userOfToken(r.header("token"));
        return u == null || !String.valueOf(u.mid).equals(r.header("mid")) ? null : u;
    }

    /** mid (as a string: BaseMode re-serialises backdata), token and role_id of a user now logged in. */
    static String loggedIn(StubServer s, StubServer.User u, String msg) {
        return envelope(OK, msg, map("mid", String.valueOf(u.mid), "token", s.newToken(u), "role_id", 1));
    }
}
