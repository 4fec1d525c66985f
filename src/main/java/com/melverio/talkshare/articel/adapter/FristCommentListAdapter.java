/*
 * Turns a list of CommentInfo into rows of the article comment list. Each row shows a first-level
 * comment with its author, avatar, time, like count and the replies from getAllCommentList.
 * getView recycles rows through a ViewHolder kept in the view tag and rebuilds the reply TextViews
 * on every call. It also sets click handlers that first check shield permission and status, then
 * forward to the CommentListListener or open OtherCenterActivity. getThanksFliter and getFliter
 * build the spannable texts: NoLineCllikcSpan colours the user names, and MoonUtil sets the final
 * text with emoji images.
 */
package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.CommentInfo;
import com.melverio.talkshare.articel.bean.SecondComment;
import com.melverio.talkshare.articel.listener.CommentListListener;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

//文章评论适配器
public class FristCommentListAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources and strings, and for starting OtherCenterActivity from the
     * avatar and name-link click handlers.
     */
    private Context context;
    /**
     * setList stores the reference and does not call notifyDataSetChanged, so the caller must
     * trigger the redraw. A null list counts as empty in getCount.
     */
    private List<CommentInfo> list;
    /**
     * Optional. Each handler checks it for null before forwarding, so without it, taps on replies,
     * the main text and the like button only show the permission or status toasts.
     */
    private CommentListListener commentListListener;

    public List<CommentInfo> getList() {
        return list;
    }

    public FristCommentListAdapter(Context context) {

        this.context = context;
    }

    public void setList(List<CommentInfo> list) {
        this.list = list;
    }

    public void setCommentListListener(CommentListListener commentListListener) {
        this.commentListListener = commentListListener;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the list view never asks getView or getItem for a row
        // before setList has been called.
        return list == null ? 0 : list.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        // Throws for a position outside the list, so it relies on the list view asking only for
        // positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated only when the list view has no recycled one. The holder is stored
        // in the tag so that later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // userInfo and the reply list may each be null; both cases are checked before use below.
        final CommentInfo commentInfo = getItem(position);
        final BaseUserInfo userInfo = commentInfo.getFirstCommentUserInfo();
        final List<SecondComment> secondCommentList = commentInfo.getAllCommentList();

        // A recycled row still holds the reply TextViews of whichever comment used it before, so
        // they must go before the new ones are added.
        viewHolder.ll_comment_container.removeAllViews();//先清除所有的子View

        if (secondCommentList != null) {
            for (int i = 0, count = secondCommentList.size(); i < count; i++) {
                // Captured copies let the click handler report which reply was tapped: toDetial
                // gets the reply's comment id, this row's position and the reply index, e.g. (id,
                // 5, 2) for the third reply in the sixth row.
                final int secondI = i;
                final SecondComment secondComment = secondCommentList.get(i);

                final TextView textView = new TextView(context);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (secondComment.getShieldPermission() == 1 || secondComment.getShieldPermission() == 2) {  //  验证是否被屏蔽
                            ToastUtil.show(R.string.tip_permission);
                        } else {
                            // Status 1 is the same state that getThanksFliter renders with the
                            // com_already_delete text. Here it stops the tap with a toast and
                            // forwards nothing.
                            if (secondComment.getStatus() == 1) {
                                ToastUtil.show(R.string.can_not_comment);
                                return;
                            }
                            // The highlight background is set only after both checks pass, so
                            // blocked or status-1 replies are not highlighted.
                            textView.setBackgroundResource(R.drawable.text_selector_comment);
                            if (null != commentListListener) commentListListener.toDetial(secondComment.getCommentId(), position, secondI);
                        }
                    }
                });

                // getFliter sets this view's text and turns both user names inside it into links
                // to their profile pages.
                getFliter(secondComment, textView);
                // Adding at index i keeps the replies in the same order as the list.
                viewHolder.ll_comment_container.addView(textView, i);
            }
        }

        // The main text comes from the first comment: it gets an @-prefix when there is an
        // at-name, and shows the deleted string in place of the content when status is 1.
        getThanksFliter(commentInfo, viewHolder.tv_mian_comment);

        // IsLike 1 shows the lit icon and any other value shows the dark one; the like handler
        // below uses the same test to choose between cancel and like.
        if (commentInfo.getIsLike() == 1){  //点赞状态
            chanageUi(viewHolder.rb_praise_num, R.mipmap.comment_praise_light);
        } else {
            chanageUi(viewHolder.rb_praise_num, R.mipmap.comment_parise_drak);
        }
        viewHolder.rb_praise_num.setText("" + commentInfo.getCommentLikeCount());

        // The name and avatar need the first-comment user. Fresco loads the value returned by
        // headHandle, with user_place_holder as the default image.
        if (null != userInfo) {
            viewHolder.tv_name.setText(userInfo.getUname());
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                    .loadNetImage(viewHolder.img_head, StringUtil.headHandle(userInfo.getHead()));
        }

        // The read-more text appears only with more than three replies: a count of 3 hides it, and
        // a count of 4 shows 查看所有的4条回复.
        if (commentInfo.getCommentCount() <= 3) {
            viewHolder.tv_read_more.setVisibility(View.GONE);
        } else {
            viewHolder.tv_read_more.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_read_more.setText("查看所有的" + commentInfo.getCommentCount() + "条回复");
        viewHolder.tv_time_type.setText(commentInfo.getFirstCommentTime());
        viewHolder.rb_praise_num.setText(String.valueOf(commentInfo.getCommentLikeCount()));


        // Listeners are set again on every bind, replacing those from the row's previous comment,
        // so each handler captures this call's commentInfo, userInfo and position.
        viewHolder.tv_mian_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentInfo.getShieldPermission() == 1 || commentInfo.getShieldPermission() == 2) {  //  验证是否被屏蔽
                    ToastUtil.show(R.string.tip_permission);
                    return;
                }

                if (commentInfo.getStatus() == 1) {
                    ToastUtil.show(R.string.can_not_comment);
                    return;
                } else {
                    if (null != commentListListener && null != userInfo) {
                        // Like the avatar, the reply needs the first-comment user info, so a row
                        // without it opens nothing.
                        commentListListener.replaySendCondComment(commentInfo.getFirstCommentUserInfo().getUname(), commentInfo.getFirstCommentId(),
                                position, commentInfo.getFirstCommentContent(), commentInfo.getFirstCommentUserInfo().getMid(), -1, 1);  //进行评论回复
                    }
                }
            }
        });

        viewHolder.rb_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentInfo.getShieldPermission() == 1 || commentInfo.getShieldPermission() == 2) {  //  验证是否被屏蔽
                    ToastUtil.show(R.string.tip_permission);
                } else {
                    if (commentInfo.getStatus() == 1) {
                        ToastUtil.show(R.string.can_not_parise);
                    } else {
                        // The current IsLike decides the direction: 1 asks the listener to cancel
                        // the like, and any other value asks it to like. The icon only changes
                        // once the caller updates the data and redraws.
                        if (null != commentListListener) {
                            if (commentInfo.getIsLike() == 1) { //取消点赞
                                commentListListener.canclePariseComment(commentInfo.getFirstCommentId(), position); //取消点赞
                            } else {
                                commentListListener.pariseComment(commentInfo.getFirstCommentId(), position);
                            }
                        }
                    }
                }
            }
        });

        viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentInfo.getShieldPermission() == 1 || commentInfo.getShieldPermission() == 2) {  //  验证是否被屏蔽
                    ToastUtil.show(R.string.tip_permission);
                } else if (null != userInfo) {
                    Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                    otherCenter.putExtra("mID", commentInfo.getFirstCommentUserInfo().getMid());
                    context.startActivity(otherCenter);
                }
            }
        });

        return convertView;
    }

    /**
     * Per-row view references, filled from the inflated item_comment layout and kept in the row's
     * tag for reuse.
     */
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.ll_comment_container)
        LinearLayout ll_comment_container;
        @BindView(R.id.tv_read_more)
        TextView tv_read_more;
        @BindView(R.id.tv_mian_comment)
        TextView tv_mian_comment;

        @BindView(R.id.tv_time_type)
        TextView tv_time_type;
        @BindView(R.id.rb_praise_num)
        RadioButton rb_praise_num;

        @BindView(R.id.img_head)
        SimpleDraweeView img_head;

        public ViewHolder(View view) {
            // Fails as soon as the holder is built if item_comment lacks any of the seven bound
            // ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Link span that paints its text a fixed blue with no underline. Its own onClick does nothing,
     * so each use overrides it with the profile to open.
     */
    public class NoLineCllikcSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#6dcff6")); // 设置链接文字颜色
            ds.setUnderlineText(false); // 把超连接的下划线去掉
        }
    }

    /**
     * Puts the drawable to the left of the radio button. setCompoundDrawables draws with the
     * drawable's own bounds, so they must be set first. Because they start at 1, the drawn box is
     * one pixel less than 17dp each way.
     */
    private void chanageUi(RadioButton radioButton, int drawable) {
        Resources res = context.getResources();
        Drawable myImage = res.getDrawable(drawable);
        myImage.setBounds(1, 1, DensityUtils.dip2px(context, 17), DensityUtils.dip2px(context, 17));
        radioButton.setCompoundDrawables(myImage, null, null, null);
    }

    private void getThanksFliter(final CommentInfo commentInfo, TextView textview) {
        if (TextUtils.isEmpty(commentInfo.getAtUame())) {
            String commentCotent;
            if (commentInfo.getStatus() == 1) {
                commentCotent = context.getString(R.string.com_already_delete);
            } else {
                commentCotent = StringUtil.lengthHandle(commentInfo.getFirstCommentContent(), StringUtil.COMMENT_LIMIT);
            }
            // MoonUtil sets the text on textview, turning recognised emoji into image spans
            // aligned to the bottom.
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textview, commentCotent,
                    ImageSpan.ALIGN_BOTTOM);
        } else {
            // Example: at-name abc with content hi gives "@abc hi", and the span set below covers
            // indices 0 to 4.
            String commentCotent = "@" + commentInfo.getAtUame() + " " + (commentInfo.getStatus() == 1 ? context.getString(R.string.com_already_delete) : StringUtil.lengthHandle(commentInfo.getFirstCommentContent(), StringUtil.COMMENT_LIMIT));

            SpannableString spannableString = new SpannableString(commentCotent);

            String chaageColor = "@" + commentInfo.getAtUame();
            // commentCotent always starts with this prefix, so start is 0 and end equals the
            // prefix length.
            int start = commentCotent.indexOf(chaageColor);
            int end = start + chaageColor.length();

            spannableString.setSpan(new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                    otherCenter.putExtra("mID", commentInfo.getAtMid());
                    context.startActivity(otherCenter);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textview, spannableString,
                    ImageSpan.ALIGN_BOTTOM);
            // LinkMovementMethod routes taps to the ClickableSpan; without it, the name would be
            // coloured but would not respond to taps.
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds "from回复to：content" for one reply and links each name to its user's profile. The
     * second search starts after fromUname so that equal names get separate spans: "abc回复abc：hi"
     * gets spans at 0-3 and 5-8.
     */
    private void getFliter(final SecondComment secondComment, final TextView textview) {
        String fromUname = secondComment.getFromUserName();
        String toUname = secondComment.getToUserName();
        String commentContent = secondComment.getCommentContent();
        // Only the content is cut to COMMENT_LIMIT; both names are always shown in full.
        String content = fromUname + "回复" + toUname + "：" + StringUtil.lengthHandle(commentContent, StringUtil.COMMENT_LIMIT);
        SpannableString spannableString = new SpannableString(content);

        // fromUname leads the string, so start is 0 here.
        int start = content.indexOf(fromUname);
        int end = start + fromUname.length();

        spannableString.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                otherCenter.putExtra("mID", secondComment.getFromUserId());
                context.startActivity(otherCenter);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String subString = content.substring(fromUname.length(), content.length());
        // Adding fromUname.length maps the index found in subString back onto content.
        start = subString.indexOf(toUname) + fromUname.length();
        end = start + toUname.length();

        spannableString.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                otherCenter.putExtra("mID", secondComment.getToUserId());
                context.startActivity(otherCenter);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textview, spannableString,
                ImageSpan.ALIGN_BOTTOM);
        // Required for the two name spans to receive taps.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
