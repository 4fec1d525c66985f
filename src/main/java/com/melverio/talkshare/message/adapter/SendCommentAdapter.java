/*
 * Shows the comments the signed-in user has sent as a RecyclerView list, one inflated
 * item_send_comment row per RecCommentRes. The author avatar and nickname on every row come from
 * values read from SharedPreferencesUtil in the constructor, not from each item. Data arrives
 * through setList, which only swaps the reference, so the caller must notify the adapter itself;
 * with no list set the count is 0. Each bind attaches a MyOnclick for its position that opens the
 * user's center, forwards deletes to the OnClickUIListener, or opens the article detail screen.
 */
package com.melverio.talkshare.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.message.bean.RecCommentRes;
import com.melverio.talkshare.message.listener.OnClickUIListener;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.MyConfigUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

public class SendCommentAdapter extends RecyclerView.Adapter<SendCommentAdapter.MyViewHolder> {
    private Context context;
    private List<RecCommentRes> list;
    private OnClickUIListener onClickUIListener;
    private int myId;
    /**
     * Cached once at construction, so a later change to the stored avatar or nickname shows only
     * in a newly created adapter.
     */
    private String myHead, myNick;

    public SendCommentAdapter(Context context) {
        this.context = context;
        myId = SharedPreferencesUtil.getInstance().getIntData("userId");
        myHead = SharedPreferencesUtil.getInstance().getStringData("head");
        myNick = SharedPreferencesUtil.getInstance().getStringData("nikeName");
    }

