/*
 * Shows search-result books as rows and opens the book's detail screen when a row is tapped. The
 * rows reuse an item layout from another screen. The adapter reads the list it was given rather
 * than a copy, so rows follow whatever the owner adds or clears, and the owner must notify after
 * each change. Each bind sets the text, loads the cover, formats a data line and attaches a new
 * click listener that carries the book's id.
 */
package com.az.kyks.ui.find.search.list;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /**
     * The same list object that ListActivity fills and clears.
     */
    private List<BookSearchListBean.DataBean> mList;
    private Context mContext;

    public ListAdapter(Context context, List<BookSearchListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListAdapter.ViewHolder holder, int position) {
        BookSearchListBean.DataBean book = mList.get(position);
        holder.idTvName.setText(book.getName());
        holder.idTvAuthor.setText(book.getAuthor());
        holder.idTvSummary.setText(book.getIntro());
        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, book.getCover(), holder.idImgCover);
        // The book_list_data resource is used as a format string, filled with readernum and then
        // novelRetain in that order.
        String data = String.format(mContext.getResources().getString(R.string.book_list_data), book.getReadernum(), book.getRetain());
        holder.idTvData.setText(data);
        // The listener is replaced on every bind, so a recycled row opens the book currently bound
        // to it rather than an earlier one.
        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("bookId", String.valueOf(book.getId()));
                // If a DetailActivity is already in the task, it is brought to the front instead
                // of a second one being started.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        return new ListAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_ranking_tab_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_ll)
        LinearLayout idLl;
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_name)
        TextView idTvName;
        @BindView(R.id.id_tv_author)
        TextView idTvAuthor;
        @BindView(R.id.id_tv_summary)
        TextView idTvSummary;
        @BindView(R.id.id_tv_data)
        TextView idTvData;
        @BindView(R.id.id_v_line)
        View idVLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through ListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
