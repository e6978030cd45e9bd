/*
 * Binds each source to a row with its site name and latest chapter; the current-source marker
 * shows only where the site id equals the one given at construction. The list is held by
 * reference, so its owner can refill it and call notifyDataSetChanged. Clicks go to a single
 * listener along with the row's bean.
 */
package com.az.kyks.module.book.ui.read.res;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.az.kyks.R;

import java.util.List;

/**
 * 书源列表：站点名和该站的最新章节，正在读的源标出“当前源”；点击一行报告它的书源
 */
public class BookResourceAdapter extends RecyclerView.Adapter<BookResourceAdapter.ViewHolder> {

    private List<BookSourceBean> datas;
    private String currentSiteId;
    private OnItemClickListener itemClickListener;

    public BookResourceAdapter(List<BookSourceBean> datas, String currentSiteId) {
        this.datas = datas;
        this.currentSiteId = currentSiteId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_book_resource_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BookSourceBean bean = datas.get(position);
        holder.idTvName.setText(bean.getSitename());
        holder.idTvChapter.setText(bean.getLastchapter());
        // The visibility is set on every bind because recycled views keep their old state. Since
        // currentSiteId is the argument of equals, a null current id hides the marker on all rows.
        holder.idTvCurrent.setVisibility(bean.getSiteid().equals(currentSiteId) ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind and captures this row's bean; the field is read
        // at click time, so a listener set later still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(BookSourceBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView idTvName;
        TextView idTvChapter;
        TextView idTvCurrent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            idTvName = itemView.findViewById(R.id.id_tv_name);
            idTvChapter = itemView.findViewById(R.id.id_tv_chapter);
            idTvCurrent = itemView.findViewById(R.id.id_tv_current);
        }
    }
}
