/*
 * End-to-end tests of BookReadActivity on a network book and a local text book, driven through the
 * Reader and Ui helpers. They cover rendering the first chapter, page turning by taps and volume
 * keys, the menus, the shelf prompt on back, and choosing a chapter in the directory. They also
 * cover settings, night mode, refreshing, error feedback, voice reading with its sleep timer,
 * saving the reading position, and the one-time guide. ReadSettingManager is a shared singleton
 * that several tests change, so setUp resets it to defaults first.
 */
package com.az.kyks.module.book.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookRecordHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.module.book.ui.directory.ReadDirectoryActivity;
import com.az.kyks.module.book.ui.read.mask.MaskActivity;
import com.az.kyks.module.book.utils.BookSaveUtils;
import com.az.kyks.utils.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.az.kyks.module.book.ui.read.Reader.open;
import static com.az.kyks.module.book.ui.read.Reader.shown;
import static com.az.kyks.module.book.ui.read.Reader.tap;
import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookReadActivityTest {

    @Before
    public void setUp() {
        Reader.defaultSettings();
    }

    @Test
    public void aNetworkBookShowsItsFirstChapterFetchedFromTheServerAndSavedAsAFile() {
        BookReadActivity activity = open(Reader.netBook());

        // Opening the network book fetches its first chapter and stores it as a cached file.
        assertTrue(BookManager.isChapterCached("1001", "第一章 锈剑"));
        // The title is followed by a line break and a body indented with two full-width spaces.
        assertTrue(shown(activity).startsWith("第一章 锈剑\n　　"));
        // The six chapters of the server's list are held here for the network book too.
        assertEquals(6, activity.getLocalTxtChapters().size());
    }

    @Test
    public void aLocalTxtBookShowsItsFirstChapter() throws Exception {
        BookReadActivity activity = open(Reader.localBook());

        assertTrue(shown(activity).startsWith("第一章 开端\n　　山路弯弯（1-0）"));
        assertEquals("第二章 远行", activity.getLocalTxtChapters().get(1).getTitle());
        // Drawing the page onto a 320 by 470 bitmap must simply not throw.
        Reader.page(activity).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void tapsOnTheSidesAndTheVolumeKeysTurnPages() throws Exception {
        BookReadActivity activity = open(Reader.localBook());
        String first = shown(activity);

        // A tap at 90% of the width turns forward, and one at 10% turns back to the same page.
        tap(activity, 0.9f);
        String second = shown(activity);
        assertNotEquals(first, second);
        tap(activity, 0.1f);
        assertEquals(first, shown(activity));

        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // With volume paging off, the key is not consumed and the page stays. Once it is enabled,
        // the key is consumed and turns forward to the second page.
        assertEquals(false, activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        assertEquals(first, shown(activity));
        ReadSettingManager.getInstance().setVolumeTurnPage(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        assertEquals(second, shown(activity));
    }

    @Test
    public void aTapInTheCentreShowsTheMenusAndTheNextTapOnlyClosesThem() throws Exception {
        BookReadActivity activity = open(Reader.localBook());
        String first = shown(activity);

        // A centre tap shows both menus. The next tap, even on the right side, only hides them and
        // leaves the page unchanged.
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_abl_top_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ll_bottom_menu).getVisibility());

        tap(activity, 0.9f);
        assertEquals(View.GONE, activity.findViewById(R.id.id_abl_top_menu).getVisibility());
        assertEquals(first, shown(activity));
    }

    @Test
    public void leavingABookNotOnTheShelfAsksAndOkPutsItOnTheShelf() {
        BookReadActivity activity = open(Reader.netBook());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets the dialog fragment attach before it is looked up by its tag.
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BookReadActivity")).getDialog();
        assertEquals("是否加入书架？", text(dialog.getWindow().getDecorView(), R.id.id_tv_msg));
        click(dialog.findViewById(R.id.id_btn_positive));

        // The shelf save is asynchronous, so the test waits for the row before checking it.
        waitFor(() -> CollBookHelper.getsInstance().findBookById("1001") != null);
        assertTrue(CollBookHelper.getsInstance().findBookById("1001").getIsShelf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDirectoryOpensTheChosenChapter() {
        BookReadActivity activity = open(Reader.netBook());
        click(activity, R.id.id_img_category);
        // The same intent starts the directory and later delivers its result back.
        Intent toDirectory = shadowOf(activity).getNextStartedActivityForResult().intent;

        ReadDirectoryActivity directory = start(ReadDirectoryActivity.class, toDirectory);
        assertEquals("连载 共6章", text(directory, R.id.id_tv_num));
        RecyclerView list = directory.findViewById(R.id.id_rv);
        // Measuring and laying out the list creates the view holders; position 2 is the third
        // chapter.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_tv_chapter));
        assertEquals(Activity.RESULT_OK, shadowOf(directory).getResultCode());

        shadowOf(activity).receiveResult(toDirectory, Activity.RESULT_OK, shadowOf(directory).getResultIntent());
        // Loading the chosen chapter is asynchronous, and String.valueOf keeps a page that is not
        // yet shown from throwing.
        waitFor(() -> String.valueOf(shown(activity)).startsWith("第三章 山门试炼"));
    }

    @Test
    public void settingsChangeBrightnessBackgroundAndVolumePaging() throws Exception {
        ReadSettingManager settings = ReadSettingManager.getInstance();
        // Night mode is turned on first so the test can see that picking a background turns it
        // off.
        settings.setNightMode(true);
        BookReadActivity activity = open(Reader.localBook());
        click(activity, R.id.id_img_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        SeekBar brightness = dialog.findViewById(R.id.id_sb_brightness);
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 51, true);
        // Progress 51 of 255 gives a window brightness of 51 / 255 = 0.2 and is stored as 51. A
        // manual change turns automatic brightness off.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(51, settings.getBrightness());
        assertFalse(settings.isBrightnessAuto());

        RecyclerView backgrounds = dialog.findViewById(R.id.id_rv_bg);
        // The background at position 2 is stored as index 2.
        click(backgrounds.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, settings.getPageBackground());
        assertFalse(settings.isNightMode());

        dialog.findViewById(R.id.id_cb_volume).performClick();
        assertTrue(settings.isVolumeTurnPage());
    }

    @Test
    public void nightModeTurnsOnAndOffAndIsPostedOnTheBus() throws Exception {
        List<Object> posted = new ArrayList<>();
        // Tag 1 should receive true and then false from the two toggles; the subscriber is removed
        // at the end.
        RxBus.$().register(1).subscribe(posted::add);
        BookReadActivity activity = open(Reader.localBook());

        click(activity, R.id.id_img_night_mode);
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        click(activity, R.id.id_img_night_mode);
        assertFalse(ReadSettingManager.getInstance().isNightMode());
        assertEquals(Arrays.asList(true, false), posted);
        RxBus.$().unregister(1);
    }

    @Test
    public void refreshReloadsTheChapter() {
        BookReadActivity activity = open(Reader.netBook());
        // The cached file is rewritten after opening, so refresh showing the new body means it
        // reloads the chapter from the file.
        BookSaveUtils.getInstance().saveChapterInfo("1001", "第一章 锈剑", "　　改过的正文。");

        click(activity, R.id.id_img_refresh);
        // The page is the title, a line break, the new body and a closing line break.
        assertEquals("第一章 锈剑\n　　改过的正文。\n", shown(activity));
        assertEquals("刷新成功", toast());
    }

    @Test
    public void reportingAnErrorSendsFeedback() {
        BookReadActivity activity = open(Reader.netBook());
        click(activity, R.id.id_img_error);
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BookReadPresenter")).getDialog();
        RecyclerView types = dialog.findViewById(R.id.id_rv_error_list);
        // Choosing the item at position 1 is expected to send feedback type "2" for book 1001 and
        // chapter 1.
        click(types.findViewHolderForAdapterPosition(1).itemView);
        click(dialog.findViewById(R.id.id_btn_positive));

        waitFor(() -> "反馈成功，等待处理".equals(toast()));
        BackendServer.Feedback feedback = BackendServer.feedbacks().get(0);
        assertEquals("2", feedback.type);
        assertEquals("1001", feedback.bookId);
        assertEquals("1", feedback.chapterId);
    }

    @Test
    public void voiceReadingStartsPausesResumesStopsAndTheSleepTimerStopsIt() throws Exception {
        BookReadActivity activity = open(Reader.localBook());
        click(activity, R.id.id_img_change_voice);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Reporting a successful init starts speaking, and the spoken text is the page on screen.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(shown(activity), tts.getLastSpokenText());
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice.isShowing());

        // The start button alternates between pause and resume. The end button stops speech,
        // closes the dialog and clears isVoiceStart.
        click(voice.findViewById(R.id.id_ll_start));
        assertTrue(tts.isStopped());
        click(voice.findViewById(R.id.id_ll_start));
        assertFalse(tts.isStopped());
        click(voice.findViewById(R.id.id_ll_end));
        assertTrue(tts.isStopped());
        assertFalse(voice.isShowing());
        assertFalse(activity.isVoiceStart);

        click(activity, R.id.id_img_change_voice);
        // Reopening voice reading speaks again through the same engine without a new init.
        assertFalse(tts.isStopped());
        click(voice.findViewById(R.id.id_tv_15m));
        // The 15 minute timer is 900 s. At 898 s reading goes on, and 3 more seconds pass the
        // limit and stop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15 * 60 - 2));
        assertTrue(activity.isVoiceStart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isVoiceStart);
        assertTrue(tts.isStopped());
    }

    @Test
    public void theReadingPositionIsSavedOnPauseAndTheBookReopensThere() throws Exception {
        CollBookBean book = Reader.localBook();
        book.setIsShelf(true);
        CollBookHelper.getsInstance().saveBook(book);
        ActivityController<BookReadActivity> controller = Reader.start(book);
        BookReadActivity activity = controller.get();
        waitFor(() -> shown(activity) != null);
        // Two forward taps reach page index 2, which pausing saves as pagePos and reopening
        // restores.
        tap(activity, 0.9f);
        tap(activity, 0.9f);
        String third = shown(activity);
        controller.pause().stop().destroy();
        assertEquals(2, BookRecordHelper.getsInstance().findBookRecordById(book.get_id()).getPagePos());

        assertEquals(third, shown(open(book)));
    }

    @Test
    public void theReadingGuideShowsOnce() throws Exception {
        BookReadActivity activity = Reader.startWithGuide(Reader.localBook()).get();
        // The first start with the guide opens MaskActivity, and a tap on its layout closes it.
        MaskActivity mask = opened(MaskActivity.class);
        click(mask, R.id.id_ll_mask);
        assertTrue(mask.isFinishing());

        BookReadActivity again = Reader.startWithGuide(Reader.localBook()).get();
        // A second start launches nothing, so the guide's shown state outlives the first activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
