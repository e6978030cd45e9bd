/*
 * Tests the reader's caching and source switching with a real BookDownloadService whose binder is
 * registered for bindService before the service is created. Each test opens book 1001 in the
 * reader, drives the cache dialog through cacheNext50, and checks the chapters stored, the
 * progress texts the cache line took, and the events collected from RxBus code 7. The service is
 * created only once per test, on the first cacheNext50 call, and is destroyed in tearDown only if
 * it was created. The last test follows the reader's request to the source list and hands the
 * chosen site back as an activity result.
 */
package com.az.kyks.module.book.ui.read;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookChapterHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.service.BookDownloadService;
import com.az.kyks.module.book.ui.read.res.BookResourceActivity;
import com.az.kyks.ui.mine.down.BookDownloadActivity;
import com.az.kyks.utils.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.az.kyks.module.book.ui.read.Reader.open;
import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader's cache button (BookCacheDialog → RxBusBook → BookDownloadService), its cache line
 * and the download list it opens, and the change of source.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadCacheTest {

    /**
     * Every event RxBus delivers under code 7, in arrival order. The tests expect one true for
     * each finished cache run.
     */
    private final List<Object> cacheDone = new ArrayList<>();
    /**
     * Every text the cache line takes, recorded by the watcher added in cacheNext50. The tests
     * read its first and last entries to check the progress.
     */
    private final List<String> cacheLine = new ArrayList<>();
    /**
     * Built in setUp but created only in cacheNext50, so the reader binds to it before its
     * onCreate has run.
     */
    private ServiceController<BookDownloadService> service;
    /**
     * Set by the first cacheNext50 call. It keeps a second call from creating the service again,
     * and tearDown uses it to decide whether there is a service to destroy.
     */
    private boolean serviceCreated;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // Reading settings live in a singleton, so they are reset here before each test.
        Reader.defaultSettings();
        // Registered before any reader opens, so a completion event from the service cannot arrive
        // unseen.
        RxBus.$().register(7).subscribe(cacheDone::add);
        // what bindService hands to the reader: the binder of a service the system has not created yet
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BookDownloadService.class);
        // Robolectric hands this binder to any bindService call for BookDownloadService. The
        // binder comes from onBind on a service that is not yet created.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BookDownloadService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Ends the code-7 registration made in setUp.
        RxBus.$().unregister(7);
        // Tests that never reached cacheNext50 have no created service to destroy.
        if (serviceCreated) service.destroy();
    }

    /** Taps the cache button, picks "后面50章" and 缓存, lets the service start and waits for the end. */
    private void cacheNext50(BookReadActivity activity) {
        TextView line = activity.findViewById(R.id.id_tv_cache_info);
        // Added before the tap, so the first progress text is already recorded.
        line.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cacheLine.add(s.toString());
            }
        });
        click(activity, R.id.id_img_cache);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.id_rv_error_list);
        // Position 0 of the dialog's list is the "后面50章" option.
        click(options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_tv_item));
        dialog.findViewById(R.id.id_btn_positive).performClick();
        // The cache line appears as soon as the choice is confirmed, while the service is still
        // not created.
        assertEquals(View.VISIBLE, line.getVisibility());

        // The service is created only after the request, and a second call reuses the same
        // service.
        if (!serviceCreated) service.create();
        serviceCreated = true;
        // The line goes GONE when the cache run ends, so this wait returns after the last progress
        // text.
        waitFor(() -> line.getVisibility() == View.GONE);
    }

    private static void assertAllChaptersCached() {
        for (String title : new String[]{"第一章 锈剑", "第二章 残经", "第三章 山门试炼", "第四章 剑骨觉醒", "第五章 星河初现", "第六章 下山"}) {
            // The title is the assertion message, so a failure names the uncached chapter.
            assertTrue(title, BookManager.isChapterCached("1001", title));
        }
    }

    @Test
    public void cachingTheNextChaptersOfABookOnTheShelfShowsTheProgressAndTellsWhenDone() {
        CollBookBean book = Reader.netBook();
        book.setIsShelf(true);
        CollBookHelper.getsInstance().saveBook(book);
        BookReadActivity activity = open(book);
        // Waits until chapter 6 is stored, meaning the whole chapter list has loaded before
        // caching starts.
        waitFor(() -> BookChapterHelper.getsInstance().findBookChapterByCid("1001", "6") != null);

        cacheNext50(activity);

        assertAllChaptersCached();
        assertTrue(BookChapterHelper.getsInstance().findBookChapterByCid("1001", "6").getIsCache());
        // Only six chapters exist, so asking for 50 caches all of them. The count runs from 1 at
        // the first chapter to 6 at the last.
        assertEquals("《星河剑主》正在缓存：第一章 锈剑，已缓存1章", cacheLine.get(0));
        assertEquals("《星河剑主》正在缓存：第六章 下山，已缓存6章", cacheLine.get(cacheLine.size() - 1));
        assertEquals("[true]", cacheDone.toString());
    }

    @Test
    public void cachingABookNotOnTheShelfPutsItOnTheShelfFirst() {
        BookReadActivity activity = open(Reader.netBook());

        cacheNext50(activity);

        // The book was never saved here, so this record exists only because caching put the book
        // on the shelf.
        assertTrue(CollBookHelper.getsInstance().findBookById("1001").getIsShelf());
        assertAllChaptersCached();
        assertEquals("[true]", cacheDone.toString());
    }

    @Test
    public void cachingAgainGoesThroughTheServiceAlreadyBound() {
        BookReadActivity activity = open(Reader.netBook());
        cacheNext50(activity);
        cacheNext50(activity);

        // The second run reuses the binding from the first, so only one connection exists.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals("[true, true]", cacheDone.toString());
    }

    @Test
    public void theCacheLineOpensTheDownloadListWithTheTask() {
        BookReadActivity activity = open(Reader.netBook());
        cacheNext50(activity);

        click(activity, R.id.id_tv_cache_info);
        // The cache line opens the download list, and its first row is the task just run.
        View row = rows((RecyclerView) opened(BookDownloadActivity.class).findViewById(R.id.id_rv)).get(0);
        assertEquals("星河剑主", text(row, R.id.id_tv_name));
        assertEquals("缓存完成", text(row, R.id.id_tv_status));
        assertEquals("6/6", text(row, R.id.id_tv_progress));
    }

    @Test
    public void changingTheSourceReadsTheChapterListOfTheChosenSite() {
        BookReadActivity activity = open(Reader.netBook());
        click(activity, R.id.id_img_change_res);
        // The reader asks for the source screen with startActivityForResult, and this is the
        // request it made.
        Intent toSources = shadowOf(activity).getNextStartedActivityForResult().intent;

        BookResourceActivity sources = start(BookResourceActivity.class, toSources);
        RecyclerView list = sources.findViewById(R.id.id_rv);
        // Book 1001 has two sources. The second row is the other site.
        waitFor(() -> count(list) == 2);
        click(rows(list).get(1));
        ShadowActivity shadowSources = shadowOf(sources);
        assertEquals(Activity.RESULT_OK, shadowSources.getResultCode());

        // Robolectric does not route results between activities, so the result is passed back to
        // the reader here.
        shadowOf(activity).receiveResult(toSources, Activity.RESULT_OK, shadowSources.getResultIntent());
        // The reader reloads its chapters from the chosen site: five chapters there, against six
        // on site 1.
        waitFor(() -> activity.getLocalTxtChapters().size() == 5);
        assertEquals("2", activity.getLocalTxtChapters().get(0).getLink());
    }
}
