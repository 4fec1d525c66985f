package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.UserCollAdapter;
import com.melverio.talkshare.model.ColResModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

/**
 * 我的收藏：用户收藏的文章（GET /Favorites），没有时显示“暂无收藏”
 */
public class ColActy extends JpushActy {
    private final ArrayList<ColResModel> list = new ArrayList<>();
    private UserCollAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        adapter = new UserCollAdapter(this, list);
        ((ListView) findViewById(R.id.news_lv)).setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_pro_words)).setText("暂无收藏");
        new HttpGetUtils("/Favorites", null, handler, "GET", 1).start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseMode baseMode = (BaseMode) msg.obj;
            if ("1001".equals(baseMode.getBackcode()) && !TextUtils.isEmpty(baseMode.getBackdata())) {
                list.addAll(GsonUtil.jsonToArrayList(baseMode.getBackdata(), ColResModel.class));
                adapter.notifyDataSetChanged();
            }
            findViewById(R.id.layout_nodata).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
