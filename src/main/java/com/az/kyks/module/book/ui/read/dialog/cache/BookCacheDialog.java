/*
 * Bottom-anchored dialog where the reader picks how many chapters after the current one to
 * download; it then builds a DownloadTaskBean and posts it on RxBusBook. onCreate sets the layout,
 * then initView finds the views and creates the adapter, then initListener wires the clicks;
 * initListener depends on the adapter and buttons that initView creates. A row tap sets cacheSize
 * from the chosen option, caps it at the chapters left after currentPos, and shows the confirm
 * button. Confirming saves the book, queues the task and reports the chapter count to
 * OnCacheStartListener.
 */
package com.az.kyks.module.book.ui.read.dialog.cache;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.utils.rx.RxBusBook;
import com.az.kyks.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存书籍DIalog
 */
public class BookCacheDialog extends Dialog {

    private Context mContext;
    private BookCacheAdapter adapter;
    /**
     * Number of chapters to queue. It stays 0 until a row is picked.
     */
    private int cacheSize;                      //缓存长度
    /**
     * Index of the chapter being read; the download range starts here.
     */
    private int currentPos;                  //当前阅读章节
    private CollBookBean mCollBook;//当前书籍
    private RecyclerView idRvErrorList;
    private Button idBtnNegative;
    private Button idBtnPositive;

    /**
     * 构造器
     *
     * @param context
     * @param pos     当前阅读章节
     * @param collBookBean
     */
    public BookCacheDialog(@NonNull Context context, int pos, CollBookBean collBookBean) {
        super(context,R.style.MyButtomDialog);
        mContext = context;
        currentPos=pos;
        mCollBook=collBookBean;
        cacheSize=0;
    }

    private void initView() {
        TextView title = findViewById(R.id.id_tv_title);
        title.setText("选择缓存章节方式");
        idRvErrorList=findViewById(R.id.id_rv_error_list);
        idBtnNegative=findViewById(R.id.id_btn_negative);
        idBtnPositive=findViewById(R.id.id_btn_positive);
        // Confirm stays hidden until an option is picked, so it cannot be tapped before a row
        // click sets cacheSize.
        idBtnPositive.setVisibility(View.GONE);

        idRvErrorList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new BookCacheAdapter(setCacheChapterList(),getContext());
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BookCacheAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String s, int position) {
                // Positions follow setCacheChapterList: 0 is fifty chapters, 1 is two hundred, 2
                // is every chapter from currentPos to the end.
                switch (position){
                    case 0:
                        cacheSize=50;
                        break;
                    case 1:
                        cacheSize=200;
                        break;
                    case 2:
                        cacheSize=mCollBook.getBookChapters().size()-currentPos;
                        break;
                    default:
                        break;
                }
                //判断当前缓存后是否超出章节长度
                if(currentPos+cacheSize>mCollBook.getBookChapters().size()){
                    // Example: with 300 chapters and currentPos 280, picking 200 gives 480 > 300,
                    // so cacheSize becomes 20. With currentPos 100, picking 50 keeps 50 because
                    // 150 fits.
                    cacheSize=mCollBook.getBookChapters().size()-currentPos;
                }
                adapter.setCheck(position);
                idBtnPositive.setVisibility(View.VISIBLE);
            }
        });
        idRvErrorList.setAdapter(adapter);
        //点击取消
        idBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //点击缓存
        idBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果选择长度为0
                if (cacheSize==0){
                    // cacheSize is still 0 when no row has been picked, or when the cap left no
                    // chapters after currentPos.
                    return;
                }
                if (currentPos==mCollBook.getBookChapters().size()) {
                    ToastUtils.show("当前已是最后一章");
                }else {
                    //开始缓存
                    CacheBookHelper.getsInstance().saveBook(mCollBook);
                    DownloadTaskBean bean = new DownloadTaskBean();
                    bean.setTaskName(mCollBook.getTitle());
                    bean.setBookName(mCollBook.getTitle());
                    bean.setBookId(mCollBook.get_id());
                    bean.setBookChapters(mCollBook.getBookChapters());
                    bean.setCurrentChapter(currentPos);
                    // The range runs from currentPos to currentPos + cacheSize, and the cap keeps
                    // that end at most the chapter count.
                    bean.setLastChapter(currentPos+cacheSize);
                    bean.setNeedDownNum(cacheSize);

                    //加入缓存队列
                    RxBusBook.getInstance().post(bean);

                    // Closes the dialog first, then passes the queued chapter count to the
                    // listener as a string.
                    dismiss();
                    mOnCacheStartListener.onCacheStart(String.valueOf(cacheSize));
                }
            }
        });

    }

    /**
     * 设置缓存章节列表
     * @return
     */
    private List<String> setCacheChapterList() {
        // The order of these labels fixes the positions that the item-click switch maps to chapter
        // counts.
        List<String> strList = new ArrayList<>();
        strList.add("后面50章");
        strList.add("后面200章");
        strList.add("后面" + "全部");
        return strList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The error dialog uses the same layout; initView retitles it and hides the confirm
        // button.
        setContentView(R.layout.activity_book_read_dialog_chapter_error);
        initView();
        initListener();
        setCancelable(true); // 可以用“返回键”取消
        setCanceledOnTouchOutside(true); // 点击外部取消
        Window window = this.getWindow();
        // Puts the window at the bottom with full width and content height; the attributes are
        // read, edited and written back through setAttributes.
        window.setGravity(Gravity.BOTTOM);// 显示在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface OnCacheStartListener {
        void onCacheStart(String cacheNum);
    }

    private OnCacheStartListener mOnCacheStartListener;

    public void setOnCacheStartListener(OnCacheStartListener onCacheStartListener) {
        // This listener is read only when confirm is tapped, so it can be set at any point before
        // that.
        mOnCacheStartListener = onCacheStartListener;
    }
}
