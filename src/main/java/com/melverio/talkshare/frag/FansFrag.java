/*
 * Shows one ranking list, chosen by typeId and topType, with pull-to-refresh and a tap that opens
 * another user's page. A query shows progressDialog, reads the current type from the parent
 * TopListFrag and sends a GET tagged 77. handler parses that reply and appends it to newsList
 * through setFansLvAdapter, or it shows the no-data layout. Both refresh paths clear newsList
 * before querying because setFansLvAdapter appends rather than replaces. A reply tagged 75 sets
 * the follow flag of the row at postion according to isCenter. Each reply tagged 75 or 77
 * dismisses progressDialog on every path.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.FansLvAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class FansFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener {

    private ListView fans_News_Lv;
    /**
     * Ranking kind read from the arguments; it also chooses the empty-state text in noData.
     */
    public int topType = 1;
    private View view;
    private Context context;
    private TextView no_has_topTxt;
    private int typeId;
    private SwipeRefreshLayout refreshLayout;
    private FansLvAdapter fansLvAdapter;
    private int postion = 0;//点击的item位置
    private boolean isCenter = false;//是否已关注
    private List<FansModel> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fans, container, false);
        // getArguments is read without a null check, so the fragment has to be made through
        // newInstance or given the same two keys.
        topType = getArguments().getInt("topType");
        typeId = getArguments().getInt("typeid");
        initView(view);
        lazyLoad();
        return view;
    }

    public void initView(View view) {
        fans_News_Lv = (ListView) view.findViewById(R.id.fans_news_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fans_refresh_layout);
        no_has_topTxt = (TextView) view.findViewById(R.id.no_has_topTxt);
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void lazyLoad() {
        qryDataFromServer();
    }

    private void qryDataFromServer() {
        progressDialog.show();
        try {
            // The parent's current type takes priority over the argument. If the parent is missing
            // or is not a TopListFrag, the exception is caught and the last stored typeId is used.
            typeId = ((TopListFrag) getParentFragment()).getTypeDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_TOP_DATA_URL(typeId + "", topType + ""), null, handler, "GET", 77);
        httpGetUtils.start();

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                //关注/取消关注结果
                case 75:
                    progressDialog.dismiss();
                    if (baseMode.getBackcode().equals("1001")) {
                        try {
                            // isCenter sets the direction: true sets is_attention to 0 and false
                            // sets it to 1, on the row at postion.
                            if (isCenter) {
                                newsList.get(postion).setIs_attention(0);
                                DialogUtils.showToast(context, "取消成功");

                            } else {
                                newsList.get(postion).setIs_attention(1);
                                DialogUtils.showToast(context, "关注成功");

                            }
                            fansLvAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                        }
                    }
                    break;


                case 77:
                    if (baseMode.getBackcode().equals("1001")) {
                        ArrayList<FansModel> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FansModel.class);
                        // Only a reply that compareS does not match to the current rows goes to
                        // setFansLvAdapter. The no-data layout is shown only when both the current
                        // rows and the reply are empty.
                        if (!GsonUtil.compareS(newsList, list)) {
                            if ((newsList == null || newsList.size() == 0) && (list == null || list.size() == 0))
                                noData(true);
                            else noData(false);
                            setFansLvAdapter(list);
                        } else {
                            if ((newsList == null || newsList.size() == 0) && (list == null || list.size() == 0))
                                noData(true);
                            progressDialog.dismiss();
                        }
                    } else {
                        // Any other backcode shows the no-data layout even if rows are already on
                        // screen.
                        noData(true);
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener onFansItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sendIntent(position);
        }
    };

    public void setFansLvAdapter(List<FansModel> list) {
        // Appends, so a caller that wants a fresh list clears newsList first; a new adapter is
        // built each time over the same list.
        newsList.addAll(list);
        if (newsList != null) {
            fansLvAdapter = new FansLvAdapter(context, newsList, this);
            fans_News_Lv.setAdapter(fansLvAdapter);
            fans_News_Lv.setOnItemClickListener(onFansItemListener);
            fansLvAdapter.notifyDataSetChanged();
        }
        progressDialog.dismiss();
    }

    public static FansFrag newInstance(int typeid, int topType) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeid", typeid);
        bundle.putInt("topType", topType);
        FansFrag fansFrag = new FansFrag();
        fansFrag.setArguments(bundle);
        return fansFrag;
    }

    public void refresh(int typeid) {
        newsList.clear();
        typeId = typeid;
        qryDataFromServer();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        newsList.clear();
        // The swipe spinner stops at once, and progressDialog shows the wait instead.
        refreshLayout.setRefreshing(false);
        qryDataFromServer();

    }

    private void noData(boolean isEmpty) {
        if (!isEmpty)
            view.findViewById(R.id.no_hasDataRel).setVisibility(View.GONE);
        else {
            // Types 2 to 4 have their own text; any other topType keeps the text the layout
            // already holds.
            switch (topType) {

                case 2:
                    no_has_topTxt.setText("快来为你喜欢的TA打个赏吧");
                    break;
                case 3:
                    no_has_topTxt.setText("暂无人气指数排名哦");
                    break;
                case 4:
                    no_has_topTxt.setText("再接再厉，下一个就是你");
                    break;
            }
            view.findViewById(R.id.no_hasDataRel).setVisibility(View.VISIBLE);
        }
    }

    public void sendIntent(int pos) {
        Intent intentOther = new Intent(context, OtherCenterAty.class);
        // The mid extra is added only when the row is not the current user's own mid.
        if (!newsList.get(pos).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext())))
            intentOther.putExtra("mid", newsList.get(pos).getMid());
        context.startActivity(intentOther);
    }

}
