/*
 * Shows the "default" rankings from the ranking response as a vertical list of cards. Each card
 * has a coloured marker, a title, a grid of up to three books and a "more" link. For each card,
 * binding builds a fresh MaleItemBookAdapter over that ranking's books. Tapping "more" opens
 * RankingActivity with the gender, ranking type and title. The fragment replaces the backing list
 * through setDatas, which triggers a full rebind.
 */
package com.az.kyks.ui.find.tab.male;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.ui.find.tab.RankBean;
import com.az.kyks.ui.find.tab.male.ranking.RankingActivity;

import java.util.List;

public class MaleAdapter extends RecyclerView.Adapter<MaleAdapter.ViewHolder> {
    /**
     * Marker colours, used in turn by list position; adding or removing entries changes the cycle
     * length.
     */
    private int[] colorTip = new int[]{
            R.color.colorSearchRankingTip1,
            R.color.colorSearchRankingTip2,
            R.color.colorSearchRankingTip3,
            R.color.colorSearchRankingTip4
    };

    private List<RankBean.DefaultBean> datas;
    private Context mContext;
    private String gender;

    public MaleAdapter(Context context, List<RankBean.DefaultBean> datas, String gender) {
        this.datas = datas;
        this.mContext = context;
        this.gender = gender;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RankBean.DefaultBean defaultBean = datas.get(position);

        // Cycles through the four colours: position 5 gives 5 % 4 = 1, the second colour, and
        // position 8 wraps back to the first.
        int i = position % colorTip.length;
        holder.idImgTip.setImageResource(colorTip[i]);
        holder.idTvTitle.setText(defaultBean.getRanking_title());
        // The nested grid gets a new three-column layout manager and a new book adapter on every
        // bind, so a recycled holder never keeps a previous ranking's books.
        holder.idRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        MaleItemBookAdapter bookAdapter = new MaleItemBookAdapter(mContext, defaultBean.getBooks());
        holder.idRv.setAdapter(bookAdapter);
        // The listener captures this position's bean, so each rebind replaces it and a tap always
        // uses the ranking currently shown.
        holder.idTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RankingActivity.class);
                intent.putExtra("gender", gender);
                intent.putExtra("type", defaultBean.getRanking_type());
                intent.putExtra("title", defaultBean.getRanking_title());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_find_tab_male_item, viewGroup, false));
    }

    /**
     * Mutates the list given to the constructor in place rather than swapping the reference.
     * Passing null makes addAll throw NullPointerException after the old items are already
     * cleared.
     */
    public void setDatas(List<RankBean.DefaultBean> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_tv_more)
        TextView idTvMore;
        @BindView(R.id.id_rv)
        RecyclerView idRv;
        @BindView(R.id.id_img_tip)
        ImageView idImgTip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
