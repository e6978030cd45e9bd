package com.az.kyks.widget.xrefresh;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.az.kyks.testutil.Ui.scrollTo;
import static com.az.kyks.testutil.Ui.start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private int loadMore;

    @Test
    public void loadMoreFiresOnceAtTheEndAndNotAfterNoMoreLoading() {
        Activity activity = start(Activity.class, null);
        XRecyclerView rv = new XRecyclerView(activity);
        rv.setPullRefreshEnabled(false);
        rv.clearHeader();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.addHeaderView(new TextView(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMore++;
            }
        });
        activity.setContentView(rv);
        int last = rv.getAdapter().getItemCount() - 1;
        assertEquals(31, last); // header + 30 rows + footer

        scrollTo(rv, 0);
        assertEquals(0, loadMore);
        scrollTo(rv, last);
        assertEquals(1, loadMore);
        scrollTo(rv, last); // still loading
        assertEquals(1, loadMore);
        rv.refreshComplete();
        scrollTo(rv, last);
        assertEquals(2, loadMore);
        rv.noMoreLoading();
        scrollTo(rv, last);
        assertEquals(2, loadMore);
        rv.reset();
        scrollTo(rv, last);
        assertEquals(3, loadMore);
        rv.noMoreLoadingWithoutFoot();
        View foot = rv.getLayoutManager().findViewByPosition(last);
        assertEquals(View.GONE, foot.getVisibility());
        scrollTo(rv, last);
        assertEquals(3, loadMore);
    }
}
