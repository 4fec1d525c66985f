/*
 * Shows a list of top entries as cards with a title and a background image, all in one layout.
 * setData swaps the list, and onBindViewHolder fills in the title and image for each position. It
 * also wires a click that reports the bound position to the OnItemClickListener, if one is set.
 */
package com.melverio.talkshare.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.been.FindTopList;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.List;

public class FindTopAdapter extends RecyclerView.Adapter<FindTopAdapter.SubjectHolder> {


    private Context context;

    public FindTopAdapter(Context context, List<FindTopList> ruleCrunchies) {
        this.context = context;
        this.ruleCrunchies = ruleCrunchies;
    }

    /**
     * Only the reference changes; nothing here notifies the RecyclerView.
     */
    public void setData(List<FindTopList> ruleCrunchies) {
        this.ruleCrunchies = ruleCrunchies;
    }

    private List<FindTopList> ruleCrunchies;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, since every entry uses the same layout.
        return new SubjectHolder(View.inflate(context, R.layout.find_header_view_subject, null));
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, final int position) {

        // Unlike FindSubjectAdapter, the title is shown as is, and the image URL is loaded without
        // StringUtil.urlHandle.
        holder.subjectTag.setText(ruleCrunchies.get(position).getTitle());

        FrescoUtil.getInstance().loadNetImage(holder.subjectBackground, ruleCrunchies.get(position).getImage());


        holder.subjectBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        return ruleCrunchies == null || ruleCrunchies.size() == 0 ? 0 : ruleCrunchies.size();
    }

    /**
     * ButterKnife fills both fields from the item view when the holder is constructed.
     */
    class SubjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subjectBackground)
        SimpleDraweeView subjectBackground;
        @BindView(R.id.subjectTag)
        TextView subjectTag;

        public SubjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
