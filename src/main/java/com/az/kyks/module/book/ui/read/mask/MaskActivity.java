/*
 * Shows the reading guide overlay. Tapping the mask layout clears the read-mask flag through
 * LoginHelper and closes the activity.
 */
package com.az.kyks.module.book.ui.read.mask;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.user.LoginHelper;

/**
 * 阅读引导：第一次打开阅读器时显示翻页与菜单的点击区域，点击任意处关闭，之后不再显示
 */
public class MaskActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_mask);
        context = this;
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_ll_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before finishCurrent, so it is saved even though the
                // activity closes right after.
                LoginHelper.setReadMask(context, false);
                finishCurrent();
            }
        });
    }
}
