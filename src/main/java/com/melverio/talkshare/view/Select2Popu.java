/*
 * Full-screen transparent popup holding a list of strings, with the list placed relative to an
 * anchor view's position on screen. The constructor builds and positions everything but does not
 * show the popup. The caller shows it and attaches an item listener through setOnItemListener.
 * Taps on the rel_bg view dismiss it.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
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

public class Select2Popu extends PopupWindow {
    private View view;
    private Activity activity;
    private ListView listview;

    PopupWindow.OnDismissListener ondismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };
    private View localView;

    public Select2Popu(Activity context, String[] data, View downView) {
        super(context);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popu_layout, null);
        listview = (ListView) view.findViewById(R.id.listview);
        PopuAdapter adapterr = new PopuAdapter(data, context);
        listview.setAdapter(adapterr);


        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable mColorDrawable = new ColorDrawable(0);
        this.setBackgroundDrawable(mColorDrawable);
//listview显示的位置
        int[] location = new int[2];
        // location[0] becomes the anchor's screen x and location[1] its screen y.
        downView.getLocationOnScreen(location);
        // The cast requires the list's parent in popu_layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listview.getLayoutParams();
        // The top sits one anchor height above the anchor's top, and the list's left edge sits 256
        // px left of the anchor's horizontal center; for example, an anchor at (400, 300) sized
        // 100 by 50 gives topMargin 250 and leftMargin 194.
        layoutParams.topMargin = location[1] - downView.getHeight();
        layoutParams.leftMargin = location[0] - 256 + downView.getWidth() / 2;
        listview.setLayoutParams(layoutParams);
//listview显示的位置end

        this.setFocusable(true);
        this.setOnDismissListener(ondismissListener);
        this.update();
        view.findViewById(R.id.rel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Item clicks go straight to the ListView, and the popup is not dismissed on selection.
     */
    public void setOnItemListener(AdapterView.OnItemClickListener onItemListener){
        listview.setOnItemClickListener(onItemListener);
    }
}
