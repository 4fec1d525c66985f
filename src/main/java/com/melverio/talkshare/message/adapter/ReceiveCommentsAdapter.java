/*
 * Fills a RecyclerView with comments the user has received and turns taps on a row into navigation
 * or a reply callback. onBindViewHolder lays out each row from a RecCommentRes: commenter head,
 * name and time, the user's own nickname, an article preview whose form depends on racking and
 * type, and the comment text. That text is shown plainly with emoji when statusType is 1 and in a
 * reply form otherwise. One MyClick per row handles three views by id: the head opens
 * OtherCenterActivity, the article area opens ArticelDetialActivity, and the reply button calls
 * the OnClickUIListener unless the item's status is 1.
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
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

public class ReceiveCommentsAdapter extends RecyclerView.Adapter<ReceiveCommentsAdapter.MyViewHolder> {
    private List<RecCommentRes> list;
    private Context context;
    /**
     * Read once in the constructor from the nikeName preference, so a later change appears only in
     * a new adapter.
     */
    private String myNick;

    public ReceiveCommentsAdapter(Context context) {
        this.context = context;
        myNick = SharedPreferencesUtil.getInstance().getStringData("nikeName");
    }

    /**
     * Does not refresh the view; the caller must notify after replacing the list.
     */
    public void setList(List<RecCommentRes> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, which RecyclerView does itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_receive_comment, parent, false));
    }

    public List<RecCommentRes> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecCommentRes commentRes = list.get(position);
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.urlHandle(commentRes.getHead()));
        holder.tv_replay_nick.setText(commentRes.getUname());
        holder.tv_time.setText(commentRes.getDateCreate());
        holder.tv_my_nick.setText(myNick);
        if (commentRes.getRacking() == 1) {//文章依在
            // The preview appears when either image field is set; type 1 loads the video thumbnail
            // and shows the video flag, and any other type loads the plain image.
            if ((!TextUtils.isEmpty(commentRes.getImage())) || (!TextUtils.isEmpty(commentRes.getVideo_img()))) {
                holder.rl_art_about_img.setVisibility(View.VISIBLE);
                FrescoUtil.getInstance().loadNetImage(holder.img_art, commentRes.getType() == 1 ?
                        StringUtil.urlHandle(commentRes.getVideo_img()) : StringUtil.urlHandle(commentRes.getImage()));
                if (commentRes.getType() == 1) {
                    holder.img_video_flag.setVisibility(View.VISIBLE);
                } else {
                    holder.img_video_flag.setVisibility(View.GONE);
                }
            } else {
                holder.rl_art_about_img.setVisibility(View.GONE);
            }
            // The quoted article text is cut to COMMENT_LIMIT and written with a 原文 prefix and the
            // color #128ed5; when it is empty, the old text stays but the view is hidden below.
            if (!TextUtils.isEmpty(commentRes.getHeadContent())) {
                MyConfigUtil.stringFilter("", "原文: ", StringUtil.lengthHandle(commentRes.getHeadContent(), StringUtil.COMMENT_LIMIT), holder.tv_article_about, "#128ed5");
            }
            if(TextUtils.isEmpty(commentRes.getHeadContent())){
                holder.tv_article_about.setVisibility(View.GONE);
            }else{
                holder.tv_article_about.setVisibility(View.VISIBLE);
            }
        } else {
            // Any racking other than 1 replaces the preview with the unavailable notice. Later
            // binds with racking 1 set this view's visibility again, so the notice does not carry
            // over to a recycled row whose article text is empty.
            holder.tv_article_about.setText("改文章已下架或不存在");
            holder.tv_article_about.setVisibility(View.VISIBLE);
            holder.img_video_flag.setVisibility(View.GONE);
            holder.rl_art_about_img.setVisibility(View.GONE);
        }
        // statusType 1 shows the full comment with emoji faces and hides the nested-comment block;
        // other values show the comment cut to COMMENT_LIMIT after 回复 and 我, and show that block.
        if (commentRes.getStatusType() == 1) {
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), holder.tv_relayContent, commentRes.getCommentContent(), 0);
            holder.ll_comment_to_comment.setVisibility(View.GONE);
        } else {
            MyConfigUtil.stringFilter("回复", "我", ": " + StringUtil.lengthHandle(commentRes.getCommentContent(), StringUtil.COMMENT_LIMIT), holder.tv_relayContent, "#128ed5");
            holder.ll_comment_to_comment.setVisibility(View.VISIBLE);
        }
        holder.tv_my_comment.setText(commentRes.getFrontendContent());
        // One listener serves three views; its position is fixed at bind time, and the item is
        // read from list only when tapped.
        MyClick onclick = new MyClick(position);
        holder.tv_replay.setOnClickListener(onclick);
        holder.img_head.setOnClickListener(onclick);
        holder.rl_art.setOnClickListener(onclick);
    }

    /**
     * When null, reply taps that pass the status check do nothing.
     */
    OnClickUIListener onClickUIListener;

    public void setOnClickUIListener(OnClickUIListener onClickUIListener) {
        this.onClickUIListener = onClickUIListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_replay_nike)
        TextView tv_replay_nick;
        @BindView(R.id.tv_my_nike)
        TextView tv_my_nick;
        @BindView(R.id.tv_replay)
        TextView tv_replay;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_relayContent)
        TextView tv_relayContent;
        @BindView(R.id.img_art)
        SimpleDraweeView img_art;
        @BindView(R.id.img_video_flag)
        ImageView img_video_flag;
        @BindView(R.id.tv_article_about)
        TextView tv_article_about;
        @BindView(R.id.tv_my_comment)
        TextView tv_my_comment;
        @BindView(R.id.rl_art)
        RelativeLayout rl_art;
        @BindView(R.id.ll_comment_to_comment)
        LinearLayout ll_comment_to_comment;
        @BindView(R.id.rl_art_about_img)
        RelativeLayout rl_art_about_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyClick implements View.OnClickListener {
        int position;

        public MyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_head://去他的个人页面
                    Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                    // The commenter's id travels under the key mID.
                    otherCenter.putExtra("mID", list.get(position).getFromMid());
                    context.startActivity(otherCenter);
                    break;
                case R.id.tv_replay://回复评论
                    if (list.get(position).getStatus() == 1) {//状态为1时不允许评论
                        ToastUtil.show(R.string.can_not_comment);
                        // Returning here keeps the listener from firing after the toast.
                        return;
                    }
                    if (onClickUIListener != null) {
                        onClickUIListener.onClickUi(position);
                    }
                    break;
                case R.id.rl_art://去文章详情
                    context.startActivity(new Intent(context, ArticelDetialActivity.class).putExtra("artId", list.get(position).getArtId()));
                    break;
            }
        }
    }


}
