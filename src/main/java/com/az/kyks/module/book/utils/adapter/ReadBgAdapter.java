/*
 * Shows reading-background choices as drawable swatches, with a check mark on each bean marked
 * selected. The adapter keeps the caller's list rather than copying it, and nothing here changes
 * selection. A listener that flips isSelect must ask the adapter to rebind before the check marks
 * move. Row clicks report the bound position to the listener.
 */
package com.az.kyks.module.book.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.az.kyks.R;
import com.az.kyks.widget.image.RoundImageView;

import java.util.List;

public class ReadBgAdapter extends RecyclerView.Adapter<ReadBgAdapter.ViewHolder> {

    private List<ReadBgBean> datas;

    /**
     * datas must not be null, since getItemCount reads its size directly.
     */
    public ReadBgAdapter(List<ReadBgBean> datas) {
        this.datas = datas;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ReadBgBean readBgBean = datas.get(position);
        // bgDrawable is passed as a drawable resource id, not as a color value.
        holder.idRimg.setImageResource(readBgBean.getBgDrawable());
        // INVISIBLE rather than GONE keeps the check mark's space, so rows keep their size as
        // selection moves.
        holder.readBgIvChecked.setVisibility(readBgBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The listener is read at bind time, so setOnItemClickListener must be called before rows
        // bind, or before a rebind, to take effect.
        if (onItemClickListener != null) {
            holder.idFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was last bound.
                    onItemClickListener.ItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_bg, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView idRimg;
        private ImageView readBgIvChecked;
        private FrameLayout idFl;

        public ViewHolder(View view) {
            super(view);
            idRimg = view.findViewById(R.id.id_rimg);
            readBgIvChecked = view.findViewById(R.id.read_bg_iv_checked);
            idFl = view.findViewById(R.id.id_fl);
        }
    }
}
