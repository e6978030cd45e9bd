/*
 * Covers search from SearchActivity into the paged ListActivity results and on to a book's detail
 * page, with the fake backend started before each test. Pages hold 20 books. twentyFiveBooks pads
 * the server to 25 matches so that a second, last page of 5 exists. The list helper builds
 * ListActivity straight from the title and type extras. Besides the main path, the tests check
 * three more cases: a failed page load is asked for again on the next load-more, a new intent with
 * another title replaces the old results, and a search by author (type 1) lists just that author's
 * books.
 */
package com.az.kyks.ui.find.search;

import android.content.Intent;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.find.detail.DetailActivityTest;
import com.az.kyks.ui.find.search.list.ListActivity;
import com.az.kyks.widget.xrefresh.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.scrollTo;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.type;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void searchByNamePagesTheResultsAndOpensABook() {
        twentyFiveBooks();
        // started with no extras, as the discover tab's and the shelf's search icons do
        SearchActivity search = start(SearchActivity.class, null);
        type(search.findViewById(R.id.id_et_search), "剑主");
        click(search.findViewById(R.id.id_tv_search));
        ListActivity list = opened(ListActivity.class);
        assertEquals("剑主", text(list, R.id.id_tv_title));
        XRecyclerView rv = list.findViewById(R.id.id_rv);
        waitFor(() -> count(rv) == 21 && row(rv, 0) != null); // 20 rows and the footer
        assertEquals("星河剑主", text(row(rv, 0), R.id.id_tv_name));
        assertEquals("186000人在读 · 71.5%留存", text(row(rv, 0), R.id.id_tv_data));

        // Scrolling to the footer triggers load-more; 20 plus 5 books and the footer make the 26
        // items waited for.
        scrollTo(rv, count(rv) - 1);
        waitFor(() -> count(rv) == 26);
        scrollTo(rv, count(rv) - 1);
        assertEquals(View.GONE, row(rv, 25).getVisibility()); // the last page: no more, no footer

        click(row(rv, 0));
        Intent detail = next(DetailActivity.class);
        assertEquals("1001", detail.getStringExtra("bookId"));
        // REORDER_TO_FRONT brings an already open detail page forward instead of stacking a second
        // one.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    /** 25 books with the name 剑主: two pages of 20. */
    private static void twentyFiveBooks() {
        // Adds the first seed book 24 more times as the same object; unpadded, the name search
        // finds one book, as the two-item count in the new-title test shows, so this makes 25.
        BackendServer.Book book = BackendServer.data().books.get(0);
        for (int i = 0; i < 24; i++) {
            BackendServer.data().books.add(book);
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the first page request is
     * already under way when this returns.
     */
    private static ActivityController<ListActivity> list(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("title", title).putExtra("type", "0");
        return Robolectric.buildActivity(ListActivity.class, intent).setup();
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextLoadMore() {
        twentyFiveBooks();
        XRecyclerView rv = list("剑主").get().findViewById(R.id.id_rv);
        waitFor(() -> count(rv) == 21 && row(rv, 0) != null);
        // With the server stopped, the next page request fails while the 21 items already shown
        // stay.
        BackendServer.stop();
        scrollTo(rv, count(rv) - 1);
        waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
        assertEquals(21, count(rv));
        // The restart is followed by the same padding, so the retried page 2 again brings the list
        // to 26 items.
        Backend.start();
        twentyFiveBooks();
        scrollTo(rv, count(rv) - 1);
        waitFor(() -> count(rv) == 26);
    }

    @Test
    public void aNewTitleWithNoBooksClearsTheLastTitlesOnes() {
        ActivityController<ListActivity> controller = list("剑主");
        XRecyclerView rv = controller.get().findViewById(R.id.id_rv);
        // One matching book plus the footer.
        waitFor(() -> count(rv) == 2 && row(rv, 0) != null);
        // brought to the front with another title, as a detail page's author does
        controller.pause().newIntent(new Intent().putExtra("title", "没有这本书").putExtra("type", "0")).resume();
        waitFor(() -> "没有这本书".equals(text(controller.get(), R.id.id_tv_title)) && count(rv) == 1);
    }

    @Test
    public void searchByAuthorFromTheDetailFindsOnlyTheirBooks() {
        DetailActivity detail = DetailActivityTest.open("1001");
        click(detail.findViewById(R.id.id_tv_author));
        Intent intent = next(ListActivity.class);
        assertEquals("1", intent.getStringExtra("type"));
        ListActivity list = start(ListActivity.class, intent);
        assertEquals("林北辰", text(list, R.id.id_tv_title));
        XRecyclerView rv = list.findViewById(R.id.id_rv);
        // Two books by the author plus the footer; row 2 is that footer, hidden because there is
        // no further page.
        waitFor(() -> count(rv) == 3 && row(rv, 1) != null);
        assertEquals("星河剑主", text(row(rv, 0), R.id.id_tv_name));
        assertEquals("万古神帝路", text(row(rv, 1), R.id.id_tv_name));
        assertEquals("林北辰", text(row(rv, 1), R.id.id_tv_author));
        assertEquals(View.GONE, row(rv, 2).getVisibility());
    }
}
