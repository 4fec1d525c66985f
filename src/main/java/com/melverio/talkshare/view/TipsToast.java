package com.melverio.talkshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.talkshare.R;

/**
 * A toast with an icon beside its text.
 */
public class TipsToast extends Toast {

    public TipsToast(Context context) {
        super(context);
    }

    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        TipsToast toast = new TipsToast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
        ((TextView) view.findViewById(R.id.tips_msg)).setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public void setIcon(int iconResId) {
        ((ImageView) getView().findViewById(R.id.tips_icon)).setImageResource(iconResId);
    }

    @Override
    public void setText(CharSequence s) {
        ((TextView) getView().findViewById(R.id.tips_msg)).setText(s);
    }
}
