// Stand-in for the TalkShare app's own HTTP server: the older group pages' endpoints (OldApi routes here after OldMsgApi).
package stubserver;

import static stubserver.StubServer.envelope;

/**
 * The older chat groups' own pages, on OldMsgApi's groups: {@code DELETE /ChatGroup/dismiss} (the owner dismisses
 * the group; its cloud_id is not handed out again).
 */
final class OldGroupApi {
    private OldGroupApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        switch (path) {
            case "/ChatGroup/dismiss": {
                if (u == null) return envelope("601", "登录已失效，请重新登录", null);
                OldMsgApi.Group g = OldMsgApi.group(s, r.p("cloud_id"));
                if (g == null) return envelope(OldApi.BAD, "群组不存在", null);
                if (g.owner != u.mid) return envelope(OldApi.BAD, "只有群主可以解散群", null);
                g.dismissed = true;
                return envelope(OldApi.OK, "已解散", null);
            }
            default:
                return null;
        }
    }
}
