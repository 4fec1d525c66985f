/*
 * Shows a full-screen popup where the user picks a thank-you message from a preset list or types
 * one, then sends it to a CommontUseListener. thanksTo clears the previous choice, picks the
 * string array by flag, inflates a fresh layout, binds the views and shows the popup centred on
 * the parent, so setFlag must be called before it. Picking a list item, or confirming text in a
 * ReplyDialogFragment opened by tapping tv_show, stores the message in result and displays it. The
 * send button passes result with THANKS_FLAG and dismisses, or shows a toast while result is
 * empty.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.articel.adapter.ThanksAdapter;
import com.melverio.talkshare.listener.CommontUseListener;

/**
 * 感谢
 */
public class ThanksPopu extends PopupWindow implements ReplyDialogFragment.OnReplyListener {
    private ListView listview;
    private LayoutInflater inflater;
    private String[] promitArrays;
    private ThanksAdapter adapter;
    private Context context;
    private View view;
    private Button btn_send;
    private ImageView close;
    private TextView tv_show;
    private FragmentManager fragment;
    /**
     * Holds the chosen message; thanksTo resets it to empty on every showing.
     */
    private String result = "";
    /**
     * Public and mutable; the value held when send is tapped is what onCommonUse receives.
     */
    public int THANKS_FLAG = 110;
    private ReplyDialogFragment replyDialog;
    private CommontUseListener popuListener;


    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_show:
                    replayPopu();
                    break;
                case R.id.btn_send:
                    // Without a listener the popup still dismisses and the message is dropped.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.setToast(context, "请输入答谢的内容");
                    } else {
                        if (popuListener != null) {
                            popuListener.onCommonUse(THANKS_FLAG, result);
                        }
                        dismiss();
                    }
                    break;
            }
        }
    };
    private int flag = 0;

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position indexes promitArrays, the same array given to the adapter.
            result = promitArrays[position];
            tv_show.setText(result);
        }
    };

    public ThanksPopu(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setListener(CommontUseListener popuListener) {
        this.popuListener = popuListener;
    }

    public void thanksTo(View parent, FragmentManager fragment) {
        this.fragment = fragment;
        result = "";
        // flag 1 loads thanks_red_list; any other value, including the default 0, loads
        // thanks_list.
        if (flag == 1) {
            promitArrays = context.getResources().getStringArray(R.array.thanks_red_list);
        } else {
            promitArrays = context.getResources().getStringArray(R.array.thanks_list);
        }
        view = inflater.inflate(R.layout.layout_thanks, null);
        adapter = new ThanksAdapter(promitArrays, context);
        initView();
        listview.setAdapter(adapter);
        configPopuAttribute(parent);
    }

    private void initView() {
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_send = (Button) view.findViewById(R.id.btn_send);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        btn_send.setOnClickListener(onclick);
        tv_show.setOnClickListener(onclick);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(onItem);
        btn_send.setOnClickListener(onclick);
    }

    private void replayPopu() {
        replyDialog = new ReplyDialogFragment();
        replyDialog.setOnReplyListener(this);
        // Uses the FragmentManager stored by thanksTo; a new dialog is created on each tap.
        replyDialog.show(fragment, "tag");
    }

    @Override
    public void onReply(Object replay) {
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
        // The dialog is given no position, so its payload is the plain String form and this cast
        // holds.
        result = (String) replay;
        tv_show.setText(result);
    }

    private void configPopuAttribute(View parent) {
        ColorDrawable mColorDrawable = new ColorDrawable(0x0);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // Lets the popup resize when the soft keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With width and height matching the parent and zero offsets, the popup covers the
        // parent's window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }
}
