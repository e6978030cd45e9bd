/*
 * Exercises SubCategoryActivity for the 玄幻 category, which xuanhuan opens with key and title
 * extras against the fake backend. The book list is an XRecyclerView whose item 0 is a header
 * holding three filter grids (type, word count, status), followed by book rows and a footer.
 * option finds the text view of one grid cell. The tests check the default selections, paging to
 * the end, and the floating summary of chosen filters. They also check reloading from page one
 * when a filter changes, retrying after a failed page, and a filter set that matches nothing.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.widget.xrefresh.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.scrollTo;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {

    /**
     * Each cell of every filter grid exposes its label and selected state through its id_tv_type
     * text view.
     */
    private static View option(RecyclerView grid, int position) {
        return row(grid, position).findViewById(R.id.id_tv_type);
    }

    @Test
    public void aCategoryShowsThreeFilterGroupsAndPagesItsBooksAndAFilterReloadsFromPageOne() {
        SubCategoryActivity activity = xuanhuan();
        XRecyclerView rv = activity.findViewById(R.id.id_xrv_book);
        TextView select = activity.findViewById(R.id.id_tv_select);
        View header = row(rv, 0);
        RecyclerView types = header.findViewById(R.id.id_rv_type);
        RecyclerView words = header.findViewById(R.id.id_rv_words);
        RecyclerView status = header.findViewById(R.id.id_rv_status);
        // Position 0 of each grid is the default choice, shown as 全部 in the summary checked later.
        assertEquals(3, count(types));
        assertEquals(4, count(words));
        assertEquals(3, count(status));
        assertEquals("东方玄幻", ((TextView) option(types, 1)).getText().toString());
        assertTrue(option(types, 0).isSelected());
        assertFalse(option(types, 1).isSelected());
        assertTrue(option(words, 0).isSelected());
        assertTrue(option(status, 0).isSelected());
        // Row 0 is the filter header, so the first book is row 1.
        assertEquals("万古神帝路", text(row(rv, 1), R.id.id_tv_name));

        scrollTo(rv, count(rv) - 1);
        // Header, four books and the footer make 6 once the second page, holding the fourth book,
        // arrives.
        waitFor(() -> count(rv) == 6);
        scrollTo(rv, count(rv) - 1);
        assertEquals("九域龙尊", text(row(rv, 4), R.id.id_tv_name));
        assertEquals("没有更多了", ((TextView) row(rv, 5)).getText().toString());
        assertEquals(6, count(rv));
        // the chosen filters float over the list once the header has scrolled away; a tap goes back up
        assertEquals(View.VISIBLE, select.getVisibility());
        // The summary joins the three chosen labels with a middle dot, in type, word count, status
        // order.
        assertEquals("全部·全部·全部", select.getText().toString());
        click(select);
        // Tapping the summary scrolls back until the header row is bound again.
        waitFor(() -> row(rv, 0) != null);

        click(option(status, 2)); // 已完结
        // Header, two finished books and the footer make 4, so a filter change replaces the list
        // instead of appending to it.
        waitFor(() -> count(rv) == 4);
        assertEquals("全部·全部·已完结", select.getText().toString());
        assertTrue(option(status, 2).isSelected());
        assertFalse(option(status, 0).isSelected());
        assertEquals("万古神帝路", text(row(rv, 1), R.id.id_tv_name));
        assertEquals("荒天帝纪", text(row(rv, 2), R.id.id_tv_name));
    }

    /**
     * A category as a category row opens it, once the filter header, page 1 (three of the four
     * books, by all-time reads) and the footer are shown.
     */
    private static SubCategoryActivity xuanhuan() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class);
        intent.putExtra("key", "xuanhuan");
        intent.putExtra("title", "玄幻");
        SubCategoryActivity activity = start(SubCategoryActivity.class, intent);
        XRecyclerView rv = activity.findViewById(R.id.id_xrv_book);
        // Header, three books and the footer; row 3 being bound means the last book of page 1 is
        // on screen.
        waitFor(() -> count(rv) == 5 && row(rv, 3) != null);
        return activity;
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextLoadMore() {
        XRecyclerView rv = xuanhuan().findViewById(R.id.id_xrv_book);
        BackendServer.stop();
        // The failed load-more must leave page 2 still to be requested, which the next scroll
        // after the restart does.
        scrollTo(rv, count(rv) - 1);
        waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
        Backend.start();
        scrollTo(rv, count(rv) - 1);
        waitFor(() -> count(rv) == 6);
        assertEquals("九域龙尊", text(row(rv, 4), R.id.id_tv_name));
    }

    @Test
    public void aFilterThatMatchesNothingClearsTheLastFiltersBooks() {
        XRecyclerView rv = xuanhuan().findViewById(R.id.id_xrv_book);
        View header = row(rv, 0);
        click(option(header.findViewById(R.id.id_rv_status), 2)); // 已完结: two books
        waitFor(() -> count(rv) == 4);
        click(option(header.findViewById(R.id.id_rv_words), 1)); // 30万字以下: none of them
        // Header and footer alone remain: the two books of the previous filter are cleared even
        // though the new request returns none.
        waitFor(() -> count(rv) == 2);
        assertEquals("没有更多了", ((TextView) row(rv, 1)).getText().toString());
    }
}
