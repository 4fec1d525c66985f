/*
 * RecyclerView adapter that shows nearby people from a list of FindNearbyBeen, in one of two modes
 * fixed at construction. With showMore on, a list of four or more entries gets a load-more marker
 * appended; getItemViewType turns that marker into a MORE footer and gives every other entry the
 * DEFULT layout. With showMore off, every entry uses the MORE_LIST layout. onBindViewHolder fills
 * name, avatar, age, distance, follow state and sex, and sends head, chat, follow and more clicks
 * to the NearByInterface.
 */
package com.melverio.talkshare.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.been.FindNearbyBeen;
import com.melverio.talkshare.util.FrescoUtil;

import java.util.List;

public class FindNearByAdapter extends RecyclerView.Adapter<FindNearByAdapter.SubjectHolder> {
    private Context context;
    private List<FindNearbyBeen> findNearbyBeens;
    /**
     * While true, binding shows the placeholder avatar instead of loading the network image, so
     * rows bound during a scroll keep the placeholder until they are bound again.
     */
    private boolean isScroll;
    /**
     * Picks the compact layout with a load-more footer or the MORE_LIST layout; it is set only in
     * the constructor.
     */
    private boolean showMore;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * SubjectHolder.
     */
    private final int DEFULT = 1, MORE = 2, MORE_LIST = 3;
    private NearByInterface nearByInterface;

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public FindNearByAdapter(Context context, List<FindNearbyBeen> findNearbyBeens, boolean showMore) {
        this.context = context;
        this.findNearbyBeens = findNearbyBeens;
        this.showMore = showMore;
        if (findNearbyBeens == null) return;
        // The caller's own list is changed here: with showMore on, a marker FindNearbyBeen(true)
        // is added when the list has at least four entries and its last entry is not already a
        // marker. For example, 4 people become 5 entries, the fifth shown as the MORE footer,
        // while 3 people stay 3 entries with no footer.
        if (showMore && 4 <= findNearbyBeens.size()) {
            if (!findNearbyBeens.get(findNearbyBeens.size() - 1).isLoadMore()) {
                findNearbyBeens.add(new FindNearbyBeen(true));
            }
        }
    }

    /**
     * Replaces the list and appends the marker by the same rule as the constructor, but reads its
     * size without a null check, so the list passed in must not be null. Nothing here refreshes
     * the view, so the caller has to notify the adapter.
     */
    public void setData(List<FindNearbyBeen> findNearbyBeens) {
        this.findNearbyBeens = findNearbyBeens;
        if (showMore && 4 <= findNearbyBeens.size()) {
            // Checking the last entry stops a repeated setData with the same list from appending a
            // second marker.
            if (!findNearbyBeens.get(findNearbyBeens.size() - 1).isLoadMore()) {
                this.findNearbyBeens.add(new FindNearbyBeen(true));
            }
        }
    }

