/*
 * Feeds a RecyclerView with hot subject cards, each showing a background image and a "#title#"
 * tag. With showMore set, lists of four or more entries get a trailing marker entry that renders
 * as a separate "more" view; without showMore, every entry uses a third layout. getItemViewType
 * picks one of three type ids, and onCreateViewHolder inflates a layout for each id. SubjectHolder
 * fills only the sub-holder that fits the type, and onBindViewHolder reads that same sub-holder.
 * Clicks go to one OnItemClickListener with the position, or with -100 for the marker.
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
import com.melverio.talkshare.find.been.FindHotSubjectBeen;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.List;

public class FindSubjectAdapter extends RecyclerView.Adapter<FindSubjectAdapter.SubjectHolder> {


    private Context context;

    /**
     * The marker is added to the caller's list itself, so the caller sees the extra item too; for
     * example, five subjects become six, with the marker at index 5.
     */
    public FindSubjectAdapter(Context context, List<FindHotSubjectBeen> findHotSubjectBeens, boolean showMore) {
        this.context = context;
        this.showMore = showMore;
        this.findHotSubjectBeens = findHotSubjectBeens;
        // append a "more" entry once there are at least four subjects
        if (showMore && 4 <= findHotSubjectBeens.size()) {
            findHotSubjectBeens.add(new FindHotSubjectBeen(true));
        }
    }

    /**
     * Follows the same rule as the constructor. The marker is added to the passed list itself,
     * unless that list already ends with one.
     */
    public void setData(List<FindHotSubjectBeen> findHotSubjectBeens) {
        // Only the list reference changes; nothing here notifies the RecyclerView.
        this.findHotSubjectBeens = findHotSubjectBeens;
        if (showMore && 4 <= findHotSubjectBeens.size()
                && !findHotSubjectBeens.get(findHotSubjectBeens.size() - 1).isLoadMore()) {
            this.findHotSubjectBeens.add(new FindHotSubjectBeen(true));
        }
    }

    private List<FindHotSubjectBeen> findHotSubjectBeens;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * SubjectHolder; the three values must stay distinct.
     */
    private final int DEFULT = 1;
    private final int MORE = 2;
    private final int MORE_LIST = 3;
    private boolean showMore;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubjectHolder holder = null;
        // Each type id selects its own layout; DEFULT and MORE_LIST share a holder shape but
        // inflate different layouts.
        switch (viewType) {
            case DEFULT:
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_subject, null), viewType);
                break;
            case MORE:
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_subject_more, null), viewType);
                break;
            case MORE_LIST:
                holder = new SubjectHolder(View.inflate(context, R.layout.find_header_view_subject_item, null), viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, final int position) {

        // The type is recomputed from the data and matches the creation type while the list is
        // unchanged; DEFULT and MORE_LIST read defultHolder, and MORE reads moreHolder, the only
        // one set for that type.
        switch (getItemViewType(position)) {
            case DEFULT:
            case MORE_LIST:
                // A title "Music" is shown as "#Music#".
                holder.defultHolder.subjectTag.setText("#" + findHotSubjectBeens.get(position).getTitle() + "#");

                // The image URL passes through StringUtil.urlHandle before Fresco loads it into
                // the background view.
                FrescoUtil.getInstance().loadNetImage(holder.defultHolder.subjectBackground, StringUtil.urlHandle(findHotSubjectBeens.get(position).getImage()));

                holder.defultHolder.subjectBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after binding
                        // still receives clicks.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });

                break;
            case MORE:
                holder.moreHolder.findHeaderSubjectMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // -100 marks a click on the "more" entry
                            onItemClickListener.onItemClick(v, -100);
                        }
                    }
                });
                break;
        }

    }

    @Override

    public int getItemViewType(int position) {
        // With showMore, only entries flagged isLoadMore get MORE; without it, every entry gets
        // MORE_LIST regardless of that flag.
        if (showMore) {
            if (findHotSubjectBeens.get(position).isLoadMore()) {

                return MORE;
            } else {

                return DEFULT;
            }
        } else {
            return MORE_LIST;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero items.
        return findHotSubjectBeens == null || findHotSubjectBeens.size() == 0 ? 0 : findHotSubjectBeens.size();
    }

    /**
     * Holds one of two view groups: defultHolder for DEFULT and MORE_LIST, moreHolder for MORE;
     * the other field stays null.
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

    class MoreHolder {
        @BindView(R.id.findHeaderSubjectMore)
        TextView findHeaderSubjectMore;

        MoreHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the background image and tag text views for subject cards in both the DEFULT and the
     * MORE_LIST layouts.
     */
    class DefultHolder {
        @BindView(R.id.subjectBackground)
        SimpleDraweeView subjectBackground;
        @BindView(R.id.subjectTag)
        TextView subjectTag;

        DefultHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
