/*
 * Opens AboutActivity from the mine tab and checks its version line, the texts fetched from the
 * server, and the update check. The server's version_number decides the check. Set to 1.0.0, the
 * shown version, it gives 已是最新版本 both in the row and as a toast on tap. Left as the server holds
 * it, it gives 有新版本, and a tap opens the update dialog. The statement and privacy rows each open
 * AboutTextActivity with its own title and server text.
 */
package com.az.kyks.ui.mine.about;

import android.app.Dialog;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void showsTheVersionTheServerTextsAndFindsTheVersionCurrent() {
        BackendServer.data().version.version_number = "1.0.0";
        AboutActivity about = open(MineTab.start().get(), R.id.id_ll_about, AboutActivity.class);
        assertEquals("关于快眼看书", text(about, R.id.id_tv_title));
        assertEquals("1.0.0", text(about, R.id.id_tv_version));
        // The info text and the update label fill in only after the server replies, so both are
        // polled together.
        waitFor(() -> text(about, R.id.id_tv_info).contains("一款简洁的小说阅读应用")
                && "已是最新版本".equals(text(about, R.id.id_tv_update)));

        click(about, R.id.id_ll_version);
        waitFor(() -> "已是最新版本".equals(toast()));

        AboutTextActivity statement = open(about, R.id.id_ll_statement, AboutTextActivity.class);
        assertEquals("免责声明", text(statement, R.id.id_tv_title));
        waitFor(() -> text(statement, R.id.id_tv).contains("本应用所展示的书籍内容"));
        AboutTextActivity privacy = open(about, R.id.id_ll_privacy, AboutTextActivity.class);
        assertEquals("隐私条款", text(privacy, R.id.id_tv_title));
        waitFor(() -> text(privacy, R.id.id_tv).contains("我们只保存你的账号"));
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() {
        AboutActivity about = open(MineTab.start().get(), R.id.id_ll_about, AboutActivity.class);
        waitFor(() -> "有新版本".equals(text(about, R.id.id_tv_update)));

        click(about, R.id.id_ll_version);

        // The dialog appears only after the version request returns; its title is looked up in the
        // dialog window's decor view, not in the activity.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.id_tv_title) != null
                    && "发现新版本".equals(text(dialog.getWindow().getDecorView(), R.id.id_tv_title));
        });
    }
}
