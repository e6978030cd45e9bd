/*
 * Shows the books of one ranking section as cells with a cover, a title and an author, and opens
 * DetailActivity for the tapped book. FeMaleAdapter creates one instance per bound section around
 * that section's own book list, and nothing here changes that list.
 */
package com.az.kyks.ui.find.tab.female;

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

public class FeMaleItemBookAdapter extends RecyclerView.Adapter<FeMaleItemBookAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_tv_author)
        TextView idTvAuthor;
        @BindView(R.id.id_ll)
        LinearLayout idLl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private Context mContext;
    private List<RankBean.DefaultBean.BooksBean> datas;

    public FeMaleItemBookAdapter(Context context, List<RankBean.DefaultBean.BooksBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FeMaleItemBookAdapter.ViewHolder holder, int position) {
        final RankBean.DefaultBean.BooksBean book = datas.get(position);
        // The cover is requested on every bind with this holder's image view, so a recycled cell
        // asks for this book's cover instead of keeping the last one.
        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, book.getCover(), holder.idImgCover);
        holder.idTvTitle.setText(book.getName());
        holder.idTvAuthor.setText(book.getAuthor());
        // The whole cell is the tap target, and the listener captures this book rather than the
        // position, so it stays tied to the book on screen.
        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // String.valueOf turns whatever getBook_id returns into text, so the bookId extra
                // is always a String.
                intent.putExtra("bookId", String.valueOf(book.getBook_id()));
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public FeMaleItemBookAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_tab_male_item_book, parent, false);
        return new ViewHolder(view);
    }
}
