/*
 * Binds each DownloadTaskBean to a row showing the book name, a status label, a progress bar and a
 * cached/needed count. It keeps the caller's list by reference, so the caller changes that list
 * and then calls notify. Views are looked up once per holder with findViewById.
 */
package com.az.kyks.ui.mine.down;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;

import java.util.List;

/**
 * 缓存任务列表：书名、状态和已缓存的章节数
 */
public class BookDownloadAdapter extends RecyclerView.Adapter<BookDownloadAdapter.ViewHolder> {

    private List<DownloadTaskBean> datas;

    public BookDownloadAdapter(List<DownloadTaskBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mine_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadTaskBean task = datas.get(position);
        holder.idTvName.setText(task.getBookName());
        holder.idTvStatus.setText(getStatusText(task.getStatus()));
        // Max is set before progress because ProgressBar clamps progress to the current max; the
        // other order could cut the progress shown on a rebound row.
        holder.idPbProgress.setMax(task.getNeedDownNum());
        holder.idPbProgress.setProgress(task.getCachedCount());
        // Example: 12 of 40 chapters cached shows "12/40" with the bar at 30%. A need count of 0
        // gives a bar with max 0 and the text "12/0".
        holder.idTvProgress.setText(task.getCachedCount() + "/" + task.getNeedDownNum());
    }

    /**
     * Maps the status constants to labels; any other code gives an empty label instead of an
     * error.
     */
    private String getStatusText(int status) {
        switch (status) {
            case DownloadTaskBean.STATUS_LOADING:
                return "缓存中";
            case DownloadTaskBean.STATUS_WAIT:
                return "等待中";
            case DownloadTaskBean.STATUS_PAUSE:
                return "已暂停";
            case DownloadTaskBean.STATUS_ERROR:
                return "缓存失败";
            case DownloadTaskBean.STATUS_FINISH:
                return "缓存完成";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView idTvName;
        TextView idTvStatus;
        ProgressBar idPbProgress;
        TextView idTvProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            idTvName = itemView.findViewById(R.id.id_tv_name);
            idTvStatus = itemView.findViewById(R.id.id_tv_status);
            idPbProgress = itemView.findViewById(R.id.id_pb_progress);
            idTvProgress = itemView.findViewById(R.id.id_tv_progress);
        }
    }
}
