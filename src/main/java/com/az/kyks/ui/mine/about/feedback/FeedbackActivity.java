/*
 * Feedback screen that collects advice text, an optional contact phone and an optional gallery
 * image, and passes them to FeedbackPresenter, which calls back feedbackSuccess. Tapping the image
 * asks for storage permission, opens an image picker, and onActivityResult hands the result to
 * setImageView, which shows the picture and builds the multipart part. photoFile and body are
 * shared between picking, the long-press delete and the submit click. mPresenter and type are only
 * set in initData, so submitting relies on initData having run first.
 */
package com.az.kyks.ui.mine.about.feedback;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.dialog.GeneralDialog;
import com.az.kyks.utils.glide.GlideImageLoader;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description: 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.id_et_advice)
    EditText idEtAdvice;
    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.id_et_phone)
    EditText idEtPhone;
    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_tv_right)
    TextView idTvRight;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    private FeedbackPresenter mPresenter;
    /**
     * Request code sent by choosePhoto and matched in onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1;
    /**
     * Category value passed unchanged to both presenter calls.
     */
    private String type;
    /**
     * A non-null value means an image is attached, and it decides which presenter call is used on
     * submit.
     */
    private File photoFile;
    /**
     * Multipart part for the picked image, built in setImageView and sent only when photoFile is
     * non-null.
     */
    private MultipartBody.Part body;

    /**
     * Only PHOTO_REQUEST_GALLERY (the gallery pick) is handled. A null result intent leaves the current
     * image as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY://相册
                if (data != null) {
                    setImageView(data);
                }
                break;
        }
    }

    private void setImageView(Intent data) {
        // Queries the picked content URI for its DATA column, which holds the file path read
        // below.
        Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // No row or no path: the current image stays, as with no result.
        if (cursor == null || !cursor.moveToFirst()) return;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String imagePath = cursor.getString(column_index);
        if (imagePath == null) return;
        // The preview is shown before the request part is built, from the same path.
        GlideImageLoader.getInstance().displayImage(context, imagePath, idImg);
        photoFile = new File(imagePath);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
        // The part uses the form field "img" and the file's own name as its filename.
        body = MultipartBody.Part.createFormData("img", photoFile.getName(), photoRequestBody);
    }

    //选择图片
    public void choosePhoto() {
        // The picker is limited to image/png. Its result comes back in onActivityResult with
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/png");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_feedback);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // context is used later by initData, the delete dialog and the presenter, so it is set
        // here.
        context = this;
    }

    @Override
    public void initData() {
        idTvTitle.setText("意见反馈");
        mPresenter = new FeedbackPresenter(context, this);
        // Fixed category value, sent with every submission from this screen.
        type = "5";
        body = null;
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_btn_confirm, R.id.id_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_img:
                // The picker opens only when the permission is granted; both denial branches do
                // nothing, so the tap has no visible effect.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    choosePhoto();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                } else {
                                }
                            }
                        });
                break;
            case R.id.id_btn_confirm:
                String advice = idEtAdvice.getText().toString().trim();
                String phone = idEtPhone.getText().toString().trim();
                // Needs advice text or an image; then the phone must be empty or pass
                // Validator.isPhone. For example, empty advice and no image shows "请输入您的建议", while
                // advice "ok" with a phone that fails isPhone shows the phone toast.
                if (!Validator.isEmpty(advice) || photoFile != null) {
                    if (Validator.isEmpty(phone) || Validator.isPhone(phone)) {
                        // The branch depends on photoFile, not on body.
                        if (photoFile == null) {
                            mPresenter.submitFeedback(type, advice, phone);
                        } else {
                            mPresenter.submitFeedbackWithImage(type, advice, phone, body);
                        }
                    } else {
                        ToastUtils.show("请输入正确的手机号");
                    }
                } else {
                    ToastUtils.show("请输入您的建议");
                }
                break;
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        idImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (photoFile != null) {
                    final GeneralDialog dialog = GeneralDialog.getInstance();
                    dialog.showDialog(context, "提示", "是否删除该图片", "取消", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restores the add placeholder and clears photoFile, so the next
                            // submit takes the text-only path.
                            idImg.setImageResource(R.drawable.icon_mine_feedback_add);
                            photoFile = null;
                            dialog.dismiss();
                        }
                    });
                    // Consumed, so releasing the finger does not also open the picker.
                    return true;
                }
                // With no image the long press is left unconsumed, so the view's click handler
                // can still run on release.
                return false;
            }
        });
    }

    @Override
    public void feedbackSuccess(String message) {
        ToastUtils.show(message);
        // The Handler is created on the main thread, and the screen closes 2000 ms after the toast
        // so the message stays visible first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishCurrent();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session brackets the time the
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
