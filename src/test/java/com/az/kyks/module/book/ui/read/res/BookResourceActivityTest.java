/*
 * Tests the source list for book 1001. It lists the book's sites, marks the one the book is on,
 * and on a tap finishes with the chosen site's id. Back finishes with no result. setUp starts the
 * backend, opens the screen with the book and isCollected=true, waits for both rows, and lays the
 * list out.
 */
package com.az.kyks.module.book.ui.read.res;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.testutil.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.count;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookResourceActivityTest {

    private BookResourceActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        Backend.start();
        CollBookBean book = new CollBookBean();
        book.set_id("1001");
        book.setTitle("星河剑主");
        book.setSiteId("1");
        // The screen reads its book from "mCollBook" and the flag from "isCollected".
        Intent intent = new Intent().putExtra("mCollBook", book).putExtra("isCollected", true);
        activity = start(BookResourceActivity.class, intent);
        rv = activity.findViewById(R.id.id_rv);
        waitFor(() -> count(rv) == 2);
        // Without a measure and layout the RecyclerView holds no child views. After this,
        // getChildAt(0) and getChildAt(1) return the two rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void theSourcesOfTheBookAreListedAndATapReturnsTheChosenSite() {
        View first = rv.getChildAt(0);
        View second = rv.getChildAt(1);
        assertEquals("书海阁", text(first, R.id.id_tv_name));
        // Only the first row carries the "current" marker: it is the book's own site 1.
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_tv_current).getVisibility());
        assertEquals("笔趣屋", text(second, R.id.id_tv_name));
        assertEquals("第五章 星河初现", text(second, R.id.id_tv_chapter));
        assertEquals(View.GONE, second.findViewById(R.id.id_tv_current).getVisibility());

        click(second);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra("siteId"));
        // The screen was opened with isCollected true. Because the default here is true, the
        // result must have written false explicitly.
        assertFalse(shadow.getResultIntent().getBooleanExtra("isCollected", true));
    }

    @Test
    public void backReturnsNoResult() {
        click(activity, R.id.id_img_toolbar_back);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
