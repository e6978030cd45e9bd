/*
 * Tests the reading-history screen opened from the mine tab; its rows are inserted straight into
 * the history table before the screen starts. Each row shows the stored name at once. The book's
 * intro and a reader-count line arrive later from the backend by book id, so the tests poll for
 * the intro. The first test covers order, the fetched texts, opening the details screen and
 * clearing the list. The second scrolls so that rows are reused, and checks that a book the server
 * lacks shows an empty intro and data line.
 */
package com.az.kyks.ui.mine.history;

import android.support.v7.widget.RecyclerView;

import com.az.kyks.R;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.HistoryReadBean;
import com.az.kyks.module.book.db.helper.HistoryBookHelper;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.mine.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryReadActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * The last argument is the read time, and the list puts larger times first.
     */
    private static void read(String id, String title, long time) {
        MyApp.getInstance().getDaoSession().getHistoryReadBeanDao()
                .insert(new HistoryReadBean(id, title, "作者", "http://127.0.0.1:8866/img/cover_" + id + ".png", time));
    }

    private static String row(RecyclerView rv, int position, int id) {
        // Rows are read by adapter position through the view holder rather than by child index, so
        // the helper still works after rows are recycled.
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void listsTheBooksReadWithTheServersIntroAndNumbersOpensOneAndClearsThem() {
        // Book 1003 has read time 1000 and 1001 has 2000, so 1001 heads the list.
        read("1003", "荒天帝纪", 1000);
        read("1001", "星河剑主", 2000);
        HistoryReadActivity history = open(MineTab.start().get(), R.id.id_ll_history, HistoryReadActivity.class);
        assertEquals("浏览历史", text(history, R.id.id_tv_title));
        RecyclerView rv = history.findViewById(R.id.id_rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("星河剑主", row(rv, 0, R.id.id_tv_name));
        // The intro is fetched asynchronously; the test polls on row 1, then checks both rows
        // against the server's books at index 0 and 2.
        waitFor(() -> !row(rv, 1, R.id.id_tv_intro).isEmpty());
        assertEquals(BackendServer.data().books.get(0).intro, row(rv, 0, R.id.id_tv_intro));
        assertEquals("186000人在读 · 71.5%留存", row(rv, 0, R.id.id_tv_data));
        assertEquals(BackendServer.data().books.get(2).intro, row(rv, 1, R.id.id_tv_intro));

        click(rv.findViewHolderForAdapterPosition(0).itemView);
        // Clicking a row starts DetailActivity with the stored id passed as bookId.
        assertEquals("1001", next(DetailActivity.class).getStringExtra("bookId"));

        assertEquals("清空", text(history, R.id.id_tv_right));
        // The right-hand toolbar text empties both the list and the history table.
        click(history, R.id.id_tv_right);
        assertEquals(0, rv.getChildCount());
        assertTrue(HistoryBookHelper.getsInstance().findAllBooks().isEmpty());
    }

    @Test
    public void aBookTheServerDoesNotKnowShowsNoIntroInARecycledRow() {
        // The read times are 100 minus i, so 99 down to 92, which puts these eight server books
        // above the local file with time 1 at position 8.
        for (int i = 1; i <= 8; i++) {
            read("100" + i, "书" + i, 100 - i);
        }
        read("/sdcard/local.txt", "本地书", 1);
        HistoryReadActivity history = open(MineTab.start().get(), R.id.id_ll_history, HistoryReadActivity.class);
        RecyclerView rv = history.findViewById(R.id.id_rv);
        waitFor(() -> !row(rv, 0, R.id.id_tv_intro).isEmpty());

        // scrolled down row by row, as a finger does: rows that leave the top are reused below
        for (int i = 0; i < 8; i++) {
            // Each step scrolls by one row height, so eight steps bring position 8 into view in a
            // recycled view that earlier showed a server book.
            rv.scrollBy(0, rv.getChildAt(0).getHeight());
            idle();
        }

        assertEquals("本地书", row(rv, 8, R.id.id_tv_name));
        // The empty texts show that the reused row's earlier intro and data were reset for the
        // book the server does not know.
        assertEquals("", row(rv, 8, R.id.id_tv_intro));
        assertEquals("", row(rv, 8, R.id.id_tv_data));
    }
}
