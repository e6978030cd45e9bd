/*
 * Builds the shelf's "more" menu as a full-screen popup with add, sort, view-mode and scan
 * entries, each of which forwards its tap to an OnItemClickListener. The constructor inflates the
 * layout and sets labels from the mode and sort flags. It also dims the host activity's window to
 * 0.3 alpha right away, before any show call. Tapping the root layout restores full alpha and
 * dismisses the popup. showAsDropDown is overridden so that from API level N the popup fills only
 * the space below the anchor.
 */
package com.az.kyks.ui.shelf.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.az.kyks.R;

/**
 * description: 书架——“更多”选项卡
 *
 */
public class MorePopWindow extends PopupWindow {
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only the value 0 shows the add entry and the first set of mode labels. Every other value
     * hides add and takes the else labels.
     */
    private int isListMode;
    private View mView;
    /**
     * Holds the same attributes object read from the activity window, so popDismiss can set its
     * alpha back and reapply it.
     */
    private WindowManager.LayoutParams lp;

    private RelativeLayout idLlPop; //pop全布局
    private LinearLayout idLlAdd; //添加按钮所在布局
    private TextView idTvAddLine; //添加按钮布局上方条目
    private LinearLayout idLlSort; //排序按钮所在布局
    private TextView idTvSort; //排序条目
    private LinearLayout idLlModel; //模式按钮所在布局
    private TextView idTvModel; //模式条目
    private ImageView idImgModel;   //模式图片
    private LinearLayout idLlScan; //扫描图书
    private boolean isReadSort;     //是否阅读排序

    public MorePopWindow(Activity context, int isListMode, boolean isReadSort) {
        //初始化显示
        this.mContext = context;
        this.isListMode = isListMode;
        this.isReadSort = isReadSort;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.activity_shelf_pop, null);
        initView();
        //设置背景色
        lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mContext.getWindow().setAttributes(lp);
        //设置布局参数
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopAnimTop);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置控件
     */
    private void initView() {
        idLlPop = mView.findViewById(R.id.id_ll_pop);
        idLlAdd = mView.findViewById(R.id.id_ll_add);
        idTvAddLine = mView.findViewById(R.id.id_tv_add_line);
        idLlSort = mView.findViewById(R.id.id_ll_sort);
        idTvSort = mView.findViewById(R.id.id_tv_sort);
        idLlModel = mView.findViewById(R.id.id_ll_model);
        idTvModel = mView.findViewById(R.id.id_tv_model);
        idLlScan = mView.findViewById(R.id.id_ll_scan);
        idImgModel = mView.findViewById(R.id.id_img_model);

        // The label names the order a tap switches to: true shows update-time sorting and false
        // shows read-time sorting.
        idTvSort.setText(isReadSort ? "更新时间排序" : "阅读时间排序");
        // Both add views are hidden first and shown again below only when isListMode is 0.
        idLlAdd.setVisibility(View.GONE);
        idTvAddLine.setVisibility(View.GONE);
        if (isListMode == 0) {
            idLlAdd.setVisibility(View.VISIBLE);
            idTvAddLine.setVisibility(View.VISIBLE);
            idTvModel.setText("图文模式");
            idImgModel.setImageResource(R.drawable.icon_shelf_top_pop_grid);
        } else {
            idLlAdd.setVisibility(View.GONE);
            idTvAddLine.setVisibility(View.GONE);
            idTvModel.setText("列表模式");
            idImgModel.setImageResource(R.drawable.icon_shelf_top_pop_list);
        }

        // The listener is called without a check, so setOnItemClickListener must run before any
        // entry can be tapped.
        idLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.add();
            }
        });

        idLlSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.sort();
            }
        });

        idLlModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.model();
            }
        });

        idLlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.scan();
            }
        });

        // The root layout fills the popup's full-screen area, so a tap that no entry handles lands
        // here and closes the menu.
        idLlPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });
    }

    /**
     * Resets the alpha before dismissing so the activity is no longer dimmed once the menu closes.
     */
    private void popDismiss() {
        //恢复背景色
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
        this.dismiss();
    }

    /**
     * 设置内部各button点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Updates the sort label in place after a sort change without rebuilding the popup. The views
     * exist from construction, so this also works before the first show.
     */
    public void setSort(boolean isReadSort) {
        this.isReadSort = isReadSort;
        idTvSort.setText(isReadSort ? "更新时间排序" : "阅读时间排序");
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API level N, the height is the screen height minus the anchor's visible bottom
        // edge. For example, a 1920-pixel screen with the anchor ending at y=240 gives a
        // 1680-pixel popup starting right under it. Below N the MATCH_PARENT height set in the
        // constructor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0表示的是Android 7.0及以上的版本
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * 侦听器
     */
    public interface OnItemClickListener {
        /**
         * 添加
         */
        void add();

        /**
         * 排序
         */
        void sort();

        /**
         * 图文与列表模式更改
         */
        void model();

        /**
         * 扫描书籍
         */
        void scan();
    }
}
