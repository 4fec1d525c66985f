// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.util.Map;

import static stubserver.StubServer.envelope;

/**
 * The messages part: the IM host's login check ({@code POST http://im.im-host.example/nim/login}, asked by the NIM
 * SDK stand-in: the token must be a live access token of the user whose mid is the account, else backcode 302).
 */
final class MsgApi {
    private MsgApi() {}

    /** Returns the JSON answer, or null for a path that is not this part's. All need a logged-in user. */
    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        switch (r.method + " " + path) {
            case "GET /user/other":
                break;
            default: return null;
        }
        if (u == null) return envelope("401", "请先登录", null);
        switch (r.method + " " + path) {
            default: // GET /user/other (another user's page; the minimum a chat from it needs)
                StubServer.User other = s.byMid.get(mid(r.p("mid")));
                if (other == null) return envelope(NewApi.BAD, "用户不存在", null);
                return envelope(NewApi.OK, "", NewApi.userInfo(other));
        }
    }

    private static int mid(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The IM host's answers. */
    static String im(StubServer s, StubServer.Req r) {
        if (!"POST /nim/login".equals(r.method + " " + r.path)) return null;
        StubServer.User u = s.userOfToken(r.p("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.p("accid"))) return envelope("302", "账号或密码错误", null);
        return envelope(NewApi.OK, "", null);
    }
}
