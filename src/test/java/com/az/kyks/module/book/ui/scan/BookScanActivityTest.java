/*
 * Tests the scan for local .txt books on mounted external storage. It writes files of set sizes,
 * stores one of them as a local book, runs the scan, and checks which files are listed and how the
 * stored one is shown. It also checks that checking a free file and tapping add saves it to the
 * shelf. The add button stays hidden until a row is checked.
 */
package com.az.kyks.module.book.ui.scan;

import android.Manifest;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.rows;
import static com.az.kyks.testutil.Ui.start;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookScanActivityTest {

    /**
     * Creates a file of kb * 1024 bytes under the external storage directory, making any missing
     * parent folders. setLength sizes the file without writing content, and the long literal keeps
     * the multiplication in long.
     */
    private static File file(String path, int kb) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(kb * 1024L);
        }
        return f;
    }

    @Test
    public void theScanListsLargeTxtFilesMarksStoredOnesAndAddsTheCheckedOnes() throws Exception {
        // Without a mounted state the scan would have no storage to search.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File a = file("books/a.txt", 200);
        // Only a.txt, B.TXT and stored.txt are found. small.txt at 100 KB and c.pdf are left out.
        // B.TXT shows that the extension matches regardless of case.
        file("B.TXT", 150);
        file("small.txt", 100);
        file("c.pdf", 200);
        CollBookBean stored = new CollBookBean();
        stored.set_id(file("books/stored.txt", 300).getAbsolutePath());
        stored.setLocal(true);
        CollBookHelper.getsInstance().saveBook(stored);
        // The permission is granted before the activity starts, so the scan can proceed without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BookScanActivity activity = start(BookScanActivity.class, null);
        View add = activity.findViewById(R.id.id_tv_toolbar_right);
        assertEquals(View.INVISIBLE, add.getVisibility());
        click(activity.findViewById(R.id.id_tv_scan));
        // The loading view turns INVISIBLE when the scan has finished.
        waitFor(() -> activity.findViewById(R.id.id_rl_loading).getVisibility() == View.INVISIBLE);
        assertEquals("共找到3本书籍", text(activity, R.id.id_tv_count));
        Map<String, View> rows = new HashMap<>();
        for (View row : rows((RecyclerView) activity.findViewById(R.id.id_rv))) {
            rows.put(text(row, R.id.tv_name), row);
        }
        // Rows are keyed by their shown name and sorted. Upper case sorts first, so B.TXT comes
        // before a.txt.
        assertEquals("[B.TXT, a.txt, stored.txt]", new TreeSet<>(rows.keySet()).toString());
        assertEquals(View.VISIBLE, rows.get("stored.txt").findViewById(R.id.id_tv_isCollected).getVisibility());
        // Stored files are marked as collected and offer no check box.
        assertEquals(View.GONE, rows.get("stored.txt").findViewById(R.id.id_img_select).getVisibility());
        assertEquals("200KB", text(rows.get("a.txt"), R.id.tv_size));

        // a row that showed a free file, reused for the stored one, takes no tap
        RecyclerView rv = activity.findViewById(R.id.id_rv);
        RecyclerView.ViewHolder reused = rv.getChildViewHolder(rows.get("B.TXT"));
        // Rebinds the holder that showed B.TXT to the stored file's position. The tap below then
        // checks that a reused row takes on the stored row's behavior.
        rv.getAdapter().bindViewHolder(reused, rv.getChildViewHolder(rows.get("stored.txt")).getAdapterPosition());
        reused.itemView.findViewById(R.id.ll_content).performClick();
        assertEquals(View.INVISIBLE, add.getVisibility());

        click(rows.get("a.txt").findViewById(R.id.ll_content));
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        CollBookBean book = CollBookHelper.getsInstance().findBookById(a.getAbsolutePath());
        // The title is the file name without its .txt extension.
        assertEquals("a", book.getTitle());
        assertTrue(book.isLocal() && book.getIsShelf());
        assertEquals("成功添加1本书籍", toast());
        // Two books: the one stored before the scan and a.txt.
        assertEquals(2, CollBookHelper.getsInstance().findAllBooks().size());
    }
}