    /**
     * Stores the caller's list as is and triggers no refresh; call notifyDataSetChanged or similar
     * afterwards.
     */
    public void setList(List<RecCommentRes> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_send_comment, parent, false));
    }

    public List<RecCommentRes> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // list is non-null here because getItemCount returns 0 while it is null, so no rows are
        // bound.
        RecCommentRes commentInfo = list.get(position);
        // Every row shows the stored user's avatar, with the placeholder shown while loading or
        // when the URL is empty.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                .loadNetImage(holder.img_head, StringUtil.urlHandle(myHead));
        holder.tv_nick.setText(myNick);
        holder.tv_time.setText(commentInfo.getDateCreate());
        holder.rl_art_about.setBackgroundResource(R.drawable.bg_comment_gray);
        holder.tv_be_replay_nick.setText(commentInfo.getUname());
        // Both branches set visibility because rows are recycled; a row reused after a statusType
        // 2 item would otherwise keep the reply block visible.
        if (commentInfo.getStatusType() == 2) {
            holder.ll_be_replay.setVisibility(View.VISIBLE);
            holder.tv_replay_nick.setVisibility(View.VISIBLE);
            MyConfigUtil.stringFilter("回复", commentInfo.getUname() + "：", "",
                    holder.tv_replay_nick, "#128ed5");
        } else {
            holder.ll_be_replay.setVisibility(View.GONE);
            holder.tv_replay_nick.setVisibility(View.GONE);
        }
        // Comment text is cut to StringUtil.COMMENT_LIMIT before emoji codes in it are turned into
        // images in tv_replay_content.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.tv_replay_content,
                StringUtil.lengthHandle(commentInfo.getCommentContent(), StringUtil.COMMENT_LIMIT), 0);
        // Racking 1 shows the article preview; any other value shows a fixed removed-or-missing
        // notice and hides the thumbnail.
        if(commentInfo.getRacking() == 1){
            // A thumbnail is shown when either the image or the video cover is set; type 1 loads
            // video_img and shows the play flag, any other type loads image. Example: type 1 with
            // video_img "v.jpg" loads urlHandle("v.jpg") and makes the flag visible.
            if (!TextUtils.isEmpty(commentInfo.getImage()) || !TextUtils.isEmpty(commentInfo.getVideo_img())) {
                holder.rl_art_about_img.setVisibility(View.VISIBLE);
                FrescoUtil.getInstance().loadNetImage(holder.img_atr_picture,
                        commentInfo.getType() == 1 ? StringUtil.urlHandle(commentInfo.getVideo_img()) : StringUtil.urlHandle(commentInfo.getImage()));
                if (commentInfo.getType() == 1) {
                    holder.img_video_flag.setVisibility(View.VISIBLE);
                } else holder.img_video_flag.setVisibility(View.GONE);

            } else {
                holder.img_video_flag.setVisibility(View.GONE);
                holder.rl_art_about_img.setVisibility(View.GONE);
            }
            // The original text is cut to the same limit and passed with the "原文: " label and
            // colour to stringFilter; an empty value clears the text so a recycled row shows
            // nothing stale.
            if (!TextUtils.isEmpty(commentInfo.getHeadContent())) {
                MyConfigUtil.stringFilter("", "原文: ", StringUtil.lengthHandle(commentInfo.getHeadContent(), StringUtil.COMMENT_LIMIT),
                        holder.tv_article_about, "#128ed5");
            } else {
                holder.tv_article_about.setText("");
            }
        }else {
            holder.tv_article_about.setText("改文章已下架或不存在");
            holder.img_video_flag.setVisibility(View.GONE);
            holder.rl_art_about_img.setVisibility(View.GONE);
        }

        // The quoted comment being replied to is set unconditionally; its container's visibility
        // was decided by statusType above.
        holder.tv_be_replay_content.setText(commentInfo.getFrontendContent());

        // The last row hides its divider. Example: with 5 items, position 4 hides it and positions
        // 0 to 3 show it.
        if (position == getItemCount() - 1) {
            holder.v_divider.setVisibility(View.GONE);
        } else holder.v_divider.setVisibility(View.VISIBLE);

        // One listener per bind captures the position at bind time, so after items are removed the
        // rows must be rebound for clicks to reach the right item.
        MyOnclick myOnclick = new MyOnclick(position);
        holder.btn_delete.setOnClickListener(myOnclick);
        holder.rl_art_about.setOnClickListener(myOnclick);
        holder.img_head.setOnClickListener(myOnclick);
    }

    public void setOnClickUIListener(OnClickUIListener onClickUIListener) {
        this.onClickUIListener = onClickUIListener;
    }

    /**
     * Shared by the avatar, delete button and article preview of one row; onClick tells them apart
     * by view id.
     */
    class MyOnclick implements View.OnClickListener {
        int position;

        public MyOnclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_head://查看用户中心
                    Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                    // The id is read again from preferences, so every row's avatar opens the same
                    // stored user's center under the "mID" extra.
                    otherCenter.putExtra("mID", SharedPreferencesUtil.getInstance().getIntData("userId"));
                    context.startActivity(otherCenter);
                    break;
                case R.id.btn_delete://删除评论
                    // Deleting is left to the listener, which receives the bound position; with no
                    // listener set the tap does nothing.
                    if (onClickUIListener != null) onClickUIListener.onClickUi(position);
                    break;
                case R.id.rl_art_about://查看文章详情
                    // Opens the article of the tapped item by passing its artId as the "artId"
                    // extra.
                    context.startActivity(new Intent(context, ArticelDetialActivity.class)
                            .putExtra("artId", list.get(position).getArtId()));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Fields are package-private so the binding class can assign them; ButterKnife.bind fills all
     * fifteen when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_nick)
        TextView tv_nick;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_replay_nick)
        TextView tv_replay_nick;
        @BindView(R.id.tv_replay_content)
        TextView tv_replay_content;
        @BindView(R.id.rl_art_about)
        RelativeLayout rl_art_about;
        @BindView(R.id.tv_article_about)
        TextView tv_article_about;
        @BindView(R.id.tv_be_replay_content)
        TextView tv_be_replay_content;
        @BindView(R.id.ll_be_replay)
        LinearLayout ll_be_replay;
        @BindView(R.id.tv_be_replay_nick)
        TextView tv_be_replay_nick;
        @BindView(R.id.rl_art_about_img)
        RelativeLayout rl_art_about_img;
        @BindView(R.id.img_atr_picture)
        SimpleDraweeView img_atr_picture;
        @BindView(R.id.img_video_flag)
        ImageView img_video_flag;
        @BindView(R.id.btn_delete)
        TextView btn_delete;
        @BindView(R.id.v_divider)
        View v_divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so the views stay assigned for the holder's
            // whole life.
            ButterKnife.bind(this, itemView);
        }
    }
}
