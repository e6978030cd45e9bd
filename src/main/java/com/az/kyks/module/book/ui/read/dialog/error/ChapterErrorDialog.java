/*
 * DialogFragment that asks the user to pick a chapter error type from five fixed labels and passes
 * a 1-based code for it to OnBtnClickListener. onCreateDialog inflates the shared list-and-buttons
 * layout, fills it through ChapterErrorAdapter and wraps it in an AlertDialog. Picking a row
 * records its code and text, highlights it and shows OK. OK reports the code and closes the
 * fragment.
 */
package com.az.kyks.module.book.ui.read.dialog.error;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.az.kyks.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterErrorDialog extends DialogFragment {

    private RecyclerView idRvErrorList;

    private ChapterErrorAdapter adapter;

    /**
     * 1-based code of the picked error type. It is 0 until a row is tapped.
     */
    private int index;

    private String errorMsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final List<String> strList=setErrorList();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        //传null表示这个View没有父控件，也就是一个顶层对象
        View dialog = inflater.inflate(R.layout.activity_book_read_dialog_chapter_error, null);

        TextView title=dialog.findViewById(R.id.id_tv_title);
        title.setText("选择错误类型");

        idRvErrorList=dialog.findViewById(R.id.id_rv_error_list);

        Button btn_cancel=dialog.findViewById(R.id.id_btn_negative);
        // OK is hidden until a row is picked, so OK can only report a code between 1 and 5.
        final Button btn_ok=dialog.findViewById(R.id.id_btn_positive);
        //先隐藏掉
        btn_ok.setVisibility(View.GONE);

        idRvErrorList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ChapterErrorAdapter(strList,getContext());
        adapter.setOnItemClickListener(new ChapterErrorAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String s, int position) {
                // Adds one so the codes run from 1 to 5; for example, the third label, at position
                // 2, gives 3.
                index=position+1;
                adapter.setCheck(position);
                btn_ok.setVisibility(View.VISIBLE);
                errorMsg=s;
            }
        });
        idRvErrorList.setAdapter(adapter);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterErrorDialog.this.dismiss();
            }
        });

        // The OK handler is attached only if setOnBtnClickListener was called before the dialog
        // was built. Otherwise OK appears but does nothing when tapped.
        if (mOnBtnClickListener != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                mOnBtnClickListener.onOkClick(index);
                dismiss();
                }
            });
        }

        builder.setView(dialog);
        return builder.create();
    }

    /**
     * 设置错误列表
     *
     * @return
     */
    private List<String> setErrorList() {
        // List order fixes the codes: the first label gives 1 and the last gives 5.
        List<String> list = new ArrayList<>();
        list.add("章节内容错误");
        list.add("章节内容获取不到");
        list.add("章节列表乱序");
        list.add("章节列表为空");
        list.add("其他错误");

        return list;
    }


    public interface OnBtnClickListener {
        void onOkClick(int position);
    }

    private OnBtnClickListener mOnBtnClickListener;

    /**
     * Must be called before onCreateDialog runs, because the OK button is wired only at that
     * point.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

}
