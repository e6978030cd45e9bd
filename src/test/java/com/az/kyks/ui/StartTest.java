package com.az.kyks.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivityTest;
import com.az.kyks.common.manager.StorageManager;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.FindFragment;
import com.az.kyks.ui.mine.MineFragment;
import com.az.kyks.ui.shelf.ShelfFragment;
import com.az.kyks.utils.dialog.DownloadAppDialog;
import com.az.kyks.utils.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

import static android.os.Looper.getMainLooper;
import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.listeners;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: welcome, ad, the main tabs, exit and the app update. The first test is also how the
 * app is run in its host (see README): the launcher's intent, then on to the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application, used for resources, the package manager and the shadow queue of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A stand-in started by hand (README) is used as it is; otherwise one starts in-process, fresh.
        if (BackendServer.data() == null) {
            // The port comes from R.string.base_url, which is the same value Backend.start listens
            // on.
            int port = URI.create(app.getString(R.string.base_url)).getPort();
            // A successful connect means something outside this process already answers on that
            // port, so return skips the in-process start and the data reset.
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notRunning) {
                // none outside this process
            }
        }
        Backend.start();
    }

    /**
     * Removes and returns the next intent the app started, or returns null when none has been
     * started yet, so waitFor can poll it.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The peek is done first so that an empty queue gives null without touching the queue.
        return intent == null ? null : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity the app's last start intent names, started with that intent. */
    private static Activity follow(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked because the class name is only known at runtime from the intent's
        // component.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity is set up with the very intent the app built, so its extras reach the
        // screen.
        return start(cls, intent);
    }

    @Test
    public void theLauncherOpensWelcomeThenTheAdThenMain() throws Exception {
        // The intent the system launcher would use, taken from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity screen = follow(launch);
        System.out.println("start: " + screen.getClass().getSimpleName());
        // A one-slot array, because the waitFor lambda can only assign to an effectively final
        // holder.
        Intent[] started = new Intent[1];
        // Follows the chain one hop at a time. Each hop has to start the next activity within
        // waitFor's 15 s, and the screen it leaves must be finishing.
        while (!(screen instanceof MainActivity)) {
            waitFor(() -> (started[0] = nextStarted()) != null);
            assertTrue(screen.isFinishing());
            screen = follow(started[0]);
            System.out.println("then: " + screen.getClass().getSimpleName());
            // The ad hop is optional. When it appears, its url extra must name the start image and
            // its progress view must be visible.
            if (screen instanceof AdvActivity) {
                assertTrue(started[0].getStringExtra("url").endsWith("/img/adv_start.png"));
                assertEquals(View.VISIBLE, screen.findViewById(R.id.id_progress_view).getVisibility());
            }
        }
        // Main must have put a tab fragment into its content container.
        assertNotNull(((MainActivity) screen).getSupportFragmentManager().findFragmentById(R.id.id_ly_content));
    }

    @Test
    public void welcomeGoesStraightToMainWithoutAnAdOrWhenTheRequestFails() {
        BackendServer.data().ads.get("start").clear();
        start(WelcomeActivity.class, new Intent());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(MainActivity.class);
        BackendServer.stop();
        start(WelcomeActivity.class, new Intent());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(MainActivity.class);
    }

    @Test
    public void theAdOpensAnHttpTargetOnATapAndItsSkipStartsMainAtOnce() {
        Intent intent = new Intent(app, AdvActivity.class)
                .putExtra("url", "http://127.0.0.1/img/adv_start.png")
                .putExtra("target", "https://example.org/book");
        AdvActivity adv = start(AdvActivity.class, intent);
        // Tapping the image must start an ACTION_VIEW intent on the target extra.
        click(adv.findViewById(R.id.id_img_intro));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/book", view.getDataString());
        // The progress view serves as the skip button: tapping it starts main at once and finishes
        // the ad.
        click(adv.findViewById(R.id.id_progress_view));
        next(MainActivity.class);
        assertTrue(adv.isFinishing());
    }

    @Test
    public void leavingTheAdWithBackStartsNothingLater() {
        Intent intent = new Intent(app, AdvActivity.class).putExtra("url", "http://127.0.0.1/img/adv_start.png");
        // setup() runs the ad through create, start and resume before it is left.
        ActivityController<AdvActivity> adv = Robolectric.buildActivity(AdvActivity.class, intent).setup();
        adv.get().onBackPressed();
        adv.pause().stop().destroy();
        // Advances the looper clock by 5 s so that any delayed start the ad posted would come due;
        // none may have been queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static MainActivity main() {
        // A null intent starts main with the plain intent of its class; idle then lets its posted
        // work run.
        MainActivity main = start(MainActivity.class, null);
        idle();
        return main;
    }

    /**
     * Keeps only the fragments whose container is the content layout, which leaves out any other
     * fragments the manager holds.
     */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.id_ly_content) tabs.add(f);
        }
        return tabs;
    }

    /**
     * Returns the single visible tab and fails if two are visible; returns null when every tab is
     * hidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : tabs(main)) {
            if (!f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void mainSwitchesTabsMakingEachFragmentOnceAndFollowsTheBus() {
        MainActivity main = main();
        Fragment shelf = shown(main);
        assertTrue(shelf instanceof ShelfFragment);
        click(main.findViewById(R.id.id_ly_search));
        Fragment find = shown(main);
        assertTrue(find instanceof FindFragment);
        click(main.findViewById(R.id.id_ly_mine));
        assertTrue(shown(main) instanceof MineFragment);
        click(main.findViewById(R.id.id_ly_shelf));
        // Back on the shelf, the first ShelfFragment instance is shown again rather than a new
        // one.
        assertSame(shelf, shown(main));
        // Three fragments after four switches shows that each tab was created only once.
        assertEquals(3, tabs(main).size());
        // 6: to the discover tab, the same fragment as before
        // (the tab subscribes on an io thread, so a post is repeated until it lands)
        waitFor(() -> {
            RxBus.$().post(6, true);
            return shown(main) == find;
        });
        // 7: the download service finished a cache
        waitFor(() -> {
            RxBus.$().post(7, true);
            return "缓存完成".equals(toast());
        });
        // 1: the reader turned night mode on; the window follows
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The decor's child count is taken before night mode, because the test expects the tag-1
        // post to add exactly one child view.
        int children = decor.getChildCount();
        // The stored setting is changed before the post, and the post is repeated until the decor
        // reflects it.
        ReadSettingManager.getInstance().setNightMode(true);
        waitFor(() -> {
            RxBus.$().post(1, true);
            return decor.getChildCount() == children + 1;
        });
    }

    @Test
    public void aDestroyedMainTakesNoMoreBusEventsWhileTheNextOneFollowsThem() {
        // Collecting errors here keeps a crash in a destroyed activity's subscriber from throwing
        // inside the test.
        List<Throwable> errors = new ArrayList<>(); // a subscriber's crash lands here, not in the test
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // A first main is fully destroyed before the second starts, so any subscription it
            // left would still receive the tag-6 posts.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            MainActivity main = main();
            waitFor(() -> {
                RxBus.$().post(6, true);
                return shown(main) instanceof FindFragment;
            });
        } finally {
            // Resetting in finally keeps the collecting handler from leaking into later tests,
            // even when the wait fails.
            RxJavaPlugins.reset();
        }
        // Comparing with an empty list prints any collected throwables when the assertion fails.
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void aRecreatedMainShowsOneTabAtATime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.id_ly_search));
        click(controller.get().findViewById(R.id.id_ly_mine));
        // recreate() destroys the main that showed the mine tab and builds a new one from its
        // saved state.
        MainActivity main = controller.recreate().get();
        idle();
        // shown() also asserts that only one tab is visible, so stale restored fragments left
        // visible would fail here.
        assertTrue(shown(main) instanceof ShelfFragment);
        click(main.findViewById(R.id.id_ly_search));
        assertTrue(shown(main) instanceof FindFragment);
    }

    @Test
    public void aDestroyedMainLeavesNoTabListeningOnTheBus() {
        // The bus tags that the tabs and their lists subscribe to.
        int[] tags = {5, 8, 9, 10, 11, 12};
        int[] before = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            // Counts are taken before main starts, because listeners left by earlier screens make
            // absolute counts unreliable.
            before[i] = listeners(tags[i]);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the mine tab creates it, so its subscription on tag 5 joins the shelf's.
        click(controller.get().findViewById(R.id.id_ly_mine));
        // the shelf and the mine tab on 5, the shelf's list on 8 (subscribed on an io thread)
        waitFor(() -> listeners(5) == before[0] + 2 && listeners(8) == before[1] + 1);
        controller.pause().stop().destroy();
        for (int i = 0; i < tags.length; i++) {
            int tag = tags[i], was = before[i];
            // After destroy, every tag must return to its count from before main was started.
            waitFor(() -> listeners(tag) == was);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryActivity() {
        // A second activity is opened first, to check that exit closes more than main.
        Activity other = start(BaseActivityTest.HookActivity.class, null);
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast. Main keeps running because
        // the two-second window starts here.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // Because the looper clock is not advanced, this second press falls inside the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    private static Dialog updateDialog(MainActivity main) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(BackendServer.data().version.content, text(dialog.getWindow().getDecorView(), R.id.id_tv_msg));
        return dialog;
    }

    @Test
    public void laterClosesTheUpdateDialog() {
        Dialog dialog = updateDialog(main());
        Button later = dialog.findViewById(R.id.id_btn_negative);
        assertEquals("稍后更新", later.getText().toString());
        // The negative button dismisses the dialog without starting anything.
        click(later);
        assertFalse(dialog.isShowing());
    }

    private void allowDownload() throws Exception {
        // FileProvider keeps its roots in a static cache: forget the previous test's storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers block counts for external storage, so StatFs queries on it return nonzero free
        // space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** The installer is started on the downloaded APK through the FileProvider. */
    private void assertInstallerStarted() throws Exception {
        // The installer starts only after the download finishes, so the test waits for it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.aizhan.kyksandroid.fileprovider", install.getData().getAuthority());
        // Exactly one .apk may be in the app's root folder, and the installer URI must point at
        // that file.
        File[] apks = new File(StorageManager.getAppRootDir()).listFiles((d, name) -> name.endsWith(".apk"));
        assertEquals(1, apks.length);
        assertTrue(install.getData().getPath().endsWith("/" + apks[0].getName()));
        assertEquals(BackendServer.class.getResource("files/kyks-1.1.0.apk").openConnection().getContentLength(), apks[0].length());
    }

    @Test
    public void updateNowDownloadsTheApkAndStartsTheInstaller() throws Exception {
        allowDownload();
        Dialog dialog = updateDialog(main());
        Button now = dialog.findViewById(R.id.id_btn_positive);
        assertEquals("立即更新", now.getText().toString());
        click(now);
        assertFalse(dialog.isShowing());
        assertInstallerStarted();
    }

    @Test
    public void anApkTheServerDoesNotHaveIsAFailedDownload() throws Exception {
        allowDownload();
        BackendServer.data().version.download_link = "files/missing.apk";
        click(updateDialog(main()).findViewById(R.id.id_btn_positive));
        waitFor(() -> "下载失败".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A failed download must leave no .apk behind.
        assertEquals(0, new File(StorageManager.getAppRootDir()).listFiles((d, name) -> name.endsWith(".apk")).length);
    }

    @Test
    public void aForcedUpdateShowsTheDownloadProgress() throws Exception {
        allowDownload();
        // A forced update hides the negative button, so the user can only update.
        BackendServer.data().version.forced_updating = 1;
        Dialog dialog = updateDialog(main());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_btn_negative).getVisibility());
        click(dialog.findViewById(R.id.id_btn_positive));
        // Instead of closing, the update shows a progress dialog, which must be dismissed once the
        // installer starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadAppDialog);
        assertInstallerStarted();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
