/*
 * Shows one long text, either a disclaimer or a privacy policy, chosen by the type extra that
 * AboutActivity sends with the screen title. initData reads both extras. initLoad then fetches the
 * matching text from ServiceApi off the main thread and renders its HTML body into idTv when it
 * arrives. Because initLoad branches on type, initData must run before it.
 */
package com.az.kyks.ui.mine.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutTextActivity extends BaseActivity {

    /**
     * These are the values of the type extra, and AboutActivity puts one of them when opening this
     * screen.
     */
    public static int ABOUT_STATEMENT = 1;
    public static int ABOUT_PRIVACY = 2;
    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv)
    TextView idTv;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_text);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        // A missing extra defaults to ABOUT_STATEMENT.
        type = getIntent().getIntExtra("type", ABOUT_STATEMENT);
        // A missing title extra yields null, which leaves the title text empty.
        idTvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initLoad() {
        // Any type other than the two constants loads nothing, so the text view keeps its layout
        // content.
        if (type == ABOUT_STATEMENT) {
            RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                    .statement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<String>() {
                        @Override
                        protected void onSuccess(HttpResponse<String> response) {
                            idTv.setText(Html.fromHtml(response.data));
                        }

                        @Override
                        protected void onFailure(String msg) {

                        }
                    });
        } else if (type == ABOUT_PRIVACY) {
            RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                    .privacy()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<String>() {
                        @Override
                        protected void onSuccess(HttpResponse<String> response) {
                            idTv.setText(Html.fromHtml(response.data));
                        }

                        @Override
                        protected void onFailure(String msg) {

                        }
                    });
        }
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
     * Only the back icon is clickable on this screen, so the handler takes no view argument.
     */
    @OnClick(R.id.id_img_toolbar_back)
    public void onViewClicked() {
        finishCurrent();
    }
}
