/*
 * Renders the vertical bookshelf list, one row per CollBookBean, with a section header above row 0
 * and above row loveNum. The adapter keeps the caller's list by reference, so the owner refills
 * that same list in place and then calls notifyDataSetChanged. setLoveNum tells it how many
 * leading rows form the first group. Taps on a row or on its menu icon go to an
 * OnBookClickListener together with that row's book.
 */
package com.az.kyks.ui.shelf.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

public class BookShelfAdapterV extends RecyclerView.Adapter<BookShelfAdapterV.ViewHolder>
{
    private Context mContext;
    /**
     * Shared with the owning fragment, not copied; getItemCount and binding read whatever it holds
     * at that moment.
     */
    private List<CollBookBean> datas;
    /**
     * Number of rows in the leading group; 0 turns off both section headers.
     */
    private int loveNum;
    private OnBookClickListener bookClickListener;

    public BookShelfAdapterV(Context mContext, List<CollBookBean> datas)
    {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getItemCount()
    {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        CollBookBean book = datas.get(position);
        // The header, update badge and update line are reset before being set, because a recycled
        // holder keeps whatever the previous row left visible.
        holder.idLlSort.setVisibility(View.GONE);
        // Example: loveNum = 3 puts the 特别关注 header on row 0 and the 最近阅读 header on row 3, while
        // rows 1, 2 and 4 onward get none. With loveNum = 0 no row gets a header, not even row 0.
        if(loveNum>0)
        {
            if(position==0)
            {
                holder.idLlSort.setVisibility(View.VISIBLE);
                holder.idTvSort.setText("特别关注");
            }
            else if(position==loveNum)
            {
                holder.idLlSort.setVisibility(View.VISIBLE);
                holder.idTvSort.setText("最近阅读");
            }
        }
        holder.idImgUpdate.setVisibility(View.GONE);
        // A local book gets a fixed cover, shows its last chapter as the progress text and has no
        // update line.
        if (book.isLocal())
        {
            holder.idImgCover.setImageResource(R.drawable.icon_book_local);
            holder.idTvLastRead.setText(book.getLastChapter());
            holder.idTvUpdate.setVisibility(View.GONE);
        }
        else
        {
            if(book.isUpdate())
            {
                holder.idImgUpdate.setVisibility(View.VISIBLE);
            }
            holder.idTvUpdate.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, book.getCover(), holder.idImgCover);
            // An empty last-read value shows 开始阅读; otherwise the text is 上次阅读至- followed by that
            // value.
            String lastRead = Validator.isEmpty(book.getLastRead()) ? "开始阅读" : "上次阅读至-" + book.getLastRead();
            holder.idTvLastRead.setText(lastRead);
            // getUpdated() must hold a decimal long, because Long.parseLong throws
            // NumberFormatException for anything else, including null.
            String update = DateUtils.getNovelUpdateTime(Long.parseLong(book.getUpdated())) + "·" + book.getLastChapter();
            holder.idTvUpdate.setText(update);
        }
        holder.idTvName.setText(book.getTitle());
        // Handlers are attached only if a listener is set when the row binds, and each one
        // captures this row's book.
        if (bookClickListener != null)
        {
            holder.idRl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    bookClickListener.OnItemClick(book);
                }
            });
            holder.idImgOperate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    bookClickListener.operateClick(book);

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_shelf_item_v, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.id_tv_sort)
        TextView idTvSort;
        @BindView(R.id.id_ll_sort)
        LinearLayout idLlSort;
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_img_operate)
        ImageView idImgOperate;
        @BindView(R.id.id_tv_name)
        TextView idTvName;
        @BindView(R.id.id_img_update)
        ImageView idImgUpdate;
        @BindView(R.id.id_tv_last_read)
        TextView idTvLastRead;
        @BindView(R.id.id_tv_update)
        TextView idTvUpdate;
        @BindView(R.id.id_tv_chapter)
        TextView idTvChapter;
        @BindView(R.id.id_rl)
        RelativeLayout idRl;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Call this before notifyDataSetChanged so the headers are drawn at the new boundary.
     */
    public void setLoveNum(int num)
    {
        this.loveNum=num;
    }

    //条目操作接口
    public interface OnBookClickListener
    {
        //点击条目
        void OnItemClick(CollBookBean book);

        //点击菜单
        void operateClick(CollBookBean book);
    }

    public void setOnItemCheckListener(OnBookClickListener listener)
    {
        this.bookClickListener = listener;
    }
}
