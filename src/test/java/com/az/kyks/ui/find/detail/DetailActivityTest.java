package com.az.kyks.ui.find.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.testutil.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private DetailActivity activity;

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens a book's detail as a ranking's book cell does, and waits for it and its directory. */
    public static DetailActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("bookId", bookId);
        DetailActivity activity = start(DetailActivity.class, intent);
        // The loading layout goes to GONE only once the book and its directory have been shown.
        waitFor(() -> activity.findViewById(R.id.id_ll_loading).getVisibility() == View.GONE);
        return activity;
    }

    private String shown(int id) {
        return text(activity, id);
    }

    private static CollBookBean stored() {
        // Returns null until the screen has stored the book.
        return CollBookHelper.getsInstance().findBookById("1001");
    }

    @Test
    public void theDetailShowsTheBookAndALatestChapterOpensTheReaderThere() {
        activity = open("1001");
        assertEquals("星河剑主", shown(R.id.id_tv_name));
        assertEquals("林北辰", shown(R.id.id_tv_author));
        assertEquals("玄幻·东方玄幻", shown(R.id.id_tv_type));
        // The summary is shown with a leading indent of spaces.
        assertTrue(shown(R.id.id_tv_summary).startsWith("       少年林枫身负残缺剑骨"));
        assertEquals("第六章 下山", shown(R.id.id_tv_last_chapter));
        // The update time is relative, so only its form is checked: a leading dot, any text, then
        // the fixed suffix.
        assertTrue(shown(R.id.id_tv_update).matches("·.+更新"));
        assertEquals("加入书架", shown(R.id.id_tv_add));
        RecyclerView latest = activity.findViewById(R.id.id_rv);
        assertEquals(3, count(latest));
        assertEquals("第五章 星河初现", text(row(latest, 1), R.id.id_tv_chapter));

        click(row(latest, 1));
        Intent reader = next(BookReadActivity.class);
        assertEquals(5, reader.getIntExtra("cid", 0));
        // The second latest row is chapter 5, and the reader is told to open it at position 4, one
        // less than its cid.
        assertEquals(4, reader.getIntExtra("position", 0));
        assertEquals("星河剑主", ((CollBookBean) reader.getSerializableExtra("extra_coll_book")).getTitle());
        // kept with its chapters, not on the shelf
        waitFor(() -> stored() != null);
        assertFalse(stored().getIsShelf());
        assertEquals(6, stored().getChaptersCount());
    }

    @Test
    public void addToTheShelfAndRemoveAfterAsking() {
        activity = open("1001");
        // The same button toggles: its first tap adds the book to the shelf with no confirmation.
        click(activity.findViewById(R.id.id_ll_add));
        assertEquals("取消收藏", shown(R.id.id_tv_add));
        waitFor(() -> stored() != null);
        assertTrue(stored().getIsShelf());
        assertEquals(6, stored().getChaptersCount());

        click(activity.findViewById(R.id.id_ll_add));
        // Removal asks first, and the book's title appears in the dialog message.
        assertEquals("您确定要删除《星河剑主》吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_tv_msg));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertEquals("加入书架", shown(R.id.id_tv_add));
        // After removal, the book is still stored in the database but is no longer on the shelf.
        assertFalse(stored().getIsShelf());
    }

    @Test
    public void readFromTheStart() {
        activity = open("1001");
        click(activity.findViewById(R.id.id_ll_read));
        CollBookBean book = (CollBookBean) next(BookReadActivity.class).getSerializableExtra("extra_coll_book");
        assertEquals("1001", book.get_id());
        assertEquals("星河剑主", book.getTitle());
        waitFor(() -> stored() != null);
        // Reading from the start stores the book without putting it on the shelf.
        assertFalse(stored().getIsShelf());
    }
}
