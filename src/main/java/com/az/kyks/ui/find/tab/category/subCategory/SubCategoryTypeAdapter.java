/*
 * Shows a list of KeyBean options as selectable text labels and reports taps to a single listener.
 * The list passed to the constructor is stored by reference, and setDatas later refills it in
 * place, so the caller and the adapter share it. On each bind the entry's checked flag becomes the
 * label's selected state, and a click sends the entry's value together with its position.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;

import java.util.List;

public class SubCategoryTypeAdapter extends RecyclerView.Adapter<SubCategoryTypeAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tv_type)
        TextView idTvType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<SubClassBean.KeyBean> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SubCategoryTypeAdapter(Context context, List<SubClassBean.KeyBean> datas) {
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SubClassBean.KeyBean key = datas.get(position);
        // Both branches set the state explicitly because holders are recycled; dropping one would
        // carry an earlier row's selection into this row.
        if (key.isChecked()) {
            holder.idTvType.setSelected(true);
        } else {
            holder.idTvType.setSelected(false);
        }
        holder.idTvType.setText(key.getName());
        holder.idTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before the first tap.
                mOnItemClickListener.itemClick(key.getValue(), position);
            }
        });
    }

    @NonNull
    @Override
    public SubCategoryTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_category_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears and refills the stored list instead of replacing it, so the constructor's list
     * changes too; passing that same list here would empty it before anything is copied.
     */
    public void setDatas(List<SubClassBean.KeyBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(String value, int position);
    }
}
