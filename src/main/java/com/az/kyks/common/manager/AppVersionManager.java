/*
 * Checks the server for a newer app version and, when there is one, takes the user through
 * downloading and installing the APK. checkAppVersion fetches a VersionBean and passes it to
 * showUpdateDialog, which asks for storage permissions and then calls startDownload. startDownload
 * hands the file to DownloadManager with a callback that drives a status-bar notification and, on
 * the forced path, the shared progress dialog held in mDialog. Notification updates and the
 * install intent run through a Handler on the thread that built the callback. Every notification
 * uses NOTIFY_ID, so each update replaces the same entry.
 */
package com.az.kyks.common.manager;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.utils.DeviceUtil;
import com.az.kyks.utils.LogUtil;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.bean.VersionBean;
import com.az.kyks.utils.dialog.DownloadAppDialog;
import com.az.kyks.utils.dialog.GeneralDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 项目名称:kyks
 * 类描述:App更新管理器
 */
public class AppVersionManager {
    /**
     * 通知ID
     */
    private static final int NOTIFY_ID = 233;
    /**
     * 下载进度弹窗
     */
    private static DownloadAppDialog mDialog;

    /**
     * 检查App版本
     */
    public static void checkAppVersion(final Activity activity) {
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // showUpdateDialog can build views directly.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).version("1").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<VersionBean> response) {
                        // A missing data payload, or a version number that Validator.isUpdate
                        // rejects, ends the check without any message; so does a request failure,
                        // since onFailure is empty.
                        if (response.data != null) {
                            if (Validator.isUpdate(response.data.getVersion_number())) {
                                showUpdateDialog(activity, response.data);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorString) {
                    }
                });
    }

    /**
     * 创建通知
     */
    private static NotificationCompat.Builder createNotification(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts an indeterminate bar (max 100, indeterminate true) under NOTIFY_ID at once and
        // returns the builder, so later ticks can set a real percentage and re-notify with the
        // same id, replacing this entry instead of adding another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("开始下载新版本")
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, true);
        notificationManager.notify(NOTIFY_ID, builder.build());
        return builder;
    }

    /**
     * 显示下载失败的提示
     */
    public static void showDownloadFail(Activity activity) {
        ToastUtils.toast(activity, "下载失败");
    }

    /**
     * 显示更新对话框
     *
     * @param bean 版本数据
     */
    public static void showUpdateDialog(final Activity activity, final VersionBean bean) {
        // No dialog is built for a null or finishing activity, which keeps a window from being
        // attached to an activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            final GeneralDialog dialog = new GeneralDialog();
            // A value of 0 gives the optional two-button dialog; any other value takes the forced
            // branch, with one button and a blocking progress dialog.
            if (bean.getForced_updating() == 0) {
                dialog.showDialog(activity, "发现新版本", bean.getContent(), "稍后更新", "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RxPermissions emits a single true only when both storage permissions are
                        // granted; on denial nothing happens and this dialog stays open. This
                        // optional path shows progress only in the notification, never in mDialog.
                        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                        if (aBoolean) {
                                            startDownload(activity, bean);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                });
            } else {
                dialog.showOneButtonDialog(activity, "发现新版本", bean.getContent(), "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // The non-cancelable progress dialog appears only when
                                            // startDownload returned true, that is, when the
                                            // storage check passed; otherwise the update dialog
                                            // just closes after the low-storage toast.
                                            boolean isStart = startDownload(activity, bean);
                                            if (isStart) {
                                                mDialog = new DownloadAppDialog(activity);
                                                mDialog.show();
                                                mDialog.setCancelable(false);
                                            }
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                });
                dialog.setKeyCancle();
                dialog.setOutsideCancle(false);
            }
        }
    }

    /**
     * 开始下载文件
     * @param activity          上下文
     * @param versionBean       版本信息
     */
    private static boolean startDownload(final Activity activity, VersionBean versionBean) {
        // When DeviceUtil.getAvailableBlocks reports less than 100, a toast is shown and false is
        // returned before any file, callback or notification exists.
        long size = DeviceUtil.getAvailableBlocks();
        if (size < 100) {
            ToastUtils.show("手机存储不足");
            return false;
        }
        // The same rootDir and fileName are captured by the callback and used again in onSuccess
        // to locate the APK for the installer.
        final String rootDir = StorageManager.getAppRootDir();
        // The millisecond time makes each name new, so version 2.1.0 gives
        // kyks_<millis>v2.1.0.apk. A fresh attempt therefore never hits DownloadManager's
        // already-exists shortcut.
        final String fileName = "kyks_" + System.currentTimeMillis() + "v" + versionBean.getVersion_number() + ".apk";
        //开始下载，显示下载进度
        DownloadManager.getInstance().downLoadFile(versionBean.getDownload_link(), rootDir, fileName,
                new DownloadManager.DownloadCallback() {
                    /**
                     * 通知管理
                     */
                    final NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    /**
                     * 通知栏建造器
                     */
                    NotificationCompat.Builder builder = createNotification(activity);
                    /**
                     * 下载进度
                     */
                    long progress = 0;
                    /**
                     * UI更新用Handler
                     */
                    final Handler handler = new Handler(Looper.myLooper());
                    /**
                     * 更新通知栏进度任务
                     */
                    Runnable updateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The callback's builder field called createNotification when the
                            // callback was constructed. This task runs on the handler's thread
                            // every second from onStart until onFinish and copies the percentage
                            // last stored by onProgress on the download thread: progress 42 shows
                            // "42%" and a determinate bar at 42 of 100.
                            builder.setContentInfo(progress + "%").setProgress(100, (int) progress, false);
                            notificationManager.notify(NOTIFY_ID, builder.build());
                            // Re-posting itself keeps the loop running; only removeCallbacks in
                            // onFinish stops it.
                            handler.postDelayed(this, 1000);
                        }
                    };

                    private void setProgress(long progress) {
                        this.progress = progress;
                    }

                    @Override
                    public void onFailure() {
                        // mDialog is set only on the forced path. DownloadManager follows every
                        // onFailure with onFinish, which stops the progress task and clears the
                        // notification.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        showDownloadFail(activity);
                    }

                    @Override
                    public void onFinish() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Removing the task before cancelling stops a pending tick from posting
                        // the notification again after it is gone.
                        handler.removeCallbacks(updateRunnable);
                        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
                    }

                    @Override
                    public void onProgress(long progress, long totalRead, long contentLength) {
                        if (mDialog != null) {
                            // onProgress arrives on the download thread with a 0 to 100
                            // percentage. The dialog gets it as an int, and the stored value feeds
                            // the next notification tick.
                            mDialog.updateProgress((int) progress);
                        }
                        setProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        // The first real percentage appears one second after the response arrives;
                        // until then the indeterminate bar from createNotification stays.
                        handler.postDelayed(updateRunnable, 1000);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("下载完成，启动安装器");
                        // The installer launch is posted rather than run inline, so it runs only
                        // after the onFinish that follows this call in the same dispatch.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
                                    uri = FileProvider.getUriForFile(activity, "com.aizhan.kyksandroid.fileprovider", new File(rootDir + File.separator + fileName));
                                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(new File(rootDir + File.separator + fileName));
                                }
                                // This MIME type routes the intent to the system package
                                // installer.
                                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                                activity.startActivity(installIntent);
                            }
                        });
                    }
                });
        // True only means the download was handed off; its result arrives later through the
        // callback.
        return true;
    }
}
