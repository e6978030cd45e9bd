package com.az.kyks.ui.shelf.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.shelf.ShelfTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.login;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static com.az.kyks.testutil.Ui.windowView;
import static com.az.kyks.ui.shelf.ShelfTests.book;
import static com.az.kyks.ui.shelf.ShelfTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShelfListFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * The list is laid out at full height, so the row index equals the position in the list.
     */
    private static List<View> rowsOf(ShelfTests.HostActivity a) {
        return rows((RecyclerView) a.findViewById(R.id.id_rv_v));
    }

    /**
     * The id is the file's absolute path. book() has already saved the record, so it is saved a
     * second time to store the local flag. The last-read date 9 puts this book above books dated 1
     * or 2.
     */
    private static CollBookBean localBook(File file) {
        CollBookBean b = book(file.getAbsolutePath(), false, "9", "1");
        b.setLocal(true);
        CollBookHelper.getsInstance().saveBook(b);
        return b;
    }

    /**
     * Consumes the next started activity. Besides the book id, the reader must be told the book is
     * collected.
     */
    private static void assertOpensReader(ShelfTests.HostActivity a, String id) {
        Intent intent = next(BookReadActivity.class);
        assertEquals(id, ((CollBookBean) intent.getSerializableExtra("extra_coll_book")).get_id());
        assertTrue(intent.getBooleanExtra("extra_is_collected", false));
    }

    @Test
    public void aTapOpensANetBookOrALocalBookWithItsFileInTheReader() throws Exception {
        File file = File.createTempFile("book", ".txt");
        // Dated 9 against 1, the local book is row 0 and the net book is row 1.
        localBook(file);
        book("1001", false, "1", "1");
        ShelfTests.HostActivity a = start();
        click(rowsOf(a).get(0).findViewById(R.id.id_rl));
        assertOpensReader(a, file.getAbsolutePath());
        click(rowsOf(a).get(1).findViewById(R.id.id_rl));
        assertOpensReader(a, "1001");
    }

    @Test
    public void aLocalBookWhoseFileIsGoneOffersToDeleteIt() {
        // The file is never written, so the tap finds it missing and asks whether to delete.
        localBook(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.txt"));
        ShelfTests.HostActivity a = start();
        click(rowsOf(a).get(0).findViewById(R.id.id_rl));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("文件不存在,是否删除?", ask.getContentView().getText().toString());
        click(ask.getActionButton(DialogAction.POSITIVE));
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The second dialog opens with its checkbox unticked.
        assertFalse(delete.isPromptCheckBoxChecked());
        click(delete.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> a.findViewById(R.id.id_ll_null).getVisibility() == View.VISIBLE);
        // Unlike deleting a net book, this removes the record entirely, so findAllBooks comes back
        // empty.
        assertTrue(CollBookHelper.getsInstance().findAllBooks().isEmpty());
        assertEquals("删除成功", toast());
    }

    @Test
    public void theRowMenuMarksABookForAttention() {
        // With dates 2 and 1, book 1002 is row 1 until it is marked; after that it is expected
        // first, labelled 特别关注.
        book("1001", false, "2", "1");
        book("1002", false, "1", "1");
        ShelfTests.HostActivity a = start();
        click(rowsOf(a).get(1).findViewById(R.id.id_img_operate));
        assertEquals("特别关注", text(windowView(R.id.id_tv_attention)));
        click(windowView(R.id.id_ll_attention));
        assertTrue(CollBookHelper.getsInstance().findBookById("1002").getIsAttention());
        View first = rowsOf(a).get(0);
        assertEquals("书1002", text(first, R.id.id_tv_name));
        assertEquals("特别关注", text(first, R.id.id_tv_sort));
    }

    @Test
    public void theRowMenuDeletesANetBookHereAndOnTheServer() {
        // The delete is expected to reach the server for this user; without a login only the local
        // record would be checked.
        login("reader", "123456");
        book("1001", false, "1", "1");
        ShelfTests.HostActivity a = start();
        click(rowsOf(a).get(0).findViewById(R.id.id_img_operate));
        click(windowView(R.id.id_ll_delete));
        assertEquals("您确定要删除《书1001》吗？", text(windowView(R.id.id_tv_msg)));
        click(windowView(R.id.id_btn_positive));
        assertFalse(CollBookHelper.getsInstance().findBookById("1001").getIsShelf());
        // The server drops the book on an io thread, so the test waits for the first preset user's
        // shelf to lose 1001.
        waitFor(() -> !BackendServer.data().users.get(0).shelf.containsKey("1001"));
        waitFor(() -> a.findViewById(R.id.id_ll_null).getVisibility() == View.VISIBLE);
    }

    /** The first row's menu, 删除, 确定: the "同时删除本地文件" dialog of a local book. */
    private static MaterialDialog deleteDialog(ShelfTests.HostActivity a) {
        click(rowsOf(a).get(0).findViewById(R.id.id_img_operate));
        click(windowView(R.id.id_ll_delete));
        click(windowView(R.id.id_btn_positive));
        // The confirm opens a MaterialDialog with a checkbox, which is now the latest dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theRowMenuDeletesALocalBookWithItsFileWhenAsked() throws Exception {
        File file = File.createTempFile("book", ".txt");
        localBook(file);
        ShelfTests.HostActivity a = start();
        MaterialDialog delete = deleteDialog(a);
        // A ticked box removes the record and also deletes the file from disk.
        delete.setPromptCheckBoxChecked(true);
        click(delete.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> rowsOf(a).isEmpty());
        assertNull(CollBookHelper.getsInstance().findBookById(file.getAbsolutePath()));
        assertFalse(file.exists());
    }

    @Test
    public void aBoxTickedInACancelledDialogDoesNotDeleteTheFileInTheNextOne() throws Exception {
        File file = File.createTempFile("book", ".txt");
        localBook(file);
        ShelfTests.HostActivity a = start();
        MaterialDialog cancelled = deleteDialog(a);
        cancelled.setPromptCheckBoxChecked(true);
        click(cancelled.getActionButton(DialogAction.NEGATIVE));
        MaterialDialog delete = deleteDialog(a);
        // The box ticked in the cancelled dialog must not carry over: the new dialog starts
        // unticked, so confirming it keeps the file.
        assertFalse(delete.isPromptCheckBoxChecked());
        click(delete.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> rowsOf(a).isEmpty());
        assertTrue(file.exists());
    }
}
