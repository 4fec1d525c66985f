/*
 * Shows a list of feedback entries loaded from /Feedback/feedBackDef and lets the user send new
 * feedback through a reply dialog. Tapping the content text opens ReplyDialogFragment. Its onReply
 * sends non-empty text to /Feedback along with the device brand, and a 1001 reply reloads the
 * list. Both requests answer on the same Handler, told apart by their what values.
 */
package com.melverio.talkshare.acty;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.FeedAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.FeedBackRes;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.ReplyDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedbackActy extends BaseActy implements View.OnClickListener, ReplyDialogFragment.OnReplyListener {
    private TextView feed_Content_Tv;
    private ListView feed_Lv;
    /**
     * A new one is created on each tap; the send reply dismisses the last one shown.
     */
    private ReplyDialogFragment replyDialog = null;
    private ArrayList<FeedBackRes> list = new ArrayList<>();
    private FeedAdapter feedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_feedback);
        initView();
        gainFeedInfo();

    }

    @Override
    public void onReply(Object replay) {
        // The reply is cast to String, so the dialog must pass text; empty text shows a toast and
        // sends nothing.
        if (!TextUtils.isEmpty((String) replay)) {
            feedBackInfo((String) replay);
        } else {
            ToastUtil.setToast(this, GetStringUtils.getResString(R.string.input_advice, this));
        }
        // The dialog closes whether or not anything was sent.
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
    }

    public void initView() {
        feed_Lv = (ListView) findViewById(R.id.feed_lv);
        feed_Content_Tv = (TextView) findViewById(R.id.feed_content_tv);
        feed_Content_Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        replayPopu();
    }

    /**
     * 回复
     */
    private void replayPopu() {
        replyDialog = new ReplyDialogFragment();
        replyDialog.setOnReplyListener(this);
        replyDialog.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 反馈信息
     */
    public void feedBackInfo(String info) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contents", info);
        map.put("model", Build.BRAND);
        new HttpGetUtils("/Feedback", map, handler, "POST", ConstantDescUtils.FEED_BACK_FLAG).start();
    }

    /**
     * 获得反馈信息
     */
    public void gainFeedInfo() {

        new HttpGetUtils("/Feedback/feedBackDef", null, handler, "GET", ConstantDescUtils.GAIN_FEED_INFO).start();
    }

    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code is read before the switch, so every reply on this handler must carry a
            // BaseMode.
            BaseMode baseMode = (BaseMode) msg.obj;
            String code = ((BaseMode) msg.obj).getBackcode();
            switch (msg.what) {
                case ConstantDescUtils.FEED_BACK_FLAG:
                    if ("1001".equals(code)) {
                        // replyDialog is set here because sending starts only from the dialog's
                        // onReply.
                        replyDialog.dismiss();
                        gainFeedInfo();
                    }
                    break;

                case ConstantDescUtils.GAIN_FEED_INFO:
                    if ("1001".equals(code)) {
                        // If parsing throws, list keeps what it held before and one greeting entry
                        // with status "1" is appended, so the screen still shows a row.
                        try {
                            list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FeedBackRes.class);
                        } catch (Exception e) {
                            String defaultString = "Hi,我是您的享谈管家，欢迎您来到享谈，更多问题及紧急求助，可以直接联系客服小Q：1234567890";
                            FeedBackRes f = new FeedBackRes();
                            f.setContents(defaultString);
                            f.setStatus("1");
                            list.add(f);
                        }
                        // A new adapter is built on each load, and the selection moves to the last
                        // row so the newest entry is visible.
                        feedAdapter = new FeedAdapter(FeedbackActy.this, list);
                        feed_Lv.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();
                        feed_Lv.setSelection(feedAdapter.getCount() - 1);// 设置Listview滚动到最后一行
                    }
                    break;
            }
        }
    };
}
