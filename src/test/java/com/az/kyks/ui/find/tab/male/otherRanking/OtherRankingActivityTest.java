/*
 * Opens OtherRankingActivity with the title and ranking_id extras that a row of the other rankings
 * sends. It checks that entries are ordered by their numbers and that a detail page opens only for
 * books the site stores. Tapping an entry missing from the site shows a toast and starts nothing,
 * while a stored one sends its bookId on to DetailActivity.
 */
package com.az.kyks.ui.find.tab.male.otherRanking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.find.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.next;
import static com.az.kyks.testutil.Ui.row;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherRankingActivityTest {

    @Test
    public void anOtherRankingListsItsEntriesAndOpensTheStoredOnes() {
        Backend.start();
        // as a row of the "other" rankings sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherRankingActivity.class);
        intent.putExtra("title", "全网热搜榜");
        intent.putExtra("ranking_id", "3");
        OtherRankingActivity activity = start(OtherRankingActivity.class, intent);
        assertEquals("全网热搜榜", text(activity, R.id.id_tv_title));
        RecyclerView rv = activity.findViewById(R.id.id_rv);
        // Row 3 being bound means all four entries are on screen.
        waitFor(() -> row(rv, 3) != null);
        // by their numbers: 都市最强医仙 12100, 荒天帝纪 9800, 山海行记 8800 (not on the site), 凤倾天下 7600
        assertEquals("都市最强医仙", text(row(rv, 0), R.id.id_tv_name));
        assertEquals("山海行记", text(row(rv, 2), R.id.id_tv_name));

        click(row(rv, 2));
        assertEquals("本站尚未收录", toast());
        // No next started activity proves the tap on the unstored entry launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(row(rv, 0));
        assertEquals("1005", next(DetailActivity.class).getStringExtra("bookId"));
    }
}
