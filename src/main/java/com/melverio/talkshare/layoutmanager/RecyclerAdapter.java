/*
 * Binds a list of Been items to RecyclerView rows that show either an image or an editable text
 * field, and lets rows be dragged, swiped away or deleted after a confirmation dialog. As
 * MoveTouchCallback.ItemTouchAdapter, it receives onMove and onSwiped, which swap or remove
 * entries in the shared results list and notify the view. Each bound holder is kept in a
 * position-to-holder map, and the map is handed to the InitHolderListener after every bind and
 * every move. Text typed into a row is written back into its Been by a TextWatcher keyed on the
 * position stamped at bind time.
 */
package com.melverio.talkshare.layoutmanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.PromptDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MoveTouchCallback.ItemTouchAdapter {

    /**
     * Backing list. The caller's list object is stored as given, and getResults hands the same
     * object back out.
     */
    private List<Been> results;
    /**
     * Layout resource id inflated for every row.
     */
    private int src = 0;
    /**
     * Set to true when the text field's context menu opens, and cleared by the delayed handler
     * message.
     */
    private boolean isCopy;
    private Context context;
    /**
     * Records whether the last touch on a text field was ACTION_UP rather than ACTION_DOWN; it
     * starts false.
     */
    private boolean isUp;
    /**
     * Handles the message posted one second after a context menu opens. It clears isCopy and calls
     * moveTouch.onSelectedChange only if no ACTION_UP has arrived since the last ACTION_DOWN, so
     * setMoveTouch must be called before any context menu can open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isUp) {
                isCopy = false;
                moveTouch.onSelectedChange();
            }
        }
    };
    private MoveTouchCallback moveTouch;

    public void setMoveTouch(MoveTouchCallback moveTouch) {
        this.moveTouch = moveTouch;
    }

    public boolean isCopy() {
        return isCopy;
    }

    /**
     * The image loader is the shared ImageLoaderNew instance, which every row uses for its
     * picture.
     */
    public RecyclerAdapter(int src, List<Been> results, InitHolderListener initHolderListener) {
        this.results = results;
        this.src = src;
        this.initHolderListener = initHolderListener;
        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);

    }

    /**
     * Maps an adapter position to the holder last bound there; onMove swaps entries so the map
     * follows the dragged order.
     */
    private Map<Integer, RecyclerView.ViewHolder> map = new HashMap<>();
    private InitHolderListener initHolderListener;
    private ImageLoaderNew mImageLoader;

    public interface InitHolderListener {
        void initHolder(Map<Integer, RecyclerView.ViewHolder> map);

        void removeItemPos(int pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured before the holder is built because the MyViewHolder constructor
        // reads it.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tuodong_tag;
        public ImageView delete_item, item_img;
        public EditText item_edit;
        public RelativeLayout top_rl;

        public MyViewHolder(View itemView) {
            super(itemView);
            Log.e("MyViewHolder", "MyViewHolder");

            // Each row is made half as tall as the default display is wide; for example, a 1080 px
            // wide display gives 540 px rows.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = width / 2;
            itemView.setLayoutParams(lp);
            tuodong_tag = (TextView) itemView.findViewById(R.id.tuodong_tag);
            delete_item = (ImageView) itemView.findViewById(R.id.delete_item);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_edit = (EditText) itemView.findViewById(R.id.item_edit);
            top_rl = (RelativeLayout) itemView.findViewById(R.id.top_rl);
        }
    }

    /**
     * Holds only the most recently created watcher; each watcher is also attached to its own
     * EditText.
     */
    private TextWatcher textWatcher;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        map.put(position, holder);
        if (initHolderListener != null)
            initHolderListener.initHolder(map);
        // The holder is marked not recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        // The position stored here is what the text watcher later matches against to find this
        // item.
        results.get(position).setPosition(position);
        if (results.get(position).isImage()) {
            holder.item_edit.setVisibility(View.GONE);
            holder.item_img.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(results.get(position).getLocalMedia().getPath(), holder.item_img, false);
            holder.tuodong_tag.setText("按住可拖动图片位置");
        } else {
            holder.item_edit.setVisibility(View.VISIBLE);
            holder.item_img.setVisibility(View.INVISIBLE);
            holder.tuodong_tag.setText("按住可拖动文字位置");
            // Only non-empty saved text is restored; an empty or null value leaves the field as it
            // was.
            if (!TextUtils.isEmpty(results.get(position).getEditText()))
                holder.item_edit.setText(results.get(position).getEditText());
            setWatcherListener(holder.item_edit, results.get(position).getPosition());
        }
        holder.item_edit.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                isCopy = true;
                // After 1000 ms the handler decides, from isUp, whether to clear isCopy.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        holder.item_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isUp = true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isUp = false;
                }
                // Returning false leaves the event to the EditText's normal handling; this
                // listener only tracks down and up.
                return false;
            }
        });
        holder.delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PromptDialog dialog = new PromptDialog(context);
                dialog.showDialog("确定删除该模块", "否", "是");
                dialog.setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (initHolderListener != null)
                            initHolderListener.removeItemPos(results.get(holder.getLayoutPosition()).getIndex());
                        notifyDataSetChanged();
                        results.remove(holder.getLayoutPosition());
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The map entries and the list entries are swapped together so that holders and data stay
        // in step. For example, dragging from 2 to 3 exchanges map[2] with map[3] and results[2]
        // with results[3].
        RecyclerView.ViewHolder fromV = map.get(fromPosition);
        RecyclerView.ViewHolder toV = map.get(toPosition);
        map.put(fromPosition, toV);
        map.put(toPosition, fromV);
        if (initHolderListener != null)
            initHolderListener.initHolder(map);
        Collections.swap(results, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public List<Been> getResults() {
        return results;
    }

    @Override
    public void onSwiped(int position) {
        // The holder map is not touched here; only the list and the view are updated.
        results.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The watcher updates the first Been whose stored position equals pos. If no item matches, the
     * typed text is not saved anywhere.
     */
    private void setWatcherListener(final EditText editText, final int pos) {

        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getPosition() == pos) {
                        results.get(i).setEditText(s.toString());
                        break;
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

}
