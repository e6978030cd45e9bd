/*
 * Shows category rows in a RecyclerView and opens a sub-category screen when a row is tapped. The
 * list passed to the constructor is kept by reference, so the owner can refill it in place and
 * call notifyDataSetChanged without creating a new adapter. The list must be non-null, because
 * getItemCount reads its size. Each bind loads the cover, writes the name and book count, pads
 * short names with invisible spacers and sets a click listener that passes the category key and
 * name on.
 */
package com.az.kyks.ui.find.tab.category;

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
import com.az.kyks.ui.find.tab.category.subCategory.SubCategoryActivity;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private   List<ClassBean.ListBean> datas;
    private Context mContext;

    public CategoryAdapter(Context context, List<ClassBean.ListBean> datas) {
        this.mContext=context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_tab_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        ClassBean.ListBean bean = datas.get(i);

        GlideImageLoader.getInstance().displayImageJudgeHttp(mContext,bean.getPic(),holder.idImgCover);
        holder.idTvTitle.setText(bean.getName());
        // Both spacers are reset to GONE on every bind because holders are recycled, and a holder
        // last used for a short name would otherwise keep its padding.
        holder.idTvSpace1.setVisibility(View.GONE);
        holder.idTvSpace2.setVisibility(View.GONE);

        // The name must be non-null here. A 2-character name makes both spacers INVISIBLE, so they
        // take up space; a 3-character name makes one invisible; any other length leaves both
        // GONE.
        int length = bean.getName().length();
        if (length==2){
            holder.idTvSpace1.setVisibility(View.INVISIBLE);
            holder.idTvSpace2.setVisibility(View.INVISIBLE);
        }else if (length==3){
            holder.idTvSpace2.setVisibility(View.INVISIBLE);
        }

        // The count string is shown as given, with the unit appended; "120" becomes "120部".
        holder.idTvNum.setText(bean.getBookNum()+"部");

        holder.idLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures this bind's bean, and every rebind replaces it, so a tap
                // always sends the key and name of the row currently shown.
                Intent intent = new Intent(mContext, SubCategoryActivity.class);
                intent.putExtra("key",bean.getKey());
                intent.putExtra("title",bean.getName());
                mContext.startActivity(intent);
            }
        });

    }
    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.id_ll)
        LinearLayout idLl;
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_tv_title)
        TextView idTvTitle;
        @BindView(R.id.id_tv_space_1)
        TextView idTvSpace1;
        @BindView(R.id.id_tv_space_2)
        TextView idTvSpace2;
        @BindView(R.id.id_tv_num)
        TextView idTvNum;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through the generated ViewHolder binding, so the fields
            // are usable once the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
