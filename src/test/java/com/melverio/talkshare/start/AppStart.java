package com.melverio.talkshare.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.testing.Accounts;
import com.melverio.talkshare.testing.StubServerFixture;
import com.melverio.talkshare.testing.TalkShareTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The start (not a test): brings up the stub server, starts the app from the manifest's launcher intent as
 * Android would and walks the main screen's tabs, first logged out, then as a user registered on the stub.
 * Each screen reached leaves target/start/NN-name.png and the texts it shows in NN-name.txt.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(TalkShareTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final File dir = new File("target/start");
    private int count;

    @Test
    public void start() throws Exception {
        StubServer server = StubServerFixture.start();
        dir.mkdirs();
        MainActivity main = launch();
        tab(main, R.id.homeTab, "main-home");
        tab(main, R.id.findTab, "main-find");
        main.findViewById(R.id.messageTab).performClick();
        Activity login = Robolectric.buildActivity(
                Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class))
                .setup().get();
        save(login, "logged-out-message-tab");

        Accounts.registerAndLogIn(server, "13700000000");
        main = launch();
        tab(main, R.id.messageTab, "main-message");
        tab(main, R.id.mineTab, "main-mine");
        System.out.println("start: " + count + " screens in " + dir.getAbsolutePath());
    }

    private MainActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melverio.talkshare");
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class, launch).setup().get();
        save(start, "launcher");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().get();
        settle();
        return main;
    }

    private void tab(MainActivity main, int tab, String name) throws Exception {
        main.findViewById(tab).performClick();
        settle();
        save(main, name);
    }

    /** Lets the stub server answer and the main thread run what the answers post. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        String base = String.format("%02d-%s", ++count, name);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (PrintWriter out = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            texts(root, out);
        }
    }

    private static void texts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
