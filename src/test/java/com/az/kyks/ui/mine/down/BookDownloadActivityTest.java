/*
 * Checks the download-task list. Two tasks are stored in the database, the activity is built
 * directly with Robolectric, and each row is read as name, status and cached/total progress. The
 * test then acts as the download service would: it updates the stored task and posts a
 * DownloadMessage on RxBusBook. After that the row shows the new count, so the list redraws from
 * the stored tasks when the message arrives.
 */
package com.az.kyks.ui.mine.down;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.event.DownloadMessage;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.utils.rx.RxBusBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.idle;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDownloadActivityTest {

    /**
     * Stores, or overwrites, a task for the named book with the given cached count and status; the
     * rows show progress out of 50, and the name appears without the title marks.
     */
    private static DownloadTaskBean saveTask(String name, int cached, int status) {
        DownloadTaskBean task = new DownloadTaskBean("《" + name + "》", name, "1001", 0, 50, 50, cached, status);
        MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().insertOrReplace(task);
        return task;
    }

    /**
     * Runs pending main-looper work first, so the adapter has bound the rows before their texts
     * are read.
     */
    private static String row(RecyclerView rv, int position) {
        idle();
        View item = rows(rv).get(position);
        return text(item, R.id.id_tv_name) + "|" + text(item, R.id.id_tv_status) + "|" + text(item, R.id.id_tv_progress);
    }

    @Test
    public void theListShowsTheTasksWithTheirProgressAndFollowsTheService() {
        DownloadTaskBean task = saveTask("星河剑主", 12, DownloadTaskBean.STATUS_LOADING);
        saveTask("荒天帝纪", 50, DownloadTaskBean.STATUS_FINISH);
        ActivityController<BookDownloadActivity> controller = Robolectric.buildActivity(BookDownloadActivity.class).setup();
        BookDownloadActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.id_rv);

        assertEquals("缓存列表", activity.idTvTitle.getText().toString());
        // A loading task with 12 chapters cached reads 12/50, and a finished task reads 50/50.
        assertEquals("星河剑主|缓存中|12/50", row(rv, 0));
        assertEquals("荒天帝纪|缓存完成|50/50", row(rv, 1));

        // the service stores its progress and tells the list through RxBusBook
        task.setCachedCount(13);
        // The new count is written to the database before the post, so the list reads 13 when it
        // reacts.
        MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().update(task);
        RxBusBook.getInstance().post(new DownloadMessage("星河剑主：第13章"));
        assertEquals("星河剑主|缓存中|13/50", row(rv, 0));

        // The toolbar back arrow finishes the activity, and destroy then ends its lifecycle.
        click(activity, R.id.id_img_toolbar_back);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
