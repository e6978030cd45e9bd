/*
 * Robolectric tests of the shelf in list mode 1, where books show in two grids, an attention grid
 * and a normal grid. Each test stores books through ShelfTests.book, starts the host with
 * ShelfTests.start and works the grids with taps and long presses. The checks cover the names
 * shown, the reader intent, the selection bars that open in separate windows (found through
 * windowView), the stored flags, and the RxBus listener counts.
 */
package com.az.kyks.ui.shelf.graphic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.shelf.ShelfTests;
import com.az.kyks.utils.user.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.listeners;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraphicFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
        LoginHelper.setShelfListMode(MyApp.getAppContext(), 1);
    }

    /**
     * rows() lays the grid out at full height, so every stored book has a cell here, not just the
     * ones on screen.
     */
    private static List<View> cells(ShelfTests.HostActivity a, int grid) {
        return rows((RecyclerView) a.findViewById(grid));
    }

    /**
     * Long-presses the first given position, then taps every given position, the long-pressed one
     * included. With positions 0 and 1 the bar title later reads 已选择2本.
     */
    private static void select(ShelfTests.HostActivity a, int grid, int... positions) throws Exception {
        assertTrue(cells(a, grid).get(positions[0]).performLongClick());
        idle();
        // the selection bars subscribe to the bus on an io thread
        Thread.sleep(1000);
        for (int p : positions) {
            click(cells(a, grid).get(p));
        }
    }

    @Test
    public void theGridShowsAttentionBooksApartAndOpensABook() {
        // Last-read dates 3 and 2 on the two normal books make the normal grid list 1002 before
        // 1003.
        book("1001", true, "1", "1");
        book("1002", false, "3", "1");
        book("1003", false, "2", "1");
        ShelfTests.HostActivity a = start();
        assertEquals("书1001", names(a, R.id.id_rv_attention));
        assertEquals("书1002 书1003", names(a, R.id.id_rv_normal));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_tv_sort_attention).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_tv_sort_normal).getVisibility());
        waitFor(() -> a.findViewById(R.id.id_img_adv).getVisibility() == View.VISIBLE);
        // Cell 1 of the normal grid is 书1003, so the reader intent must carry book 1003.
        click(cells(a, R.id.id_rv_normal).get(1));
        assertEquals("1003", ((CollBookBean) next(BookReadActivity.class).getSerializableExtra("extra_coll_book")).get_id());
    }

    @Test
    public void aLongPressSelectsBooksAndTheSelectionIsMarkedForAttention() throws Exception {
        book("1001", true, "1", "1");
        book("1002", false, "3", "1");
        book("1003", false, "2", "1");
        ShelfTests.HostActivity a = start();
        select(a, R.id.id_rv_normal, 0, 1);
        // The refresh layout is expected to stay disabled while a selection is open, and to be
        // enabled again once the selection closes.
        waitFor(() -> !a.findViewById(R.id.id_srl).isEnabled());
        waitFor(() -> text(windowView(R.id.id_tv_title)).equals("已选择2本"));
        assertEquals(View.VISIBLE, cells(a, R.id.id_rv_normal).get(0).findViewById(R.id.id_img_select).getVisibility());
        // a tap in the other grid neither opens nor selects meanwhile
        click(cells(a, R.id.id_rv_attention).get(0));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(windowView(R.id.id_ll_attention));
        assertTrue(CollBookHelper.getsInstance().findBookById("1002").getIsAttention());
        assertTrue(CollBookHelper.getsInstance().findBookById("1003").getIsAttention());
        // After marking, 1002 and 1003 lead the attention grid, ahead of 1001, which was already
        // there.
        assertEquals("书1002 书1003 书1001", names(a, R.id.id_rv_attention));
        // The marking ends selection mode, so the select mark is gone from the cells.
        assertEquals(View.GONE, cells(a, R.id.id_rv_attention).get(0).findViewById(R.id.id_img_select).getVisibility());
        waitFor(() -> a.findViewById(R.id.id_srl).isEnabled());
    }

    @Test
    public void theSelectionBarsStopListeningWhenTheyCloseOrTheScreenGoes() throws Exception {
        book("1001", false, "1", "1");
        ShelfTests.HostActivity a = start();
        select(a, R.id.id_rv_normal, 0);
        click(windowView(R.id.id_tv_back));
        // Closing the bars with back must leave no live subscriber on bus tags 2 and 3.
        assertEquals(0, listeners(2));
        assertEquals(0, listeners(3));
        select(a, R.id.id_rv_normal, 0);
        // A second selection must subscribe tag 3 exactly once again, with no subscriber left over
        // from the first.
        assertEquals(1, listeners(3));
        // the shelf goes while the bars are up
        a.getSupportFragmentManager().beginTransaction().remove(a.shelf).commitNow();
        assertEquals(0, listeners(2));
        assertEquals(0, listeners(3));
    }

    @Test
    public void theSelectionIsDeletedAfterConfirmingAndAnEmptyShelfShowsSo() throws Exception {
        book("1001", true, "1", "1");
        ShelfTests.HostActivity a = start();
        select(a, R.id.id_rv_attention, 0);
        click(windowView(R.id.id_ll_delete));
        assertEquals("您确定要删除选中的书吗？", text(windowView(R.id.id_tv_msg)));
        click(windowView(R.id.id_btn_positive));
        // Deleting only clears the shelf flag: the record itself is still found by id.
        assertFalse(CollBookHelper.getsInstance().findBookById("1001").getIsShelf());
        assertTrue(cells(a, R.id.id_rv_attention).isEmpty());
        waitFor(() -> a.findViewById(R.id.id_ll_null).getVisibility() == View.VISIBLE);
    }
}
