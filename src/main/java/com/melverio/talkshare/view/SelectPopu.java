/*
 * Shows a full-screen, transparent popup holding a list built by PopuAdapter from a string array,
 * and dismisses itself when the background container is tapped. setLocationListView moves the list
 * vertically relative to the anchor view passed to the constructor, reading that view's height and
 * screen position, so the anchor must already be laid out. Item clicks go to the listener given to
 * setOnItemListener.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.PopuAdapter;

public class SelectPopu extends PopupWindow {
    private View view;
    private ListView listview;
    private Activity activity;
    private int flag = 0;
    private View parentView;
    private View localView;


    /**
     * Registered as the dismiss listener; it takes no action.
     */
    PopupWindow.OnDismissListener ondismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    /**
     * @param arr 列表显示的数据
     */
    public SelectPopu(Activity context, String[] arr, View downView) {
        super(context);
        activity = context;
        this.parentView = downView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popu_layout, null);
        listview = (ListView) view.findViewById(R.id.listview);
        PopuAdapter adapter = new PopuAdapter(arr, context);
        listview.setAdapter(adapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A color of 0 is fully transparent, so only the inflated layout itself is drawn.
        ColorDrawable mColorDrawable = new ColorDrawable(0x0);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setOnDismissListener(ondismissListener);
        update();

        view.findViewById(R.id.rel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPopu.this.dismiss();
            }
        });


    }

    /**
     * With flag 1 the list starts one anchor height below the popup top, e.g. 120 px for a 120 px
     * anchor; otherwise it starts at the anchor's screen Y minus its height, e.g. 600 - 120 = 480
     * px.
     */
    public void setLocationListView(int flag) {
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        // The cast requires the list's parent in popu_layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
        if (flag == 1) {
            params.topMargin = parentView.getHeight();
        } else {
            params.topMargin = location[1] - parentView.getHeight();
        }
        listview.setLayoutParams(params);
    }

    public void setOnItemListener(AdapterView.OnItemClickListener onitem) {
        listview.setOnItemClickListener(onitem);
    }
}
