/*
 * Shows the claim records of one red packet, with a RedPanel filling the header and a paged list
 * of claims below it. initView reads the packet id and the sender account from the intent and
 * posts a message, so list setup and the first request run in handlerMessage. onResponse parses
 * each response, fills the header on the first page, and adds rows through updateUI, which
 * advances the page counter. Load-more repeats the request with that counter. A listener stored
 * statically by start is told when a rule "1" packet that the viewer sent has claims.
 */
package com.melverio.talkshare.message.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.adapter.RedRecordAdapter;
import com.melverio.talkshare.message.bean.RedDetial;
import com.melverio.talkshare.message.bean.RedRecord;
import com.melverio.talkshare.message.listener.RedWarsListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class RedRecordActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, HandlerUtils.OnReceiveMessageListener, OnLoadMoreListener {
  @BindView(R.id.LRecyclerView)
  LRecyclerView LRecyclerView;
  @BindView(R.id.img_back)
  ImageView img_back;

  @BindView(R.id.image_anmtion)
  ImageView image_anmtion;

  HandlerUtils.HandlerHolder handlerHolder;

  /**
   * Static so start can hand it to the activity instance created afterwards; all instances share
   * it, and onDestroy clears it.
   */
  public static RedWarsListener redWarsListener = null ;

  private RedRecordAdapter adapter;

  private View headView;

  /**
   * Holds the list the adapter shows; on later pages the adapter's list is appended to in place.
   */
  private List<RedRecord> oldList;

  private List<RedRecord> list;
  private String fromAccount = "";
  private String type = "";
  private String packageId = "";
  private RedDetial redDetial;
  /**
   * The next page to request. It starts at 1 and changes only in updateUI, after a non-empty page.
   */
  private int page = 1;

  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  RedPanel redPanel;

  @Override
  public int getContentViewId() {
    return R.layout.activity_record_list;
  }
  /**
   * Leaves in place any listener that an earlier call set.
   */
  public static void start(Context context, String packageId, String account) {
    Intent intent = new Intent();
    intent.putExtra("fromHead", account);
    intent.putExtra("send_red_to_id", packageId);
    intent.setClass(context, RedRecordActivity.class);
    context.startActivity(intent);
  }
  public static void start(Context context, String packageId, String account, RedWarsListener listener) {
    redWarsListener =listener;
    Intent intent = new Intent();
    intent.putExtra("fromHead", account);
    intent.putExtra("send_red_to_id", packageId);
    intent.setClass(context, RedRecordActivity.class);
    context.startActivity(intent);
  }
  @Override
  public void initView() {
    list = new ArrayList<>();
    fromAccount = getIntentString("fromHead");
    packageId = getIntentString("send_red_to_id");
    handlerHolder = new HandlerUtils.HandlerHolder(this);
    // List setup and the first request run later, when message 0 reaches handlerMessage.
    handlerHolder.sendEmptyMessage(0);
  }

  @Override
  public void handlerMessage(Message msg){
    switch (msg.what){
      case 0:
        LinearLayoutManager linerLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        LRecyclerView.setHasFixedSize(true);
        LRecyclerView.setLayoutManager(linerLayoutManager);
        adapter = new RedRecordAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LRecyclerView.setPullRefreshEnabled(false);
        LRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Scrolling to the end calls onLoadMore, which requests the page held in page.
        LRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // The header is added to the wrapping adapter, so it sits above the claim rows; RedPanel
        // binds its fields to that header.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.red_recode_head, null);
        mLRecyclerViewAdapter.addHeaderView(headView);
        redPanel = new RedPanel(headView, getContext());
        getRedInfo(packageId);
        break;
      default:
        break;
    }
  }
  @Override
  protected void obtainData() {

  }

  @OnClick(R.id.img_back)
  void OnClick(View v){
    switch (v.getId()){
      case R.id.img_back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void initEvent() {

  }
  private void getRedInfo(String id) {
    HashMap<String, String> params = new HashMap<>();
    params.put("rid",id);
    params.put("page",page+"");
    XTOkHttpUtils.XTOKHttpUtils( params, 1060, 1, "/getRedInfo", this );
  }
  @Override
  public void onError(Call call, int backCode, Exception e, int id) {
    // Ends the loading state with no items; the null check covers a response that arrives after
    // the view is gone.
    if (LRecyclerView != null) LRecyclerView.refreshComplete(0);
  }

  @Override
  public void onResponse(BaseMode baseMode, int id) {
    // Responses that arrive before setup or after onDestroy are dropped.
    if (redPanel == null || adapter == null)
      return;
    // An empty body ends the loading state with zero items. A non-200 code also ends it and
    // returns.
    if(TextUtils.isEmpty(baseMode.getBackdata()) || !"200".equals(baseMode.getBackcode())) {
      LRecyclerView.refreshComplete(0);
      return;
    }
    if(!TextUtils.isEmpty(baseMode.getBackdata())) {
      redDetial = GsonUtil.json2bean(baseMode.getBackdata(), RedDetial.class);
      if (redDetial == null) {
        LRecyclerView.refreshComplete(0);
        return;
      }
      // type is refreshed from every response and drives both the open notification and the rule
      // "1" filter below.
      type = redDetial.getRedPacketInfo().getRule();
      list = redDetial.getRedPacketList().getData();
      if (redDetial != null) {
        notifyChangeRedOPen();
      }
      if (page==1) {
        // Only the first page refreshes the header, passing the number of claims in this page as
        // the claim count.
        redPanel.load(redDetial.getRedPacketInfo(), fromAccount, list == null ? 0 : list.size());
      }
      // For rule "1", a viewer who did not send the packet sees the header but no claim rows.
      if (type.equals("1")&&!fromAccount.equals(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")))) {
        LRecyclerView.refreshComplete(0);
        return;
      }
      // An empty page stops here, so the page counter is not updated.
      if(null == list || list.size() <= 0) {
        LRecyclerView.refreshComplete(0);
        return;
      }
        LRecyclerView.refreshComplete(list.size());
        updateUI();
    }
  }

  private void notifyChangeRedOPen() {
    // All three conditions must hold: rule "1", at least one claim in this page, and the viewer is
    // the sender with a listener set.
    if(type.equals("1"))
      if(list != null && list.size()>0)
      if(fromAccount.equals(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")))&&redWarsListener!=null){
        redWarsListener.notifyOpenStatus();
      }
  }
  /**
   * On the first page the adapter takes this page and the counter becomes 2. On later pages rows
   * are appended and the counter rises, so after pages 1 and 2 the next request asks for page 3.
   */
  public void updateUI() {
    if (page == 1) {
      oldList=list;
      adapter.setList(oldList);
      page = 2;
    } else {
      oldList=adapter.getList();
      oldList.addAll(list);
      adapter.setList(oldList);
      page++;
    }
    adapter.notifyDataSetChanged();
  }
  /*上下浮动动画*/
  private void floatAnim(View view, int delay) {
    List<Animator> animators = new ArrayList<>();

    // X moves between -6 and 6 over 1.5 s and Y between -3 and 3 over 1 s, both repeating without
    // end; the set then starts after the given delay in milliseconds.
    ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", -6, 6, -6);
    translationXAnim.setDuration(1500);
    translationXAnim.setRepeatCount(ObjectAnimator.INFINITE);
    translationXAnim.setRepeatMode(ObjectAnimator.INFINITE);
    translationXAnim.start();
    animators.add(translationXAnim);

    ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -3, 3, -3);
    translationYAnim.setDuration(1000);
    translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
    translationYAnim.setRepeatMode(ObjectAnimator.INFINITE);
    translationYAnim.start();
    animators.add(translationYAnim);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animators);
    animatorSet.setStartDelay(delay);
    animatorSet.start();
  }

  @Override
  public void onLoadMore() {
    getRedInfo(packageId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the static listener means a later launch through the three-argument start, which
    // does not set it, finds no listener.
    if(redWarsListener!=null){
      redWarsListener=null;
    }
    if(redPanel!=null){
      redPanel=null;
    }
    adapter = null;
  }
}
