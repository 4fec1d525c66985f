// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

/**
 * Points plain-HTTP traffic of this JVM (OkHttp, HttpURLConnection) at the stub as an HTTP proxy.
 * http.nonProxyHosts is left alone, so loopback stays direct.
 */
public final class StubProxy {
    private StubProxy() {}

    public static void apply(StubServer s) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
    }
}
