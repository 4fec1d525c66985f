package com.melverio.talkshare.testing;

import butterknife.internal.DebouncingOnClickListener;

import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.lang.reflect.Field;

import stubserver.StubProxy;
import stubserver.StubServer;

/**
 * Starts the stub server (once per JVM), routes the app's traffic through it and forgets earlier state: the stub's,
 * and the app singletons that outlive a test in Robolectric's shared sandbox (the preferences holder of an earlier
 * application, ButterKnife's one-click-per-frame switch left off by a click whose release never ran).
 */
public final class StubServerFixture {
    private StubServerFixture() {}

    public static StubServer start() {
        StubServer server = StubServer.start();
        StubProxy.apply(server);
        server.reset();
        SharedPreferencesUtil.sharedPreferencesUtil = null;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }
}
