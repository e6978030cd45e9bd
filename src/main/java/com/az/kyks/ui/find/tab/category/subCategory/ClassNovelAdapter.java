/*
 * Shows a list of books in a RecyclerView, one row per BooksBean, and opens DetailActivity with
 * the book's id when a row is tapped. The list given to the constructor is the adapter's backing
 * store: setDatas appends to it and redraws, while clearDatas empties it without notifying, and
 * SubCategoryActivity follows clearDatas with notifyDataSetChanged. Rows inflate
 * activity_find_ranking_tab_item, and ViewHolder gets its views through ButterKnife.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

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

public class ClassNovelAdapter extends RecyclerView.Adapter<ClassNovelAdapter.ViewHolder> {


    /**
     * The backing list must be non-null and mutable, because getItemCount reads its size and
     * setDatas and clearDatas change it in place.
     */
    private List<ClassNovelBean.BooksBean> mList;
    private Context mContext;

    public ClassNovelAdapter(Context mContext, List<ClassNovelBean.BooksBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final ClassNovelBean.BooksBean booksBean = mList.get(i);

        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext,booksBean.getCover(), viewHolder.idImgCover);

        viewHolder.idTvName.setText(booksBean.getName());
        viewHolder.idTvAuthor.setText(booksBean.getAuthor());
        viewHolder.idTvSummary.setText(booksBean.getIntro());

        // book_list_data is a format string, filled with the mark count and then the retention,
        // both passed as strings.
        String data = String.format(mContext.getResources().getString(R.string.book_list_data), booksBean.getMarknum(), booksBean.getRetention());

        viewHolder.idTvData.setText(data);

        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before, so a recycled row opens the book it shows now.
        viewHolder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The id is sent as a String extra under the key "bookId".
                intent.putExtra("bookId", booksBean.getBook_id());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's size params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_find_ranking_tab_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Appends instead of replacing, then redraws the whole list because the insert position is not
     * reported.
     */
    public void setDatas(List<ClassNovelBean.BooksBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.id_ll)
        LinearLayout idLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not notify the RecyclerView, so the caller has to, or the view keeps showing rows that
     * are gone.
     */
    public void clearDatas(){
        mList.clear();
    }
}
