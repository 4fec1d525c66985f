package com.melverio.talkshare.acty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.NewComments;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

/**
 * 一条评论和它的全部回复（groupId）。返回时带回 position 和 type（结果码 125），详情页据此重新加载评论
 */
public class CommentDetailActy extends BaseThemeActy {
    private ArrayAdapter<String> adapter;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_comment_detail);
        groupId = getIntent().getLongExtra("groupId", 0);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setResult(ConstantDescUtils.REQUESTCODE_TWO_COMMENT, new Intent().putExtras(getIntent()));
        new HttpGetUtils(ConstantDescUtils.TWO_COMMENENT_URL + "?id=" + groupId, null, handler, "GET", 1).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseMode baseVo = (BaseMode) msg.obj;
            if (baseVo != null && "1001".equals(baseVo.getBackcode())) {
                adapter.clear();
                for (NewComments c : GsonUtil.jsonToArrayList(baseVo.getBackdata(), NewComments.class)) {
                    adapter.add(c.getGroup_id() == 0 ? c.getUname() + "：" + c.getContent()
                            : c.getUname() + " 回复 " + c.getY_uname() + "：" + c.getContent());
                }
            }
        }
    };
}
