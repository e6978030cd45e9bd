/*
 * Hosts a three-page ViewPager under a hand-built tab strip of three labels, each with an
 * indicator view. The pages are added in a fixed order, and that order defines indices 0, 1 and 2
 * for every other method here. Swipes reach setTabSelete through the page-change listener and tab
 * taps call it directly, so both paths restyle the strip the same way; the search icon opens
 * SearchActivity. initData and initListener use the bound views, so they need onCreate to have
 * bound them first.
 */
package com.az.kyks.ui.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.common.base.MyFragmentPagerAdapter;
import com.az.kyks.ui.find.search.SearchActivity;
import com.az.kyks.ui.find.tab.category.CategoryFragment;
import com.az.kyks.ui.find.tab.female.FeMaleFragment;
import com.az.kyks.ui.find.tab.male.MaleFragment;
import com.az.kyks.utils.StatusBarUtils;

import java.util.ArrayList;

public class FindFragment extends BaseFragment {

    @BindView(R.id.id_img_search)
    ImageView idImgSearch;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_vp_content)
    ViewPager idVpContent;
    @BindView(R.id.id_tv_male)
    TextView idTvMale;
    @BindView(R.id.id_tv_male_indicator)
    TextView idTvMaleIndicator;
    @BindView(R.id.id_tv_female)
    TextView idTvFemale;
    @BindView(R.id.id_tv_female_indicator)
    TextView idTvFemaleIndicator;
    @BindView(R.id.id_tv_category)
    TextView idTvCategory;
    @BindView(R.id.id_tv_category_indicator)
    TextView idTvCategoryIndicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this, getContentView());
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
    }

    @Override
    public void initData() {
        // The add order is the page order: index 0 male, 1 female, 2 category, matching the cases
        // in setTabSelete and onViewClicked.
        ArrayList fragments = new ArrayList<>();
        fragments.add(MaleFragment.newInstance("boy"));
        fragments.add(FeMaleFragment.newInstance("girl"));
        fragments.add(new CategoryFragment());
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        idVpContent.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one; with three pages all
        // of them stay alive, so none is rebuilt when swiping.
        idVpContent.setOffscreenPageLimit(2);
        idVpContent.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        idVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swiping rather than by a
                // tap.
                setTabSelete(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tab taps set the styling and the page together; since setTabSelete first resets every tab,
     * the order of the two calls and any second restyle through onPageSelected give the same
     * result.
     */
    @OnClick({R.id.id_ll_male, R.id.id_ll_female, R.id.id_ll_category, R.id.id_img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_male:
                setTabSelete(0);
                idVpContent.setCurrentItem(0);
                break;
            case R.id.id_ll_female:
                idVpContent.setCurrentItem(1);
                setTabSelete(1);
                break;
            case R.id.id_ll_category:
                setTabSelete(2);
                idVpContent.setCurrentItem(2);
                break;
            case R.id.id_img_search:
                launchActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * Resets all three labels to the unselected look (colorSearchTabText, 16sp, indicator
     * INVISIBLE), then marks one selected (white, 18sp, indicator VISIBLE). For position 1 the
     * female label ends white at 18sp with its indicator shown, while the other two stay at 16sp
     * with hidden indicators. A position outside 0 to 2 leaves every tab unselected.
     */
    private void setTabSelete(int position) {
        idTvMale.setTextColor(getResources().getColor(R.color.colorSearchTabText));
        idTvMale.setTextSize(16f);
        idTvFemale.setTextColor(getResources().getColor(R.color.colorSearchTabText));
        idTvFemale.setTextSize(16f);
        idTvCategory.setTextColor(getResources().getColor(R.color.colorSearchTabText));
        idTvCategory.setTextSize(16f);
        idTvMaleIndicator.setVisibility(View.INVISIBLE);
        idTvFemaleIndicator.setVisibility(View.INVISIBLE);
        idTvCategoryIndicator.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                idTvMale.setTextColor(getResources().getColor(R.color.colorWhite));
                idTvMale.setTextSize(18f);
                idTvMaleIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                idTvFemale.setTextColor(getResources().getColor(R.color.colorWhite));
                idTvFemale.setTextSize(18f);
                idTvFemaleIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                idTvCategory.setTextColor(getResources().getColor(R.color.colorWhite));
                idTvCategory.setTextSize(18f);
                idTvCategoryIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }


}
