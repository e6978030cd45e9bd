package com.az.kyks.testutil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.utils.user.LoginBean;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginHelper;
import com.az.kyks.widget.xrefresh.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the tests share. Answers of the backend stand-in arrive on io threads and reach the
 * screens through the main looper, so a test idles it (its clock advanced a little, so delayed
 * posts come due) until what it waits for has happened.
 */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds (io threads run meanwhile), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's debouncing listener takes no further
     * click (in any test) until its re-enabling post has run.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    public static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in at the backend stand-in and keeps the user as the login screen does. */
    public static void login(String name, String password) {
        LoginBean user = RxHttpUtils.getSInstance().createSApi(ServiceApi.class).login(name, password).blockingFirst().data;
        LoginHelper.setUserInfo(MyApp.getInstance(), user);
        MyApp.user = user;
    }

    /** Starts an activity with this intent (null: the plain intent of its class). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started (from any context), which must be of this class. */
    public static Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next activity the app started, with its intent, as the system would. */
    public static <T extends Activity> T opened(Class<T> cls) {
        T activity = start(cls, next(cls));
        idle();
        return activity;
    }

    /** Taps a view of the screen and opens the activity the tap started. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return opened(cls);
    }

    /** The view with this id in the newest window that has one (a popup, dialog or the activity). */
    public static View windowView(int id) {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View v = WindowManagerGlobal.getInstance().getRootView(names[i]).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** How many subscribers of this RxBus tag are still listening (the bus keeps one subject each). */
    @SuppressWarnings("unchecked")
    public static int listeners(int tag) {
        try {
            Field subjects = RxBus.class.getDeclaredField("mSubjects");
            subjects.setAccessible(true);
            List<Subject<Object>> list = ((Map<Object, List<Subject<Object>>>) subjects.get(RxBus.$())).get(tag);
            int n = 0;
            for (Subject<Object> subject : list == null ? new ArrayList<Subject<Object>>() : list) {
                n += subject.hasObservers() ? 1 : 0;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** All rows of a list or grid, laid out at full height. */
    public static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Scrolls the list to a position and lets it come to rest, as a fling or drag does. */
    public static void scrollTo(XRecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }
}
