/*
 * Screen for finding text books on external storage and adding the chosen ones to the book
 * collection. Tapping the scan button asks for storage write permission. Once it is granted, the
 * presenter walks storage in the background and calls addNewBook for each match and searchFinish
 * at the end. The adapter holds the rows and the current selection, and reports the selected count
 * back, which shows or hides the add action. Tapping add converts the selected files through the
 * presenter and saves them with CollBookHelper.
 */
package com.az.kyks.module.book.ui.scan;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.victor.loading.rotate.RotateLoading;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BookScanActivity extends BaseActivity implements BookScanView {
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_tv_toolbar_right)
    TextView idTvToolbarRight;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_rl_loading)
    RotateLoading idRlLoading;
    @BindView(R.id.id_tv_count)
    TextView idTvCount;
    @BindView(R.id.id_tv_scan)
    TextView idTvScan;


    private static String TAG = BookScanActivity.class.getSimpleName();

    private BookScanPresenter presenter;
    private List<ScanFileBean> datas;
    private BookScanAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because binding looks up every
        // annotated view in the inflated layout and throws if one is missing.
        setContentView(R.layout.activity_book_scan);

        ButterKnife.bind(this);

        // The presenter keeps this activity as its view, so scan results come back through
        // addNewBook and searchFinish.
        presenter = new BookScanPresenter(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {
        // This list is separate from the adapter's own list, and addNewBook appends to both.
        datas = new ArrayList<ScanFileBean>();
        idTvTitle.setText("本地小说");
        idTvToolbarRight.setText("添加书籍");
    }


    @Override
    public void initView() {

        idRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own empty list, so rows appear only through addNewBook calling
        // adapter.addData.
        adapter = new BookScanAdapter(new ArrayList<ScanFileBean>());
        idRv.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        // This uses the adapter built in initView, so initView has to run before initListener.
        adapter.setOnItemCheckListener(new BookScanAdapter.OnCheckBookListener() {
            @Override
            public void checkBook(int checkedBooks) {
                // Selecting two files reports 2 and shows the add action. Clearing both reports 0
                // and hides it, and an invisible view takes no clicks, so add can't be pressed
                // with nothing selected.
                idTvToolbarRight.setVisibility(checkedBooks == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

    }


    @OnClick({R.id.id_img_toolbar_back, R.id.id_tv_scan, R.id.id_tv_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_tv_scan:
                RxPermissions rxPermission = new RxPermissions(this);
                // requestEach emits one Permission for each requested name, here just one. If it
                // is denied nothing else happens and the scan button stays visible.
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    presenter.searchLocalBook();
                                    idTvScan.setVisibility(View.INVISIBLE);
                                    idRlLoading.start();
                                }
                            }
                        });


                break;
            case R.id.id_tv_toolbar_right:
                // convertCollBook skips files that no longer exist, so the count in the toast can
                // be smaller than the number selected.
                List<CollBookBean> saveBooks = presenter.convertCollBook(adapter.getSelectDatas());
                CollBookHelper.getsInstance().saveBooks(saveBooks);
                ToastUtils.show(getResources().getString(R.string.book_scan_add_succeed, saveBooks.size()));
                break;
        }
    }

    @Override
    public void addNewBook(ScanFileBean newBook) {
        datas.add(newBook);
        adapter.addData(newBook);
        // The count is the adapter's row total, so the third file found shows 3.
        idTvCount.setText(String.format(getString(R.string.book_scan_importbook_count), String.valueOf(adapter.getItemCount())));
    }

    @Override
    public void searchFinish() {
        idRlLoading.stop();
        idRlLoading.setVisibility(View.INVISIBLE);
        // This turns on selection. setCanCheck rebinds every row, so already collected files get
        // their label and the others get a selector.
        adapter.setCanCheck(true);
    }

}
