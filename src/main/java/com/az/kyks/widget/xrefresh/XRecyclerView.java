/*
 * Wraps the adapter given to setAdapter in WrapAdapter, which puts the refresh header and any
 * added header views before its rows and a status footer after them. Forwarded range changes are
 * shifted by the header count. onTouchEvent grows the zero-height refresh header as the user drags
 * down from the top, and calls onRefresh when the drag ends at or past 60dp. onScrollStateChanged
 * calls onLoadMore when scrolling stops with the last position visible. The flags isRefreshing,
 * isLoadingData and isNoMore block further callbacks until the caller ends the round with
 * refreshComplete, reset or noMoreLoading.
 */
package com.az.kyks.widget.xrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.az.kyks.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新头和加载更多脚的 RecyclerView。setAdapter 传入的适配器被包在头部（刷新头、addHeaderView 的头）
 * 和一个加载更多的脚之间。滑动停在最后一行时回调 onLoadMore，直到 refreshComplete/reset 前不再回调；
 * noMoreLoading 之后不再加载，refreshComplete 或 reset 后重新允许。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Negative types keep the wrapper's rows apart from the wrapped adapter's rows, so that
     * adapter must not use -1, -2 or any type at or below -100.
     */
    private static final int TYPE_REFRESH_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    /**
     * 第 i 个头部的类型为 TYPE_HEADER_BASE - i
     */
    private static final int TYPE_HEADER_BASE = -100;

    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * This is null after clearHeader, which drops it from the header count and turns off pull
     * handling. Its layout height, not its measured size, holds the pulled distance.
     */
    private TextView mRefreshHeader;
    private TextView mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 marks that there is no baseline yet; it is reset each time a drag ends.
     */
    private float mLastY = -1;
    /**
     * 60dp in pixels. It is the pull distance that triggers a refresh, the height the header holds
     * while refreshing, and the base for the footer padding.
     */
    private final int mRefreshHeight;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = ScreenUtils.dpToPx(60);

        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        // Starting at height 0 keeps the header row in the list but invisible until it is pulled.
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setFootState();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        setFootState();
    }

    /**
     * 去掉下拉刷新头
     */
    public void clearHeader() {
        mRefreshHeader = null;
        notifyWrapChanged();
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        notifyWrapChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 一次刷新或加载结束：收起刷新头，并重新允许加载更多
     */
    public void refreshComplete() {
        // The header collapses only if a pull refresh was running. Clearing isNoMore and
        // isLoadingData also re-enables onLoadMore after noMoreLoading.
        if (isRefreshing) {
            isRefreshing = false;
            setRefreshHeight(0);
        }
        isLoadingData = false;
        isNoMore = false;
        setFootState();
    }

    /**
     * 没有更多数据：脚显示“没有更多了”，不再回调 onLoadMore
     */
    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        setFootState();
    }

    /**
     * 同 noMoreLoading，但隐藏脚
     */
    public void noMoreLoadingWithoutFoot() {
        noMoreLoading();
        // This overrides the visibility setFootState just applied. The next setFootState call,
        // such as from refreshComplete or setLoadingMoreEnabled, shows the footer again while load
        // more is enabled.
        mFootView.setVisibility(View.GONE);
    }

    /**
     * 回到初始状态，重新允许加载更多
     */
    public void reset() {
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call wraps the adapter anew and registers an observer on it, so the passed adapter
        // must not be null.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads are checked only when scrolling settles, and never while a load or refresh is
        // running or after noMoreLoading.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        // 最后一个可见的是脚（即已到底）
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With the refresh header, one added header and 10 items, the count is 1 + 1 + 10 + 1 =
        // 13, so onLoadMore fires once position 12 is visible.
        if (last >= manager.getItemCount() - 1) {
            // The flag is set before the callback so that another idle state during the load
            // cannot fire onLoadMore twice.
            isLoadingData = true;
            setFootState();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || mRefreshHeader == null || mLoadingListener == null || isRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If this view did not see the DOWN event for a drag, the baseline starts at the
                // first MOVE, which gives a zero delta.
                if (mLastY == -1) {
                    mLastY = e.getRawY();
                }
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // 只有列表在顶部时下拉才拉出刷新头
                if (!canScrollVertically(-1) && (deltaY > 0 || mRefreshHeader.getHeight() > 0)) {
                    // A header that is already showing also lets an upward move shrink it. It
                    // grows at half the finger's speed, so a 40px drag adds 20px, and
                    // setRefreshHeight floors the result at 0.
                    setRefreshHeight(mRefreshHeader.getLayoutParams().height + (int) (deltaY / 2));
                    mRefreshHeader.setText(mRefreshHeader.getLayoutParams().height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            default:
                // Every other action, such as UP or CANCEL, ends the drag and settles the header.
                mLastY = -1;
                if (mRefreshHeader.getLayoutParams().height >= mRefreshHeight) {
                    // Past the threshold the header locks at exactly mRefreshHeight. isRefreshing
                    // then makes the early return above skip all pull handling until
                    // refreshComplete.
                    isRefreshing = true;
                    setRefreshHeight(mRefreshHeight);
                    mRefreshHeader.setText("正在刷新...");
                    mLoadingListener.onRefresh();
                } else {
                    setRefreshHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeight(int height) {
        if (mRefreshHeader == null) {
            return;
        }
        ViewGroup.LayoutParams params = mRefreshHeader.getLayoutParams();
        params.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(params);
    }

    private void setFootState() {
        mFootView.setVisibility(loadingMoreEnabled ? View.VISIBLE : View.GONE);
        mFootView.setText(isNoMore ? "没有更多了" : isLoadingData ? "正在加载..." : "上拉加载更多");
    }

    private void notifyWrapChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks come from touch or scroll handling, and a null listener disables both pull
     * refresh and load more.
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * 把外部适配器包在头部和脚之间，外部适配器的变化按偏移转发
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Each forwarded range is shifted by the header count at that moment. With the refresh
            // header and one added header, an insert of 2 items at 0 becomes
            // notifyItemRangeInserted(2, 2).
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int getHeadersCount() {
            return (mRefreshHeader != null ? 1 : 0) + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer row, which is present even when it is GONE, so an empty wrapped
            // adapter still yields headers + 1 rows.
            return getHeadersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = getHeadersCount();
            if (position < headers) {
                if (mRefreshHeader != null) {
                    // With the refresh header, position 0 maps to -1 and position 2 maps to -100 -
                    // 1 = -101, which onCreateViewHolder turns back into added header 1.
                    return position == 0 ? TYPE_REFRESH_HEADER : TYPE_HEADER_BASE - (position - 1);
                }
                return TYPE_HEADER_BASE - position;
            }
            if (position < headers + mAdapter.getItemCount()) {
                return mAdapter.getItemViewType(position - headers);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            } else if (viewType <= TYPE_HEADER_BASE) {
                return new SimpleViewHolder(mHeaderViews.get(TYPE_HEADER_BASE - viewType));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int headers = getHeadersCount();
            // Header and footer rows carry fixed views with nothing to bind. Wrapped rows get
            // their position minus the header count.
            if (position >= headers && position < headers + mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position - headers);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
