/*
 * Lists LastBean chapters in a RecyclerView, one row per entry showing the chapter name with a
 * divider. A row tap is reported to OnItemClickListener with that entry's cId and position. Rows
 * are inflated from activity_find_detail_chapter, and ButterKnife binds their views in the
 * ViewHolder constructor. The list is kept as given rather than copied, so a change to it shows
 * only after a notify call.
 */
package com.az.kyks.ui.find.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;

import java.util.List;

public class DetailChapterAdapter extends RecyclerView.Adapter<DetailChapterAdapter.ViewHolder> {

    private Context mContext;
    private List<DetailBean.LastBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public DetailChapterAdapter(Context context, List<DetailBean.LastBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, otherwise this throws.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailChapterAdapter.ViewHolder holder, final int position) {
        final DetailBean.LastBean lastBean = mList.get(position);
        // The divider is hidden only on the last row, and INVISIBLE keeps its space. With three
        // items, position 2 hides it.
        holder.idVLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.idTvChapter.setText(lastBean.getName());
        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mOnItemClickListener is called without a null check, so it must be set before
                // any row can be tapped.
                mOnItemClickListener.itemClick(lastBean.getcId(), position);
            }
        });
    }

    @NonNull
    @Override
    public DetailChapterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params.
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_detail_chapter, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_chapter)
        TextView idTvChapter;
        @BindView(R.id.id_ll)
        LinearLayout idLl;
        @BindView(R.id.id_v_line)
        View idVLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(String cId, int position);
    }
}
