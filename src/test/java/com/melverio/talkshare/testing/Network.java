package com.melverio.talkshare.testing;

import com.melverio.talkshare.network.util.OkHttpUtils;

import java.io.IOException;
import java.net.ServerSocket;

/** The network going down for a moment: what the app sends meanwhile reaches a proxy that drops it. */
public final class Network {
    private Network() {}

    /** Runs the action with the network down, and brings it back once the first request made has been dropped. */
    public static void dropsTheRequestOf(Runnable action) throws IOException {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket down = new ServerSocket(0)) {
            down.setSoTimeout(10000);
            System.setProperty("http.proxyPort", String.valueOf(down.getLocalPort()));
            OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll(); // no connection made before goes on working
            action.run();
            down.accept().close();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
