/*
 * Drives the bookshelf screen. It fetches the shelf from the server and merges each returned book
 * into the stored CollBookBean and BookRecordBean tables, then tells the view to rebuild from the
 * stored, sorted list. With a login it loads the user's shelf and, on a refresh, sends every
 * non-local book id with its cid back through syncShelf. Without a login it sends the ids of the
 * stored non-local books and only merges the reply. The sort column and list mode are shared
 * state: the popup menu changes them, and getAllBookList and getListType read them.
 */
package com.az.kyks.ui.shelf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookRecordBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.db.helper.BookRecordHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.scan.BookScanActivity;
import com.az.kyks.ui.shelf.bean.NetBookBean;
import com.az.kyks.ui.shelf.pop.MorePopWindow;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfPresenter {

    private ShelfView mView;
    private Context mContext;
    /**
     * Layout flag, toggled by model() and saved through LoginHelper. The toggle maps 0 to 1 and
     * any other value to 0.
     */
    private int isListMode;
    /**
     * Column the stored books are sorted by. It starts as LastReadDate and sort() swaps it with
     * Updated.
     */
    private Property property;
    /**
     * True while property is LastReadDate. It is kept in step with property and passed to the
     * popup so the popup can show the current sort.
     */
    private boolean isReadSort;
    /**
     * Replaced each time the menu is shown, and morePopDismiss closes whichever instance is
     * current, so morePopDismiss needs showTopRightPopMenu to have run first.
     */
    private MorePopWindow morePopWindow;
    private FragmentManager fm;

    public ShelfPresenter(Context context, ShelfView shelfView, FragmentManager fragmentManager) {
        mContext = context;
        mView = shelfView;
        fm = fragmentManager;
        isListMode = LoginHelper.getShelfListMode(mContext);
        // Sorting starts by last read date, while the layout comes back as whatever model() last
        // saved.
        isReadSort = true;
        property = CollBookBeanDao.Properties.LastReadDate;
    }

    //list转化为json
    private JSONObject listToJSON(List<Map<String, String>> list) {
        JSONObject jsonObj = new JSONObject();
        try {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> beanMap = list.get(i);
                jsonObj.put(beanMap.get("novelId"), beanMap.get("cid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Collects the id and reading-record cid of every book not marked local, and leaves local
     * books out. A book with no reading record is sent with an empty cid.
     */
    private String getNovelIdAndCidJson() {
        List<CollBookBean> list = CollBookHelper.getsInstance().findAllBooks();
        List<Map<String, String>> Js = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> item = new HashMap<>();
            CollBookBean bean = list.get(i);
            if (!bean.isLocal()) {
                item.put("novelId", bean.get_id());
                BookRecordBean brBean = BookRecordHelper.getsInstance().findBookRecordById(bean.get_id());
                item.put("cid", brBean != null ? brBean.getCid() : "");
                Js.add(item);
            }
        }
        return listToJSON(Js).toString();
    }

    private void morePopDismiss() {
        // Sets the current activity's window alpha back to 1 before the popup closes.
        WindowManager.LayoutParams lp = MyApp.getInstance().getActivityManager().currentActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        MyApp.getInstance().getActivityManager().currentActivity().getWindow().setAttributes(lp);
        morePopWindow.dismiss();
    }

    /**
     * Merges the server list into storage. A stored book gets the server's update time, last
     * chapter and finished state, and is flagged as updated when its update time changed. A
     * missing book is created unflagged, together with a reading record. The view is redrawn only
     * after every book is saved.
     */
    private void refreshShelf(List<NetBookBean> list, boolean isRefresh, boolean isLogin) {
        for (NetBookBean nb : list) {
            CollBookBean cb = CollBookHelper.getsInstance().findBookById(nb.getNovelId());
            if (cb != null) {
                // compare before the stored update time is overwritten
                if (nb.getLastUpdate().equals(cb.getUpdated())) {
                    cb.setUpdate(false);
                } else {
                    cb.setUpdate(true);
                }
                cb.setUpdated(nb.getLastUpdate());
                cb.setLastChapter(nb.getLastChapter());
                cb.setIsover(nb.getIsOver());
                // Every book the server lists is marked as on the shelf, including ones stored
                // before.
                cb.setIsShelf(true);
                // Only with a login do the server's last-read name and progress overwrite what is
                // stored for a book that already exists.
                if (isLogin) {
                    cb.setLastRead(nb.getLastReadName());
                    //更新阅读进度
                    BookRecordBean brb = BookRecordHelper.getsInstance().findBookRecordById(nb.getNovelId());
                    if (brb == null) {
                        brb = new BookRecordBean();
                        brb.setBookId(nb.getNovelId());
                        // as for a new book below, so the sync sends this book back with its cid
                        brb.setCid(String.valueOf(nb.getLastRead()));
                    }
                    // The stored chapter is one less than the server's lastRead, so lastRead 5 is
                    // stored as chapter 4. A record that already exists keeps its own cid.
                    brb.setChapter(nb.getLastRead() - 1);
                    BookRecordHelper.getsInstance().saveRecordBook(brb);
                }
                CollBookHelper.getsInstance().saveBook(cb);
            } else {
                cb = new CollBookBean();
                cb.set_id(nb.getNovelId());
                cb.setTitle(nb.getName());
                cb.setShortIntro(nb.getIntro());
                cb.setCover(nb.getCoverimg());
                cb.setUpdate(false);
                cb.setIsover(nb.getIsOver());
                cb.setUpdated(nb.getLastUpdate());
                cb.setLastChapter(nb.getLastChapter());
                cb.setLastRead(nb.getLastReadName());
                cb.setIsShelf(true);
                //更新阅读记录
                BookRecordBean brb = BookRecordHelper.getsInstance().findBookRecordById(nb.getNovelId());
                // A new book gets its reading record even without a login, with lastRead as text
                // for the cid.
                if (brb == null) {
                    brb = new BookRecordBean();
                    brb.setBookId(nb.getNovelId());
                    brb.setCid(String.valueOf(nb.getLastRead()));
                }
                brb.setChapter(nb.getLastRead() - 1);
                BookRecordHelper.getsInstance().saveRecordBook(brb);
                CollBookHelper.getsInstance().saveBook(cb);
            }
        }
        mView.setAdapterData();
        // Syncs only when logged in and loadShelf was called with isRefresh true, so the shelf
        // that was just merged is pushed back to the server.
        if (isLogin && isRefresh) {
            syncShelf();
        }
    }

    /**
     * Posts the id-to-cid JSON with the user's uid and token. The response body is not read, and
     * success and failure both just stop the refresh indicator.
     */
    protected void syncShelf() {
        //只有登陆的情况下才会同步书架
        String data = getNovelIdAndCidJson();
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .syncShelf(MyApp.user.getUid(), MyApp.user.getToken(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse o) {
                        mView.stopRefresh();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.stopRefresh();
                    }
                });
    }

    /**
     * Picks the server call by login state. Both paths stop the refresh indicator before
     * refreshShelf merges the reply.
     */
    protected void loadShelf(boolean isRefresh) {
        if (LoginHelper.isLogin(mContext)) {//登陆刷新
            RxHttpUtils.getSInstance()
                    .createSApi(ServiceApi.class)
                    .myBookShelf(MyApp.user.getUid(), false, MyApp.user.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<List<NetBookBean>>() {
                        @Override
                        protected void onSuccess(HttpResponse<List<NetBookBean>> o) {
                            mView.stopRefresh();
                            refreshShelf(o.data, isRefresh, true);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            mView.stopRefresh();
                            ToastUtils.show(msg);
                        }
                    });
        } else {
            // Joins the ids of the non-local stored books with a trailing comma, as in "a,b,".
            // Local books are skipped, and if none remain the refresh stops without a request.
            String novelIds = "";
            List<CollBookBean> cbbList = CollBookHelper.getsInstance().findAndSortAllBooks(property);
            for (CollBookBean bb : cbbList) {
                if (!bb.isLocal()) {
                    novelIds += bb.get_id() + ",";
                }
            }
            if (Validator.isEmpty(novelIds)) {
                mView.stopRefresh();
                return;
            }
            RxHttpUtils.getSInstance().
                    createSApi(ServiceApi.class)
                    .unLoginShelf(novelIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<List<NetBookBean>>() {
                        @Override
                        protected void onSuccess(HttpResponse<List<NetBookBean>> o) {
                            mView.stopRefresh();
                            // Both flags are false, so the merge never syncs and leaves the stored
                            // reading progress of existing books alone.
                            refreshShelf(o.data, false, false);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            // This failure is silent, unlike the logged-in path, which shows a
                            // toast.
                            mView.stopRefresh();
                        }
                    });
        }
    }

    /**
     * Queries storage again on each call, so a sort change takes effect on the next
     * setAdapterData.
     */
    public List<CollBookBean> getAllBookList() {
        return CollBookHelper.getsInstance().findAndSortAllBooks(property);
    }

    public int getListType() {
        return isListMode;
    }

    public Property getProperty() {
        return property;
    }

    public void showTopRightPopMenu(View v) {
        // A fresh popup is created on every call with the current layout and sort state.
        morePopWindow = new MorePopWindow(MyApp.getInstance().getActivityManager().currentActivity(), isListMode, isReadSort);
        morePopWindow.setFocusable(false);
        // Taps outside are handled by the touch interceptor below, which restores the window alpha
        // and closes the popup.
        morePopWindow.setOutsideTouchable(true);
        morePopWindow.setOnItemClickListener(new MorePopWindow.OnItemClickListener() {
            @Override
            public void add() {
                // Posts code 6 with value true on the RxBus for whatever subscribes to that code.
                RxBus.$().post(6, true);
                morePopDismiss();
            }

            @Override
            public void scan() {
                mContext.startActivity(new Intent(mContext, BookScanActivity.class));
                morePopDismiss();
            }

            @Override
            public void sort() {
                if (isReadSort){
                    isReadSort = false;
                    property = CollBookBeanDao.Properties.Updated;
                }else {
                    isReadSort = true;
                    property = CollBookBeanDao.Properties.LastReadDate;
                }
                morePopWindow.setSort(isReadSort);
                mView.setAdapterData();
            }

            @Override
            public void model() {
                // Toggles the layout, saves it so the next presenter starts with it, and tells the
                // view before closing the menu.
                isListMode = isListMode == 0 ? 1 : 0;
                LoginHelper.setShelfListMode(mContext, isListMode);
                mView.setListType(isListMode);
                morePopDismiss();
            }
        });
        morePopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes the outside touch after closing the popup. Any other touch returns
                // false and goes on to the popup as normal.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    morePopDismiss();
                    return true;
                }
                return false;
            }
        });
        morePopWindow.showAsDropDown(v);
    }

}
