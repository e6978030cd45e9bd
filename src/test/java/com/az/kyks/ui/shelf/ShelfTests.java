package com.az.kyks.ui.shelf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.utils.rxbus.RxBus;

import org.robolectric.Robolectric;

import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.text;

/**
 * Shared pieces of the shelf tests: the shelf tab hosted as MainActivity hosts it and stored books.
 */
public final class ShelfTests {

    /** Hosts ShelfFragment the way MainActivity adds it (a tab fragment of a BaseActivity). */
    public static class HostActivity extends BaseActivity {
        public ShelfFragment shelf;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            context = this;
            shelf = new ShelfFragment();
            getSupportFragmentManager().beginTransaction().add(content.getId(), shelf).commit();
        }
    }

    private ShelfTests() {
    }

    /** Starts the host; the bus tags of earlier screens (of this or earlier tests) are dropped first. */
    public static HostActivity start() {
        for (int tag : new int[]{2, 3, 5, 8, 9, 10, 11, 12}) {
            RxBus.$().unregister(tag);
        }
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    public static CollBookBean book(String id, boolean attention, String lastReadDate, String updated) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle("书" + id);
        b.setIsShelf(true);
        b.setIsAttention(attention);
        b.setLastReadDate(lastReadDate);
        b.setUpdated(updated);
        b.setLastChapter("第1章");
        b.setCover(MyApp.getAppContext().getString(R.string.base_url) + "img/cover_" + id + ".png");
        CollBookHelper.getsInstance().saveBook(b);
        return b;
    }

    /** The names of the books a list or grid of the host shows, in order. */
    public static String names(HostActivity a, int list) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows((RecyclerView) a.findViewById(list))) {
            sb.append(text(row, R.id.id_tv_name)).append(' ');
        }
        return sb.toString().trim();
    }
}
