/*
 * Supplies the past-activity grid. Each cell is a new ImageView sized to a third of the remaining
 * screen width, showing the activity photo or a default background, and a tap opens the detail
 * screen with that entry as an extra.
 */
package com.melverio.talkshare.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.image.PicassoLoader;
import com.melverio.talkshare.utils.PxUtils;

import java.util.ArrayList;

public class FindGridViewAdapter extends BaseAdapter {
    private int width;
    private Context context;
    private ArrayList<NowActivityBeen> list;

    /**
     * The list is kept by reference and read as NowActivityBeen entries.
     */
    public FindGridViewAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Fixed pixel margins are subtracted and the rest is split into three columns by integer
        // division; a 1080-pixel-wide screen gives (1080 − 128 − 14) / 3 = 312.
        width = (width - 64 * 2 - 7 * 2) / 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The passed-in view is not reused; every call builds a new ImageView.
        ImageView imageView = new ImageView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                width, PxUtils.dpToPx(50 * 3, context));
        if (i == 1) {
            imageView.setLeft(10);
            imageView.setRight(10);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        NowActivityBeen nowActivityBeen = list.get(i);
        if (nowActivityBeen != null && !TextUtils.isEmpty(nowActivityBeen.getPhoto())) {
            PicassoLoader.createLoader(imageView, nowActivityBeen.getPhoto())
                    .defaultD(context.getResources().getDrawable(R.drawable.all_bg))
                    .defaultD(R.drawable.all_bg)
                    .attach();
        } else {
            imageView.setImageResource(R.drawable.all_bg);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries without an id ignore taps. The entry is passed whole, which works
                // because NowActivityBeen is Serializable.
                if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getId())) {
                    Intent intent = new Intent(context, FindActivityAty.class);
                    intent.putExtra("NowActivityBeen", list.get(i));
                    context.startActivity(intent);
                }
            }
        });
        return imageView;
    }
}
