package com.melverio.talkshare.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.FansAndFollowBeen;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

/**
 * desc   : 粉丝 / 关注列表：头像、昵称、签名和关注按钮。
 * 关注列表里已关注显示“已关注”；粉丝列表里已回关显示“互相关注”，否则都显示“+关注”
 */
public class FansAndFollowAdapter extends RecyclerView.Adapter<FansAndFollowAdapter.ViewHolder> {
    private Context context;
    private FansAndFollowBeen fansAndFollowBeen;
    private boolean isFans;
    private FollowBtnListener followBtnListener;

    public FansAndFollowAdapter(Context context, FansAndFollowBeen fansAndFollowBeen) {
        this.context = context;
        this.fansAndFollowBeen = fansAndFollowBeen;
    }

    public FansAndFollowAdapter setData(FansAndFollowBeen fansAndFollowBeen) {
        this.fansAndFollowBeen = fansAndFollowBeen;
        return this;
    }

    public FansAndFollowAdapter isFans(boolean isFans) {
        this.isFans = isFans;
        return this;
    }

    public FansAndFollowAdapter setFollowBtnListener(FollowBtnListener followBtnListener) {
        this.followBtnListener = followBtnListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_fans_and_follow, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FansAndFollowBeen.FansInfo info = fansAndFollowBeen.getData().get(position);
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.fansItemHead, StringUtil.headHandle(info.getHead()));
        holder.fansItemName.setText(info.getUname());
        holder.fansItemSignature.setText(info.getSignature());
        if ("1".equals(info.getIsAttention())) {
            holder.fansItemFollow.setText(isFans ? "互相关注" : "已关注");
            holder.fansItemFollow.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.fansItemFollow.setBackgroundResource(R.drawable.bg_gray_border);
        } else {
            holder.fansItemFollow.setText("+关注");
            holder.fansItemFollow.setTextColor(context.getResources().getColor(R.color.white));
            holder.fansItemFollow.setBackgroundResource(R.drawable.bg_green_solid_5);
        }
        holder.fansItemFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followBtnListener != null) {
                    followBtnListener.btnListener(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return fansAndFollowBeen != null && fansAndFollowBeen.getData() != null ?
                fansAndFollowBeen.getData().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView fansItemHead;
        TextView fansItemName;
        TextView fansItemSignature;
        TextView fansItemFollow;

        public ViewHolder(View view) {
            super(view);
            fansItemHead = (SimpleDraweeView) view.findViewById(R.id.fansItemHead);
            fansItemName = (TextView) view.findViewById(R.id.fansItemName);
            fansItemSignature = (TextView) view.findViewById(R.id.fansItemSignature);
            fansItemFollow = (TextView) view.findViewById(R.id.fansItemFollow);
        }
    }

    /**
     * 点击关注按钮，pos 为所在行
     */
    public interface FollowBtnListener {
        void btnListener(int pos);
    }
}
