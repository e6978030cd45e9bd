/*
 * Shows each chapter title in a row and reports the tapped chapter's cid to a listener. The index
 * mapping in onBindViewHolder is the only place the reverse flag takes effect, so clicks always
 * carry the cid of the chapter shown.
 */
package com.az.kyks.ui.find.detail.directory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.BookChapterBean;

import java.util.List;

/**
 * 书籍详情的全部目录。列表是调用方的同一个对象（调用方往里追加再刷新）；倒序只改变显示顺序，
 * 不改列表本身，所以调用方按 cid 在列表里找到的位置和保存的章节顺序不受影响。
 */
public class DetailDirectoryAdapter extends RecyclerView.Adapter<DetailDirectoryAdapter.ViewHolder> {

    private List<BookChapterBean> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * true 时倒序显示（最后一章在最上面）
     */
    private boolean isReverse;

    public DetailDirectoryAdapter(Context context, List<BookChapterBean> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reverse maps display position to list index. Example: with 10 chapters, position 0 shows
        // index 9 and position 9 shows index 0.
        final BookChapterBean chapter = mList.get(isReverse ? mList.size() - 1 - position : position);
        holder.idTvChapter.setText(chapter.getTitle());
        // A new listener is set on every bind, so a recycled row reports the chapter it shows now;
        // it captures the chapter, not the position.
        holder.idTvChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set after the rows were bound
                // still gets the clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.ItemClick(chapter.getCid());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_find_detail_directory_item, parent, false));
    }

    /**
     * 在正序和倒序之间切换显示
     */
    public void setListSort() {
        isReverse = !isReverse;
        // The whole list is rebound because every position's chapter changes when the order flips.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void ItemClick(int cid);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_chapter)
        TextView idTvChapter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
