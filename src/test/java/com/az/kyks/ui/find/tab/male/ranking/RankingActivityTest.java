/*
 * Checks RankingActivity, opened with gender, type and title extras, which shows one ranking on
 * three ViewPager pages: week, month and all time. Each page is a fragment whose arguments carry a
 * range key; page finds it by that key and waits for its first row. Tapping a range tab moves the
 * pager and recolours the tab labels, with the theme colour for the chosen one and black for the
 * others. A row tap opens the book's detail page.
 */
package com.az.kyks.ui.find.tab.male.ranking;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /**
     * Assigned by the test before page or color is called, since both read from it.
     */
    private RankingActivity activity;

    /** The list of the page of this range (week, month, all), once its first row is shown. */
    private RecyclerView page(String range) {
        // Searches every fragment the manager holds, not only the current page, so a page the
        // pager has created off screen is found too.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (range.equals(f.getArguments().getString("range"))) {
                RecyclerView rv = f.getView().findViewById(R.id.id_rv);
                waitFor(() -> row(rv, 0) != null);
                return rv;
            }
        }
        // No fragment carries that range, so the test fails with the range as message.
        throw new AssertionError(range);
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aFullRankingByWeekMonthAndAll() {
        Backend.start();
        // as the "more" link of a ranking sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class);
        intent.putExtra("gender", "boy");
        intent.putExtra("type", "hot");
        intent.putExtra("title", "热读榜");
        activity = start(RankingActivity.class, intent);
        assertEquals("热读榜", text(activity, R.id.id_tv_title));
        // The expected colours are read from resources, so the comparison does not depend on their
        // values.
        int theme = activity.getResources().getColor(R.color.colorTheme);
        int black = activity.getResources().getColor(R.color.colorBlack);
        assertEquals(theme, color(R.id.id_tv_week));
        assertEquals(black, color(R.id.id_tv_month));

        RecyclerView week = page("week");
        // The week page lists five rows, and its leader differs from the month and all-time
        // leaders checked below.
        assertEquals(5, count(week));
        assertEquals("九域龙尊", text(row(week, 0), R.id.id_tv_name));
        assertEquals("6900人在读 · 58.9%留存", text(row(week, 0), R.id.id_tv_data));

        click(activity.findViewById(R.id.id_ll_month));
        // Month is pager index 1 and all is index 2, after week at 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_vp_content)).getCurrentItem());
        assertEquals(theme, color(R.id.id_tv_month));
        assertEquals(black, color(R.id.id_tv_week));
        assertEquals("星河剑主", text(row(page("month"), 0), R.id.id_tv_name));

        click(activity.findViewById(R.id.id_ll_all));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.id_vp_content)).getCurrentItem());
        RecyclerView all = page("all");
        assertEquals("万古神帝路", text(row(all, 0), R.id.id_tv_name));
        assertEquals("240000人在读 · 66.2%留存", text(row(all, 0), R.id.id_tv_data));
        click(row(all, 0));
        assertEquals("1002", next(DetailActivity.class).getStringExtra("bookId"));
    }
}
