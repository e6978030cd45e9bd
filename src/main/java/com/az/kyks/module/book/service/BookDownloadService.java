package com.az.kyks.module.book.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 章节缓存服务：从 RxBusBook 接收下载任务，逐章下载并保存
 */
public class BookDownloadService extends Service {

    private OnDownloadListener mDownloadListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new TaskBuilder();
    }

    class TaskBuilder extends Binder implements IDownloadManager {
        @Override
        public void setOnDownloadListener(OnDownloadListener listener) {
            mDownloadListener = listener;
        }
    }

    public interface IDownloadManager {
        void setOnDownloadListener(OnDownloadListener listener);
    }

    public interface OnDownloadListener {
        /**
         * @param responseType 下载的任务类型
         * @param code         状态码
         */
        void onDownloadResponse(int responseType, int code);

        /**
         * @param bookTitle    书名
         * @param responseType 下载的任务类型
         * @param code         状态码（5：任务完成）
         * @param chapterTitle 当前章节名
         * @param cachedCount  已缓存章节数
         */
        void onDownloadChange(String bookTitle, int responseType, int code, String chapterTitle, int cachedCount);
    }
}
