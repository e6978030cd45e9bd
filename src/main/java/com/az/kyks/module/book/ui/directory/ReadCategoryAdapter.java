/*
 * Shows a book's chapter list in a RecyclerView, one text row per TxtChapter, from a list the
 * caller supplies and keeps sharing. Each bind colours the title by cache state, then overrides
 * that with the highlight colour for the selected chapter, and attaches a click that reports the
 * chapter's cid and index to the registered listener. setListSort reverses that shared list in
 * place, so the owner sees the new order as well.
 */
package com.az.kyks.module.book.ui.directory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.module.book.widget.page.TxtChapter;

import java.util.Collections;
import java.util.List;

public class ReadCategoryAdapter extends RecyclerView.Adapter<ReadCategoryAdapter.ViewHolder> {
    private List<TxtChapter> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;


    public ReadCategoryAdapter(Context context, List<TxtChapter> datas) {
        this.context = context;
        // The list is stored, not copied; changes the owner makes to it show up after a notify
        // call.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final TxtChapter category = datas.get(position);
        holder.idTvChapter.setSelected(category.isSelect());
        holder.idTvChapter.setText(category.getTitle());
        holder.idTvChapter.setTextColor((category.isCache() ? ContextCompat.getColor(context, R.color.colorBlack) :
                ContextCompat.getColor(context, R.color.colorDirectoryNormal)));
        // Selection wins over cache state because this colour is applied after the cache-based
        // one.
        if (category.isSelect())
            holder.idTvChapter.setTextColor(ContextCompat.getColor(context, R.color.color_ec4a48));
        // The listener must be set before rows bind; rows bound while it is null get no click
        // handler from this call.
        if (onItemClickListener != null) {
            holder.idTvChapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.ItemClick(category.getCid(), category.getIndex());
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_category, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_chapter)
        TextView idTvChapter;
        @BindView(R.id.id_tv_cache)
        TextView idTvCache;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills idTvChapter and idTvCache through the matching binding class, so
            // onBindViewHolder can use them directly.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListSort() {
        // Reverses the caller's list itself, so calling this twice restores the original order.
        Collections.reverse(datas);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void ItemClick(int id, String index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
