/*
 * Tests the book storage helpers against the app database: books saved with their chapters, shelf
 * ordering and removal, deleting a book with its chapters and chapter files, reading records, and
 * history. Each test writes through a helper singleton and reads the data back. The removal tests
 * subscribe with no scheduler and expect the message to be collected already, so those Rx methods
 * must emit on the subscribing thread.
 */
package com.az.kyks.module.book.db.helper;


import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.BookRecordBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.entity.HistoryReadBean;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.BookSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    /**
     * Builds a book whose title is 书 plus its id. It sets the shelf and attention flags and the
     * last-read and updated values that serve as sort keys.
     */
    private static CollBookBean book(String id, boolean shelf, boolean attention, String lastReadDate, String updated) {
        CollBookBean b = new CollBookBean();
        b.set_id(id);
        b.setTitle("书" + id);
        b.setIsShelf(shelf);
        b.setIsAttention(attention);
        b.setLastReadDate(lastReadDate);
        b.setUpdated(updated);
        return b;
    }

    private static List<String> ids(List<CollBookBean> books) {
        List<String> ids = new ArrayList<>();
        for (CollBookBean b : books) {
            ids.add(b.get_id());
        }
        return ids;
    }

    @Test
    public void bookSavedWithChaptersComesBackWithThem() throws Exception {
        CollBookBean b = book("7", true, false, "1", "1");
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // built as the reader's presenter builds them: bookId, no taskName
            BookChapterBean c = new BookChapterBean();
            c.setBookId("7");
            c.setTitle("第" + i + "章");
            c.setCid(i);
            c.setIndex(String.valueOf(i));
            chapters.add(c);
        }
        b.setBookChapters(chapters);
        CollBookHelper.getsInstance().saveBookWithAsync(b);
        waitFor(() -> CollBookHelper.getsInstance().findBookById("7") != null);
        // Clearing the session makes the next lookup load from the database, so the chapters
        // checked below come from storage rather than from the object just saved.
        MyApp.getInstance().getDaoSession().clear();

        CollBookBean stored = CollBookHelper.getsInstance().findBookById("7");
        List<String> titles = new ArrayList<>();
        for (BookChapterBean c : stored.getBookChapters()) {
            titles.add(c.getTitle());
        }
        assertEquals(Arrays.asList("第1章", "第2章", "第3章"), titles);
        // The cid is set as an int but looked up as the string "2".
        assertEquals("第2章", BookChapterHelper.getsInstance().findBookChapterByCid("7", "2").getTitle());
    }

    @Test
    public void shelfPutsAttentionBooksFirstThenFollowsTheProperty() {
        CollBookHelper h = CollBookHelper.getsInstance();
        h.saveBook(book("a", true, false, "100", "300"));
        h.saveBook(book("b", true, true, "50", "60"));
        h.saveBook(book("c", true, false, "300", "100"));
        h.saveBook(book("d", false, false, "999", "999"));
        h.saveBook(book("e", true, true, "70", "40"));

        // Shelf books a, b, c and e are listed; d is not on the shelf. Attention books b and e
        // come first, and each group is ordered by the property descending: e (70) before b (50),
        // then c (300) before a (100).
        assertEquals(Arrays.asList("e", "b", "c", "a"), ids(h.findAndSortAllBooks(CollBookBeanDao.Properties.LastReadDate)));
        // By Updated the order is b (60) before e (40), then a (300) before c (100).
        assertEquals(Arrays.asList("b", "e", "a", "c"), ids(h.findAndSortAllBooks(CollBookBeanDao.Properties.Updated)));
        // The two attention books on the shelf, b and e, give 2.
        assertEquals(2, h.findLoveBook(CollBookBeanDao.Properties.LastReadDate));
    }

    @Test
    public void removeFromShelfHidesTheBookFromTheShelf() {
        CollBookHelper h = CollBookHelper.getsInstance();
        h.saveBook(book("x", true, false, "1", "1"));
        h.saveBook(book("y", true, false, "2", "2"));

        // as the shelf presenters call it: result ignored
        h.removeBookInRxFromShelf(h.findAndSortAllBooks(CollBookBeanDao.Properties.LastReadDate).get(0));

        // y came first because its last-read value 2 beats 1, so only x remains on the shelf and
        // in the normal list.
        assertEquals(Arrays.asList("x"), ids(h.findAndSortAllBooks(CollBookBeanDao.Properties.LastReadDate)));
        assertEquals(Arrays.asList("x"), ids(h.findNormalBooks(CollBookBeanDao.Properties.LastReadDate)));
    }

    @Test
    public void removeBookInRxDeletesTheBookItsChaptersAndFiles() {
        CollBookBean b = book("z", true, false, "1", "1");
        CollBookHelper.getsInstance().saveBook(b);
        BookChapterBean c = new BookChapterBean("s", "第1章", null, "1", 1, "z", "z", false, true, false);
        BookChapterHelper.getsInstance().saveBookChapter(c);
        // Writes a chapter file so the check below can see that the files are deleted too.
        BookSaveUtils.getInstance().saveChapterInfo("z", "第1章", "正文");

        List<String> got = new ArrayList<>();
        CollBookHelper.getsInstance().removeBookInRx(b).subscribe(got::add);

        // One message shows that the removal emitted synchronously during subscribe.
        assertEquals(1, got.size());
        assertNull(CollBookHelper.getsInstance().findBookById("z"));
        assertTrue(BookChapterHelper.getsInstance().findBookChaptersInRx("z").blockingGet().isEmpty());
        assertFalse(BookManager.isChapterCached("z", "第1章"));
    }

    @Test
    public void readingRecordRoundTrips() {
        // The getters read back chapter 4, page 2 and cid "41" from this constructor.
        BookRecordHelper.getsInstance().saveRecordBook(new BookRecordBean("9", 4, 2, "40", "41"));
        BookRecordBean r = BookRecordHelper.getsInstance().findBookRecordById("9");
        assertEquals(4, r.getChapter());
        assertEquals(2, r.getPagePos());
        assertEquals("41", r.getCid());

        BookRecordHelper.getsInstance().removeBook("9");
        assertNull(BookRecordHelper.getsInstance().findBookRecordById("9"));
    }

    @Test
    public void historyIsMostRecentFirstAndRemovesOnTheCallersThread() throws InterruptedException {
        HistoryBookHelper h = HistoryBookHelper.getsInstance();
        h.saveBook(book("old", false, false, null, null));
        // the time is the app's real clock (System.currentTimeMillis)
        Thread.sleep(5);
        // Saved after the pause, so its time is strictly later and findAllBooks lists it first.
        h.saveBook(book("new", false, false, null, null));

        List<HistoryReadBean> all = h.findAllBooks();
        assertEquals("new", all.get(0).getNovelId());
        // History keeps the book's id as novelId and keeps its title.
        assertEquals("书old", all.get(1).getTitle());
        assertTrue(all.get(0).getLastReadTime() > all.get(1).getLastReadTime());

        // HistoryReadActivity subscribes without observeOn: the message must arrive at once
        List<String> got = new ArrayList<>();
        h.removeBookInRx(all.get(0)).subscribe(got::add);
        assertEquals(1, got.size());
        // Only the newest entry is removed; the older one remains.
        assertEquals(1, h.findAllBooks().size());
        assertEquals("old", h.findAllBooks().get(0).getNovelId());
    }
}
