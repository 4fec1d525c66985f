/*
 * Shows one ranking list in a titled screen. The intent's rid picks the ranking and its type picks
 * the weekly or overall variant; together they set the title and the fragment placed in
 * top_list_frame. Setup runs from a posted handler message. The title's right-hand text reopens
 * this screen with type 2 for the same rid, and that type 2 screen hides the text.
 */
package com.melverio.talkshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.frag.FansFrag;
import com.melverio.talkshare.frag.HotDoorFrag;
import com.melverio.talkshare.view.TitleLayout;

public class FindTopListActivity extends BaseThemeActy {
    private TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_top_activity);
        // View lookup and data setup run on a later message-loop pass, after onCreate has
        // returned.
        handler.sendEmptyMessage(0x0055);
    }

    private void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.setRightTextAttribute(0, R.color.gray_six_night);
        titleLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type changes; rid is copied from this screen's intent and defaults to 0.
                Intent intent = new Intent(FindTopListActivity.this, FindTopListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("rid", getIntent().getIntExtra("rid", 0));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // This is the fallback title for rid values outside 1 to 4. Type 2 picks the overall title
        // and any other type the weekly one, so rid 3 with type 0 yields 人气周榜.
        String title = "榜单";
        int rid = getIntent().getIntExtra("rid", 0);
        int type = getIntent().getIntExtra("type", 0);
        switch (rid) {
            case 1:
                if (2 == type) {
                    title = "精选总榜";
                } else {
                    title = "每周精选";
                }
                break;
            case 2:
                if (2 == type) {
                    title = "土豪总榜";
                } else {
                    title = "土豪周榜";
                }
                break;
            case 3:
                if (2 == type) {
                    title = "人气总榜";
                } else {
                    title = "人气周榜";
                }
                break;
            case 4:
                if (2 == type) {
                    title = "收益总榜";
                } else {
                    title = "收益周榜";
                }

                break;
            default:
                break;
        }
        titleLayout.setTitle(title);
        if (2 == type) {
            titleLayout.goneRightTxt();
        }
        // After recreation the manager already holds the fragment, so no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.top_list_frame) != null) {
            return;
        }
        // rid 1 gets HotDoorFrag, which takes only type; every other rid, including 0, gets
        // FansFrag with both values.
        if (1 == rid) {
            getSupportFragmentManager().beginTransaction().add(R.id.top_list_frame, HotDoorFrag.newInstance(type)).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.top_list_frame, FansFrag.newInstance(type, rid)).commit();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x0055:
                    initView();
                    initData();
                    break;

                default:
                    break;
            }
        }
    };
}
