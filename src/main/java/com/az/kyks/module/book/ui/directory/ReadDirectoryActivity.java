/*
 * Shows the table of contents of the book open in the reader and returns the chosen chapter as an
 * activity result. The chapter list is copied from BookReadActivity.instance, which must already
 * be set, and the intent must carry a "bean" CollBookBean plus optional "title" and "pos" extras.
 * initView relies on fields set in initData, and initListener registers on the adapter built in
 * initView, so they have to run in that order. The list's first visible row and a vertical seek
 * bar follow each other, and the sort toggle reverses the copied list.
 */
package com.az.kyks.module.book.ui.directory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.module.book.widget.page.TxtChapter;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.widget.VerticalSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadDirectoryActivity extends BaseActivity {
    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_num)
    TextView idTvNum;
    @BindView(R.id.id_tv_sort)
    TextView idTvSort;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_vsb)
    VerticalSeekBar idVsb;

    private String title;
    private int pos;
    private boolean isLocal;

    public BookReadActivity activity;
    private ReadCategoryAdapter mCategoryAdapter;
    /**
     * Shallow copy of the reader's chapters: reversing it leaves the reader's order alone, but the
     * TxtChapter objects, and so their select flags, are shared.
     */
    private List<TxtChapter> mTxtChapters;
    /**
     * True while the list is in its original order; flipped by each tap on the sort control.
     */
    private boolean isUp;
    private LinearLayoutManager manager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_directory);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        String isover = "";
        CollBookBean bookBean = (CollBookBean) getIntent().getSerializableExtra("bean");
        isLocal = bookBean.isLocal();
        // Copied so the sort toggle can reverse this list without reordering the reader's own
        // list.
        mTxtChapters = new ArrayList<>(BookReadActivity.instance.getLocalTxtChapters());
        if (!bookBean.isLocal()) {
            // For online books the label shows finished when getIsover() is 1 and ongoing
            // otherwise; local books keep the empty string.
            isover = bookBean.getIsover() == 1 ? "完结" : "连载";
        }
        idTvNum.setText(context.getResources().getString(R.string.book_directory_num, isover, mTxtChapters.size()));
        // Index of the chapter currently being read; it defaults to 0 and is used for the
        // highlight and the initial scroll.
        pos = getIntent().getIntExtra("pos", 0);
        isUp = true;
    }

    @Override
    public void initListener() {
        mCategoryAdapter.setOnItemClickListener(new ReadCategoryAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int id, String index) {
                Intent intent = new Intent();
                intent.putExtra("cid", id);
                // The position is looked up in the reader's unreversed list, so the result stays
                // correct even when this screen shows the chapters reversed.
                intent.putExtra("position", getListPosition(id, index));
                setResult(RESULT_OK, intent);
                finishCurrent();
            }
        });
        idRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The seek bar is synced only when the scroll state changes, not on every scrolled
                // frame.
                idVsb.setProgress(manager.findFirstVisibleItemPosition());
            }
        });
        idVsb.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {

            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                // Progress is used directly as an adapter position, so after a reverse it counts
                // from the new top row.
                manager.scrollToPositionWithOffset(progress, 0);
                manager.setStackFromEnd(true);
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {

            }
        });
    }

    /**
     * Local books match on the index string and others on cid; the first match wins, and 0 comes
     * back when nothing matches or the list is empty. Example: with cids 10, 11 and 12, cid 12
     * gives 2.
     */
    private int getListPosition(int cid, String index) {
        List<TxtChapter> list = BookReadActivity.instance.getLocalTxtChapters();
        for (int i = 0; i < list.size(); i++) {
            TxtChapter txtChapter = list.get(i);
            if (isLocal) {
                if (txtChapter.getIndex().equals(index)) {
                    return i;
                }
            } else {
                if (txtChapter.getCid() == cid) {
                    return i;
                }
            }
        }
        return 0;
    }


    @Override
    public void initView() {
        idTvTitle.setText(title);
        manager = new LinearLayoutManager(context);
        idRv.setLayoutManager(manager);
        mCategoryAdapter = new ReadCategoryAdapter(context, mTxtChapters);
        idRv.setAdapter(mCategoryAdapter);

        // An empty list skips the highlight, the scroll and the seek bar setup.
        if (mTxtChapters.size() > 0) {
            setCategorySelect(pos);
            // Leaves about four rows above the current chapter: pos 10 puts row 6 at the top,
            // while pos 2 clamps to row 0.
            int num = pos - 4 > 0 ? pos - 4 : 0;
            manager.scrollToPositionWithOffset(num, 0);
            manager.setStackFromEnd(true);
            idVsb.setProgress(pos);
            // The seek bar range is the chapter count, matching the positions used in onProgress.
            idVsb.setMaxProgress(mTxtChapters.size());
        }
    }

    //设置目录位置
    private void setCategorySelect(int pos) {
        // Clears every other flag so at most one chapter is marked (none when pos is out of
        // range), then redraws all rows.
        for (int i = 0; i < mTxtChapters.size(); i++) {
            TxtChapter category = mTxtChapters.get(i);
            if (i == pos)
                category.setSelect(true);
            else
                category.setSelect(false);
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports pause and resume of this screen to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_ll_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_ll_sort:
                // Only the label and flag change here; the adapter reverses the same list, so the
                // select flags move along with their chapters.
                if (isUp) {
                    isUp = false;
                    idTvSort.setText("倒序");
                } else {
                    isUp = true;
                    idTvSort.setText("正序");
                }
                mCategoryAdapter.setListSort();
                break;
        }
    }
}
