/*
 * Tests the shelf tab hosted by ShelfTests.HostActivity, with books stored through ShelfTests.book
 * before each start. setUp starts the test backend and replaces any RxBus tag 6 listener with one
 * that records posts in discover. The tests cover the empty state and the list order with its
 * section headers. They also cover pull-to-refresh, logged out and logged in, against the
 * backend's book and user data. Finally they cover the more menu's sort, mode, scan and add
 * entries, whose popup views are found with windowView.
 */
package com.az.kyks.ui.shelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookRecordHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.scan.BookScanActivity;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.shelf.graphic.GraphicFragment;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.functions.Consumer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.login;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static com.az.kyks.testutil.Ui.windowView;
import static com.az.kyks.ui.shelf.ShelfTests.book;
import static com.az.kyks.ui.shelf.ShelfTests.names;
import static com.az.kyks.ui.shelf.ShelfTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {

    /**
     * Collects the posts on tag 6; "[true]" means exactly one request to switch tabs.
     */
    private final List<Object> discover = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        Backend.start();
        // Unregistering first drops a listener left by an earlier test or screen, so only this one
        // receives the post.
        RxBus.$().unregister(6);
        // MainActivity's listener: 6 switches to the discover tab
        RxBus.$().register(6).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                discover.add(o);
            }
        });
    }

    @Test
    public void emptyShelfOffersTheDiscoverTab() {
        ShelfTests.HostActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_ll_null).getVisibility());
        // With no books and no login, both the empty panel and the login link are visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_tv_login).getVisibility());
        click(a.findViewById(R.id.id_tv_null));
        assertEquals("[true]", discover.toString());
    }

    @Test
    public void storedBooksShowInListModeAttentionFirstWithTheAd() {
        // The arguments are id, attention flag, last read date and updated value; 1002 is the only
        // attention book.
        book("1001", false, "300", "1");
        book("1002", true, "100", "1");
        book("1003", false, "200", "1");
        ShelfTests.HostActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.id_ll_null).getVisibility());
        // The attention book comes first, then the rest by last read date, 300 before 200.
        assertEquals("书1002 书1001 书1003", names(a, R.id.id_rv_v));
        List<View> rows = rows((RecyclerView) a.findViewById(R.id.id_rv_v));
        // Only the first attention row and the first regular row show a header; the later rows
        // hide theirs.
        assertEquals("特别关注", text(rows.get(0), R.id.id_tv_sort));
        assertEquals("最近阅读", text(rows.get(1), R.id.id_tv_sort));
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.id_ll_sort).getVisibility());
        // The ad is loaded asynchronously, so the test polls for its visibility.
        waitFor(() -> a.findViewById(R.id.id_img_adv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullLoggedOutRefreshesTheStoredBooksFromTheServer() {
        // Book 1001 is stored with updated value 1, which the refresh replaces with the server's
        // value; the refresh also marks the book and takes the new last chapter.
        book("1001", false, "2", "1");
        // already up to date: stays unmarked
        CollBookBean upToDate = book("1002", false, "1", "1719792000000");
        // This book is marked updated here yet is expected unmarked after the refresh, so the
        // refresh resets the flag for a book the server shows unchanged.
        upToDate.setUpdate(true);
        CollBookHelper.getsInstance().saveBook(upToDate);
        ShelfTests.HostActivity a = start();
        // The swipe callback is called directly, with no gesture.
        a.shelf.onRefresh();
        // The test polls on the stored updated value because the server reply arrives later.
        waitFor(() -> "1735711200000".equals(CollBookHelper.getsInstance().findBookById("1001").getUpdated()));
        CollBookBean b = CollBookHelper.getsInstance().findBookById("1001");
        assertTrue(b.isUpdate());
        assertFalse(CollBookHelper.getsInstance().findBookById("1002").isUpdate());
        assertEquals("第六章 下山", b.getLastChapter());
        List<View> rows = rows((RecyclerView) a.findViewById(R.id.id_rv_v));
        // Row 0 is 1001, whose read date 2 beats 1002's 1, and only that row shows the update
        // badge.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.id_img_update).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.id_img_update).getVisibility());
    }

    @Test
    public void pullLoggedInMergesTheUsersShelfThenUploadsTheMergedOne() {
        login("reader", "123456");
        // a book shelved here goes up with the merged shelf
        book("1002", false, "1", "1");
        ShelfTests.HostActivity a = start();
        a.shelf.onRefresh();
        // The upload has finished once the server shelf holds the local book 1002.
        waitFor(() -> BackendServer.data().users.get(0).shelf.containsKey("1002"));
        assertEquals("3", BackendServer.data().users.get(0).shelf.get("1001"));
        // Book 1006, which is only on the server shelf, is stored locally as shelved, and 1001
        // gets a reading record.
        assertTrue(CollBookHelper.getsInstance().findBookById("1006").getIsShelf());
        assertEquals(2, BookRecordHelper.getsInstance().findBookRecordById("1001").getChapter());
        // the new books are stored before the shelf is redrawn
        waitFor(() -> names(a, R.id.id_rv_v).split(" ").length == 3);
        assertEquals(View.GONE, a.findViewById(R.id.id_ll_null).getVisibility());
    }

    @Test
    public void pullLoggedInGivesAStoredBookWithNoRecordTheServersChapterForTheSync() {
        login("reader", "123456");
        book("1001", false, "1", "1");
        ShelfTests.HostActivity a = start();
        a.shelf.onRefresh();
        // Book 1001 is stored with no reading record; after the merge a record exists whose cid
        // holds the server shelf's value.
        waitFor(() -> BookRecordHelper.getsInstance().findBookRecordById("1001") != null);
        assertEquals("3", BookRecordHelper.getsInstance().findBookRecordById("1001").getCid());
    }

    @Test
    public void moreMenuSortsByUpdateOrReadTime() {
        // Book 1001 has the later read date and 1002 the later updated value; at start the list is
        // in read-date order.
        book("1001", false, "2", "1");
        book("1002", false, "1", "2");
        ShelfTests.HostActivity a = start();
        assertEquals("书1001 书1002", names(a, R.id.id_rv_v));
        click(a.findViewById(R.id.id_img_more));
        TextView sort = (TextView) windowView(R.id.id_tv_sort);
        // The entry names the order it switches to: it reads update-time sort while the list is
        // sorted by read time, then read-time sort once the list is sorted by updated value.
        assertEquals("更新时间排序", sort.getText().toString());
        click(windowView(R.id.id_ll_sort));
        assertEquals("阅读时间排序", sort.getText().toString());
        waitFor(() -> names(a, R.id.id_rv_v).equals("书1002 书1001"));
    }

    @Test
    public void moreMenuSwitchesToTheGridAndItStaysAcrossStarts() {
        book("1001", false, "2", "1");
        ShelfTests.HostActivity a = start();
        click(a.findViewById(R.id.id_img_more));
        assertEquals("图文模式", text(windowView(R.id.id_tv_model)));
        // The grid choice is saved as mode 1 through LoginHelper, so a new host starts in grid
        // mode.
        click(windowView(R.id.id_ll_model));
        // In the first host the grid is the second child fragment, added after the list; in a new
        // host it is the first.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                .get(1) instanceof GraphicFragment);
        assertEquals(1, LoginHelper.getShelfListMode(a));
        ShelfTests.HostActivity b = start();
        assertTrue(b.shelf.getChildFragmentManager().getFragments().get(0) instanceof GraphicFragment);
        assertEquals(View.VISIBLE, b.findViewById(R.id.id_rv_normal).getVisibility());
        click(b.findViewById(R.id.id_img_more));
        assertEquals("列表模式", text(windowView(R.id.id_tv_model)));
        // In grid mode the menu hides its add entry.
        assertEquals(View.GONE, windowView(R.id.id_ll_add).getVisibility());
    }

    @Test
    public void moreMenuOpensTheScanAndAddGoesToDiscover() {
        ShelfTests.HostActivity a = start();
        click(a.findViewById(R.id.id_img_more));
        click(windowView(R.id.id_ll_scan));
        // The scan entry starts BookScanActivity.
        next(BookScanActivity.class);
        click(a.findViewById(R.id.id_img_more));
        click(windowView(R.id.id_ll_add));
        // The add entry posts on tag 6, just as the empty-state link does.
        assertEquals("[true]", discover.toString());
    }
}
