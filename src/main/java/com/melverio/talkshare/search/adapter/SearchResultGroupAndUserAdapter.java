/*
 * Shows search results as either groups or users in one RecyclerView, depending on which list
 * setter ran last. The isGroup flag decides the row layout to inflate, which inner holder the
 * SearchGroupHolder wrapper builds, which branch onBindViewHolder fills, and which list
 * getItemCount measures. The mode must stay fixed while existing holders are bound, since each
 * holder carries only the inner holder for the mode it was created in. Join and follow taps are
 * passed out through two optional listeners.
 */
package com.melverio.talkshare.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.search.been.SearchGroupResult;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.List;

public class SearchResultGroupAndUserAdapter extends RecyclerView.Adapter<SearchResultGroupAndUserAdapter.SearchGroupHolder> {

    private Context context;
    private List<SearchGroupResult> groupArrayList;
    private List<BaseUserInfo> userArrayList;
    /**
     * False until a setter runs, so a fresh adapter is in user mode with no list and reports zero
     * items.
     */
    private boolean isGroup;
    private OnItemClickListener onItemClickListener;
    /**
     * When null, join taps are ignored; set it through setJoinGroupListener.
     */
    JoinGroupListener joinGroupListener;

    public SearchResultGroupAndUserAdapter(Context context) {
        this.context = context;
    }

    public SearchResultGroupAndUserAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * The setters return this for chaining and do not notify the RecyclerView, so the caller must
     * do that after switching lists.
     */
    public SearchResultGroupAndUserAdapter setGroupArrayList(List<SearchGroupResult> groupArrayList) {
        this.groupArrayList = groupArrayList;
        isGroup = true;
        return this;
    }

    public SearchResultGroupAndUserAdapter setUserArrayList(List<BaseUserInfo> userArrayList) {
        this.userArrayList = userArrayList;
        isGroup = false;
        return this;
    }

