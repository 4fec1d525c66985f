/*
 * Renders a ranking list in which each row shows a 1-based rank, a head image, a name and one
 * metric line, followed by an end footer row. setData stores the list, the type and the isAll
 * flag, and appends the footer entry. onBindViewHolder then picks, for each row, either the footer
 * display or a data display whose metric depends on type and isAll. Tapping a head image opens
 * OtherCenterActivity for that row's mid.
 */
package com.melverio.talkshare.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.been.PopularityBeen;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;

import java.util.List;

public class PopularityAdapter extends RecyclerView.Adapter<PopularityAdapter.PopularityHolder> {

    private Context context;

    public PopularityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The footer entry is added to the caller's list itself, on every call.
     */
    public void setData(List<PopularityBeen> popularityBeens, int type, boolean isAll) {
        this.popularityBeens = popularityBeens;
        this.type = type;
        this.isAll = isAll;
        // trailing entry that shows the end-of-list footer
        popularityBeens.add(new PopularityBeen(true));
    }

    private List<PopularityBeen> popularityBeens;
    private int type;
    private boolean isAll;

    @Override
    public PopularityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularityHolder(View.inflate(context, R.layout.popularity_item, null));
    }

    @Override
    public void onBindViewHolder(PopularityHolder holder, final int position) {
        // Hidden first because rows are recycled; only type 2 with isAll false shows it again.
        holder.popularityItemPopularity.setVisibility(View.GONE);
        // The footer row reuses the data layout: it blanks the rank, name and fan texts and hides
        // the head image with INVISIBLE, which keeps its space, while loadEnd shows the end text.
        if (popularityBeens.get(position).isEnd()) {
            // When isAll is false, a second line is added under "-End-".
            if (isAll) {
                holder.loadEnd.setText("-End-");
            } else {
                holder.loadEnd.setText("-End-\n每天00:00更新周榜");
            }
            holder.loadEnd.setVisibility(View.VISIBLE);
            holder.popularityItemPos.setText("");
            holder.popularityItemName.setText("");
            holder.popularityItemFans.setText("");
            holder.popularityItemHead.setVisibility(View.INVISIBLE);
        } else {
            holder.loadEnd.setVisibility(View.GONE);
            holder.popularityItemHead.setVisibility(View.VISIBLE);
            // Type 2 shows getAll_count_mid behind a fans label; types 3 and 4 show
            // getNewCountMoney, formatted by DensityUtils.getMoney, behind different labels.
            if (type == 2) {
                holder.popularityItemFans.setText("粉丝：" + popularityBeens.get(position).getAll_count_mid());
                if (!isAll) {
                    holder.popularityItemPopularity.setText("人气增长：" + String.valueOf(popularityBeens.get(position).getNewCountMid()));
                    holder.popularityItemPopularity.setVisibility(View.VISIBLE);
                }
            } else if (type == 3) {
                holder.popularityItemFans.setText("收益：￥" + DensityUtils.getMoney(popularityBeens.get(position).getNewCountMoney()));
            } else if (type == 4) {
                holder.popularityItemFans.setText("豪赏：￥" + DensityUtils.getMoney(popularityBeens.get(position).getNewCountMoney()));
            }
            // A null head becomes an empty string, so the checks below never call contains on
            // null.
            String headUrl = popularityBeens.get(position).getHead() == null ? "" : popularityBeens.get(position).getHead();
            // Relative paths get SEVEN_PATH in front; for example, head "a.jpg" becomes SEVEN_PATH
            // + "a.jpg" and then gains the query suffix below.
            if (!headUrl.contains("http://") && !headUrl.contains("https://")) {
                headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
            }
            // The suffix is appended only when the URL has no "?imageView" part yet, so a URL that
            // already has one keeps it.
            if (!headUrl.contains("?imageView")) {
                headUrl = headUrl + "?imageView2/2/w/60/interlace/1";
            }
            // Rank is 1-based: position 0 shows "1".
            holder.popularityItemPos.setText(position + 1 + "");
            holder.popularityItemName.setText(popularityBeens.get(position).getUname());
            // The placeholder image is set on the shared FrescoUtil instance before loading.
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.popularityItemHead, headUrl);

            holder.popularityItemHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row at the position captured when this row was bound.
                    Intent otherCenter = new Intent(context, OtherCenterActivity.class);
                    otherCenter.putExtra("mID", popularityBeens.get(position).getMid());
                    context.startActivity(otherCenter);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; once setData has run, there is at least the footer
        // row.
        return popularityBeens == null || popularityBeens.size() == 0 ? 0 : popularityBeens.size();
    }

    class PopularityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.popularityItemPos)
        TextView popularityItemPos;
        @BindView(R.id.popularityItemHead)
        SimpleDraweeView popularityItemHead;
        @BindView(R.id.popularityItemName)
        TextView popularityItemName;
        @BindView(R.id.popularityItemFans)
        TextView popularityItemFans;
        @BindView(R.id.popularityItemPopularity)
        TextView popularityItemPopularity;
        @BindView(R.id.loadEnd)
        TextView loadEnd;

        public PopularityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
