/*
 * Shows a paged list of ended activities in a pull-to-zoom list and opens the detail screen when
 * one is tapped. onCreate and each load-more event call getData, which starts a GET whose offset
 * is the number of items already held. The reply arrives on the main-thread handler under message
 * code 78, is parsed from JSON and is appended by setData. The isLoade flag admits one request at
 * a time. activityBeenArrayList is the single list shared by the adapter and the click handler.
 */
package com.melverio.talkshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.otherusercenter.PullToZoomListView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

public class BeforActivity extends BaseThemeActy implements PullToZoomListView.PullToZoomListViewListener,AdapterView.OnItemClickListener {
    private  BeforAtyListAdapter beforAtyListAdapter;
    private  PullToZoomListView pullToZoomListView;

    /**
     * Set before each request and cleared when code 78 arrives, so load-more events that come
     * while a request is pending are ignored.
     */
    private  boolean isLoade =false;
    private  ArrayList<NowActivityBeen> activityBeenArrayList= new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.befor_acty_list);
        pullToZoomListView = (PullToZoomListView) findViewById(R.id.ptzlv_container);
        pullToZoomListView.setPullToZoomListViewListener(this);
        pullToZoomListView.setOnItemClickListener(this);
        getData();
    }

    private  void  getData(){
        if (!isLoade){
            isLoade=true;
            if (!progressDialog.isShowing())
                progressDialog.show();

            // The offset is the current list size; for example, with 10 items held, the next page
            // starts at 10. The final 78 matches the case handled in the handler below.
            new HttpGetUtils(ConstantDescUtils.GET_BEFOR_ACTIVITY(activityBeenArrayList.size()),null,handler,"GET",78).start();
        }
    }

    @Override
    public void onReload() {

    }
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 78:
                    // Cleared before parsing, so an empty or broken reply still lets the next load
                    // start.
                    isLoade=false;
                    progressDialog.dismiss();
                    pullToZoomListView.setLoadFinish(false);
                    BaseMode baseMode = (BaseMode) msg.obj;
                    if (baseMode!=null) {
                        // Parse errors are caught and logged, leaving the list as it was.
                        try {
                            if (!TextUtils.isEmpty(baseMode.getBackdata())){
                                ArrayList<NowActivityBeen> beenArrayList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), NowActivityBeen.class);
                                setData(beenArrayList);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onLoadMore() {
        getData();
    }

    private  void  setData(ArrayList<NowActivityBeen> beenArrayList){
        // An empty or null page returns early and changes nothing.
        if (beenArrayList == null || beenArrayList.size()==0)
            return;
        activityBeenArrayList.addAll(beenArrayList);
        // The adapter holds this same list, so the items appended above are what it shows; setList
        // hands it that same list again.
        if (beforAtyListAdapter == null){
            beforAtyListAdapter = new BeforAtyListAdapter(activityBeenArrayList,this);
        }else {
            beforAtyListAdapter.setList(activityBeenArrayList);
        }
        pullToZoomListView.setAdapter(beforAtyListAdapter);
        beforAtyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(BeforActivity.this, FindActivityAty.class);
        // The tapped item is passed as a Serializable extra, which FindActivityAty reads back
        // under the same key.
        intent.putExtra("NowActivityBeen",activityBeenArrayList.get(i));
        startActivity(intent);
    }
}
