/*
 * Lists groups found by a search, showing each group's avatar, name and member count, and opens
 * the group's home page when its avatar is tapped. The constructor takes an untyped List and
 * stores it as a list of SearchGroupResult, so every element must be of that type or binding fails
 * on the cast. The list is held by reference and read again on each count and bind.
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
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.GroupHomeActivity;
import com.melverio.talkshare.search.been.SearchGroupResult;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

public class SearchResultAllGroupAdapter extends RecyclerView.Adapter<SearchResultAllGroupAdapter.MyViewHolder>{

    private Context context;
    private List<SearchGroupResult> groupArrayList;

    public SearchResultAllGroupAdapter(Context context, List groupArrayList) {
        this.context = context;
        this.groupArrayList = groupArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes of the row root are not applied against the
        // RecyclerView.
        return new MyViewHolder(View.inflate(context, R.layout.search_result_all_group_item, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.searchResultAllGroupName.setText(groupArrayList.get(position).gettName());
        // The member count is joined after the group-members label, so a count of 12 shows the
        // label followed by 12.
        holder.searchResultAllGroupPerson.setText("群成员："+groupArrayList.get(position).getMemberCount());
        String headUrl = StringUtil.urlHandle(groupArrayList.get(position).getIcon());
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                .loadNetImage(holder.searchResultAllGroupHeader, headUrl);

        // Only the avatar gets a click listener; taps elsewhere on the row do nothing here.
        holder.searchResultAllGroupHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转群主页
                Intent intentGroupDetails = new Intent(context, GroupHomeActivity.class);
                // The group's tid is read at tap time for the bound position and passed under the
                // key groupId.
                intentGroupDetails.putExtra("groupId",groupArrayList.get(position).getTid());
                context.startActivity(intentGroupDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.searchResultAllGroupHeader)
        SimpleDraweeView searchResultAllGroupHeader;
        @BindView(R.id.searchResultAllGroupName)
        TextView searchResultAllGroupName;
        @BindView(R.id.searchResultAllGroupPerson)
        TextView searchResultAllGroupPerson;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
