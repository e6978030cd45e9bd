/*
 * Hosts one ranking in three pages, week, month and all, inside a ViewPager. Each page is a
 * RankingFragment built from the type and gender intent extras. The tab labels and the pager stay
 * in step both ways: a swipe reports the new page through onPageSelected, and a tab click
 * highlights the tab and moves the pager. setTabSelete is the one place that draws the highlight,
 * and page indexes 0, 1 and 2 map to week, month and all throughout.
 */
package com.az.kyks.ui.find.tab.male.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyFragmentPagerAdapter;
import com.az.kyks.ui.find.tab.male.ranking.fragment.RankingFragment;
import com.az.kyks.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RankingActivity extends BaseActivity {
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_week)
    TextView idTvWeek;
    @BindView(R.id.id_tv_week_indicator)
    TextView idTvWeekIndicator;
    @BindView(R.id.id_tv_month)
    TextView idTvMonth;
    @BindView(R.id.id_tv_month_indicator)
    TextView idTvMonthIndicator;
    @BindView(R.id.id_tv_all)
    TextView idTvAll;
    @BindView(R.id.id_tv_all_indicator)
    TextView idTvAllIndicator;
    @BindView(R.id.id_vp_content)
    ViewPager idVpContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ranking);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        String gender = getIntent().getStringExtra("gender");
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        idTvTitle.setText(title);
        // The order in which fragments are added fixes the page index that setTabSelete and
        // onViewClicked use: 0 is week, 1 is month and 2 is all.
        ArrayList list = new ArrayList<>();
        list.add(RankingFragment.newInstance(type, "week", gender));
        list.add(RankingFragment.newInstance(type, "month", gender));
        list.add(RankingFragment.newInstance(type, "all", gender));
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        idVpContent.setAdapter(adapter);
        // A limit of 2 keeps pages up to two positions away alive, so with three pages every
        // fragment stays created while switching tabs.
        idVpContent.setOffscreenPageLimit(2);
        idVpContent.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        idVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab highlight only through this callback.
                setTabSelete(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all three labels to black and hides their indicators, then colours and shows the one
     * for index i. For example, 1 leaves only the month label themed, and any index other than 0
     * to 2 leaves every tab unhighlighted.
     */
    private void setTabSelete(int i) {
        idTvWeek.setTextColor(getResources().getColor(R.color.colorBlack));
        idTvMonth.setTextColor(getResources().getColor(R.color.colorBlack));
        idTvAll.setTextColor(getResources().getColor(R.color.colorBlack));
        idTvWeekIndicator.setVisibility(View.INVISIBLE);
        idTvMonthIndicator.setVisibility(View.INVISIBLE);
        idTvAllIndicator.setVisibility(View.INVISIBLE);
        switch (i) {
            case 0:
                idTvWeek.setTextColor(getResources().getColor(R.color.colorTheme));
                idTvWeekIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                idTvMonth.setTextColor(getResources().getColor(R.color.colorTheme));
                idTvMonthIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                idTvAll.setTextColor(getResources().getColor(R.color.colorTheme));
                idTvAllIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A single handler serves the back button and the three tab containers, and tells them apart
     * by view id.
     */
    @OnClick({R.id.id_img_toolbar_back, R.id.id_ll_all, R.id.id_ll_month, R.id.id_ll_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_ll_week:
                setTabSelete(0);
                // Highlighting first gives an immediate update. setCurrentItem then fires
                // onPageSelected only if the page changes, which repeats the same highlight.
                idVpContent.setCurrentItem(0);
                break;
            case R.id.id_ll_month:
                setTabSelete(1);
                idVpContent.setCurrentItem(1);
                break;
            case R.id.id_ll_all:
                setTabSelete(2);
                idVpContent.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the MobclickAgent analytics as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
    }
}
