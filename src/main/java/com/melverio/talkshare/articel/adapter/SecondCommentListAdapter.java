/*
 * Shows the follow-up replies under one comment in a RecyclerView. Each row has the author's
 * avatar, name and time, a like count with a lit or dark icon, and the text 回复<name>：<content>,
 * where the replied-to name opens that user's profile. Likes go out through the
 * CommentListListener with the comment id and row position. The adapter itself changes items only
 * when clearing the flash flag and in notifyDeleteItem, and it redraws rows through
 * notifyDeleteItem and refreshItem. setList must supply a list before rows bind.
 */
package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.SecondComment;
import com.melverio.talkshare.articel.listener.CommentListListener;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

/**
 * 跟帖列表 Adapter
 */
public class SecondCommentListAdapter extends RecyclerView.Adapter<SecondCommentListAdapter.ViewHolder> {
    private Context context;
    private List<SecondComment> list;
    /**
     * These hold the row last passed to refreshItem and the one before it; -1 means none.
     */
    private int selectedPos = -1;
    private int oldPos = -1;
    private CommentListListener commentListListener;

    public SecondCommentListAdapter(Context context) {
        this.context = context;
    }

    public List<SecondComment> getList() {
        return list;
    }

    public void setList(List<SecondComment> list) {
        this.list = list;
    }

    /**
     * Without a listener, taps on the like button do nothing beyond the permission toast.
     */
    public void setCommentListListener(CommentListListener commentListListener) {
        this.commentListListener = commentListListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so the default background and the visible divider are restored on
        // every bind before any highlight is applied.
        holder.itemView.setBackgroundResource(R.drawable.text_selector_comment);
        holder.v_divider.setVisibility(View.VISIBLE);
        final SecondComment commentInfo = list.get(position);
        // A secondSelect of -1 marks a reply to flash. The row takes comment_color for 2000 ms,
        // then the normal background returns and the flag is set to 0, so later binds of this
        // reply do not flash again.
        if (list.get(position).getSecondSelect() == -1) {
            holder.itemView.setBackgroundResource(R.color.comment_color);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.setBackgroundResource(R.drawable.text_selector_comment);
                    commentInfo.setSecondSelect(0);
                }
            }, 2000);

        }
        // isLike 1 shows the lit praise icon; any other value shows the dark one.
        if (commentInfo.getIsLike() == 1) {
            chanageUi(holder.rb_praise_num, R.mipmap.comment_praise_light);
        } else {
            chanageUi(holder.rb_praise_num, R.mipmap.comment_parise_drak);
        }
        holder.rb_praise_num.setText(commentInfo.getCommentLikeCount() + "");
        holder.tv_name.setText(commentInfo.getFromUserName());
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.urlHandle(commentInfo.getFromUserHead()));
        holder.tv_time_type.setText(commentInfo.getSecondCommentTime());
        holder.rb_praise_num.setText(String.valueOf(commentInfo.getCommentLikeCount()));
        getFliter(commentInfo, holder.tv_mian_comment);
        holder.rb_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shield permission 1 or 2 blocks the like with a toast and no callback. Otherwise
                // the listener, if set, gets cancel when the reply is already liked and praise
                // when it is not, with the position captured at bind time.
                if (commentInfo.getShieldPermission() == 1 || commentInfo.getShieldPermission() == 2) {
                    ToastUtil.show(R.string.tip_permission);
                } else {
                    if (commentListListener != null) {
                        if (commentInfo.getIsLike() == 1) {
                            commentListListener.canclePariseComment(commentInfo.getCommentId(), position);
                        } else {
                            commentListListener.pariseComment(commentInfo.getCommentId(), position);
                        }
                    }
                }

            }
        });
    }

    /**
     * Only the status changes here; on rebind, getFliter shows the deletion text when the status
     * is 1.
     */
    public void notifyDeleteItem(int position, int status) {
        list.get(position).setStatus(status);
        this.notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.ll_comment_container)
        LinearLayout ll_comment_container;
        @BindView(R.id.tv_time_type)
        TextView tv_time_type;
        @BindView(R.id.rb_praise_num)
        RadioButton rb_praise_num;
        @BindView(R.id.tv_mian_comment)
        TextView tv_mian_comment;
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.v_divider)
        View v_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    private void chanageUi(RadioButton radioButton, int drawable) {
        Resources res = context.getResources();
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to run
        // from 1 to 17dp, for example 1 to 51px at density 3.
        Drawable myImage = res.getDrawable(drawable);
        myImage.setBounds(1, 1, DensityUtils.dip2px(context, 17), DensityUtils.dip2px(context, 17));
        radioButton.setCompoundDrawables(myImage, null, null, null);
    }

    /**
     * 二次跟帖回复内容，被回复人名字可点击进入其主页
     */
    private void getFliter(final SecondComment secondComment, TextView textview) {
        String toUname = secondComment.getToUserName();
        String commentText;
        // Status 1 replaces the reply text with a fixed deleted notice.
        if (secondComment.getStatus() == 1) {
            commentText = "此评论已删除";
        } else {
            commentText = secondComment.getCommentContent();
        }
        String content = "回复" + secondComment.getToUserName() + "：" + commentText;
        SpannableString spannableString = new SpannableString(content);
        // The clickable range comes from the name's first occurrence in the built string. For name
        // Ann in 回复Ann：hi, that gives start 2 and end 5.
        int start = content.indexOf(toUname);
        int end = start + toUname.length();
        // A click opens OtherCenterActivity with the replied-to user's id under the key mID.
        spannableString.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, OtherCenterActivity.class);
                intent.putExtra("mID", secondComment.getToUserId());
                context.startActivity(intent);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //在TextView中使这些span可以点击,**必须添加
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // The TextView gets no setText here; the spannable reaches it only through
        // MoonUtil.identifyFaceExpression, with image spans aligned to the bottom.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textview, spannableString, ImageSpan.ALIGN_BOTTOM);

    }

    /**
     * A clickable span drawn in #6dcff6 with no underline. Its own click does nothing, so each use
     * overrides onClick.
     */
    public class NoLineCllikcSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#6dcff6"));
            //设置下划线  true为添加 false为无下划线
            ds.setUnderlineText(false);
        }
    }

    public void refreshItem(int position) {
        // Example: refreshItem(3) then refreshItem(5) leaves oldPos 3 and selectedPos 5 and
        // redraws rows 3 and 5. On the first call oldPos stays -1, so only the new row redraws.
        if (selectedPos != -1) {
            oldPos = selectedPos;
        }
        selectedPos = position;

        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);
    }
}
