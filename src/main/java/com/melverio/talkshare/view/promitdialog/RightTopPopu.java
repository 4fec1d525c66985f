package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melverio.talkshare.R;

import java.util.Arrays;

/**
 * 右上角弹出的菜单（如 创建群组/邀请好友/扫一扫、全部/收入/支出）。
 * 铺满屏幕，点菜单外的地方关闭。
 */
public class RightTopPopu extends BasePopu {

    private ListView lv_right_top;
    private ArrayAdapter<String> adapter;

    public RightTopPopu(Context context) {
        super(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.popu_right_top;
    }

    @Override
    public void initView() {
        lv_right_top = (ListView) view.findViewById(R.id.lv_right_top);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lv_right_top.setAdapter(adapter);
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
        // A tap on the root, i.e. outside the menu, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /** 0 means match the window: the popup covers the screen. */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    public RightTopPopu setData(String[] items) {
        adapter.clear();
        adapter.addAll(Arrays.asList(items));
        adapter.notifyDataSetChanged();
        return this;
    }

    /** Gets the item's position; the listener dismisses the popup itself. */
    public RightTopPopu setOnItemClick(AdapterView.OnItemClickListener listener) {
        lv_right_top.setOnItemClickListener(listener);
        return this;
    }
}
