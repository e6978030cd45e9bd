/*
 * Application object that holds process-wide state: the static instance, the logged-in user, the
 * activity stack and the database session. All of it is set up in onCreate before any screen
 * starts.
 */
package com.az.kyks.common.base;

import android.app.Application;
import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.manager.ActivityStackManager;
import com.az.kyks.module.book.db.gen.DaoMaster;
import com.az.kyks.module.book.db.gen.DaoSession;
import com.az.kyks.utils.user.LoginBean;
import com.az.kyks.utils.user.LoginHelper;

public class MyApp extends Application {

    private static MyApp sInstance;
    /**
     * 当前登录的用户，未登录时为null
     */
    public static LoginBean user;

    private ActivityStackManager mActivityManager = new ActivityStackManager();
    /**
     * 本地数据库的会话，启动时打开一次
     */
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Set before any request is built, so calls made through RxHttpUtils resolve their paths
        // against it.
        RxHttpUtils.setBaseUrl(getString(R.string.base_url));
        // One writable session is opened here, and every db helper reads it through getDaoSession.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "kyks.db").getWritableDb()).newSession();
        initUserData();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    /**
     * Valid only after onCreate has run; before that, sInstance is null and this call throws.
     */
    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public ActivityStackManager getActivityManager() {
        return mActivityManager;
    }

    /**
     * 从本地保存的登录信息中读取用户
     */
    public void initUserData() {
        user = LoginHelper.isLogin(this) ? LoginHelper.getUserInfo(this) : null;
    }
}
