/*
 * Shows the shelf edit mode's bottom bar, with attention and delete actions, as a full-width popup
 * that wraps its content. Its label and icon follow the attention state that arrives over the
 * RxBus channel registered with key 3. Both taps hand that current state to an
 * OnItemClickListener. The constructor finds the views first, then wires clicks, then subscribes,
 * because both the click handlers and the subscriber use those views. The host window's alpha is
 * set to 1.0, so this popup leaves the activity undimmed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.utils.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * description: 书架——编辑模式 底部pop
 *
 */
public class SelectBottomPopWindow extends PopupWindow {
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mView;
    private WindowManager.LayoutParams lp;

    private LinearLayout idLlAttention; //特别关注（取消关注）
    private TextView idTvAttention; //特别关注（取消关注）文字
    private ImageView idImgAttention; //特别关注（取消关注）图片
    private LinearLayout idLlDelete; //删除
    /**
     * Starts false and changes only when a Boolean arrives from the bus. Until then the views keep
     * their layout defaults.
     */
    private boolean isAttention;     //是否关注中

    public SelectBottomPopWindow(Activity context) {
        //初始化显示
        this.mContext = context;
        isAttention = false;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.activity_shelf_pop_select_bottom, null);
        initView();
        initListener();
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
        setAnimationStyle(R.style.PopAnimBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 数据
     */
    private void initData() {
        // observeOn delivers each value on the main thread, which the view updates need. Each
        // value replaces the state and picks the cancel or follow text and icon.
        RxBus.$().register(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean selectState) {
                        isAttention = selectState;
                        if (isAttention) {
                            idTvAttention.setText("取消关注");
                            idImgAttention.setImageResource(R.drawable.icon_shelf_attention_out);
                        } else {
                            idTvAttention.setText("特别关注");
                            idImgAttention.setImageResource(R.drawable.icon_shelf_attention_in);
                        }
                    }
                });
    }

    /**
     * 监听
     */
    private void initListener() {
        idLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state as last received, so the receiver can tell whether the tap
                // means follow or unfollow.
                mOnItemClickListener.attention(isAttention);
            }
        });

        idLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete also receives the current state. The popup itself does nothing else on
                // either tap.
                mOnItemClickListener.delete(isAttention);
            }
        });
    }

    /**
     * 设置控件
     */
    private void initView() {
        idLlAttention = mView.findViewById(R.id.id_ll_attention);
        idTvAttention = mView.findViewById(R.id.id_tv_attention);
        idLlDelete = mView.findViewById(R.id.id_ll_delete);
        idImgAttention = mView.findViewById(R.id.id_img_attention);
    }

    /**
     * Sets the activity's alpha back to full and closes the popup.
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
        // Must be set before either row is tapped, because the click handlers call it without a
        // check.
        this.mOnItemClickListener = listener;
    }

    //侦听器
    public interface OnItemClickListener {
        /**
         * 特别关注（取消关注）
         */
        void attention(boolean isAttention);

        /**
         * 删除
         */
        void delete(boolean isAttention);
    }
}
