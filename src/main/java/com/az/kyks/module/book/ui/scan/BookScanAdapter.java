/*
 * Shows found text files as rows with name, size and location, and tracks which ones the user
 * selects. Rows are appended one at a time through addData while a scan runs, and they can't be
 * selected until setCanCheck(true) is called. After that, each bind checks the collection by
 * absolute path. Collected files show a label; the others toggle selection when the row or the
 * circle is tapped. The checked flag lives on each ScanFileBean and the chosen File objects in
 * selectDatas, and every toggle reports the new count to the listener.
 */
package com.az.kyks.module.book.ui.scan;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.module.book.db.helper.CollBookHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookScanAdapter extends RecyclerView.Adapter<BookScanAdapter.ViewHolder>{

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;
        TextView nameView;
        TextView sizeView;
        ImageView selectImage;
        TextView locationView;
        TextView collectedView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.ll_content);
            nameView=itemView.findViewById(R.id.tv_name);
            sizeView=itemView.findViewById(R.id.tv_size);
            selectImage=itemView.findViewById(R.id.id_img_select);
            locationView=itemView.findViewById(R.id.tv_loc);
            collectedView=itemView.findViewById(R.id.id_tv_isCollected);
        }
    }

    /**
     * This is false while scanning, and onBindViewHolder reads it to decide whether rows are
     * selectable.
     */
    private boolean canCheck=false;
    private List<ScanFileBean> datas;
    /**
     * Holds the files the user has checked, in tap order. getSelectDatas returns this same list.
     */
    private List<File> selectDatas;

    public BookScanAdapter(List<ScanFileBean> datas) {
        this.datas=datas;
        this.selectDatas=new ArrayList<File>();
    }

    private OnCheckBookListener checkBookListener;

    /**
     * Picks the largest unit the size reaches and formats the value with at most one decimal. For
     * example, 500 gives "500B", 1536 gives 1536/1024 = 1.5, shown as "1.5KB", 2048 gives "2KB",
     * and 1,600,000 gives about 1.53, shown as "1.5MB".
     */
    public static String convertByte(long size){
        DecimalFormat format=new DecimalFormat("###.#");

        if (size<1024L){
            return format.format(new Float(size/1f).doubleValue())+"B";
        }else  if (size<1024L*1024){
            return format.format(new Float(size/1024f).doubleValue())+"KB";
        }else if (size<1024L*1024*1024){
            return format.format(new Float(size/(1024f*1024f)).doubleValue())+"MB";
        }else {
            return format.format(new Float(size/(1024f*1024f*1024f)).doubleValue())+"GB";
        }



    }

    /**
     * The lookup key is the absolute path, the same value convertCollBook stores as the book id,
     * so saved files are recognised on the next bind.
     */
    private boolean isFileLoaded(String fileName) {
        return CollBookHelper.getsInstance()
                .findBookById(fileName) != null;
    }

    public void addData(ScanFileBean newBook){
            // Inserts at the end and notifies only that position, so existing rows aren't rebound
            // for each file found.
            int start=datas.size();
            datas.add(newBook);
            notifyItemInserted(start);
            notifyItemRangeChanged(start,1);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<File> getSelectDatas(){
        return this.selectDatas;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this bean and holder. Rebinding a recycled holder replaces
        // them, so each row toggles only the file it currently shows.
        ScanFileBean fileBean=datas.get(position);
        holder.nameView.setText(fileBean.getFile().getName());
        holder.sizeView.setText(convertByte(fileBean.getFile().length()));
        // The storage root prefix is replaced with a label, so root/Books/a.txt shows as
        // label/Books/a.txt.
        holder.locationView.setText(fileBean.getFile().getAbsolutePath()
                .replace(Environment.getExternalStorageDirectory().getAbsolutePath(),"存储空间"));
        // The icon follows the bean's flag, not the holder, so a recycled row shows the state of
        // its new file.
        if (fileBean.isChecked()){
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_on);
        }else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_off);
        }
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileBean.isChecked()){
                    // File.equals compares paths, so this removes the entry that was added for the
                    // same file.
                    selectDatas.remove(fileBean.getFile());
                    holder.selectImage.setImageResource(R.drawable.icon_circle_select_off);
                    fileBean.setChecked(false);
                }else {
                    selectDatas.add(fileBean.getFile());
                    holder.selectImage.setImageResource(R.drawable.icon_circle_select_on);
                    fileBean.setChecked(true);
                }
                // A listener must have been set through setOnItemCheckListener before the first
                // tap.
                checkBookListener.checkBook(selectDatas.size());
            }
        });


        if (canCheck){
            if (isFileLoaded(fileBean.getFile().getAbsolutePath())){
                holder.collectedView.setVisibility(View.VISIBLE);
                holder.selectImage.setVisibility(View.GONE);
                // a recycled row keeps no other file's toggle
                holder.contentLayout.setOnClickListener(null);
            }else {
                holder.collectedView.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fileBean.isChecked()){
                            selectDatas.remove(fileBean.getFile());
                            holder.selectImage.setImageResource(R.drawable.icon_circle_select_off);
                            fileBean.setChecked(false);
                        }else {
                            selectDatas.add(fileBean.getFile());
                            holder.selectImage.setImageResource(R.drawable.icon_circle_select_on);
                            fileBean.setChecked(true);
                        }
                        checkBookListener.checkBook(selectDatas.size());
                    }
                });
            }
        }else {
            // While scanning, the selector keeps its space (INVISIBLE) but the row ignores taps.
            holder.collectedView.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.INVISIBLE);
            holder.contentLayout.setOnClickListener(null);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
        View view=layoutInflater.inflate(R.layout.activity_book_scan_item,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }


    public void setCanCheck(boolean canCheck){
        this.canCheck=canCheck;
        // Rebinds all rows so each one picks up the new selectable or collected state.
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnCheckBookListener listener){
        this.checkBookListener=listener;
    }

    /**
     * Receives the number of selected files after each toggle.
     */
    public interface OnCheckBookListener{
        public void checkBook(int checkedBooks);
    }

}
