/*
 * Shows users as RecyclerView rows with an avatar and a name, and opens a user page when a row is
 * tapped. The adapter keeps the list reference it was given, so getItemCount and onBindViewHolder
 * read the caller's list as it currently stands. After changing that list, the caller must notify
 * the adapter. ButterKnife fills each holder's views when the holder is built.
 */
package com.melverio.talkshare.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecommendUserAdapter.MyViewHolder> {

    private Context context;
    private List<BaseUserInfo> recommendUserArrayList;

    public RecommendUserAdapter(Context context, List<BaseUserInfo> recommendUserArrayList) {
        this.context = context;
        this.recommendUserArrayList = recommendUserArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means layout_ attributes on the row's root are not resolved
        // against the RecyclerView.
        return new MyViewHolder(View.inflate(context, R.layout.recommend_item, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.recommendUserName.setText(recommendUserArrayList.get(position).getUname());
        String head = recommendUserArrayList.get(position).getHead();
        // The head value goes through StringUtil.urlHandle before Fresco loads it, and the user
        // placeholder is set as the default image.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                .loadNetImage(holder.recommendUserHeader, StringUtil.urlHandle(head));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转用户中心
                Intent otherCenter = new Intent(context,OtherCenterActivity.class);
                // The id is read from the list when the tap happens, using the position fixed at
                // bind time, and is sent under the key mID.
                otherCenter.putExtra("mID",recommendUserArrayList.get(position).getMid());
                context.startActivity(otherCenter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendUserArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recommendUserHeader)
        SimpleDraweeView recommendUserHeader;
        @BindView(R.id.recommendUserName)
        TextView recommendUserName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
