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
        // HTTPS (the upload service) goes to the stub's TLS proxy, whose certificate is the only one trusted
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(s.uploadPort()));
        try {
            System.setProperty("javax.net.ssl.trustStore",
                    new java.io.File(FileHost.class.getResource(FileHost.KEYSTORE).toURI()).getPath());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(FileHost.PASSWORD));
    }
}
