/*
 * Lists ranking sections, each with a title, a colored tip image, a nested three-column grid of
 * its books and a more link that opens RankingActivity. The gender given at construction goes into
 * the launch intent along with that section's ranking type and title. setDatas refills the list
 * passed to the constructor in place, so the caller's list changes with it.
 */
package com.az.kyks.ui.find.tab.female;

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

public class FeMaleAdapter extends RecyclerView.Adapter<FeMaleAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_tv_more)
        TextView idTvMore;
        @BindView(R.id.id_rv)
        RecyclerView idRv;
        @BindView(R.id.id_img_tip)
        ImageView idImgTip;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<RankBean.DefaultBean> datas;
    private Context mContext;
    /**
     * Tip colors cycle by row position: with four entries, position 5 uses index 5 % 4 = 1, the
     * second color.
     */
    private int[] colorTip = {R.color.colorSearchRankingTip1, R.color.colorSearchRankingTip2, R.color.colorSearchRankingTip3, R.color.colorSearchRankingTip4};
    private String gender;

    public FeMaleAdapter(Context context, List<RankBean.DefaultBean> datas, String gender) {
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
        final RankBean.DefaultBean bean = datas.get(position);
        int index = position % colorTip.length;
        holder.idImgTip.setImageResource(colorTip[index]);
        holder.idTvTitle.setText(bean.getRanking_title());
        // A new layout manager and a new book adapter are built on every bind, so a recycled row
        // never keeps the previous section's books.
        holder.idRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        FeMaleItemBookAdapter adapter = new FeMaleItemBookAdapter(mContext, bean.getBooks());
        holder.idRv.setAdapter(adapter);
        // The click handler captures this row's bean, so the intent carries the ranking shown in
        // the row even after positions shift.
        holder.idTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RankingActivity.class);
                intent.putExtra("gender", gender);
                intent.putExtra("type", bean.getRanking_type());
                intent.putExtra("title", bean.getRanking_title());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public FeMaleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_tab_male_item, parent, false);
        return new ViewHolder(view);
    }

    public void setDatas(List<RankBean.DefaultBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

}
