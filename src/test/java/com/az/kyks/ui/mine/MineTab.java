package com.az.kyks.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.utils.user.LoginBean;
import com.az.kyks.utils.user.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab as MainActivity shows it (MineFragment added to a container of a host activity),
 * and small steps for the screens it opens. Replies of the backend stand-in come on io threads and
 * reach the screens through the main looper: {@link #waitUntil} idles it until a condition holds.
 */
public final class MineTab {

    private MineTab() {
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.id_fl_content);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(R.id.id_fl_content, new MineFragment()).commitNow();
        }
    }

    public static ActivityController<Host> start() {
        return Robolectric.buildActivity(Host.class).setup();
    }

    /** Back on the mine tab from another screen: it pauses and resumes. */
    public static void back(ActivityController<Host> tab) {
        tab.pause().resume();
        idle();
    }

    /** Taps a view of the screen (and lets the debouncing click listener enable clicks again). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a view of the screen and opens the activity the tap started, as the system would. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return opened(from, cls);
    }

    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** A view of one fragment of the activity (the login and register forms share ids). */
    public static <T extends View> T in(FragmentActivity activity, Class<? extends Fragment> cls, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    public static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in at the backend stand-in and keeps the user as the login screen does. */
    public static LoginBean loggedIn(String name, String pwd) {
        LoginBean bean = RxHttpUtils.getSInstance().createSApi(ServiceApi.class).login(name, pwd).blockingFirst().data;
        LoginHelper.setUserInfo(MyApp.getInstance(), bean);
        MyApp.getInstance().initUserData();
        return bean;
    }
}
