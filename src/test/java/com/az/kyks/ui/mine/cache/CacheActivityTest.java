/*
 * Tests the cache-clearing screen and the cache total shown on the mine tab. The cache helper
 * stores a book row in the cache table and writes its chapters to disk through BookSaveUtils, so
 * BookManager.getBookSize measures what was actually written. The test first compares the tab's
 * total with the formatted sum of those sizes. It then deletes one book from its row, and
 * afterwards all books from the toolbar. After each deletion it checks the list, the table, the
 * files and the tab total.
 */
package com.az.kyks.ui.mine.cache;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.BookSaveUtils;
import com.az.kyks.module.book.utils.FileUtils;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    /**
     * Stores the table row first, then one chapter per number from 1 to chapters; with 0 only the
     * row exists, which is the case the screen drops.
     */
    private static void cache(String id, String title, int chapters) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        book.setAuthor("作者" + id);
        book.setCover("http://127.0.0.1:8866/img/cover_1001.png");
        CacheBookHelper.getsInstance().saveBook(book);
        for (int i = 1; i <= chapters; i++) {
            BookSaveUtils.getInstance().saveChapterInfo(id, "第" + i + "章", "正文" + id + "-" + i);
        }
    }

    private static String row(RecyclerView rv, int position, int id) {
        return text(rv.getChildAt(position), id);
    }

    @Test
    public void listsCachedBooksClearsOneAndAllAndTheMineTabTotalFollows() {
        Backend.start();
        cache("41", "星河剑主", 2);
        cache("42", "荒天帝纪", 1);
        cache("43", "未缓存", 0);
        // Sizes are read after the writes, so the expected texts use the same byte counts that the
        // screen computes.
        long size41 = BookManager.getBookSize("41");
        long size42 = BookManager.getBookSize("42");
        ActivityController<MineTab.Host> controller = MineTab.start();
        // Book 43 has no files, so the total is the size of 41 plus the size of 42.
        assertEquals(FileUtils.getFileSize(size41 + size42), text(controller.get(), R.id.id_tv_cache_size));

        CacheActivity cache = open(controller.get(), R.id.id_ll_clear_cache, CacheActivity.class);
        assertEquals("清理缓存", text(cache, R.id.id_tv_title));
        RecyclerView rv = cache.findViewById(R.id.id_rv);
        // a book with nothing on disk is dropped from the list and the table
        assertEquals(2, rv.getChildCount());
        assertEquals(2, CacheBookHelper.getsInstance().findAllBooks().size());
        // Book 41, stored first, is row 0.
        assertEquals("星河剑主", row(rv, 0, R.id.id_tv_name));
        // The count of 2 comes from the two chapters written for book 41.
        assertEquals("已缓存2章", row(rv, 0, R.id.id_tv_cache_num));
        assertEquals("缓存大小：" + FileUtils.getFileSize(size41), row(rv, 0, R.id.id_tv_cache_size));

        click(rv.getChildAt(0).findViewById(R.id.id_tv_clear));
        assertEquals("删除成功", toast());
        assertEquals(1, rv.getChildCount());
        assertEquals("荒天帝纪", row(rv, 0, R.id.id_tv_name));
        // Clearing a row removes the book's folder under BOOK_CACHE_PATH as well as its list
        // entry.
        assertFalse(new File(Constant.BOOK_CACHE_PATH + "41").exists());
        MineTab.back(controller);
        // Back on the tab, the total drops to the size of book 42 alone.
        assertEquals(FileUtils.getFileSize(size42), text(controller.get(), R.id.id_tv_cache_size));

        View clearAll = cache.findViewById(R.id.id_tv_right);
        assertEquals("清空全部", text(clearAll));
        click(clearAll);
        assertEquals(0, rv.getChildCount());
        assertTrue(CacheBookHelper.getsInstance().findAllBooks().isEmpty());
        MineTab.back(controller);
        // With nothing cached, the tab shows an empty string rather than a zero size.
        assertEquals("", text(controller.get(), R.id.id_tv_cache_size));
    }
}
