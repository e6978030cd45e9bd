/*
 * Shows the books of one ranking card as cells with cover, title and author, limited to the first
 * three books. The parent ranking adapter creates one instance per bind and hands it that
 * ranking's book list. Covers load through GlideImageLoader. Tapping a cell opens DetailActivity
 * for that book.
 */
package com.az.kyks.ui.find.tab.male;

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
import com.az.kyks.ui.find.tab.RankBean;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class MaleItemBookAdapter extends RecyclerView.Adapter<MaleItemBookAdapter.ViewHolder>{
    private Context mContext;
    private List<RankBean.DefaultBean.BooksBean> datas;

    public MaleItemBookAdapter(Context context, List<RankBean.DefaultBean.BooksBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    // Shows at most three books per ranking.
    @Override
    public int getItemCount() {
        // Five books give 3 and two books give 2. In the parent's three-column grid this is at
        // most one row; a null book list throws here.
        return Math.min(3, datas.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The book is final so the click listener below can capture it; each bind installs a new
        // listener with the current book.
        final RankBean.DefaultBean.BooksBean book = datas.get(i);

        GlideImageLoader.getInstance()
                .displayImageJudgeHttp(mContext, book.getCover(),viewHolder.idImgCover);
        viewHolder.idTvTitle.setText(book.getName());
        viewHolder.idTvAuthor.setText(book.getAuthor());
        viewHolder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The id is sent as a String extra via String.valueOf, so the receiving screen
                // must read it as a string.
                intent.putExtra("bookId", String.valueOf(book.getBook_id()));
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_find_tab_male_item_book, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_tv_author)
        TextView idTvAuthor;
        @BindView(R.id.id_ll)
        LinearLayout idLl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
