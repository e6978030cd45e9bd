/*
 * Tests BookDownloadService with Backend started. A DownloadTaskBean posted on RxBusBook makes the
 * service fetch each chapter in the task's range that is not already cached, save it as a file,
 * and report progress to the listener set through onBind. Each onDownloadChange is logged as
 * title|status|chapter|count, tagged off main when it runs off the main looper, so the expected
 * strings also fix the callback thread. Success is also checked in the stored task row and by a
 * payload on RxBus tag 7.
 */
package com.az.kyks.module.book.service;

import android.content.Intent;
import android.os.Looper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.db.helper.BookChapterHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.BookSaveUtils;
import com.az.kyks.module.book.utils.rx.RxBusBook;
import com.az.kyks.testutil.Backend;
import com.az.kyks.utils.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDownloadServiceTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Holds payloads received on RxBus tag 7; a finished task is expected to post true there.
     */
    private final List<Object> finished = new ArrayList<>();
    private ServiceController<BookDownloadService> controller;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        Backend.start();
        RxBus.$().register(7).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finished.add(o);
            }
        });
    }

    @After
    public void tearDown() {
        // Unregistering tag 7 keeps this test's subscriber from seeing the next test's posts.
        RxBus.$().unregister(7);
        if (controller != null) controller.destroy();
    }

    /** Chapters 1..n of book 1001 on site 1 of the stand-in, stored like the reader stores them. */
    static List<BookChapterBean> storedChapters(int n) {
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int c = 1; c <= n; c++) {
            BookChapterBean bean = new BookChapterBean();
            bean.setBookId("1001");
            bean.setTaskName("1001");
            bean.setTitle("第" + c + "章");
            bean.setCid(c);
            bean.setIndex(String.valueOf(c));
            bean.setLink("1");
            // Each chapter is also saved to the database so the service can mark it as cached
            // there.
            BookChapterHelper.getsInstance().saveBookChapter(bean);
            chapters.add(bean);
        }
        return chapters;
    }

    /**
     * The range covers zero-based chapter indices from to from + num - 1. For example,
     * task(chapters, 1, 4) gives current 1, last 5 and 4 to fetch, which is 第2章 to 第5章.
     */
    static DownloadTaskBean task(List<BookChapterBean> chapters, int from, int num) {
        DownloadTaskBean task = new DownloadTaskBean();
        // The task name is the key the tests later use to load the stored row.
        task.setTaskName("星河剑主");
        task.setBookName("星河剑主");
        task.setBookId("1001");
        task.setBookChapters(chapters);
        task.setCurrentChapter(from);
        task.setLastChapter(from + num);
        task.setNeedDownNum(num);
        return task;
    }

    private void startService() {
        controller = Robolectric.buildService(BookDownloadService.class).create();
        ((BookDownloadService.IDownloadManager) controller.get().onBind(new Intent()))
                .setOnDownloadListener(new BookDownloadService.OnDownloadListener() {
                    @Override
                    public void onDownloadResponse(int pos, int status) {
                    }

                    @Override
                    public void onDownloadChange(String bookTitle, int pos, int status, String chapterTitle, int cachedCount) {
                        boolean main = Looper.myLooper() == Looper.getMainLooper();
                        calls.add(bookTitle + "|" + status + "|" + chapterTitle + "|" + cachedCount + (main ? "" : "|off main"));
                    }
                });
    }

    private String lastCall() {
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    @Test
    public void aTaskPostedBeforeTheServiceStartsDownloadsTheUncachedChaptersOfItsRange() throws Exception {
        List<BookChapterBean> chapters = storedChapters(6);
        // 第3章 is cached beforehand. The log still reports it with count 2, yet its file keeps the
        // old text, so cached chapters are counted but not fetched again.
        BookSaveUtils.getInstance().saveChapterInfo("1001", "第3章", "已有的内容");
        // The task is posted before the service exists, so the service must pick up a task posted
        // earlier.
        RxBusBook.getInstance().post(task(chapters, 1, 4));

        startService();
        waitFor(() -> lastCall().contains("|5|"));

        // Four progress calls count 1 to 4, then a status 5 call repeats the last chapter and
        // count; none is marked off main.
        assertEquals("[星河剑主|1|第2章|1, 星河剑主|1|第3章|2, 星河剑主|1|第4章|3, 星河剑主|1|第5章|4, 星河剑主|5|第5章|4]",
                calls.toString());
        assertFalse(BookManager.isChapterCached("1001", "第1章"));
        assertTrue(BookManager.isChapterCached("1001", "第5章"));
        assertFalse(BookManager.isChapterCached("1001", "第6章"));
        assertEquals("已有的内容", new String(Files.readAllBytes(BookManager.getChapterFile("1001", "第3章").toPath()), "UTF-8"));
        // cid 4 is 第4章, which the service fetched and flagged as cached in its row.
        assertTrue(BookChapterHelper.getsInstance().findBookChapterByCid("1001", "4").getIsCache());
        DownloadTaskBean stored = MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().load("星河剑主");
        assertEquals(DownloadTaskBean.STATUS_FINISH, stored.getStatus());
        assertEquals(4, stored.getCachedCount());
        assertEquals("[true]", finished.toString());
    }

    @Test
    public void aTaskWithAChapterTheServerLacksEndsInErrorWithoutCacheDone() {
        List<BookChapterBean> chapters = storedChapters(6);
        // cid 99 is the chapter the server lacks. With from 4 and num 2, the range is 第5章 and 第6章.
        chapters.get(5).setCid(99);
        startService();
        RxBusBook.getInstance().post(task(chapters, 4, 2));
        waitFor(() -> lastCall().contains("|4|"));

        // 第5章 downloads, so the failing call for 第6章 carries count 1.
        assertEquals("星河剑主|4|第6章|1", lastCall());
        assertTrue(BookManager.isChapterCached("1001", "第5章"));
        assertFalse(BookManager.isChapterCached("1001", "第6章"));
        assertEquals(DownloadTaskBean.STATUS_ERROR,
                MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().load("星河剑主").getStatus());
        assertTrue(finished.isEmpty());
    }
}
