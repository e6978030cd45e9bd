/*
 * Checks that DetailPresenter, given book id 1001 and an anonymous DetailView, takes the reader
 * position from where the chapter sits in the loaded directory. The test starts the fake backend
 * and calls loadDirectory. It then waits until the view's addAble callback sets the loaded flag,
 * which orders the load before openReader. Finally it reads the cid and position extras off the
 * next BookReadActivity intent.
 */
package com.az.kyks.ui.find.detail;

import android.app.Activity;
import android.content.Intent;

import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest {

    /**
     * Set only by addAble and polled by waitFor, so the test goes on once the directory load has
     * reported back.
     */
    private boolean loaded;

    @Test
    public void aChapterFoundFirstInTheDirectoryOpensAtPositionZero() {
        Backend.start();
        Activity activity = start(Activity.class, null);
        DetailPresenter presenter = new DetailPresenter(activity, new DetailView() {
            @Override
            public void getNovelDetail(DetailBean result) {
            }

            @Override
            public void addAble() {
                loaded = true;
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void deleteBook() {
            }

            @Override
            public void addBook(boolean isAdd) {
            }
        }, "1001", "");
        presenter.loadDirectory();
        waitFor(() -> loaded);
        CollBookBean book = new CollBookBean();
        book.set_id("1001");
        // chapter 1 is at index 0 of the six; the fallback (size - 1 - index) would give 5
        presenter.openReader("1", 0, book);
        Intent reader = next(BookReadActivity.class);
        // Passing -1 as the default makes a missing extra fail the check instead of matching a
        // real value.
        assertEquals(1, reader.getIntExtra("cid", -1));
        assertEquals(0, reader.getIntExtra("position", -1));
    }
}
