/*
 * Lists reward records in a ListView: each row shows the giver's avatar and nickname, the date,
 * the amount, the rewarded article's title and a follow button. Tapping the avatar or nickname
 * opens a user center through Listener, and touching the title opens the article detail. The
 * follow button starts an HttpGetUtils request that carries the row position, and the reply
 * reaches handler. The handler dismisses the progress dialog, flips the follow flag on every row
 * of that user and redraws the list. newsList is shared by getView, the click callbacks and the
 * handler, so setData changes what all of them read.
 */
package com.melverio.talkshare.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.ReceiveRewardActy;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.image.PicassoLoader;
import com.melverio.talkshare.model.RecRewardModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecRewardAdapter extends BaseAdapter{
    /**
     * Rows to show; may be null, in which case getCount reports no rows.
     */
    private ArrayList<RecRewardModel> newsList;
    /**
     * Typed as the activity because it hosts the progress dialog, starts the other screens and
     * supplies resources and preferences.
     */
    private ReceiveRewardActy context;
    /**
     * Only one reference is kept, so a second request started before the first returns replaces
     * the dialog that the handler will dismiss.
     */
    private ProDialog progressDialog;
    private LayoutInflater mLayoutInflater;

    public RecRewardAdapter(ReceiveRewardActy context, ArrayList<RecRewardModel> newsList) {
        this.context = context;
        this.newsList = newsList;
        // The progress dialog is shown on the activity when a follow request starts and is
        // dismissed in handler, when that request returns.
        if (mLayoutInflater == null) {
            // Fetched once from the activity and reused to inflate every new row.
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }
    }
    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than records.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalHolder viewHolder;
        // A new row is inflated and its child views are cached in a NormalHolder tag, so a
        // recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new NormalHolder();
            convertView = mLayoutInflater.inflate(R.layout.rec_reward_adapter, parent, false);
            viewHolder.rec_Nickname_Tv = (TextView) convertView.findViewById(R.id.rec_nickname_tv);
            viewHolder.date_Comment_Tv = (TextView) convertView.findViewById(R.id.date_comment_tv);
            viewHolder.rec_Reback_Tv = (TextView) convertView.findViewById(R.id.rec_reback_tv);
            viewHolder.rec_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.rec_icon_iv);
            viewHolder.other_Tv = (TextView) convertView.findViewById(R.id.other_tv);
            viewHolder.rec_Title_Tv = (TextView) convertView.findViewById(R.id.rec_title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }

        if (newsList != null) {
            final RecRewardModel newsInfoVO = newsList.get(position);

            // Listener stores only the position and reads newsList when clicked, so it opens
            // whichever record sits at that position at click time.
            viewHolder.rec_Icon_Iv.setOnClickListener(new Listener(position));
            if (!TextUtils.isEmpty(newsInfoVO.getY_head())) {
                PicassoLoader.createLoader(viewHolder.rec_Icon_Iv, newsInfoVO.getY_head())
                        .defaultD(R.drawable.icon_replace_user).attach();
            } else {
                // With no avatar URL, any pending Picasso load on this recycled view is cancelled
                // first, so an earlier row's image cannot arrive later and replace the
                // placeholder.
                Picasso.with(context).cancelRequest(viewHolder.rec_Icon_Iv);
                viewHolder.rec_Icon_Iv.setImageResource(R.drawable.icon_replace_user);
            }
            if (!TextUtils.isEmpty(newsInfoVO.getY_uname())) {
                viewHolder.rec_Nickname_Tv.setOnClickListener(new Listener(position));
                viewHolder.rec_Nickname_Tv.setText(newsInfoVO.getY_uname());
            } else {
                viewHolder.rec_Nickname_Tv.setText("");
            }
            if (!TextUtils.isEmpty(newsInfoVO.getFormat_date())) {
                viewHolder.date_Comment_Tv.setText(FontUtils.ToDBC(newsInfoVO.getFormat_date()));
            } else {
                viewHolder.date_Comment_Tv.setText("");
            }

            if (!TextUtils.isEmpty(newsInfoVO.getMoney())) {
                // The amount string is divided by 100 before it is shown with the 元 unit: "250"
                // gives 2.5f and the text 赏了你 2.5 元.
                viewHolder.other_Tv.setText("赏了你 "+String.valueOf(Float.parseFloat(newsInfoVO.getMoney()) / 100)+" 元");
            } else {
                viewHolder.other_Tv.setText("");
            }
            // is_attention 0 means not followed and gets the yellow "+  关注" style; any other value
            // shows 已关注 in grey, with night colours when SharedPreferencesUtil reports night mode.
            if(newsInfoVO.getIs_attention() == 0){
                viewHolder.rec_Reback_Tv.setText("+  关注");
                viewHolder.rec_Reback_Tv.setBackgroundResource(R.drawable.yellow_border);
                viewHolder.rec_Reback_Tv.setTextColor(context.getResources().getColor(R.color.yellow_guanzhu));
            }else {
                viewHolder.rec_Reback_Tv.setText("已关注");
                if (SharedPreferencesUtil.isNightModel(context)) {
                    viewHolder.rec_Reback_Tv.setBackgroundResource(R.drawable.gray_border_night);
                    viewHolder.rec_Reback_Tv.setTextColor(context.getResources().getColor(R.color.gray_six));
                }else {
                    viewHolder.rec_Reback_Tv.setBackgroundResource(R.drawable.gray_border);
                    viewHolder.rec_Reback_Tv.setTextColor(context.getResources().getColor(R.color.gray_color));
                }

            }

            if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getTitle()))) {
                viewHolder.rec_Title_Tv.setText(newsInfoVO.getTitle());
                // Opens the article detail with the record's art_id and returns false, so the
                // touch is not consumed here.
                viewHolder.rec_Title_Tv.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Intent intent = new Intent(context, NewArticleDetailActivity.class);
                        intent.putExtra("articleId", newsList.get(position).getArt_id());
                        context.startActivity(intent);
                        return false;
                    }
                });
            }

            // The method comes from the row's current flag, POST when is_attention is 0 and DELETE
            // otherwise, with y_mid as the only parameter; the position travels with the request
            // so the handler can find the row again. In the other branch DialogUtils shows its
            // prompt dialog and no request is made.
            viewHolder.rec_Reback_Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去关注
                    if(BaseApplication.getInstance().isLogin() == false){
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("y_mid", String.valueOf(newsList.get(position).getY_mid()));
                        String httpMethod = "POST";
                        if(newsList.get(position).getIs_attention() != 0){
                            httpMethod = "DELETE";
                        }
                        progressDialog = DialogUtils.showVersionProDialog(context, "努力加载中...");
                        new HttpGetUtils("/Attention", map, handler, httpMethod,position).start();

                    }else {
                        DialogUtils.getInstans().showPromitDialog(context);
                    }
                }
            });
        }

        return convertView;
    }//handler用于接受服务器的返回数据
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the adapter, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            if (-1 == msg.what ) {//msg.what返回是一个position


                // On -1 only a toast is shown and no row changes.
                DialogUtils.showToast(context, "操作失败");
            } else {
                //根据mid来辨别数据。
                int mid = newsList.get(msg.what).getY_mid();
                // The new flag inverts the clicked row's flag as it stood before the request: 0
                // becomes 1, and any other value becomes 0.
                int isAtten ;
                if(newsList.get(msg.what).getIs_attention() == 0){
                    DialogUtils.showToast(context, "关注成功");
                    isAtten = 1;
                }else {
                    DialogUtils.showToast(context, "取消关注");
                    isAtten = 0;
                }
                // One user can appear in several reward rows, so every row with the same y_mid
                // takes the new flag; if rows 0 and 3 both come from mid 7, following from either
                // marks both as followed.
                for (int i=0;i < newsList.size();i++){
                    if(newsList.get(i).getY_mid()== mid){
                        newsList.get(i).setIs_attention(isAtten);
                    }
                }

                // Reruns getView so each row's button shows its new state.
                notifyDataSetChanged();
            }
        }
    };
    /**
     * Holds one row's child views and is stored in that row view's tag.
     */
    public class NormalHolder {
        TextView rec_Nickname_Tv, date_Comment_Tv, rec_Title_Tv, other_Tv;
        TextView rec_Reback_Tv;
        RoundImageView rec_Icon_Iv;

    }

    /**
     * Click handler for the avatar and the nickname; it keeps the row position, not the record.
     */
    class Listener implements View.OnClickListener {

        private int pos = 0;

        Listener(int position) {
            pos = position;
        }

        @Override
        public void onClick(View view) {
            Intent intentOther = new Intent(context, OtherCenterAty.class);
            // The mid extra is added only when the row's user differs from the mid stored in
            // SharedPreferencesUtil, so for one's own reward OtherCenterAty starts without it.
            if (!newsList.get(pos).getStrY_mid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))){
                intentOther.putExtra("mid", "" + newsList.get(pos).getY_mid());
            }
            context.startActivity(intentOther);
        }
    }
    /**
     * Swaps the list read by getView, the handler and the click callbacks, but does not call
     * notifyDataSetChanged; the caller must do that.
     */
    public void setData(ArrayList<RecRewardModel> data) {
        this.newsList = data;
    }
}
