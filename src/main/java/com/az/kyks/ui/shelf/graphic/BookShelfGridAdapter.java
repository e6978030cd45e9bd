/*
 * Binds each ShelfBookBean's CollBookBean to a grid cell. Local books get a fixed icon, other
 * books get a loaded cover plus an update badge, every cell gets the title, and a selection mark
 * appears while selection is shown. Clicks and long clicks on the cell go to one
 * OnBookClickListener, which the owning screen uses to open books, toggle marks and start
 * selection. setShowSelect switches the marks for every cell at once and rebinds.
 */
package com.az.kyks.ui.shelf.graphic;

import android.content.Context;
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
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.ui.shelf.bean.ShelfBookBean;
import com.az.kyks.utils.glide.GlideImageLoader;

import java.util.List;

/**
 * Shelf grid adapter. Like BookShelfAdapterV it keeps the caller's list by reference; in selection
 * mode every cell shows its selection mark.
 */
public class BookShelfGridAdapter extends RecyclerView.Adapter<BookShelfGridAdapter.ViewHolder>
{
    private Context mContext;
    private List<ShelfBookBean> datas;
    /**
     * One flag for the whole grid; each book's own isSelect only picks between the on and off
     * icons.
     */
    private boolean isShowSelect;
    private OnBookClickListener bookClickListener;

    public BookShelfGridAdapter(Context mContext, List<ShelfBookBean> datas)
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
        ShelfBookBean shelfBook = datas.get(position);
        CollBookBean book = shelfBook.getCollBookBean();
        // The badge is reset to hidden first because holders are recycled, and it is shown again
        // only for a non-local book that reports an update.
        holder.idImgUpdate.setVisibility(View.GONE);
        if (book.isLocal())
        {
            // Local books never load a cover and never show the update badge.
            holder.idImgCover.setImageResource(R.drawable.icon_book_local);
        }
        else
        {
            if (book.isUpdate())
            {
                holder.idImgUpdate.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.getInstance().displayImageJudgeHttp(mContext, book.getCover(), holder.idImgCover);
        }
        holder.idTvName.setText(book.getTitle());
        // Both branches set the mark's visibility, so a recycled cell never keeps the previous
        // cell's state.
        if (isShowSelect)
        {
            holder.idImgSelect.setVisibility(View.VISIBLE);
            holder.idImgSelect.setImageResource(shelfBook.isSelect() ? R.drawable.icon_circle_select_on : R.drawable.icon_circle_select_off);
        }
        else
        {
            holder.idImgSelect.setVisibility(View.GONE);
        }
        if (bookClickListener != null)
        {
            // Captures the bound ShelfBookBean, so the click reports the book this cell shows now,
            // not one by position.
            holder.idLl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    bookClickListener.OnItemClick(shelfBook);
                }
            });
            holder.idLl.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    bookClickListener.OnItemLongClick(view);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position)
    {
        // The int parameter is the view type; it is unused because every cell inflates the same
        // layout.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_shelf_item_graphic, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.id_ll)
        LinearLayout idLl;
        @BindView(R.id.id_img_cover)
        ImageView idImgCover;
        @BindView(R.id.id_img_update)
        ImageView idImgUpdate;
        @BindView(R.id.id_img_select)
        ImageView idImgSelect;
        @BindView(R.id.id_tv_name)
        TextView idTvName;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows or hides the selection marks of all cells.
     */
    public void setShowSelect(boolean showSelect)
    {
        this.isShowSelect = showSelect;
        // Full rebind, since the mark of every visible cell changes together.
        notifyDataSetChanged();
    }

    //条目操作接口
    public interface OnBookClickListener
    {
        //点击条目
        void OnItemClick(ShelfBookBean book);

        //长按条目
        void OnItemLongClick(View view);
    }

    public void setOnItemCheckListener(OnBookClickListener listener)
    {
        this.bookClickListener = listener;
    }
}
