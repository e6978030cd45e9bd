/*
 * Lists the "other" rankings from the ranking response as rows with an icon, name and divider;
 * tapping a row opens OtherRankingActivity with that ranking's name and id. The fragment refills
 * the list through setDatas. The divider is made INVISIBLE rather than GONE, which keeps its space
 * in the row. Because notifyDataSetChanged rebinds every row, the divider is worked out again for
 * the new last row. With four items, only index 3 hides it.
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
import com.az.kyks.ui.find.tab.RankBean;
import com.az.kyks.ui.find.tab.male.otherRanking.OtherRankingActivity;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class MaleItemListAdapter extends RecyclerView.Adapter<MaleItemListAdapter.ViewHolder> {
    private Context mContext;
    private List<RankBean.OtherBean> datas;

    public MaleItemListAdapter(Context context, List<RankBean.OtherBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The bean is captured by the click listener, so each rebind of a recycled row points the
        // tap at the current ranking.
        final RankBean.OtherBean otherBean = datas.get(i);

        GlideImageLoader.getInstance()
                .displayImageJudgeHttpWithoutError(mContext,otherBean.getRanking_icon(),viewHolder.idImg);
        viewHolder.idTvTitle.setText(otherBean.getRanking_name());
        // The last item has no divider line below it.
        viewHolder.idVLine.setVisibility(i == getItemCount() - 1 ? View.INVISIBLE: View.VISIBLE);
        viewHolder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherRankingActivity.class);
                intent.putExtra("title", otherBean.getRanking_name());
                // The ranking id and name are the only extras the other-ranking screen receives
                // from this row.
                intent.putExtra("ranking_id", otherBean.getRanking_id());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_find_tab_male_item_list, viewGroup, false));
    }


    /**
     * Clears and refills the list given to the constructor. A null argument throws in addAll after
     * the old rows are already removed from the list.
     */
    public void setDatas(List<RankBean.OtherBean> data){
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_img)
        ImageView idImg;
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_v_line)
        View idVLine;
        @BindView(R.id.id_ll)
        LinearLayout idLl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
