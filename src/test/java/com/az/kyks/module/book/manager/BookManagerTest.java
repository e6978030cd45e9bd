/*
 * Tests the chapter file cache. Chapters saved through BookSaveUtils count as cached for
 * BookManager, which counts a book's chapter files and sums their bytes. Removing a cached book
 * through CacheBookHelper deletes its directory, its files and its row before subscribe returns.
 */
package com.az.kyks.module.book.manager;

import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.CacheBookBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.utils.BookSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookManagerTest {

    @Test
    public void savedChapterIsCachedAndCountedInTheBookSize() throws Exception {
        assertFalse(BookManager.isChapterCached("31", "第一章"));

        BookSaveUtils.getInstance().saveChapterInfo("31", "第一章", "正文一");
        BookSaveUtils.getInstance().saveChapterInfo("31", "第二章", "正文二二");

        assertTrue(BookManager.isChapterCached("31", "第一章"));
        assertEquals(2, BookManager.getBookChapterNum("31"));
        // Each of the 7 CJK characters takes 3 bytes in UTF-8, so the expected size is 21. A book
        // with no files has size 0.
        assertEquals(("正文一" + "正文二二").getBytes("UTF-8").length, BookManager.getBookSize("31"));
        assertEquals(0, BookManager.getBookSize("32"));
    }

    @Test
    public void removingACachedBookDeletesItsFiles() {
        CollBookBean book = new CollBookBean();
        book.set_id("33");
        book.setTitle("书");
        CacheBookHelper.getsInstance().saveBook(book);
        BookSaveUtils.getInstance().saveChapterInfo("33", "第一章", "正文");

        // Saving the CollBookBean through CacheBookHelper yields this cached row.
        CacheBookBean cached = CacheBookHelper.getsInstance().findAllBooks().get(0);
        // CacheActivity subscribes without observeOn: the message must arrive at once
        List<String> got = new ArrayList<>();
        CacheBookHelper.getsInstance().removeBookInRx(cached).subscribe(got::add);

        assertEquals(1, got.size());
        // A book's chapter files live in a directory named by its id under BOOK_CACHE_PATH.
        assertFalse(new File(Constant.BOOK_CACHE_PATH + "33").exists());
        assertFalse(BookManager.isChapterCached("33", "第一章"));
        assertTrue(CacheBookHelper.getsInstance().findAllBooks().isEmpty());
    }
}
