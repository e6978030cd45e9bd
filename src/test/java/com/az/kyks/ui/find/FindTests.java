package com.az.kyks.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.az.kyks.widget.xrefresh.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Small helpers of the discover tab's tests: answers of the backend stand-in arrive on io threads,
 * so the main looper is idled (its clock advanced) until what a test waits for has happened.
 */
public final class FindTests {

    private FindTests() {
    }

    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** The row at an adapter position, scrolled into view (null while the list is shorter). */
    public static View row(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        if (row == null && position < count(rv)) {
            rv.scrollToPosition(position);
            idle();
            row = rv.getLayoutManager().findViewByPosition(position);
        }
        return row;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity the app started (from any context), which must be of this class. */
    public static Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts an activity with the intent the app sent. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Scrolls to the end of the list and lets it come to rest, as a fling does. */
    public static void scrollToEnd(XRecyclerView rv) {
        rv.scrollToPosition(count(rv) - 1);
        idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }
}
