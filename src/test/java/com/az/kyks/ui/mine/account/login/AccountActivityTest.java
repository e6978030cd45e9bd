/*
 * Drives the account screen, opened from the mine tab, under Robolectric against the local test
 * backend, and checks registering and logging in. setUp starts the backend and subscribes to RxBus
 * tag 12, so shelfLoads records each shelf-load request a successful sign-in sends. Both tests
 * follow one path. They open the account screen from the mine tab, type into the fragment's fields
 * and click. They then wait for the activity to finish, resume the mine tab host and read the
 * header nickname.
 */
package com.az.kyks.ui.mine.account.login;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.MineTab;
import com.az.kyks.ui.mine.account.login.fragment.login.LoginFragment;
import com.az.kyks.ui.mine.account.login.fragment.register.RegisterFragment;
import com.az.kyks.utils.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.open;
import static com.az.kyks.testutil.Ui.text;
import static com.az.kyks.testutil.Ui.toast;
import static com.az.kyks.testutil.Ui.type;
import static com.az.kyks.testutil.Ui.waitFor;
import static com.az.kyks.ui.mine.MineTab.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /** What ShelfFragment would get on RxBus 12 (load the user's shelf from the server). */
    private final List<Object> shelfLoads = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // The backend is started before any screen opens, so requests reach the test server; the
        // register test expects two users to be stored already when it begins.
        Backend.start();
        // The subscription lasts for the whole test, and the "[true]" assertions pass only if
        // exactly one true is posted on tag 12.
        RxBus.$().register(12).subscribe(o -> shelfLoads.add(o));
    }

    @Test
    public void registerRefusesABadNameAndUnequalPasswordsThenTheHeaderShowsTheNewUser() {
        // The controller is kept so that MineTab.back can resume the host later and the refreshed
        // header can be read.
        ActivityController<MineTab.Host> controller = MineTab.start();
        AccountActivity account = open(controller.get(), R.id.id_tv_login, AccountActivity.class);
        TextView tvRegister = account.findViewById(R.id.id_tv_register);
        // On entry the login tab is selected: its indicator image is visible and the register
        // indicator is invisible rather than gone.
        assertEquals(View.VISIBLE, account.findViewById(R.id.id_img_login).getVisibility());
        assertEquals(View.INVISIBLE, account.findViewById(R.id.id_img_register).getVisibility());

        // Switching to register swaps the two indicators and tints the register label with the
        // theme colour.
        click(account, R.id.id_ll_register);
        assertEquals(View.VISIBLE, account.findViewById(R.id.id_img_register).getVisibility());
        assertEquals(View.INVISIBLE, account.findViewById(R.id.id_img_login).getVisibility());
        assertEquals(ContextCompat.getColor(account, R.color.colorTheme), tvRegister.getCurrentTextColor());
        EditText user = in(account, RegisterFragment.class, R.id.id_et_user);
        EditText pwd2 = in(account, RegisterFragment.class, R.id.id_et_pwd2);
        // The passwords match in this attempt, so only the underscore in the name can bring up the
        // toast about 3 to 15 letters or digits.
        type(user, "new_reader");
        type(in(account, RegisterFragment.class, R.id.id_et_pwd), "abc123");
        type(pwd2, "abc123");
        click(in(account, RegisterFragment.class, R.id.id_btn_register));
        assertEquals("账号为3到15位的英文、数字", toast());
        // The name is now valid, but the confirmation differs from the password by its last
        // character.
        type(user, "newreader");
        type(pwd2, "abc124");
        click(in(account, RegisterFragment.class, R.id.id_btn_register));
        assertEquals("两次输入密码不一致", toast());
        // Neither refused attempt created a user, so only the two existing users are stored.
        assertEquals(2, BackendServer.data().users.size());

        // With matching passwords the request is sent, and success finishes the activity.
        type(pwd2, "abc123");
        click(in(account, RegisterFragment.class, R.id.id_btn_register));

        waitFor(account::isFinishing);
        // The new user is appended after the two existing ones at index 2, with the password
        // stored exactly as typed.
        BackendServer.User stored = BackendServer.data().users.get(2);
        assertEquals("newreader", stored.username);
        assertEquals("abc123", stored.password);
        assertEquals("[true]", shelfLoads.toString());
        // Resuming the host makes the mine tab redraw its header from the stored login.
        MineTab.back(controller);
        assertEquals("newreader", text(controller.get(), R.id.id_tv_nickname));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServerMessageAndClearsTheFieldsThenLogsIn() {
        // This registers newreader through the app's HTTP client and blocks until the reply
        // arrives, so the account exists before the screen opens.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).register("newreader", "abc123", "abc123").blockingFirst();
        ActivityController<MineTab.Host> controller = MineTab.start();
        AccountActivity account = open(controller.get(), R.id.id_tv_login, AccountActivity.class);
        EditText user = in(account, LoginFragment.class, R.id.id_et_user);
        EditText pwd = in(account, LoginFragment.class, R.id.id_et_pwd);
        type(user, "newreader");
        type(pwd, "abc999");
        click(in(account, LoginFragment.class, R.id.id_btn_login));

        // The message comes from the server's reply, so the test polls for the toast instead of
        // checking it right after the click.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertEquals("", user.getText().toString());
        assertEquals("", pwd.getText().toString());

        // Spaces around the name do not stop the second login from succeeding.
        type(user, " newreader ");
        type(pwd, "abc123");
        click(in(account, LoginFragment.class, R.id.id_btn_login));

        waitFor(account::isFinishing);
        assertEquals("[true]", shelfLoads.toString());
        MineTab.back(controller);
        assertEquals("newreader", text(controller.get(), R.id.id_tv_nickname));
        // After a login the header shows the nickname and the exit entry is shown.
        assertTrue(controller.get().findViewById(R.id.id_tv_exit).isShown());
    }
}
