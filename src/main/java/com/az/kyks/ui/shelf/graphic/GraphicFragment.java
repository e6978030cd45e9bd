/*
 * Builds the grid shelf: two BookShelfGridAdapters over lists refilled from ShelfGraphicPresenter,
 * one ad image, and a selection mode kept in step with other screens through numbered RxBus codes.
 * initData creates the presenter, sets the default LastReadDate sort and listens for code 8.
 * initView creates the adapters and three-column grids, initListener wires one click listener per
 * grid, and initLoad asks for the ad and loads the books. initView has to run before initListener
 * and initLoad, since both use the adapters. The ShelfGraphicView methods (getAdv, shelfReresh,
 * bookInfo, getSelectBooks, setShowSelect) update the screen, and selectType remembers which grid
 * is selecting.
 */
package com.az.kyks.ui.shelf.graphic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;
import com.az.kyks.ui.shelf.bean.ShelfBookBean;
import com.az.kyks.utils.glide.GlideImageLoader;
import com.az.kyks.utils.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Shelf grid screen: one ad image, the attention books and the other books as two grids. A long
 * press starts selection mode in the grid that was pressed; taps then toggle that grid's books.
 */
public class GraphicFragment extends BaseFragment implements ShelfGraphicView
{
    /**
     * The type handed to the presenter: which grid the selection belongs to.
     */
    private static final int TYPE_ATTENTION = 0;
    /**
     * adapter() treats any value other than TYPE_ATTENTION as this one, so only these two values
     * are used as grid keys.
     */
    private static final int TYPE_NORMAL = 1;