    @Override
    public SearchGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; the layout follows the mode that is current when the holder is
        // created.
        return isGroup ? new SearchGroupHolder(View.inflate(context, R.layout.search_result_group_item, null)) :
                new SearchGroupHolder(View.inflate(context, R.layout.search_result_user_item, null));
    }

    @Override
    public void onBindViewHolder(SearchGroupHolder holder, final int position) {
        if (isGroup) {
            holder.searchResultGroupHolder.searchResultGroupName.setText(groupArrayList.get(position).gettName());
            holder.searchResultGroupHolder.searchResultGroupPerson.setText("群成员：" + groupArrayList.get(position).getMemberCount());
            String headUrl = groupArrayList.get(position).getIcon();
            // Relative paths get ConstantDescUtils.SEVEN_PATH prepended, and any URL without
            // ?imageView gets the fixed suffix. For example, an icon "a.png" becomes SEVEN_PATH +
            // "a.png?imageView2/2/w/60/interlace/1". contains is called on the icon directly, so
            // it must be non-null here.
            if(!headUrl.contains("http://") && !headUrl.contains("https://")){
                headUrl = ConstantDescUtils.SEVEN_PATH+headUrl;
            }
            if(!headUrl.contains("?imageView")){
                headUrl = headUrl+ "?imageView2/2/w/60/interlace/1";
            }
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                    .loadNetImage(holder.searchResultGroupHolder.searchResultGroupHead, headUrl);
            // Status "1" marks a group already joined and shows the joined label in the white
            // style. Any other value shows the apply label in green. equals is called on the
            // status, so it must be non-null.
            if (groupArrayList.get(position).getIsGroupStatus().equals("1")) {
                holder.searchResultGroupHolder.searchResultGroupAdd.setText("已添加");
                setGrayStyle(holder.searchResultGroupHolder.searchResultGroupAdd,false);
            } else {
                holder.searchResultGroupHolder.searchResultGroupAdd.setText("申请加群");
                setGrayStyle(holder.searchResultGroupHolder.searchResultGroupAdd,true);
            }
            holder.searchResultGroupHolder.searchResultGroupAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未加入的群才可申请加群
                    if(!groupArrayList.get(position).getIsGroupStatus().equals("1") && joinGroupListener != null){
                        joinGroupListener.joinListener(position);
                    }
                }
            });
        } else {
            holder.searchResultUserHolder.searchResultUserName.setText(userArrayList.get(position).getUname());
            // A null head becomes an empty string so the contains checks below can run; that empty
            // value then turns into SEVEN_PATH followed by the suffix.
            String headUrl = userArrayList.get(position).getHead() == null ? "" : userArrayList.get(position).getHead();
            if(!headUrl.contains("http://") && !headUrl.contains("https://")){
                headUrl = ConstantDescUtils.SEVEN_PATH+headUrl;
            }
            if(!headUrl.contains("?imageView")){
                headUrl = headUrl+ "?imageView2/2/w/60/interlace/1";
            }
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder)
                    .loadNetImage(holder.searchResultUserHolder.searchResultUserHead, headUrl);
            // Here "1" means already followed and gets the green style, the opposite colour choice
            // from the group branch, where joined rows are white.
            if (userArrayList.get(position).getIsAttention().equals("1")) {
                holder.searchResultUserHolder.searchResultUserAttention.setText("已关注");
                setGrayStyle(holder.searchResultUserHolder.searchResultUserAttention,true);
            } else {
                holder.searchResultUserHolder.searchResultUserAttention.setText("+关注");
                setGrayStyle(holder.searchResultUserHolder.searchResultUserAttention,false);
            }
            holder.searchResultUserHolder.searchResultUserAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow tap is handed to the item listener with the button view and the
                    // position; nothing happens if no listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode, and a null list counts as zero.
        int i = 0;
        if (isGroup) {
            if (groupArrayList != null) {
                i = groupArrayList.size();
            }
        } else {
            if (userArrayList != null) {
                i = userArrayList.size();
            }
        }
        return i;
    }

    /**
     * Builds only the inner holder that matches the mode at construction, and leaves the other one
     * null.
     */
    class SearchGroupHolder extends RecyclerView.ViewHolder {

        SearchResultGroupHolder searchResultGroupHolder;
        SearchResultUserHolder searchResultUserHolder;

        public SearchGroupHolder(View itemView) {
            super(itemView);
            if (isGroup) {
                searchResultGroupHolder = new SearchResultGroupHolder(itemView);
            } else {
                searchResultUserHolder = new SearchResultUserHolder(itemView);
            }
        }
    }


    class SearchResultGroupHolder {

        @BindView(R.id.searchResultGroupHead)
        SimpleDraweeView searchResultGroupHead;
        @BindView(R.id.searchResultGroupName)
        TextView searchResultGroupName;
        @BindView(R.id.searchResultGroupPerson)
        TextView searchResultGroupPerson;
        @BindView(R.id.searchResultGroupAdd)
        TextView searchResultGroupAdd;

        public SearchResultGroupHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    class SearchResultUserHolder {
        @BindView(R.id.searchResultUserHead)
        SimpleDraweeView searchResultUserHead;
        @BindView(R.id.searchResultUserName)
        TextView searchResultUserName;
        @BindView(R.id.searchResultUserAttention)
        TextView searchResultUserAttention;

        public SearchResultUserHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Restyles a rounded button in place. isSelect true gives a light_green fill and stroke with
     * white text. false gives a white fill, a self_no_follow stroke and tab_txt_n text. Both get
     * corners of 2.5dp converted to pixels.
     */
    private void setGrayStyle(TextView btn,boolean isSelect) {
        int radius = DensityUtils.dip2px(context, 2.5f);
        // GradientDrawable takes eight values, an x and a y radius for each of the four corners,
        // so every corner gets the same radius.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        // mutate keeps these changes off other views that share the same background state; the
        // background must be a GradientDrawable or the cast fails.
        GradientDrawable background = (GradientDrawable) btn.getBackground().mutate();
        int color;
        if (isSelect) {
            // color holds a resource id, which is resolved to an actual colour only when it is
            // applied below.
            color = R.color.light_green;
            background.setStroke(1, context.getResources().getColor(R.color.light_green));
            btn.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            color = R.color.white;
            background.setStroke(1, context.getResources().getColor(R.color.self_no_follow));
            btn.setTextColor(context.getResources().getColor(R.color.tab_txt_n));
        }

        background.setColor(context.getResources().getColor(color));
        background.setCornerRadii(radii);
        btn.invalidate();
    }

    public void setJoinGroupListener(JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    /**
     * Receives the adapter position of a group row whose join button was tapped while the group
     * was not yet joined.
     */
    public interface JoinGroupListener{
        void joinListener(int position);
    }
}
