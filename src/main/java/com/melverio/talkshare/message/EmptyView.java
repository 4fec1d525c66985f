/*
 * Wraps a placeholder layout with an image and a text view, bound by ButterKnife in the
 * constructor, and offers chainable setters for the text, the image and its visibility. A click on
 * either child goes first to the matching image or text listener and then to the general click
 * listener with type 1. The constructor also registers the instance as network listener with the
 * MyConfigUtil singleton, whose onNetChange callback does nothing here.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.listener.NetWorkListener;
import com.melverio.talkshare.util.MyConfigUtil;

public class EmptyView implements NetWorkListener {

    /**
     * Root passed to the constructor; both bound child views must exist inside it, or binding
     * throws.
     */
    View view;
    @BindView(R.id.null_data_view_image)
    ImageView null_data_view_image;

    @BindView(R.id.null_data_view_text)
    TextView null_data_view_text;
    DefulteClickListener defulteClickListener;
    DefaultImageListener defultImageListener;
    DefulteTextClickListener defultTextClickListener;
    private Context context;

    public EmptyView(View view) {
        this.view = view;
        // Must run before any setter, since the setters dereference the bound views.
        ButterKnife.bind(this, view);
        MyConfigUtil.getInstance().setNetWorkListener(this);
    }

    @Override
    public void onNetChange(int netMobile) {
    }

    public EmptyView setDefultText(String defultText) {
        this.null_data_view_text.setText(defultText);
        return this;
    }

    private String defaultText = "";

    public EmptyView setDefultImage(int drawable) {
        // Takes a drawable resource id.
        this.null_data_view_image.setImageResource(drawable);
        return this;
    }

    public EmptyView setDisplayDefultImage(boolean show) {
        //设置默认的图片显示不显示
        int defultType = show ? View.VISIBLE : View.GONE;
        // GONE rather than INVISIBLE, so the hidden image takes no layout space.
        this.null_data_view_image.setVisibility(defultType);
        return this;
    }

    @OnClick({R.id.null_data_view_image, R.id.null_data_view_text})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.null_data_view_text:
                if (defultTextClickListener != null) defultTextClickListener.clickEmptyText();
                break;
            case R.id.null_data_view_image:
                if (defultImageListener != null) defultImageListener.clickEmptyImage();
                break;
        }
        // Runs after the specific listener for both views, always with type 1, whenever a general
        // listener is set.
        if (defulteClickListener != null) defulteClickListener.emptyClick(1);
    }


    public View getView() {
        return view;
    }

    public EmptyView setDefulteClickListener(DefulteClickListener defulteClickListener) {
        this.defulteClickListener = defulteClickListener;
        return this;
    }

    public interface DefulteClickListener {
        void emptyClick(int type);
    }



    public EmptyView setDefaultImageListener(DefaultImageListener defaultImageListener) {
        this.defultImageListener = defaultImageListener;

        return this;
    }

    public EmptyView setDefaultTextClickListener(DefulteTextClickListener defultTextClickListener) {
        this.defultTextClickListener = defultTextClickListener;

        return this;
    }

    public interface DefulteTextClickListener {
        void clickEmptyText();
    }

    public interface DefaultImageListener {
        void clickEmptyImage();
    }
}
