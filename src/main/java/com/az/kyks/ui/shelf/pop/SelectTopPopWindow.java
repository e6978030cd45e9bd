/*
 * Shows the shelf edit mode's top bar, with a back action and a title that counts the selected
 * books. The count arrives as an Integer over the RxBus channel registered with key 2. It is
 * formatted into the title through the book_shelf_select_count string resource. Taps on back go to
 * an OnItemClickListener, which must be set before the user taps it. The host window alpha is set
 * to 1.0, so the activity is not dimmed.
 */
package com.az.kyks.ui.shelf.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.utils.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * description: 书架——编辑模式 顶部pop
 *
 */
public class SelectTopPopWindow extends PopupWindow {
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mView;
    private WindowManager.LayoutParams lp;

    private TextView idTvBack; //返回
    private TextView idTvTitle; //选择的个数

    /**
     * Views are found before subscribing, because the subscriber writes to the title view.
     */
    public SelectTopPopWindow(Activity context) {
        //初始化显示
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.activity_shelf_pop_select_top, null);
        initView();
        initData();
        //设置背景色
        lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
        //设置布局参数
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopAnimTop);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置数据
     */
    private void initData() {
        // Switches to the main thread before formatting, because setText must run there. For
        // example, a value of 3 fills the string resource's placeholder with 3, and that text
        // becomes the title.
        RxBus.$().register(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        idTvTitle.setText(mContext.getResources().getString(R.string.book_shelf_select_count, integer));
                    }
                });
    }

    /**
     * 设置控件
     */
    private void initView() {
        idTvBack = mView.findViewById(R.id.id_tv_back);
        idTvTitle = mView.findViewById(R.id.id_tv_title);

        // Only forwards the tap; closing the bar is left to the listener.
        idTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                mOnItemClickListener.back();
            }
        });
    }

    /**
     * 设置内部各button点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //侦听器
    public interface OnItemClickListener {
        /**
         * 返回
         */
        void back();
    }
}