    public void setNearByInterface(NearByInterface nearByInterface) {
        this.nearByInterface = nearByInterface;
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubjectHolder holder = null;
        switch (viewType) {
            case DEFULT:
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_nearby, null), viewType);
                break;
            case MORE:
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_nearby_more, null), viewType);
                break;
            case MORE_LIST://点击更多后填充的条目
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_nearby_item, null), viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, final int position) {
        // MORE_LIST falls through to DEFULT because both kinds of holder carry a DefultHolder with
        // the same view ids.
        switch (getItemViewType(position)) {
            case MORE_LIST://点击更多后填充的条目
            case DEFULT:
                String nickName = findNearbyBeens.get(position).getUname();
                // Names are cut only in showMore mode: one longer than three characters keeps its
                // first three plus "...", so a five-character name shows three characters then the
                // dots. getUname must not be null here.
                if (showMore && nickName.length() > 3) {
                    nickName = nickName.substring(0, 3) + "...";
                }
                holder.defultHolder.nearByPersonName.setText(nickName);
                if (!isScroll) {
                    String headPath = findNearbyBeens.get(position).getHead();
                    if (!TextUtils.isEmpty(headPath)) {
                        if (TextUtils.isEmpty(headPath)) {
                            holder.defultHolder.nearByPersonHead.setImageResource(R.mipmap.user_place_holder);
                        }else{
                            if(!headPath.contains("http://") && !headPath.contains("https://")){
                                headPath = ConstantDescUtils.SEVEN_PATH + headPath;
                            }
                            FrescoUtil.getInstance().setDefultImgType(R.color.tran).loadNetImage(holder.defultHolder.nearByPersonHead, headPath);
                        }
                    } else {
                        holder.defultHolder.nearByPersonHead.setImageResource(R.mipmap.user_place_holder);
                    }
                } else {
                    // No network request starts for a row bound while isScroll is true.
                    holder.defultHolder.nearByPersonHead.setImageResource(R.mipmap.user_place_holder);
                }
                holder.defultHolder.nearByPersonAge.setText("Age:" + findNearbyBeens.get(position).getBirthday());
                holder.defultHolder.nearByPersonMin.setText(findNearbyBeens.get(position).getDistance());
                // An attention status of exactly "0" hides the chat button and shows the follow
                // area; any other value, including null, shows chat instead.
                if ("0".equals(findNearbyBeens.get(position).getAttentStatus())) {//没关注
                    holder.defultHolder.nearByPersonChat.setVisibility(View.GONE);
                    holder.defultHolder.findNearByPersonHasAtt.setVisibility(View.VISIBLE);
                } else {
                    holder.defultHolder.nearByPersonChat.setVisibility(View.VISIBLE);
                    holder.defultHolder.findNearByPersonHasAtt.setVisibility(View.GONE);
                }
                // Sex 0 hides the icon but keeps its space, and 1 and 2 pick the man or woman
                // icon. Any other value changes nothing, so a recycled row can keep the icon of
                // the row it showed before.
                switch (findNearbyBeens.get(position).getSex()) {
                    case 0:
                        holder.defultHolder.nearByPersonSex.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        holder.defultHolder.nearByPersonSex.setImageResource(R.mipmap.mine_user_man);
                        holder.defultHolder.nearByPersonSex.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.defultHolder.nearByPersonSex.setImageResource(R.mipmap.mine_user_women);
                        holder.defultHolder.nearByPersonSex.setVisibility(View.VISIBLE);
                        break;
                }
                // Each listener captures the position from the last bind and reports that index. A
                // tap does nothing when no NearByInterface is set.
                holder.defultHolder.nearByPersonHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearByInterface != null) {
                            nearByInterface.onHeaderClick(position);
                        }
                    }
                });
                holder.defultHolder.nearByPersonChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearByInterface != null) {
                            nearByInterface.onChatClick(position);
                        }
                    }
                });
                holder.defultHolder.nearByPersonAtt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearByInterface != null) {
                            nearByInterface.onAttClick(position);
                        }
                    }
                });
                // The second chat view reports the same onChatClick as nearByPersonChat.
                holder.defultHolder.nearByPersonChat1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearByInterface != null) {
                            nearByInterface.onChatClick(position);
                        }
                    }
                });
                break;
            case MORE:
                holder.moreHolder.findNearByMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearByInterface != null) {
                            nearByInterface.onMoreClick();
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; otherwise the count includes any appended marker.
        return (findNearbyBeens == null || findNearbyBeens.size() == 0) ? 0 : findNearbyBeens.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In showMore mode a marker entry becomes the MORE footer and all others DEFULT; otherwise
        // markers are not checked and every entry is MORE_LIST.
        if (showMore) {
            return findNearbyBeens.get(position).isLoadMore() ? MORE : DEFULT;
        } else {
            return MORE_LIST;
        }
    }

    /**
     * One holder class serves all three view types. Only the inner holder that matches the type is
     * created and the other stays null, so onBindViewHolder must read the one its view type
     * implies.
     */
    class SubjectHolder extends RecyclerView.ViewHolder {
        DefultHolder defultHolder;
        MoreHolder moreHolder;

        public SubjectHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case DEFULT:
                case MORE_LIST:
                    defultHolder = new DefultHolder(itemView);
                    break;
                case MORE:
                    moreHolder = new MoreHolder(itemView);
                    break;
            }
        }
    }

    /**
     * Views of one person row, filled from the row layout by ButterKnife through
     * FindNearByAdapter$DefultHolder_ViewBinding.
     */
    class DefultHolder {

        @BindView(R.id.nearByPersonHead)
        SimpleDraweeView nearByPersonHead;
        @BindView(R.id.nearByPersonName)
        TextView nearByPersonName;
        @BindView(R.id.nearByPersonSex)
        ImageView nearByPersonSex;
        @BindView(R.id.nearByPersonAge)
        TextView nearByPersonAge;
        @BindView(R.id.nearByPersonMin)
        TextView nearByPersonMin;
        @BindView(R.id.nearByPersonChat)
        TextView nearByPersonChat;
        @BindView(R.id.nearByPersonChat1)
        TextView nearByPersonChat1;
        @BindView(R.id.findNearByPersonHasAtt)
        RelativeLayout findNearByPersonHasAtt;
        @BindView(R.id.nearByPersonAtt)
        TextView nearByPersonAtt;

        DefultHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the clickable layout of the footer, bound from the more layout inflated for MORE.
     */
    class MoreHolder {
        @BindView(R.id.findNearByMore)
        RelativeLayout findNearByMore;

        MoreHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
