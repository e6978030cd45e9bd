/*
 * Shows the bookshelf screen: a banner image above a vertical list of the shelf's books, sorted by
 * a greenDAO Property that starts as the last-read date. initListener and initLoad use the adapter
 * built in initView and the presenter built in initData, so those two hooks must run first. A
 * Property posted on RxBus code 8 changes the sort and reloads the list. The presenter answers
 * through ShelfListView to open a book, fill the banner and reload the shelf.
 */
package com.az.kyks.ui.shelf.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;
import com.az.kyks.utils.glide.GlideImageLoader;
import com.az.kyks.utils.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

public class ShelfListFragment extends BaseFragment implements ShelfListView
{
    @BindView(R.id.id_img_adv)
    ImageView idImgAdv;
    @BindView(R.id.id_rv_v)
    RecyclerView idRvV;
    private ShelfListPresenter mPresenter;
    /**
     * Sort key for both shelf queries; replaced whenever a Property arrives on RxBus code 8.
     */
    private Property property;
    /**
     * This is the same list object the adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<CollBookBean> mAllBooks = new ArrayList<>();
    private BookShelfAdapterV adapterV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_list);
        ButterKnife.bind(this, getContentView());
        context = getContentView().getContext();
    }

    @Override
    public void initData()
    {
        mPresenter = new ShelfListPresenter(context,this,getChildFragmentManager());
        property = CollBookBeanDao.Properties.LastReadDate;
        // The subscription is handed to addDisposadle, and events are delivered on the main
        // thread, where the list and adapter are changed.
        addDisposadle(RxBus.$().register(8).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Property>()
                {
                    @Override
                    public void accept(Property property) throws Exception
                    {
                        ShelfListFragment.this.property = property;
                        shelfReresh();
                    }
                }));
    }

    @Override
    public void initListener()
    {
        adapterV.setOnItemCheckListener(new BookShelfAdapterV.OnBookClickListener()
        {
            @Override
            public void OnItemClick(CollBookBean book)
            {
                mPresenter.bookClick(book);
            }

            @Override
            public void operateClick(CollBookBean book)
            {
                mPresenter.showBottomDialog(book);
            }
        });
    }

    @Override
    public void initLoad()
    {
        mPresenter.loadAdv();
        mAllBooks.clear();
        // Both helper queries take the current property. Unlike shelfReresh, this path posts
        // nothing when the shelf is empty.
        mAllBooks.addAll(CollBookHelper.getsInstance().findAndSortAllBooks(property));
        adapterV.setLoveNum(CollBookHelper.getsInstance().findLoveBook(property));
        adapterV.notifyDataSetChanged();
        //有新数据时更新UI
    }

    @Override
    public void initView()
    {
        idRvV.setNestedScrollingEnabled(false);
        idRvV.setFocusable(false);
        idRvV.setLayoutManager(new LinearLayoutManager(context));
        adapterV = new BookShelfAdapterV(context, mAllBooks);
        idRvV.setAdapter(adapterV);
    }

    @Override
    public void getAdv(List<ShelfAdvBean> data)
    {
        // Only the first entry is shown; a null or empty list hides the banner.
        if (data != null && data.size() > 0)
        {
            ShelfAdvBean adv = data.get(0);
            idImgAdv.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(context, adv.getUrl(), idImgAdv);
            idImgAdv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(!adv.getTarget().startsWith("http://")&&!adv.getTarget().startsWith("https://"))
                    {
                        return;
                    }
                    // The URL is opened with the generic VIEW action, which leaves the choice of
                    // app to the system.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(adv.getTarget()));
                    startActivity(intent);
                }
            });
        }
        else
        {
            idImgAdv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bookInfo(CollBookBean book)
    {
        // These are the same extras the presenter uses for local books, so the reader gets the
        // book and the collected flag set to true.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_coll_book", book);
        bundle.putBoolean("extra_is_collected", true);
        launchActivity(BookReadActivity.class, bundle);
    }

    @Override
    public void shelfReresh() {
        mAllBooks.clear();
        mAllBooks.addAll(CollBookHelper.getsInstance().findAndSortAllBooks(property));
        adapterV.setLoveNum(CollBookHelper.getsInstance().findLoveBook(property));
        adapterV.notifyDataSetChanged();
        // A shelf that is empty after reloading posts true on RxBus code 10 for whatever listens
        // there.
        if (mAllBooks == null || mAllBooks.size() == 0) {
            RxBus.$().post(10, true);
        }
    }
}
