/*
 * Checks the change-password screen, reached from the mine tab while the seeded user test is
 * logged in. First it shows that a new password equal to the old one is refused with a toast. It
 * then changes the password on the test backend and checks what follows. The screen closes with a
 * toast and the stored password changes. The local login is cleared, the account screen opens, and
 * the mine tab header falls back to its login entry.
 */
package com.az.kyks.ui.mine.account.password;

import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.az.kyks.R;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.MineTab;
import com.az.kyks.ui.mine.account.login.AccountActivity;
import com.az.kyks.utils.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.login;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.type;
import static com.az.kyks.testutil.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

    @Test
    public void theNewPasswordMustDifferAndTheChangeLogsOutAndReopensTheAccountScreen() {
        Backend.start();
        // The login happens before MineTab.start, so the tab is built with a signed-in user.
        login("test", "123456");
        ActivityController<MineTab.Host> controller = MineTab.start();
        ResetActivity reset = open(controller.get(), R.id.id_ll_modify_pwd, ResetActivity.class);
        assertEquals("修改密码", text(reset, R.id.id_tv_title));
        EditText pwdNew = reset.findViewById(R.id.id_et_pwd_new);
        EditText pwdNew2 = reset.findViewById(R.id.id_et_pwd_new2);
        type(reset.findViewById(R.id.id_et_pwd_old), "123456");
        type(pwdNew, "123456");
        type(pwdNew2, "123456");
        click(reset, R.id.id_btn_reset);
        // The old-password field keeps 123456, so the second attempt only needs to change the new
        // fields.
        assertEquals("新密码不能与旧密码相同", toast());

        type(pwdNew, "abc789");
        type(pwdNew2, "abc789");
        click(reset, R.id.id_btn_reset);

        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", toast());
        // User test is stored at index 1 of the backend's user list.
        assertEquals("abc789", BackendServer.data().users.get(1).password);
        assertFalse(LoginHelper.isLogin(reset));
        opened(AccountActivity.class);
        MineTab.back(controller);
        // After logout, the header's ViewSwitcher shows the login entry again.
        assertEquals(R.id.id_tv_login, ((ViewSwitcher) controller.get().findViewById(R.id.id_vs)).getCurrentView().getId());
    }
}
