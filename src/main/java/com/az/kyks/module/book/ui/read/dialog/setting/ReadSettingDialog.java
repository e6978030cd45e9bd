/*
 * Bottom sheet for reader settings. initView fills the controls from ReadSettingManager and builds
 * one selectable entry per background drawable; initListener then attaches the handlers, so the
 * initial values never trigger a save. Brightness changes go both to the stored setting and
 * straight to the activity window through BrightnessUtils. A background pick goes to PageLoader
 * and is reported through OnThemeListener, and the volume and full-screen boxes only store their
 * value.
 */
package com.az.kyks.module.book.ui.read.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.az.kyks.R;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.module.book.utils.BrightnessUtils;
import com.az.kyks.module.book.utils.adapter.ReadBgAdapter;
import com.az.kyks.module.book.utils.adapter.ReadBgBean;
import com.az.kyks.module.book.widget.page.PageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置（底部弹出）：亮度、页面背景、音量键翻页、全屏。每项改动立即生效并保存在 ReadSettingManager
 */
public class ReadSettingDialog extends Dialog {

    /**
     * 背景选项，顺序与 ReadSettingManager.getPageBackground() 的位置一致
     */
    private static final int[] BG_DRAWABLES = {R.drawable.read_bg_0, R.drawable.read_bg_1,
            R.drawable.read_bg_2, R.drawable.read_bg_3, R.drawable.read_bg_4};

    private Activity mActivity;
    private PageLoader mPageLoader;
    private ReadSettingManager mSettingManager;

    private SeekBar mSbBrightness;
    private CheckBox mCbBrightnessAuto;
    private CheckBox mCbVolume;
    private CheckBox mCbFullScreen;
    private RecyclerView mRvBg;

    private ReadBgAdapter mBgAdapter;
    private List<ReadBgBean> mBgList = new ArrayList<>();
    private OnThemeListener mOnThemeListener;

    public ReadSettingDialog(@NonNull Activity activity, PageLoader pageLoader) {
        // The activity is kept because brightness is applied to the activity's window, not to the
        // dialog's.
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mPageLoader = pageLoader;
        mSettingManager = ReadSettingManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        // Runs after setContentView so the layout exists; it stretches the window to full width,
        // pins it to the bottom and sizes it to its content.
        setUpWindow();
        initView();
        initListener();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        mSbBrightness = findViewById(R.id.id_sb_brightness);
        mCbBrightnessAuto = findViewById(R.id.id_cb_brightness_auto);
        mCbVolume = findViewById(R.id.id_cb_volume);
        mCbFullScreen = findViewById(R.id.id_cb_full_screen);
        mRvBg = findViewById(R.id.id_rv_bg);

        // These calls run before initListener, so they find no listener attached and write nothing
        // back.
        mSbBrightness.setProgress(mSettingManager.getBrightness());
        mCbBrightnessAuto.setChecked(mSettingManager.isBrightnessAuto());
        mCbVolume.setChecked(mSettingManager.isVolumeTurnPage());
        mCbFullScreen.setChecked(mSettingManager.isFullScreen());

        // A stored position outside 0..4 leaves every entry unselected instead of failing.
        int selected = mSettingManager.getPageBackground();
        for (int i = 0; i < BG_DRAWABLES.length; i++) {
            ReadBgBean bean = new ReadBgBean();
            bean.setBgDrawable(BG_DRAWABLES[i]);
            bean.setSelect(i == selected);
            mBgList.add(bean);
        }
        mRvBg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares mBgList, so changing the select flags in the list and calling
        // notifyDataSetChanged redraws the marks.
        mBgAdapter = new ReadBgAdapter(mBgList);
    }

    private void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls report fromUser false and are ignored.
                if (!fromUser) return;
                //手动调节即关闭"跟随系统"
                mCbBrightnessAuto.setChecked(false);
                // Unchecking the box fires its listener only if it was checked; that listener
                // stores auto off and applies the old stored brightness. The two lines here then
                // store and apply the new progress. E.g. stored 128, slider moved to 200: the
                // window goes to 128, then 200.
                mSettingManager.setBrightness(progress);
                BrightnessUtils.setBrightness(mActivity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingManager.setAutoBrightness(isChecked);
                // When checked, the window takes the system brightness value read from Settings;
                // when unchecked, it returns to the stored manual level.
                BrightnessUtils.setBrightness(mActivity, isChecked
                        ? BrightnessUtils.getScreenBrightness(mActivity) : mSettingManager.getBrightness());
            }
        });
        //点击监听在绑定条目时挂上，所以要在 setAdapter 之前设置
        mBgAdapter.setOnItemClickListener(new ReadBgAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // Exactly one entry ends up selected, the clicked one.
                for (int i = 0; i < mBgList.size(); i++) {
                    mBgList.get(i).setSelect(i == position);
                }
                mBgAdapter.notifyDataSetChanged();
                mPageLoader.setPageBackground(position);
                if (mOnThemeListener != null) {
                    mOnThemeListener.setTheme();
                }
            }
        });
        mRvBg.setAdapter(mBgAdapter);
        // The volume and full-screen boxes only store their value; this dialog applies neither.
        mCbVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingManager.setVolumeTurnPage(isChecked);
            }
        });
        mCbFullScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingManager.setFullScreen(isChecked);
            }
        });
    }

    /**
     * The click handler reads this field at click time, so it may be set before or after show; a
     * null listener is skipped.
     */
    public void setOnThemeListener(OnThemeListener onThemeListener) {
        mOnThemeListener = onThemeListener;
    }

    public interface OnThemeListener {
        /**
         * 选了新的页面背景
         */
        void setTheme();
    }
}
