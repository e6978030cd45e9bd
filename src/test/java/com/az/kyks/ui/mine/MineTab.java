package com.az.kyks.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.az.kyks.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.az.kyks.testutil.Ui.idle;

/**
 * The mine tab as MainActivity shows it (MineFragment added to a container of a host activity),
 * and small steps for the screens it opens.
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

    /** A view of one fragment of the activity (the login and register forms share ids). */
    public static <T extends View> T in(FragmentActivity activity, Class<? extends Fragment> cls, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }
}
