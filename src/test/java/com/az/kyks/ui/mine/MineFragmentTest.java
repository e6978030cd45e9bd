/*
 * Tests the mine tab, hosted by MineTab.Host, logged out and logged in, against the fake backend.
 * A ViewSwitcher in the header shows either the login prompt or the nickname, and the exit button
 * is hidden when logged out. Logged out, the avatar, the login prompt and the change-password row
 * each lead to AccountActivity. Logged in, change-password leads to ResetActivity and the avatar
 * does nothing. Exit then clears the stored login and switches the header back.
 */
package com.az.kyks.ui.mine;

import android.view.View;
import android.widget.ViewSwitcher;

import com.az.kyks.R;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.testutil.Backend;
import com.az.kyks.ui.mine.account.login.AccountActivity;
import com.az.kyks.ui.mine.account.password.ResetActivity;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.az.kyks.testutil.Ui.click;
import static com.az.kyks.testutil.Ui.login;
import static com.az.kyks.testutil.Ui.opened;
import static com.az.kyks.testutil.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
        // the bus outlives the tab of an earlier test, whose fragment still listens on key 5
        RxBus.$().unregister(5);
    }

    @Test
    public void loggedOutTheHeaderOffersLogin() {
        MineTab.Host tab = MineTab.start().get();
        ViewSwitcher vs = tab.findViewById(R.id.id_vs);
        // Two children: the login prompt and the nickname view.
        assertEquals(2, vs.getChildCount());
        assertEquals(R.id.id_tv_login, vs.getCurrentView().getId());
        assertEquals(View.GONE, tab.findViewById(R.id.id_tv_exit).getVisibility());

        click(tab, R.id.id_img_avatar);
        opened(AccountActivity.class);
        click(tab, R.id.id_tv_login);
        opened(AccountActivity.class);
        // changing the password needs a login first
        click(tab, R.id.id_ll_modify_pwd);
        opened(AccountActivity.class);
    }

    @Test
    public void logoutShowsTheLoginOfferAgain() {
        // Logging in before the tab starts means the fragment finds a logged-in user when it is
        // created.
        login("reader", "123456");
        ActivityController<MineTab.Host> controller = MineTab.start();
        MineTab.Host tab = controller.get();
        ViewSwitcher vs = tab.findViewById(R.id.id_vs);
        assertEquals(R.id.id_tv_nickname, vs.getCurrentView().getId());
        assertEquals("reader", text(tab, R.id.id_tv_nickname));
        click(tab, R.id.id_ll_modify_pwd);
        opened(ResetActivity.class);
        // a tap on the avatar opens nothing while logged in
        click(tab, R.id.id_img_avatar);
        assertNull(shadowOf(tab).getNextStartedActivity());

        click(tab, R.id.id_tv_exit);

        // Logout is checked in three places: the login helper, the app-wide user field and the
        // header.
        assertFalse(LoginHelper.isLogin(tab));
        assertNull(MyApp.user);
        assertEquals(R.id.id_tv_login, vs.getCurrentView().getId());
        assertEquals(View.GONE, tab.findViewById(R.id.id_tv_exit).getVisibility());
    }
}
