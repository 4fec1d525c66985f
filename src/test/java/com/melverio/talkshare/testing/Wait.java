package com.melverio.talkshare.testing;

import com.melverio.talkshare.utils.HttpGetUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: requests answer on other threads and post to the main thread. A condition
 * that throws (a list whose adapter is not set yet) has not held yet; it fails with that error once the time is up.
 */
public final class Wait {
    private Wait() {}

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Exception last = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting", last);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The threads alive now, to tell apart the requests started after. */
    public static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * Runs the main looper until each old screens' request (an HttpGetUtils thread) started since {@code before} has posted
     * its answer and that answer has run: the thread ends once it has posted it.
     */
    public static void forAnswers(Set<Thread> before) {
        Set<Thread> started = threads();
        started.removeAll(before);
        until(() -> started.stream().allMatch(t -> !(t instanceof HttpGetUtils) || !t.isAlive()));
        ShadowLooper.idleMainLooper();
    }
}
