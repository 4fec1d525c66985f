/*
 * Renders a list of comments tied to articles. Each row shows the commenter's avatar, name and
 * date, their text, the article title or lead text, and an optional article image. Rows whose type
 * is 2 also show the viewer's own earlier comment and put a highlighted reply label before the
 * incoming text. Taps go three ways: the reply button calls the registered BtnListener with the
 * position, the avatar opens OtherCenterAty, and the row body opens NewArticleDetailActivity.
 * setData swaps the list without redrawing.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.RecCommentRes;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;

public class RecCommentExAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RecCommentRes> newsList;
    /**
     * Holder of the row bound last. getView reassigns it on every call, and the listeners below do
     * not use it.
     */
    NormalHolder viewHolder = null;


    public RecCommentExAdapter(Context context, ArrayList<RecCommentRes> newsList) {
        this.context = context;
        this.newsList = newsList;

    }

    public void setData(ArrayList<RecCommentRes> data) {
        this.newsList = data;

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
        return position;
    }

    public void setBtnListener(BtnListener btnListener) {
        this.btnListener = btnListener;
    }

    /**
     * Optional; while it is unset, taps on the reply button are ignored.
     */
    private BtnListener btnListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new NormalHolder();
            convertView = View.inflate(context, R.layout.rec_comment_adapter, null);
            viewHolder.rec_Nickname_Tv = (TextView) convertView.findViewById(R.id.rec_nickname_tv);
            viewHolder.date_Comment_Tv = (TextView) convertView.findViewById(R.id.date_comment_tv);
            viewHolder.rec_Reback_Rbtn = (TextView) convertView.findViewById(R.id.rec_reback_rbtn);
            viewHolder.rec_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.rec_icon_iv);
            viewHolder.other_Tv = (TextView) convertView.findViewById(R.id.other_tv);
            viewHolder.rec_Title_Tv = (TextView) convertView.findViewById(R.id.rec_title_tv);
            viewHolder.self_Nick_Tv = (TextView) convertView.findViewById(R.id.self_nick_tv);
            viewHolder.self_Comment_Tv = (TextView) convertView.findViewById(R.id.self_comment_tv);
            viewHolder.img_Rl = (RelativeLayout) convertView.findViewById(R.id.img_Rl);
            viewHolder.imageShow = (ImageView) convertView.findViewById(R.id.imageShow);
            viewHolder.playVideoImg = (ImageView) convertView.findViewById(R.id.playVideoImg);
            viewHolder.rec_Llyt = (RelativeLayout) convertView.findViewById(R.id.rec_llyt);
            viewHolder.my_comment_Linear = (LinearLayout) convertView.findViewById(R.id.my_comment_Linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }

        // Row data is read from newsList at bind time. The click listeners read it again at tap
        // time, so they see the list as it is then.
        RecCommentRes newsInfoVO = newsList.get(position);
        // Night mode is read on every bind, so a change shows on the next redraw of each row.
        if (SharedPreferencesUtil.isNightModel(context)) {
            viewHolder.rec_Llyt.setBackgroundResource(R.drawable.bg_comment_gray_night);
        }else {
            viewHolder.rec_Llyt.setBackgroundResource(R.drawable.bg_comment_gray);
        }

        if (newsInfoVO.getComm_head() != null && !TextUtils.isEmpty(newsInfoVO.getComm_head())) {
            Picasso.with(context).load(newsInfoVO.getComm_head() + "?imageView2/2/w/80/interlace/1")
                    .placeholder(R.drawable.user_small_icon).error(R.drawable.user_small_icon).into(viewHolder.rec_Icon_Iv);
        } else {
            // Cancels a load still pending from the row this recycled view showed before, so it
            // cannot overwrite the default icon set next.
            Picasso.with(context).cancelRequest(viewHolder.rec_Icon_Iv);
            viewHolder.rec_Icon_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sz));
        }
        // Each text field is set to an empty string when its value is empty, because a recycled
        // row would otherwise keep the previous row's text.
        if (!TextUtils.isEmpty(newsInfoVO.getComm_uname())) {
            viewHolder.rec_Nickname_Tv.setText(newsInfoVO.getComm_uname());
        } else {
            viewHolder.rec_Nickname_Tv.setText("");
        }
        if (!TextUtils.isEmpty(newsInfoVO.getFormat_date())) {
            viewHolder.date_Comment_Tv.setText(newsInfoVO.getFormat_date());
        } else {
            viewHolder.date_Comment_Tv.setText("");
        }
        if (!TextUtils.isEmpty(newsInfoVO.getMy_uname())) {
            viewHolder.self_Nick_Tv.setText(newsInfoVO.getMy_uname() + "：");
        } else {
            viewHolder.self_Nick_Tv.setText("");
        }

        if (!TextUtils.isEmpty(newsInfoVO.getComm_content())) {
            // For type 2, the content follows a colored label built as HTML and parsed with
            // Html.fromHtml. Other types show the content as plain text.
            if (2 == newsInfoVO.getType()) {
                viewHolder.other_Tv.setText(Html.fromHtml("回复"
                        + "<font color=\""
                        + "#128ed5" + "\">"
                        + "我"
                        + "：" + "</font>"
                        + newsInfoVO.getComm_content()));
            } else {
                viewHolder.other_Tv.setText(newsInfoVO.getComm_content());
            }
        } else {
            viewHolder.other_Tv.setText("");
        }

        // The source line falls back from title to art_content_head and is empty if both are
        // empty. Either value follows the same colored label.
        if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
            viewHolder.rec_Title_Tv.setText(Html.fromHtml("<font color=\""
                    + "#128ed5" + "\">"
                    + "原文" + "："
                    + "</font>"
                    + newsInfoVO.getTitle()));
        } else {
            if (!TextUtils.isEmpty(newsInfoVO.getArt_content_head())) {
                viewHolder.rec_Title_Tv.setText(Html.fromHtml("<font color=\""
                        + "#128ed5" + "\">"
                        + "原文" + "："
                        + "</font>"
                        + newsInfoVO.getArt_content_head()));
            } else {
                viewHolder.rec_Title_Tv.setText("");
            }
        }


        if (!TextUtils.isEmpty(newsInfoVO.getMy_content())) {
            viewHolder.self_Comment_Tv.setText(newsInfoVO.getMy_content());
        } else {
            viewHolder.self_Comment_Tv.setText("");
        }


        // The block with the viewer's own name and comment is shown only for type 2 rows.
        if (2 == newsInfoVO.getType()) {
            viewHolder.my_comment_Linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.my_comment_Linear.setVisibility(View.GONE);
        }

        //文章是否带参与图片
        if (!TextUtils.isEmpty(newsInfoVO.getArt_img_url())) {
            viewHolder.img_Rl.setVisibility(View.VISIBLE);
            // A fixed query string is appended to the image URL, and all_bg stands in while
            // loading and on failure.
            Picasso.with(context).load(newsInfoVO.getArt_img_url() + "?imageView2/2/w/350/interlace/1")
                    .placeholder(R.drawable.all_bg).error(R.drawable.all_bg).into(viewHolder.imageShow);
            // Inside the shown image block, the play overlay appears only when art_type_cont is 5.
            // With no image URL, the whole block, overlay included, is hidden.
            if (5 == newsInfoVO.getArt_type_cont()) {
                viewHolder.playVideoImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playVideoImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.img_Rl.setVisibility(View.GONE);
        }


        viewHolder.rec_Reback_Rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position goes to the owner, which decides what a reply does.
                if (btnListener != null) {
                    btnListener.recBtnListener(position);
                }
            }
        });


        viewHolder.rec_Icon_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A commenter whose is_hidden is not 0 does not open a profile. The mid extra is
                // left out when comm_mid equals the stored mid, so one's own avatar opens
                // OtherCenterAty without it. comm_mid must not be null.
                if (newsList.get(position).getIs_hidden() == 0) {
                    Intent intentOther = new Intent(context, OtherCenterAty.class);

                    if (!newsList.get(position).getComm_mid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                        intentOther.putExtra("mid", newsList.get(position).getComm_mid());
                    }

                    context.startActivity(intentOther);
                }
            }
        });

        viewHolder.rec_Llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NewArticleDetailActivity.class);
                // art_id is text and must parse as an int, else parseInt throws
                // NumberFormatException. For example, "1024" is sent as 1024 under articleId.
                i.putExtra("articleId", Integer.parseInt(newsList.get(position).getArt_id()));
                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Implemented by the owner and set through setBtnListener to handle reply taps.
     */
    public interface BtnListener {
        void recBtnListener(int position);
    }

    /**
     * Views of one row, found once at inflation and kept as the row's tag.
     */
    public class NormalHolder {
        TextView rec_Nickname_Tv;
        TextView date_Comment_Tv;
        RoundImageView rec_Icon_Iv;
        TextView other_Tv;
        TextView rec_Title_Tv;
        TextView self_Nick_Tv;
        TextView self_Comment_Tv;
        TextView rec_Reback_Rbtn;
        RelativeLayout img_Rl;
        ImageView imageShow;
        ImageView playVideoImg;
        RelativeLayout rec_Llyt;
        LinearLayout my_comment_Linear;
    }


}
