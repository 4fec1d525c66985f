package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.List;

/**
 * 底部弹出的文字列表（如 回复/举报/复制/删除），点条目交给调用者，点取消关闭
 */
public class ListPopu extends BasePopu {

    private ListView lv_popu;
    private TextView tv_cancle;
    private ArrayAdapter<String> adapter;

    public ListPopu(Context context) {
        super(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.popu_list;
    }

    @Override
    public void initView() {
        lv_popu = (ListView) view.findViewById(R.id.lv_popu);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setText("取消");
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lv_popu.setAdapter(adapter);
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** The rows, replacing those shown before. */
    public void setData(List<String> list) {
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** Gets the row's position; the listener dismisses the popup itself. */
    public void setOnItemListener(AdapterView.OnItemClickListener listener) {
        lv_popu.setOnItemClickListener(listener);
    }
}
