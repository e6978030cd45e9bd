/*
 * Downloads files over HTTP with OkHttp into a given directory and reports start, progress and
 * outcome through a DownloadCallback. One shared instance holds a client with 600-second connect,
 * read and write timeouts and a Handler bound to the looper of the thread that created it. Each
 * download enqueues an asynchronous call. onStart and onProgress run on OkHttp's callback thread,
 * while the result of a received response is posted to that Handler as onSuccess(),
 * onSuccess(file) and onFinish, or as onFailure and onFinish. downLoadFile also returns at once
 * when the target file already exists.
 */
package com.az.kyks.common.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.az.kyks.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 项目名称:kyks
 * 类描述:文件下载管理器
 */
public class DownloadManager {
    /**
     * 超时时间
     */
    private static final int REQUEST_TIME_OUT = 600;
    /**
     * 超时时间
     */
    private static final int WRITE_TIME_OUT = 600;
    /**
     * 单例对象
     */
    private static DownloadManager mInstance;
    /**
     * Handler
     */
    private static Handler mHandler;
    /**
     * 请求
     */
    private OkHttpClient mClient = new OkHttpClient();

    /**
     * 禁止外部访问
     */
    private DownloadManager() {
        // The default client is rebuilt with the 600-second timeouts; newBuilder keeps the
        // connection pool and dispatcher of the client it starts from.
        mClient = mClient.newBuilder().connectTimeout(REQUEST_TIME_OUT, TimeUnit.SECONDS).readTimeout(REQUEST_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS).build();
        // mHandler is static and is set on each construction. Looper.myLooper() is null on a
        // thread without a looper, and the Handler then fails, so the first getInstance call needs
        // a looper thread such as the main thread.
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static DownloadManager getInstance() {
        // The instance is created on first use and reused afterwards, so its first caller fixes
        // the handler thread for every download.
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                mInstance = new DownloadManager();
            }
        }
        return mInstance;
    }

    /**
     * 下载图片
     *
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存文件名称，默认为文件名
     */
    public void downLoadBitmap(final String url, final String saveDir, final String fileName, final DownloadCallback callback) {
        // Without a file name, the URL tail from its last slash is used, slash included:
        // .../img/a.png gives "/a.png", which File joins under dir as dir/a.png. A URL with no
        // slash makes substring(-1) throw.
        String fileName_ = fileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName_ = url.substring(url.lastIndexOf("/"), url.length());
        }
        File dir = new File(saveDir);
        // mkdir creates only the last directory level. If the parent is missing, createNewFile
        // below fails and only a stack trace is printed.
        if (!dir.exists()) {
            dir.mkdir();
        }
        final File file = new File(dir, fileName_);
        try {
            // Any earlier file is replaced by a new empty one before the request is sent.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures call onFailure and then onFinish directly on OkHttp's
                // thread, not through mHandler.
                callback.onFailure();
                callback.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream output = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    // onStart fires before the status check, so a response with an HTTP error
                    // still produces onStart, then onFailure and onFinish.
                    callback.onStart();
                    long total = response.body().contentLength();
                    long current = 0;
                    inputStream = response.body().byteStream();
                    // An error status (404, 500...) is a failed download, not the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long progress;
                    output = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        current += len;
                        output.write(buf, 0, len);
                        // contentLength is -1 when the server sends no length, which holds
                        // progress at 0. Otherwise multiplying before dividing keeps integer
                        // precision: 1,250,000 of 5,000,000 bytes gives 25.
                        progress = total > 0 ? (100 * current) / total : 0;
                        callback.onProgress(progress, current, total);
                    }
                    output.flush();
                    // Success is reported only after the loop ends and the output is flushed, and
                    // the callbacks run on mHandler's thread in the order onSuccess(),
                    // onSuccess(file), onFinish.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                            callback.onSuccess(file);
                            callback.onFinish();
                        }
                    });
                } catch (IOException e) {
                    LogUtil.d("下载失败, e = " + e.toString());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                            callback.onFinish();
                        }
                    });
                } finally {
                    // The finally block closes both streams after a success, an error status or a
                    // read failure. A close error is only logged and does not change the callback
                    // already posted.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        LogUtil.d("下载失败, e = " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * 下载文件，以链接最后一个 / 后面的字符串作为文件名
     *
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param callback 回调
     */
    public void downLoadFile(final String url, final String saveDir, final DownloadCallback callback) {
        // An empty name makes the four-argument form derive the name from the URL.
        downLoadFile(url, saveDir, "", callback);
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存文件名称，默认为文件名
     */
    public void downLoadFile(final String url, final String saveDir, final String fileName, final DownloadCallback callback) {
        String _fileName = fileName;
        // The name is derived as in downLoadBitmap: the URL tail from its last slash, slash
        // included.
        if (TextUtils.isEmpty(fileName)) {
            _fileName = url.substring(url.lastIndexOf("/"), url.length());
        }
        final File file = new File(saveDir, _fileName);
        // An existing file counts as already downloaded: onSuccess(), onSuccess(file) and onFinish
        // run at once on the caller's thread, with no request, onStart or progress. Otherwise an
        // empty placeholder is created, and a failure there is only printed.
        if (file.exists()) {
            callback.onSuccess();
            callback.onSuccess(file);
            callback.onFinish();
            return;
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The file made above is dropped, so a later call does not take it as downloaded.
                file.delete();
                callback.onFailure();
                callback.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream output = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    // As in downLoadBitmap, onStart and every onProgress call run on OkHttp's
                    // thread, and onStart comes before the status check.
                    callback.onStart();
                    long total = response.body().contentLength();
                    long current = 0;
                    inputStream = response.body().byteStream();
                    // An error status (404, 500...) is a failed download, not the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long progress;
                    output = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        current += len;
                        output.write(buf, 0, len);
                        progress = total > 0 ? (100 * current) / total : 0;
                        callback.onProgress(progress, current, total);
                    }
                    output.flush();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                            callback.onSuccess(file);
                            callback.onFinish();
                        }
                    });
                } catch (IOException e) {
                    LogUtil.d("下载失败, e = " + e.toString());
                    // The partial file is deleted before the failure is reported; a leftover file
                    // would pass the exists check above as a finished download.
                    file.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                            callback.onFinish();
                        }
                    });
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        LogUtil.d("下载失败, e = " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * 回调接口
     */
    public static abstract class DownloadCallback {
        /**
         * 成功失败都要调用
         */
        public void onFinish() {
        }

        ;

        /**
         * 开始下载时回调，运行在子线程
         */
        public void onStart() {
        }

        ;

        /**
         * 下载成功
         */
        public abstract void onSuccess();

        /**
         * 下载成功
         *
         * @param file 下载文件
         */
        public void onSuccess(File file) {
        }

        ;

        /**
         * 下载失败
         */
        public abstract void onFailure();

        /**
         * 下载进度回调
         *
         * @param progress 下载进度
         */
        public abstract void onProgress(long progress, long totalRead, long contentLength);
    }
}
