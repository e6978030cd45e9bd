/*
 * Tests FeedbackActivity, reached in setUp from the mine tab through AboutActivity, as it sends
 * text, an optional phone number and an optional picture to the fake backend. Images is a
 * ContentProvider registered under the media authority that answers each query with one row whose
 * DATA column holds a static path. pick sets that path, taps the picture slot and feeds a content
 * URI back as the picker's result. png copies a bundled cover into the cache dir as shot.png for
 * picking. The tests cover validation toasts, plain and multipart sends as the server stores them,
 * finishing two seconds after success but not after failure, and removing a picture by long press.
 */
package com.az.kyks.ui.mine.about.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.MineTab;
import com.az.kyks.ui.mine.about.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.type;
import static com.az.kyks.testutil.Ui.waitFor;
import static com.az.kyks.testutil.Ui.windowView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The media store as the gallery answers a picked image: its file path in the DATA column. */
    public static class Images extends ContentProvider {
        /**
         * Static so pick can set it before Robolectric builds the provider; null yields a row with
         * a null path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets this single DATA column and row, whatever its URI or projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private FeedbackActivity feedback;

    @Before
    public void setUp() {
        Backend.start();
        // The screen is reached through the same taps a user makes, from the tab's about row to
        // the feedback row.
        AboutActivity about = open(MineTab.start().get(), R.id.id_ll_about, AboutActivity.class);
        feedback = open(about, R.id.id_ll_feedback, FeedbackActivity.class);
    }

    @Test
    public void sendsTheTextWithAnOptionalPhoneAndRefusesABadPhone() {
        assertEquals("意见反馈", text(feedback, R.id.id_tv_title));
        // With both fields empty, the advice check is the one that fires.
        click(feedback, R.id.id_btn_confirm);
        assertEquals("请输入您的建议", toast());
        type(feedback.findViewById(R.id.id_et_advice), "希望增加听书");
        // A five-digit phone is refused even though the advice is filled, so an entered phone must
        // pass its own check.
        type(feedback.findViewById(R.id.id_et_phone), "12345");
        click(feedback, R.id.id_btn_confirm);
        assertEquals("请输入正确的手机号", toast());

        type(feedback.findViewById(R.id.id_et_phone), "13800138000");
        click(feedback, R.id.id_btn_confirm);

        waitFor(() -> "反馈成功，等待处理".equals(toast()));
        BackendServer.Feedback stored = BackendServer.feedbacks().get(0);
        assertEquals(1, BackendServer.feedbacks().size());
        // The screen sends type 5 in both the plain and the picture send checked here.
        assertEquals("5", stored.type);
        assertEquals("希望增加听书", stored.content);
        assertEquals("13800138000", stored.phone);
        // Without a picture the request goes out as a plain form, not multipart.
        assertFalse(stored.multipart);
        // Advancing the main looper two seconds lets the delayed finish after a successful send
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aFailedSendKeepsTheScreenAndTheText() {
        BackendServer.stop();
        type(feedback.findViewById(R.id.id_et_advice), "希望增加听书");
        click(feedback, R.id.id_btn_confirm);
        waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
        // The same two-second wait as after success, so a delayed finish would show here too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(feedback.isFinishing());
        assertEquals("希望增加听书", text(feedback, R.id.id_et_advice));
    }

    /** Picks a picture in the gallery that the media store gives this file path (or none). */
    private void pick(String path) {
        Images.path = path;
        Robolectric.buildContentProvider(Images.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(feedback, R.id.id_img);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // query ignores the URI, so this id resolves to whatever path was set.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    private static File png() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // try-with-resources closes the resource stream; Files.copy without options throws if
        // shot.png already exists, so png runs once per test.
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/img/cover_1001.png")) {
            Files.copy(in, png.toPath());
        }
        return png;
    }

    @Test
    public void aPickedImageWithNoFilePathLeavesNoneAttached() {
        pick(null);
        click(feedback, R.id.id_btn_confirm);
        // The empty-advice toast shows that no picture got attached, since a picture alone would
        // be enough to send.
        assertEquals("请输入您的建议", toast());
    }

    @Test
    public void aLongPressOnThePictureOffersToRemoveItWithoutOpeningThePicker() throws Exception {
        pick(png().getPath());
        View img = feedback.findViewById(R.id.id_img);
        long t = SystemClock.uptimeMillis();
        // The looper is advanced 100 ms past the long-press timeout between down and up, so the
        // long-press callback fires first.
        img.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        img.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // Drains every activity started for a result and checks that none is a pick, so the long
        // press did not also count as a click.
        for (IntentForResult started; (started = shadowOf(feedback).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
        assertEquals("是否删除该图片", text(windowView(R.id.id_tv_msg)));
        click(windowView(R.id.id_btn_positive));
        // With the picture removed and the advice empty, the send hits the empty check again.
        click(feedback, R.id.id_btn_confirm);
        assertEquals("请输入您的建议", toast());
    }

    @Test
    public void sendsAPickedPictureAsTheImgPart() throws Exception {
        File png = png();
        pick(png.getPath());
        // a picture alone is enough
        click(feedback, R.id.id_btn_confirm);

        // Polled on the server side because the upload completes asynchronously.
        waitFor(() -> BackendServer.feedbacks().size() == 1);
        BackendServer.Feedback stored = BackendServer.feedbacks().get(0);
        assertTrue(stored.multipart);
        assertEquals("5", stored.type);
        // With only a picture sent, the content is stored as the empty string.
        assertEquals("", stored.content);
        assertEquals("shot.png", stored.imgName);
        // The img part must carry the picked file's bytes unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()), stored.img);
    }
}
