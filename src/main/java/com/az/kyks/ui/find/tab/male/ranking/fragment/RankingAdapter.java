/*
 * Feeds a RecyclerView with ranking rows. Each row shows one ClassNovelBean.BooksBean's cover,
 * name, author and intro, plus a line formatted from its marknum and retention. The adapter keeps
 * the caller's list by reference, and setDatas appends to it, so the fragment's initially empty
 * ArrayList grows with each successful load. A tap on a row's outer layout hands that book's id to
 * the registered OnItemClickListener.
 */
package com.az.kyks.ui.find.tab.male.ranking.fragment;

import android.content.Context;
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
import com.az.kyks.ui.find.tab.category.subCategory.ClassNovelBean;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the same list object the constructor received and is not copied, so outside changes
     * to it show up in getItemCount.
     */
    private List<ClassNovelBean.BooksBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public RankingAdapter(Context context, List<ClassNovelBean.BooksBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RankingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_find_ranking_tab_item, viewGroup, false);
        return new RankingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingAdapter.ViewHolder holder, int i) {
        ClassNovelBean.BooksBean booksBean = mList.get(i);

        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, booksBean.getCover(), holder.idImgCover);

        holder.idTvName.setText(booksBean.getName());
        holder.idTvAuthor.setText(booksBean.getAuthor());
        holder.idTvSummary.setText(booksBean.getIntro());
        // marknum and then retention fill the format string from R.string.book_list_data, in that
        // order.
        String dataFormat = mContext.getResources().getString(R.string.book_list_data);
        String data = String.format(dataFormat, booksBean.getMarknum(), booksBean.getRetention());
        holder.idTvData.setText(data);

        /* item点击事件 */
        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.itemClick(booksBean.getBook_id());
            }
        });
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

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /* 追加集合 */
    public void setDatas(List<ClassNovelBean.BooksBean> datas) {
        // Appends rather than replaces: a list of 3 followed by setDatas with 5 books shows 8
        // rows. notifyDataSetChanged redraws every row because the inserted range is not tracked.
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    /* 定义接口 */
    public interface OnItemClickListener {
        void itemClick(String bookId);
    }

    /* 公开调用接口的方法 */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
