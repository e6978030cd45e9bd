/*
 * Feeds a RecyclerView with the reading history, one row per HistoryReadBean in list order, and
 * adds intro and reader stats from a NetBookBean with the same novel id when one is loaded. The
 * number of rows comes from the history list alone, and the NetBookBean list only adds detail.
 * That list can arrive later through setNetBookBeans, which rebinds every row. Tapping a row opens
 * DetailActivity for that row's novel id.
 */
package com.az.kyks.ui.mine.history;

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
import com.az.kyks.module.book.db.entity.HistoryReadBean;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.shelf.bean.NetBookBean;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class HistoryReadAdapter extends RecyclerView.Adapter<HistoryReadAdapter.ViewHolder> {

    private Context mContext;
    private List<HistoryReadBean> datas;
    private List<NetBookBean> netBookBeans;

    public HistoryReadAdapter(Context mContext, List<HistoryReadBean> datas, List<NetBookBean> netBookBeans) {
        this.mContext = mContext;
        this.datas = datas;
        this.netBookBeans = netBookBeans;
    }

    @Override
    public int getItemCount() {
        // Only the history list counts, so an empty datas gives no rows even when netBookBeans has
        // entries.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HistoryReadBean historyBean = datas.get(position);
        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, historyBean.getCover(), holder.idImgCover);
        holder.idTvName.setText(historyBean.getTitle());
        holder.idTvAuthor.setText(historyBean.getAuthor());
        // Intro and stats are filled only when a NetBookBean has the same novel id, and are empty
        // otherwise (a reused row keeps no other book's). The loop does not stop at a match, so
        // with duplicate ids the last entry wins.
        holder.idTvIntro.setText("");
        holder.idTvData.setText("");
        if (netBookBeans != null && netBookBeans.size() > 0) {
            for (NetBookBean netBook : netBookBeans) {
                if (netBook.getNovelId().equals(historyBean.getNovelId())) {
                    holder.idTvIntro.setText(netBook.getIntro());
                    // The book_list_data format string receives the reader number first and the
                    // retain value second.
                    String data = String.format(mContext.getResources().getString(R.string.book_list_data),
                            netBook.getReadernum(), netBook.getNovelRetain());
                    holder.idTvData.setText(data);
                }
            }
        }
        // A new listener is set on each bind, replacing the one left by the row's previous book;
        // it captures historyBean, so a reused row opens the book it now shows.
        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("bookId", historyBean.getNovelId());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so layout params apply, but attachToRoot is false because
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.activity_mine_history_list, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_name)
        TextView idTvName;
        @BindView(R.id.id_tv_author)
        TextView idTvAuthor;
        @BindView(R.id.id_tv_intro)
        TextView idTvIntro;
        @BindView(R.id.id_tv_data)
        TextView idTvData;
        @BindView(R.id.id_v_line)
        View idVLine;
        @BindView(R.id.id_ll)
        LinearLayout idLl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds HistoryReadAdapter$ViewHolder_ViewBinding and fills the
            // fields below from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setNetBookBeans(List<NetBookBean> netBookBeans) {
        // The list given to the constructor is emptied and refilled in place rather than replaced,
        // so whoever passed it in sees the new contents. notifyDataSetChanged then rebinds all
        // rows so their intro and stats match.
        this.netBookBeans.clear();
        this.netBookBeans.addAll(netBookBeans);
        notifyDataSetChanged();
    }
}
