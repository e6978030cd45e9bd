/*
 * Shows a full-width dialog pinned to the bottom of the screen with two actions for the shelf edit
 * mode: an attention toggle and delete. The attention row's text and icon are chosen once in
 * onCreate from the flag passed to the constructor. Taps are forwarded to an OnBtnClickListener.
 * onCreate runs on the first show, and only then are the clicks wired, so setOnBtnClick must be
 * called before the dialog is first shown or the rows get no click handlers.
 */
package com.az.kyks.ui.shelf.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.az.kyks.R;

/**
 * description: 书架——编辑模式 底部dialog
 *
 */
public class ButtomDialog extends Dialog {

    private Context context;
    private LinearLayout idLlAttention; //特别关注（取消关注）
    private ImageView idImgAttention; //特别关注（取消关注）图片
    private TextView idTvAttention; //特别关注（取消关注）文字
    private LinearLayout idLlDelete; //删除
    /**
     * Fixed at construction and never changed inside the dialog, so showing a different state
     * needs a new dialog.
     */
    private boolean isAttention;     //是否关注中
    private OnBtnClickListener mOnBtnClickListener;

    public ButtomDialog(Context context, boolean isAttention) {
        super(context, R.style.MyButtomDialog);
        this.context = context;
        this.isAttention = isAttention;
    }

    /**
     * Wires nothing when no listener is set yet. A listener set after onCreate is stored but never
     * attached to the rows.
     */
    private void initListener() {
        if (mOnBtnClickListener != null) {
            idLlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBtnClickListener.attention();
                }
            });

            idLlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBtnClickListener.delete();
                }
            });
        }
    }

    private void initView() {
        idLlAttention = findViewById(R.id.id_ll_attention);
        idImgAttention = findViewById(R.id.id_img_attention);
        idTvAttention = findViewById(R.id.id_tv_attention);
        idLlDelete = findViewById(R.id.id_ll_delete);

        // True means the book is already followed, so the row offers to cancel. False means the
        // row offers to follow.
        if (isAttention) {
            idTvAttention.setText("取消关注");
            idImgAttention.setImageResource(R.drawable.icon_shelf_attention_out);
        } else {
            idTvAttention.setText("特别关注");
            idImgAttention.setImageResource(R.drawable.icon_shelf_attention_in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置引用布局
        setContentView(R.layout.activity_shelf_bottom);
        //设置各控件
        initView();
        //设置监听
        initListener();
        //设置点击外围解散
        setCancelable(true);
        // Together these let a tap outside the sheet, or the back key, close the dialog.
        setCanceledOnTouchOutside(true);
        //设置底部
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width matches the screen and height wraps the layout, so the sheet spans edge to edge at
        // the bottom.
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置内部控件的点击事件
     */
    public void setOnBtnClick(OnBtnClickListener listener) {
        this.mOnBtnClickListener = listener;
    }

    /**
     * 书架—— 编辑模式 侦听接口
     */
    public interface OnBtnClickListener {
        /**
         * 特别关注（取消关注）
         */
        void attention();

        /**
         * 删除
         */
        void delete();
    }
}