    @BindView(R.id.id_img_adv)
    ImageView idImgAdv;
    @BindView(R.id.id_tv_sort_attention)
    TextView idTvSortAttention;
    @BindView(R.id.id_rv_attention)
    RecyclerView idRvAttention;
    @BindView(R.id.id_tv_sort_normal)
    TextView idTvSortNormal;
    @BindView(R.id.id_rv_normal)
    RecyclerView idRvNormal;
    private ShelfGraphicPresenter mPresenter;
    /**
     * Current sort, returned by getProperty; starts as the last-read date and is replaced by each
     * code 8 event.
     */
    private Property property;
    /**
     * The adapters hold these same lists, so they are cleared and refilled in place.
     */
    private List<ShelfBookBean> mAttentionBooks = new ArrayList<>();
    private List<ShelfBookBean> mNormalBooks = new ArrayList<>();
    private BookShelfGridAdapter attentionAdapter;
    private BookShelfGridAdapter normalAdapter;
    /**
     * Grid that owns the current selection; set only when selection starts and checked on each
     * tap. It defaults to 0, which is TYPE_ATTENTION.
     */
    private int selectType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_graphic);
        ButterKnife.bind(this, getContentView());
        // Takes context from the inflated content view; the presenter, adapters and grid layout
        // managers are all built with it.
        context = getContentView().getContext();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The selection windows' listeners (2 and 3), if the screen goes while they are up.
        RxBus.$().unregister(2);
        RxBus.$().unregister(3);
    }

    @Override
    public void initData()
    {
        mPresenter = new ShelfGraphicPresenter(context, this, getChildFragmentManager());
        // Default sort until a code 8 event arrives.
        property = CollBookBeanDao.Properties.LastReadDate;
        // Code 8 carries the sort Property, as in the list mode.
        addDisposadle(RxBus.$().register(8).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Property>()
                {
                    @Override
                    public void accept(Property property) throws Exception
                    {
                        // GraphicFragment.this is needed because the listener's parameter has the
                        // same name as the field.
                        GraphicFragment.this.property = property;
                        // Reloads both grids with the new sort and may post the empty-shelf code.
                        shelfReresh();
                    }
                }));
    }

    @Override
    public void initView()
    {
        attentionAdapter = new BookShelfGridAdapter(context, mAttentionBooks);
        normalAdapter = new BookShelfGridAdapter(context, mNormalBooks);
        initGrid(idRvAttention, attentionAdapter);
        initGrid(idRvNormal, normalAdapter);
    }

    private void initGrid(RecyclerView recyclerView, BookShelfGridAdapter adapter)
    {
        // Nested scrolling and focus are turned off for each grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Three books per row in both grids.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener()
    {
        attentionAdapter.setOnItemCheckListener(bookClickListener(TYPE_ATTENTION));
        normalAdapter.setOnItemCheckListener(bookClickListener(TYPE_NORMAL));
    }

    private BookShelfGridAdapter.OnBookClickListener bookClickListener(final int type)
    {
        return new BookShelfGridAdapter.OnBookClickListener()
        {
            @Override
            public void OnItemClick(ShelfBookBean book)
            {
                // Outside selection mode a tap opens the book through the presenter, from either
                // grid.
                if (!mPresenter.isShowSelect())
                {
                    mPresenter.bookClick(book.getCollBookBean());
                    return;
                }
                // Only the grid that started the selection takes part in it.
                if (type != selectType)
                {
                    return;
                }
                // Toggles the flag on the shared bean, so getSelectBooks sees the change at once.
                book.setSelect(!book.isSelect());
                adapter(type).notifyDataSetChanged();
                // 2: the count for the top bar; 3: whether the selection is of attention books,
                // for the bottom bar's label.
                RxBus.$().post(2, getSelectBooks(false).size());
                RxBus.$().post(3, type == TYPE_ATTENTION);
            }

            @Override
            public void OnItemLongClick(View view)
            {
                // A long press during selection does nothing, so the selecting grid cannot change
                // until selection ends.
                if (!mPresenter.isShowSelect())
                {
                    mPresenter.showBookSelectPopMenu(type, view);
                }
            }
        };
    }

    private BookShelfGridAdapter adapter(int type)
    {
        // Any type other than TYPE_ATTENTION maps to the normal grid.
        return type == TYPE_ATTENTION ? attentionAdapter : normalAdapter;
    }

    @Override
    public void initLoad()
    {
        mPresenter.loadShelfAdv();
        loadBooks();
    }

    private void loadBooks()
    {
        // Lists are refilled in place because the adapters hold these exact objects; assigning new
        // lists would leave the grids showing the old data.
        mAttentionBooks.clear();
        mAttentionBooks.addAll(mPresenter.getAttentionBookList());
        mNormalBooks.clear();
        mNormalBooks.addAll(mPresenter.getNormalBookList());
        // The headers show only when there are attention books, as in the list mode.
        idTvSortAttention.setVisibility(mAttentionBooks.size() > 0 ? View.VISIBLE : View.GONE);
        // Example: 3 attention and 5 normal books show both headers, 0 attention and 5 normal show
        // neither, and 3 attention with 0 normal show only the attention header.
        idTvSortNormal.setVisibility(mAttentionBooks.size() > 0 && mNormalBooks.size() > 0 ? View.VISIBLE : View.GONE);
        attentionAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAdv(List<ShelfAdvBean> data)
    {
        // Only the first ad is shown; null or empty data hides the image.
        if (data != null && data.size() > 0)
        {
            // Captured by the click listener below; each getAdv call with data sets a new listener
            // bound to the new first ad.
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
    public Property getProperty()
    {
        return property;
    }

    @Override
    public void shelfReresh()
    {
        // Unlike initLoad, a refresh reloads only the books and leaves the ad as it was.
        loadBooks();
        // An empty shelf is announced with code 10.
        if (mAttentionBooks.size() == 0 && mNormalBooks.size() == 0)
        {
            RxBus.$().post(10, true);
        }
    }

    @Override
    public void bookInfo(CollBookBean book)
    {
        Bundle bundle = new Bundle();
        // The book is passed whole, so it must be Serializable. The collected flag is always true
        // here because every book shown comes from the shelf.
        bundle.putSerializable("extra_coll_book", book);
        bundle.putBoolean("extra_is_collected", true);
        launchActivity(BookReadActivity.class, bundle);
    }

    /**
     * A new list, so it stays as it is when selection mode ends. The flag is not used.
     */
    @Override
    public List<CollBookBean> getSelectBooks(boolean isAttention)
    {
        List<CollBookBean> books = new ArrayList<>();
        // Attention books come first, then normal ones, each in shelf order. Taps outside
        // selectType do not toggle, and ending selection clears both lists, so selected books
        // normally come from one grid.
        for (ShelfBookBean book : mAttentionBooks)
        {
            if (book.isSelect())
            {
                books.add(book.getCollBookBean());
            }
        }
        for (ShelfBookBean book : mNormalBooks)
        {
            if (book.isSelect())
            {
                books.add(book.getCollBookBean());
            }
        }
        return books;
    }

    @Override
    public void setShowSelect(int type, boolean isSelect)
    {
        if (isSelect)
        {
            // Only the chosen grid shows marks; taps in the other grid are ignored until selection
            // ends.
            selectType = type;
            adapter(type).setShowSelect(true);
        }
        else
        {
            // Ending selection clears every book's flag in both grids, so the next selection
            // starts empty. Marks are then hidden on both adapters, whichever grid was selecting.
            for (ShelfBookBean book : mAttentionBooks)
            {
                book.setSelect(false);
            }
            for (ShelfBookBean book : mNormalBooks)
            {
                book.setSelect(false);
            }
            attentionAdapter.setShowSelect(false);
            normalAdapter.setShowSelect(false);
        }
        // Pull-to-refresh is off while selecting.
        RxBus.$().post(9, !isSelect);
    }
}
