/*
 * Drives the chapter directory of a finished book against the fake backend. The test first grows
 * book 1002's chapter list on the server to 40. It then opens the detail page and taps its chapter
 * list to reach DetailDirectoryActivity. From there it checks the header texts, the row count, the
 * vertical seek bar, the sort toggle and the reader intent that a row sends. The touch helper
 * feeds synthetic motion events straight to a view, so the seek bar's own touch handling runs.
 */
package com.az.kyks.ui.find.detail.directory;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.find.detail.DetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailDirectoryActivityTest {

    /**
     * Builds one MotionEvent at the view's horizontal centre and the given y, with down time and
     * event time both set to now and no meta state.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void theDirectoryOfAFinishedBookSortsSeeksAndOpensAChapter() {
        Backend.start();
        // 万古神帝路 (finished) with 40 chapters on its site
        BackendServer.Book book = BackendServer.data().books.get(1);
        // Appends names 第N章 from one past the current count up to 40, so a shorter seed list ends
        // with exactly 40 entries.
        for (int i = book.chapters.size() + 1; i <= 40; i++) {
            book.chapters.add("第" + i + "章");
        }
        // The first source is given the same figure of 40, so it agrees with the grown list.
        book.sources.get(0).chapters = 40;
        DetailActivity detail = DetailActivityTest.open("1002");
        click(detail.findViewById(R.id.id_ll_chapter_list));
        DetailDirectoryActivity activity = opened(DetailDirectoryActivity.class);
        RecyclerView rv = activity.findViewById(R.id.id_rv);
        // Rows are bound only after the directory request returns; waiting for row 0 avoids
        // reading an empty list.
        waitFor(() -> row(rv, 0) != null);
        assertEquals("万古神帝路", text(activity, R.id.id_tv_title));
        assertEquals("完结 共40章", text(activity, R.id.id_tv_num));
        assertEquals(40, count(rv));

        // the seek bar dragged to the bottom brings the last chapters into view
        View seekBar = activity.findViewById(R.id.id_vsb);
        touch(seekBar, MotionEvent.ACTION_DOWN, 0);
        // Moving to y equal to the bar's height reaches the bottom of its track, so the last index
        // of 0..39 should be visible.
        touch(seekBar, MotionEvent.ACTION_MOVE, seekBar.getHeight());
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getHeight());
        // Lets the scroll the seek bar asked for settle before the layout manager is queried.
        idle();
        assertEquals(39, ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());

        click(activity.findViewById(R.id.id_ll_sort));
        assertEquals("倒序", text(activity, R.id.id_tv_sort));
        // After the sort switch the list is scrolled back to the top, so row 0 is the newest
        // chapter.
        rv.scrollToPosition(0);
        idle();
        assertEquals("第40章", text(row(rv, 0), R.id.id_tv_chapter));
        // In reverse order row 1 is 第39章, so its cid is 39 and its oldest-first position is 39 - 1
        // = 38.
        click(row(rv, 1).findViewById(R.id.id_tv_chapter));
        Intent reader = next(BookReadActivity.class);
        assertEquals(39, reader.getIntExtra("cid", 0));
        // the position in the directory's own (oldest first) order
        assertEquals(38, reader.getIntExtra("position", 0));
    }
}
