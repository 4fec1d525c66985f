/*
 * Lets the user choose a thanks message, either from a preset string list selected by flag or by
 * typing it in a ReplyDialogFragment, and shows the choice in ed_input. Tapping a list row and
 * replying in the dialog both overwrite ed_input. Send passes the text to thanksResultCall and
 * closes the popup, but refuses when the text is empty. The constructor uses the bound fields
 * right after super(context), so they must already be bound when super returns.
 */
package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.ThanksAdapter;
import com.melverio.talkshare.articel.listener.ThanksResultCall;
import com.melverio.talkshare.util.ToastUtil;

/**
 * Description: 答谢内容选择弹窗
 */
public class ThanksPopu extends BasePopu implements ReplyDialogFragment.OnReplyListener {
    /**
     * RED_THANKS_FLAG selects thanks_red_list. PLAY_MONEY_THANKS_FLAG, like any other value,
     * selects thanks_list.
     */
    public static final int RED_THANKS_FLAG = 1;

    public static final int PLAY_MONEY_THANKS_FLAG = 2;
    @BindView(R.id.btn_send)
    Button btn_send;

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Holds the last chosen text, which is always copied into ed_input as soon as it is set.
     */
    private String result = "";

    @BindView(R.id.ed_input)
    EditText ed_input;

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.tv_show)
    View tv_show;
    private ThanksAdapter adapter;

    private FragmentManager fragment;

    private int flag;
    private ThanksResultCall thanksResultCall;
    private String[] promitArrays;
    /**
     * One listener serves three views and picks the action by view id.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_show:
                    replayPopu();
                    break;
                case R.id.img_close:
                    dismiss();
                    break;
                case R.id.btn_send:
                    // Only an empty string is rejected, so text of only spaces is still sent.
                    if (TextUtils.isEmpty(ed_input.getText().toString())) {
                        ToastUtil.show("请选择答谢的内容");
                    } else {
                        if (thanksResultCall != null) {
                            thanksResultCall.onResult(ed_input.getText().toString());
                        }
                        dismiss();
                    }
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is built from the same promitArrays, so row i maps to the i-th preset
            // string.
            result = promitArrays[position];
            ed_input.setText(result);
        }
    };


    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    public ThanksPopu(Context context, FragmentManager fragment, int flag, ThanksResultCall thanksResultCall) {
        super(context);
        this.fragment = fragment;
        this.flag = flag;
        this.thanksResultCall = thanksResultCall;
        if (flag == RED_THANKS_FLAG) {
            promitArrays = context.getResources().getStringArray(R.array.thanks_red_list);
        } else {
            promitArrays = context.getResources().getStringArray(R.array.thanks_list);
        }
        adapter = new ThanksAdapter(promitArrays, context);
        listview.setAdapter(adapter);
        btn_send.setOnClickListener(onclick);
        listview.setOnItemClickListener(onItem);
        img_close.setOnClickListener(onclick);
        tv_show.setOnClickListener(onclick);

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.popu_thanks_list;
    }

    @Override
    public void initView() {

    }

    private ReplyDialogFragment replyDialog;

    /**
     * Creates a new dialog on each tap, registers this popup as its listener, and shows it through
     * the FragmentManager given to the constructor.
     */
    private void replayPopu() {
        replyDialog = new ReplyDialogFragment();
        replyDialog.setOnReplyListener(this);
        replyDialog.show(fragment, "tag");
    }

    @Override
    public void onReply(Object replay) {
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
        // The cast holds because setPosition is never called on this dialog, so its position stays
        // -1 and it always delivers a plain String.
        result = (String) replay;
        ed_input.setText(result);
    }
}
