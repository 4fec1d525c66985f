// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package com.melverio.talkshare.testing;

import stubserver.StubProxy;
import stubserver.StubServer;

/** Starts the stub server (once per JVM), routes plain HTTP through it and forgets earlier state. */
public final class StubServerFixture {
    private StubServerFixture() {}

    public static StubServer start() {
        StubServer server = StubServer.start();
        StubProxy.apply(server);
        server.reset();
        return server;
    }
}
