// Stand-in for the TalkShare app's own HTTP server: the old messages and chat screens' endpoints (OldApi routes here).
package stubserver;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * RongCloud through the old API: {@code /Rongcloud/getToken} hands the logged-in user the IM token (the IM
 * stand-in takes a token as the id of the user it was issued for) and the customer service's id;
 * {@code /Rongcloud/getUserInfo?y_mid=} a user's name and head for the chat screens.
 */
final class OldMsgApi {
    /** The IM id of the customer service account. */
    static final String SERVICE_ID = "service";

    private OldMsgApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/Rongcloud/getToken": {
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                return envelope(OldApi.OK, "", map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head,
                        "token", String.valueOf(u.mid), "server_id", SERVICE_ID));
            }
            case "/Rongcloud/getUserInfo": {
                StubServer.User u = s.byMid.get(parseMid(r.p("y_mid")));
                if (u == null) return envelope(OldApi.BAD, "用户不存在", null);
                return envelope(OldApi.OK, "", map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head));
            }
            default:
                return null;
        }
    }

    static int parseMid(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
