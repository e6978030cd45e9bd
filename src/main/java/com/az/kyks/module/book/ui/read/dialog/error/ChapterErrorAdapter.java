/*
 * Adapter for the chapter-error list. It draws each label, puts the selected row in the theme
 * colour and the rest in blue, and forwards taps with the row's text and index.
 */
package com.az.kyks.module.book.ui.read.dialog.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.az.kyks.R;

import java.util.List;

public class ChapterErrorAdapter extends RecyclerView.Adapter<ChapterErrorAdapter.ViewHolder> {

    private List<String> datas;

    private Context mContext;

    /**
     * Selected row index. -1 matches no row, so nothing is highlighted until setCheck runs.
     */
    private int check=-1;

    private OnItemClickListener itemClickListener;

    public ChapterErrorAdapter(List<String> datas, Context context){
        this.datas=datas;
        this.mContext=context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Each row shows the label at its position, so the list order decides the index a tap
        // reports.
        holder.itemText.setText(datas.get(position));
        holder.itemText.setTextColor(check==position?
                ContextCompat.getColor(mContext,R.color.colorTheme):ContextCompat.getColor(mContext,R.color.colorBlue));
        // The tap handler is attached only if a listener exists when the row binds. The dialog
        // therefore sets the listener before calling setAdapter.
        if(itemClickListener!=null){
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClick(holder.itemText.getText().toString(),position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from the item layout, and the holder keeps only its id_tv_item
        // TextView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_book_read_dialog_chapter_error_item,parent,false));
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView itemText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemText=itemView.findViewById(R.id.id_tv_item);
        }
    }

    //当前选中
    public void setCheck(int check){
        this.check=check;
        // A full rebind clears the old highlight and draws the new one in a single pass.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void itemClick(String s,int position);
    }
}
