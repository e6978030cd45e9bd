package com.az.kyks.module.book.ui.read;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.module.book.utils.FileUtils;
import com.az.kyks.module.book.widget.page.PageView;
import com.az.kyks.module.book.widget.page.Pages;
import com.az.kyks.testutil.Backend;
import com.az.kyks.utils.user.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.az.kyks.testutil.Ui.waitFor;

/**
 * Test helpers for the reader: books, starting the reader as the app does, taps.
 */
final class Reader {

    private Reader() {
    }

    /** Book 1001 of the backend stand-in (started here; 6 chapters on site 1), not on the shelf. */
    static CollBookBean netBook() {
        Backend.start();
        CollBookBean book = new CollBookBean();
        book.set_id("1001");
        book.setTitle("星河剑主");
        book.setSiteId("1");
        return book;
    }

    /** A local .txt book: two chapters of 30 paragraphs each. */
    static CollBookBean localBook() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c = 1; c <= 2; c++) {
            text.append(c == 1 ? "第一章 开端\n" : "第二章 远行\n");
            for (int p = 0; p < 30; p++) {
                text.append("　　山路弯弯（").append(c).append("-").append(p).append("），少年背着行囊走向远方。\n");
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "远行.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.toString().getBytes("UTF-8"));
        out.close();
        CollBookBean book = new CollBookBean();
        book.set_id(file.getAbsolutePath());
        book.setTitle("远行");
        book.setLocal(true);
        return book;
    }

    /** The reading settings as on a new install (ReadSettingManager outlives a test's application). */
    static void defaultSettings() {
        ReadSettingManager settings = ReadSettingManager.getInstance();
        settings.setNightMode(false);
        settings.setVolumeTurnPage(false);
        settings.setFullScreen(false);
        settings.setAutoBrightness(true);
        settings.setPageBackground(0);
    }

    /** Starts the reader as the shelf and the detail screen do (no reading guide unless asked). */
    static ActivityController<BookReadActivity> start(CollBookBean book) {
        LoginHelper.setReadMask(RuntimeEnvironment.getApplication(), false);
        return startWithGuide(book);
    }

    static ActivityController<BookReadActivity> startWithGuide(CollBookBean book) {
        FileUtils.deleteFile(Constant.BOOK_CACHE_PATH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadActivity.class);
        intent.putExtra(BookReadActivity.EXTRA_COLL_BOOK, book);
        return Robolectric.buildActivity(BookReadActivity.class, intent).setup();
    }

    /** Starts the reader and waits until it shows a page. */
    static BookReadActivity open(CollBookBean book) {
        BookReadActivity activity = start(book).get();
        waitFor(() -> shown(activity) != null);
        return activity;
    }

    static PageView page(BookReadActivity activity) {
        return activity.findViewById(R.id.id_pv_read_page);
    }

    static String shown(BookReadActivity activity) {
        return Pages.shown(page(activity));
    }

    /** Taps the page at the given fraction of its width, half way down. */
    static void tap(BookReadActivity activity, float xFraction) {
        View view = page(activity);
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
