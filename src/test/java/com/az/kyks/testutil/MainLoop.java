package com.az.kyks.testutil;

import android.os.Looper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds (io threads and the backend stand-in answer
 * meanwhile), failing after 10 s.
 */
public final class MainLoop {

    public interface Condition {
        boolean holds();
    }

    private MainLoop() {
    }

    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
