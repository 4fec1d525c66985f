package com.melverio.talkshare.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.service.UpLoadLogService;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;
import com.melverio.talkshare.testing.Wait;
import com.melverio.talkshare.util.MyConfigUtil;
import com.melverio.talkshare.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubserver.StubServer;

@RunWith(TalkShareTestRunner.class)
public class ErrorLogTest {

    @Test
    public void anUncaughtErrorIsWrittenThenUploadedAtTheNextStartAndDeleted() {
        StubServer server = StubServerFixture.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.setDefaultUncaughtExceptionHandler(null); // other sandboxes' handlers in this JVM are no part of this app
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(Environment.getExternalStorageDirectory(), "xiangtan/errorlog").listFiles();
        assertEquals(1, logs.length);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent upload = null;
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            if (UpLoadLogService.class.getName().equals(started.getComponent().getClassName())) upload = started;
        }
        Robolectric.buildService(UpLoadLogService.class, upload).create();
        Wait.until(() -> !logs[0].exists());
        assertTrue(server.errorLogs().get(0).contains("IllegalStateException: boom"));
    }

    @Test
    public void theRegisteredListenerHearsTheConnectionGoAndComeBack() {
        int[] state = {-2};
        MyConfigUtil.getInstance().setNetWorkListener(s -> state[0] = s);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, state[0]);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0, state[0]);
        MyConfigUtil.getInstance().setNetWorkListener(null);
    }
}
