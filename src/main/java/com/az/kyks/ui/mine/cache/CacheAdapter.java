/*
 * Renders the cached-book list. Each row shows the cover, title, author, cached chapter count and
 * cached size, and the last two come from BookManager by novel id. The adapter keeps the caller's
 * list rather than a copy, so edits the activity makes show up after notifyDataSetChanged. A tap
 * on a row's clear button is handed to the registered OnItemClickListener.
 */
package com.az.kyks.ui.mine.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CacheBookBean;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.FileUtils;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.ViewHolder> {

    /**
     * Must be set before any clear button is tapped, because the row click calls it without a null
     * check.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnClear(CacheBookBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private Context mContext;

    private List<CacheBookBean> datas;

    private int loveNum;

    public CacheAdapter(Context context, List<CacheBookBean> datas) {
        mContext = context;
        // The reference is kept as is, and getItemCount and onBindViewHolder read it live.
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_mine_cache_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Declared final so the click listener below captures this row's book.
        final CacheBookBean book = datas.get(position);

        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, book.getCover(), holder.idImgCover);
        holder.idTvName.setText(book.getTitle());
        holder.idTvAuthor.setText(book.getAuthor());
        // Formats the cached chapter count into the book_cache_num string resource.
        holder.idTvCacheNum.setText(mContext.getResources().getString(R.string.book_cache_num, BookManager.getBookChapterNum(book.getNovelId())));
        // getFileSize turns the raw size from BookManager into display text.
        holder.idTvCacheSize.setText("缓存大小：" + FileUtils.getFileSize(BookManager.getBookSize(book.getNovelId())));

        // Set again on every bind, so a recycled row always clears the book it currently shows.
        holder.idTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnClear(book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_name)
        TextView idTvName;
        @BindView(R.id.id_tv_author)
        TextView idTvAuthor;
        @BindView(R.id.id_tv_cache_num)
        TextView idTvCacheNum;
        @BindView(R.id.id_tv_cache_size)
        TextView idTvCacheSize;
        @BindView(R.id.id_tv_clear)
        TextView idTvClear;
        @BindView(R.id.id_rl)
        RelativeLayout idRl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
