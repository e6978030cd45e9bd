package com.az.kyks.ui.shelf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginBean;
import com.az.kyks.utils.user.LoginHelper;

import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared pieces of the shelf tests: the shelf tab hosted as MainActivity hosts it, stored books,
 * login against the backend stand-in, and waiting for io threads.
 */
public final class ShelfTests {

    /** Hosts ShelfFragment the way MainActivity adds it (a tab fragment of a BaseActivity). */
    public static class HostActivity extends BaseActivity {
        public ShelfFragment shelf;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            context = this;
            shelf = new ShelfFragment();
            getSupportFragmentManager().beginTransaction().add(content.getId(), shelf).commit();
        }
    }

    private ShelfTests() {
    }

    /** Starts the host; the bus tags of earlier screens (of this or earlier tests) are dropped first. */
    public static HostActivity start() {
        for (int tag : new int[]{2, 3, 5, 8, 9, 10, 11, 12}) {
            RxBus.$().unregister(tag);
        }
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (io threads run meanwhile), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static CollBookBean book(String id, boolean attention, String lastReadDate, String updated) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle("书" + id);
        b.setIsShelf(true);
        b.setIsAttention(attention);
        b.setLastReadDate(lastReadDate);
        b.setUpdated(updated);
        b.setLastChapter("第1章");
        b.setCover(MyApp.getAppContext().getString(R.string.base_url) + "img/cover_" + id + ".png");
        CollBookHelper.getsInstance().saveBook(b);
        return b;
    }

    public static void login(String name, String password) {
        LoginBean user = RxHttpUtils.getSInstance().createSApi(ServiceApi.class).login(name, password).blockingFirst().data;
        LoginHelper.setUserInfo(MyApp.getAppContext(), user);
        MyApp.user = user;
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

    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** The laid-out rows of a list or grid. */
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
}
