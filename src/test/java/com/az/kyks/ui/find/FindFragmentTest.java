package com.az.kyks.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.find.search.SearchActivity;
import com.az.kyks.ui.find.tab.category.CategoryFragment;
import com.az.kyks.ui.find.tab.category.subCategory.SubCategoryActivity;
import com.az.kyks.ui.find.tab.female.FeMaleFragment;
import com.az.kyks.ui.find.tab.male.MaleFragment;
import com.az.kyks.ui.find.tab.male.otherRanking.OtherRankingActivity;
import com.az.kyks.ui.find.tab.male.ranking.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** Adds the discover tab the way MainActivity does: a FragmentTransaction into the content. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            context = this;
            // android.R.id.content is the activity's root content, so FindFragment fills the
            // window without a layout of Host's own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commit();
        }
    }

    /**
     * Set by open() and used by every lookup. It stays null until open() runs.
     */
    private Host host;

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Starts Host, which creates FindFragment and its pages. The loads they trigger finish later
     * on io threads.
     */
    private void open() {
        host = start(Host.class, null);
    }

    private Fragment page(Class<? extends Fragment> cls) {
        // FindFragment has to be the first fragment of Host's manager, which it is since Host adds
        // nothing else.
        FindFragment find = (FindFragment) host.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Thrown when the wanted page has not been created among FindFragment's children.
        throw new AssertionError(cls + " not shown");
    }

    private RecyclerView list(Class<? extends Fragment> cls, int id) {
        // Searches only that page's view, because the boys' and girls' pages can use the same view
        // ids.
        return page(cls).getView().findViewById(id);
    }

    /**
     * The selected tab's label must be white, and every other listed tab's label must use the
     * search tab text colour.
     */
    private void assertTab(int selected, int... others) {
        TextView tab = host.findViewById(selected);
        assertEquals(host.getResources().getColor(R.color.colorWhite), tab.getCurrentTextColor());
        for (int id : others) {
            assertEquals(host.getResources().getColor(R.color.colorSearchTabText), ((TextView) host.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void boysRankingsShowTheirBooksAndOpenDetailRankingOtherRankingAndSearch() {
        open();
        assertTab(R.id.id_tv_male, R.id.id_tv_female, R.id.id_tv_category);
        RecyclerView rankings = list(MaleFragment.class, R.id.id_rv);
        // Row 3 exists only when all four rankings are bound. Ui.row scrolls to it if needed.
        waitFor(() -> row(rankings, 3) != null);
        assertEquals(4, count(rankings));
        View hot = row(rankings, 0);
        assertEquals("热读榜", text(hot, R.id.id_tv_title));
        // Each ranking row holds its own nested list of books.
        RecyclerView books = hot.findViewById(R.id.id_rv);
        assertEquals(3, count(books)); // five boys' books, at most three shown, by this week's reads
        assertEquals("九域龙尊", text(row(books, 0), R.id.id_tv_title));
        assertEquals("叶无尘", text(row(books, 0), R.id.id_tv_author));
        RecyclerView other = list(MaleFragment.class, R.id.id_rv_other);
        assertEquals(3, count(other));
        assertEquals("全网热搜榜", text(row(other, 2), R.id.id_tv_title));
        // The last row of the other rankings hides its divider line.
        assertEquals(View.INVISIBLE, row(other, 2).findViewById(R.id.id_v_line).getVisibility());

        // Each tap queues one started intent, which next() removes and checks before the next tap.
        click(row(books, 0));
        assertEquals("1004", next(DetailActivity.class).getStringExtra("bookId"));
        click(hot.findViewById(R.id.id_tv_more));
        Intent ranking = next(RankingActivity.class);
        assertEquals("boy", ranking.getStringExtra("gender"));
        assertEquals("hot", ranking.getStringExtra("type"));
        assertEquals("热读榜", ranking.getStringExtra("title"));
        click(row(other, 2));
        Intent otherRanking = next(OtherRankingActivity.class);
        assertEquals("全网热搜榜", otherRanking.getStringExtra("title"));
        // The ranking id travels as a String extra, not an int.
        assertEquals("3", otherRanking.getStringExtra("ranking_id"));
        click(host.findViewById(R.id.id_img_search));
        next(SearchActivity.class);
    }

    @Test
    public void girlsTabShowsTheGirlsRankings() {
        open();
        click(host.findViewById(R.id.id_ll_female));
        // Tapping the girls' tab moves the ViewPager to page 1.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.id_vp_content)).getCurrentItem());
        assertTab(R.id.id_tv_female, R.id.id_tv_male, R.id.id_tv_category);
        assertEquals(View.VISIBLE, host.findViewById(R.id.id_tv_female_indicator).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.id_tv_male_indicator).getVisibility());
        RecyclerView rankings = list(FeMaleFragment.class, R.id.id_rv);
        waitFor(() -> row(rankings, 3) != null);
        // The third ranking row's nested list has a single book.
        RecyclerView over = row(rankings, 2).findViewById(R.id.id_rv);
        assertEquals("完结榜", text(row(rankings, 2), R.id.id_tv_title));
        assertEquals(1, count(over));
        assertEquals("凤倾天下", text(row(over, 0), R.id.id_tv_title));
    }

    @Test
    public void pullToRefreshReplacesTheLists() {
        open();
        RecyclerView rankings = list(MaleFragment.class, R.id.id_rv);
        waitFor(() -> row(rankings, 0) != null);
        BackendServer.data().rankings.types.get(0).title = "人气榜";
        SwipeRefreshLayout srl = page(MaleFragment.class).getView().findViewById(R.id.id_srl);
        // The layout is marked refreshing first, because the wait below ends when the fragment
        // clears that flag after its reload.
        srl.setRefreshing(true);
        // what the SwipeRefreshLayout calls once pulled
        ((SwipeRefreshLayout.OnRefreshListener) page(MaleFragment.class)).onRefresh();
        waitFor(() -> !srl.isRefreshing());
        // The counts must stay the same, which shows that the reload replaced the lists rather
        // than appending to them.
        assertEquals(4, count(rankings));
        assertEquals(3, count(list(MaleFragment.class, R.id.id_rv_other)));
        assertEquals("人气榜", text(row(rankings, 0), R.id.id_tv_title));
    }

    @Test
    public void aFailedLoadShowsTheStateWhichRetriesWhenTapped() {
        BackendServer.stop();
        open();
        View male = page(MaleFragment.class).getView();
        View state = male.findViewById(R.id.id_loading_state);
        // The failure shows the loading-state view and a toast, and it hides the refresh layout.
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertNotNull(toast());
        assertEquals(View.GONE, male.findViewById(R.id.id_srl).getVisibility());

        Backend.start();
        click(state);
        RecyclerView rankings = male.findViewById(R.id.id_rv);
        waitFor(() -> row(rankings, 3) != null);
        assertEquals(View.GONE, male.findViewById(R.id.id_ll_loading).getVisibility());
        assertEquals(View.VISIBLE, male.findViewById(R.id.id_srl).getVisibility());
        // After a successful retry, the state view must no longer be shown.
        assertFalse(state.isShown());
    }

    @Test
    public void categoriesListBoysAndGirlsAndOpenOne() {
        open();
        click(host.findViewById(R.id.id_ll_category));
        // The category tab is page 2 of the ViewPager.
        assertEquals(2, ((ViewPager) host.findViewById(R.id.id_vp_content)).getCurrentItem());
        assertTab(R.id.id_tv_category, R.id.id_tv_male, R.id.id_tv_female);
        RecyclerView boys = list(CategoryFragment.class, R.id.id_rv_male);
        RecyclerView girls = list(CategoryFragment.class, R.id.id_rv_female);
        // Both lists have to have a second row before any check runs, since boys and girls load
        // into separate lists.
        waitFor(() -> row(boys, 1) != null && row(girls, 1) != null);
        View xuanhuan = row(boys, 0);
        assertEquals("玄幻", text(xuanhuan, R.id.id_tv_title));
        assertEquals("4部", text(xuanhuan, R.id.id_tv_num));
        // a two-character name is padded to four
        assertEquals(View.INVISIBLE, xuanhuan.findViewById(R.id.id_tv_space_2).getVisibility());
        assertEquals("古代言情", text(row(girls, 0), R.id.id_tv_title));
        // A four-character name needs no padding, so its first spacer is gone.
        assertEquals(View.GONE, row(girls, 0).findViewById(R.id.id_tv_space_1).getVisibility());

        click(xuanhuan);
        Intent intent = next(SubCategoryActivity.class);
        // The sub-category screen receives the category's key and its title.
        assertEquals("xuanhuan", intent.getStringExtra("key"));
        assertEquals("玄幻", intent.getStringExtra("title"));
    }
}
