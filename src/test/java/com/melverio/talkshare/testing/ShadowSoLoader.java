package com.melverio.talkshare.testing;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco.initialize() calls SoLoader.init(), which NPEs under Robolectric (ApplicationInfo.nativeLibraryDir is null).
 * Registered for every test in robolectric.properties (shadows=...); naming a non-Android class there also makes
 * Robolectric instrument it.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
