/*
 * Tests BaseActivity through HookActivity, which logs each hook it overrides. Starting it must run
 * onCreate and then the four init hooks once each in a fixed order, and must make it the activity
 * manager's current activity. launchActivity must pass a bundle on as intent extras.
 */
package com.az.kyks.common.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            context = this;
            // The entry is added after super.onCreate returns, so its place ahead of initData in
            // the expected log shows that the init hooks run only after onCreate has finished.
            calls.add("onCreate");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        public void initLoad() {
            calls.add("initLoad");
        }
    }

    @Test
    public void hooksRunOnceInOrderAfterOnCreateAndTheActivityIsTracked() {
        HookActivity activity = start(HookActivity.class, null);
        assertEquals("[onCreate, initData, initView, initListener, initLoad]", activity.calls.toString());
        assertSame(activity, MyApp.getInstance().getActivityManager().currentActivity());
    }

    @Test
    public void launchActivityPutsTheBundleIntoTheExtras() {
        HookActivity activity = start(HookActivity.class, null);
        Bundle bundle = new Bundle();
        bundle.putString("bookId", "1001");
        activity.launchActivity(HookActivity.class, bundle);
        // The value is read back from the next started intent for HookActivity, under the same
        // key.
        assertEquals("1001", next(HookActivity.class).getStringExtra("bookId"));
    }
}
