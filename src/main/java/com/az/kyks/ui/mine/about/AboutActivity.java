/*
 * Shows the about screen: a fixed title, the installed version from AppHelper, a server-loaded
 * about text and a version status label, plus rows that open the disclaimer, privacy or feedback
 * screens. AboutPresenter does the network work and reports back through the AboutView methods
 * implemented here. The presenter is built in initData and used from initLoad and from the version
 * row's click, so initData must run first. Tapping the version row shows a loading dialog, and the
 * presenter's checkUpdate dismisses it when the request ends.
 */
package com.az.kyks.ui.mine.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.ui.mine.about.feedback.FeedbackActivity;
import com.az.kyks.utils.AppHelper;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity implements AboutView {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_version)
    TextView idTvVersion;
    @BindView(R.id.id_tv_update)
    TextView idTvUpdate;
    @BindView(R.id.id_ll_statement)
    LinearLayout idLlStatement;
    @BindView(R.id.id_ll_privacy)
    LinearLayout idLlPrivacy;
    @BindView(R.id.id_ll_feedback)
    LinearLayout idLlFeedback;
    @BindView(R.id.id_tv_info)
    TextView idTvInfo;

    /**
     * Stays null until initData creates it, so initLoad and version-row clicks rely on initData
     * having run.
     */
    private AboutPresenter mPresenter;
    /**
     * Shown on a version-row tap and handed to the presenter, which dismisses it on both success
     * and failure.
     */
    private LoaddingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // The presenter receives this context in initData, so it must be set before initData runs.
        context = this;
    }

    @Override
    public void initData() {
        dialog = new LoaddingDialog();
        mPresenter = new AboutPresenter(context, this);
        idTvTitle.setText("关于快眼看书");
        idTvVersion.setText(AppHelper.getPackageVersionName());
    }

    @Override
    public void initLoad() {
        mPresenter.loadAboutInfo();
        mPresenter.checkVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
    }

    /**
     * The version row has no bound field and exists here only as a click target.
     */
    @OnClick({R.id.id_img_toolbar_back, R.id.id_ll_statement, R.id.id_ll_privacy, R.id.id_ll_feedback, R.id.id_ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_ll_statement:
            case R.id.id_ll_privacy:
                // Statement and privacy share one path. The type extra tells AboutTextActivity
                // which text to fetch, and the title extra becomes its heading. For example, a
                // privacy tap sends type ABOUT_PRIVACY together with the privacy title.
                Bundle bundle = new Bundle();
                String title = "免责声明";
                if (view.getId() == R.id.id_ll_statement) {
                    bundle.putInt("type", AboutTextActivity.ABOUT_STATEMENT);
                    title = "免责声明";
                } else if (view.getId() == R.id.id_ll_privacy) {
                    bundle.putInt("type", AboutTextActivity.ABOUT_PRIVACY);
                    title = "隐私条款";
                }
                bundle.putString("title", title);
                launchActivity(AboutTextActivity.class, bundle);
                break;
            case R.id.id_ll_feedback:
                launchActivity(FeedbackActivity.class);
                break;
            case R.id.id_ll_version:
                // The dialog is shown before the request starts, and checkUpdate closes it in both
                // onSuccess and onFailure.
                dialog.createLoadingDialog(context);
                mPresenter.checkUpdate(this, dialog);
                break;
        }
    }

    @Override
    public void versionInfo(String info, boolean isShow) {
        idTvUpdate.setText(info);
        if (isShow) {
            ToastUtils.show(info);
        }
    }

    @Override
    public void aboutInfo(String info) {
        // The about text arrives as HTML and is rendered with its markup rather than shown raw.
        idTvInfo.setText(Html.fromHtml(info));
    }
}
