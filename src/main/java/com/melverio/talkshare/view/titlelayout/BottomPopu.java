/*
 * Shows an array of strings as rows of a list popup. The array constructor wraps the array in the
 * inner adapter, attaches that adapter to the bound list, and makes the top view close the popup
 * when tapped. Row taps reach the caller through setOnClickItem. The one-argument constructor sets
 * up neither the adapter nor the dismiss handler.
 */
package com.melverio.talkshare.view.titlelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.promitdialog.BasePopu;

/**
 * Popup showing a list of text items.
 */
public class BottomPopu extends BasePopu{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.top_dimiss)
    View top_dimiss;
    private String[] arr;
    private MyListAdapter adapter;

    public BottomPopu(Context context) {
        super(context);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Uses listView and top_dimiss right after super(context), so they must already be bound when
     * that call returns.
     */
    public BottomPopu(Context context, String[] arr) {
        super(context);
        this.arr =arr;
        adapter = new MyListAdapter(arr);
        listView.setAdapter(adapter);
        top_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.bootom_list;
    }

    @Override
    public void initView() {
    }


    /**
     * The position handed to the listener is the index into the array given to the constructor,
     * and getItemId returns that same number.
     */
    public void setOnClickItem(AdapterView.OnItemClickListener onItem) {
        listView.setOnItemClickListener(onItem);
    }

    @Override
    protected void obtainData() {


    }

    @Override
    protected void initEvent() {

    }

    public class MyListAdapter extends BaseAdapter {

        private String[] arr;
        public MyListAdapter(String[] arr) {
            this.arr = arr;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list instead of a crash.
            return arr == null ? 0 : arr.length;
        }

        @Override
        public String getItem(int i) {
            return arr[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores convertView, so rows are never
            // reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_more_popu, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(getItem(i));
            return convertView;
        }
    }
}
