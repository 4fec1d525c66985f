/*
 * Binds a list of NewComments to comment rows and handles the actions taken on them. getView fills
 * each recycled row through a ViewHolder and gives each clickable view a CommentListener that
 * holds the row position. A row tap opens MoreFuntionPopu, and its callback transmit routes the
 * choice to reply, copy, report or delete. Each network call goes through HttpGetUtils with a
 * fresh MyHandler that carries the row position, plus the button for praise calls. That handler
 * then updates the shared list, the model and the row views when the result arrives. setView
 * supplies the anchor the popup is shown at.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.NewListViewListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewComments;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.ReplyDialogFragment;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论列表的listview适配器
 */
public class NewCommentsAdapter extends BaseAdapter implements MoreFuntionPopu.PopuListener, ReplyDialogFragment.OnReplyListener {
    /**
     * Shared by getView, the click handlers and MyHandler; a successful delete removes an entry
     * from it in place, so getCount and the positions of later rows shift.
     */
    private ArrayList<NewComments> list;
    private Context context;
    /**
     * Read once in the constructor; the praise request is sent only while this is false, so it
     * does not follow later login changes.
     */
    private boolean isLogin;
    /**
     * Recreated on each row tap; the adapter registers itself as its listener so the chosen action
     * comes back through transmit.
     */
    private MoreFuntionPopu moreFuntionPopu;
    private RelativeLayout newArticalActiivty;
    private NewListViewListener listener;
    /**
     * Anchor view passed to MoreFuntionPopu.showFuntionPopu; supplied by setView, not taken from
     * getView's row view.
     */
    private View view;
    /**
     * Forwarded unchanged as the second argument of each listener.comment call.
     */
    private boolean isGoodCommennt = false;
    /**
     * Message code for which MyHandler dismisses replyDialog.
     */
    private static final int KEYBOARD_HIDE = 32;
    /**
     * Holds the last dialog opened by replayPopu, so onReply and the KEYBOARD_HIDE message can
     * dismiss it.
     */
    ReplyDialogFragment replyDialog;

    public void setListener(NewListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the reference; callers must call notifyDataSetChanged themselves for the rows
     * to refresh.
     */
    public void setList(ArrayList<NewComments> list) {
        this.list = list;
    }

    public ArrayList<NewComments> getList() {
        return list;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setGoodCommennt(boolean goodCommennt) {
        isGoodCommennt = goodCommennt;
    }

    public NewCommentsAdapter(Context context) {
        this.context = context;
        isLogin = BaseApplication.getInstance().isLogin();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, though getItem and getView still index the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public NewComments getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflate and look up the child views only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_new_comments, parent, false);
            holder.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            holder.at_person = (TextView) view.findViewById(R.id.at_person);
            holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            holder.btn_time = (RadioButton) view.findViewById(R.id.btn_time);
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.btn_comment_num = (RadioButton) view.findViewById(R.id.btn_comment_num);
            holder.btn_praise_num = (RadioButton) view.findViewById(R.id.btn_praise_num);
            holder.rl_all = (LinearLayout) view.findViewById(R.id.rl_all);
            holder.y_uname = (TextView) view.findViewById(R.id.y_uname);
            holder.rl_y_comment = (RelativeLayout) view.findViewById(R.id.rl_y_comment);
            holder.y_content = (TextView) view.findViewById(R.id.y_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // For rows without a head URL, the pending Picasso load is cancelled before the default
        // icon is set, so an image requested for this view's earlier row cannot land on it later.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            Picasso.with(context)
                    .load(list.get(position).getHead())
                    .into(holder.img_head);
        } else {
            Picasso.with(context).cancelRequest(holder.img_head);
            holder.img_head.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sz));
        }
        holder.tv_nickName.setText(getItem(position).getUname());
        // Reset the @ label on every bind because a recycled row may still show the previous
        // comment's mention.
        holder.at_person.setText("");
        holder.at_person.setVisibility(View.INVISIBLE);
        // Status 1 marks a deleted comment: its text is replaced and the @ label stays hidden.
        if (getItem(position).getStatus() == 1) {
            //评论已删除
            holder.tv_comment.setText("该评论已删除!");
        } else {
            // An @ label is shown only when the comment carries an at_mid.
            if (TextUtils.isEmpty(getItem(position).getAt_mid())) {
                holder.tv_comment.setText(getItem(position).getContent());
            } else {
                holder.at_person.setText("@" + getItem(position).getAt_uname() + " ");
                holder.tv_comment.setText(getItem(position).getContent());
                holder.at_person.setVisibility(View.VISIBLE);
            }
        }
        // The quoted-reply fields are filled for every row but made visible below only for
        // sub-comments.
        holder.y_uname.setText("回复: " + getItem(position).getY_uname());
        holder.y_content.setText(getItem(position).getY_content());
        holder.btn_time.setText(getItem(position).getFormatDate());
        // group_id 0 is a top-level comment: the quoted reply is hidden and the reply count shows
        // only when above zero, e.g. sum_comment 3 shows "3条回复"; any other group_id shows the
        // quoted reply on a night or day background and hides the count.
        if (getItem(position).getGroup_id() == 0) {
            //主评论
            holder.rl_y_comment.setVisibility(View.GONE);
            if (getItem(position).getSum_comment() > 0) {
                holder.btn_comment_num.setText(getItem(position).getSum_comment() + "条回复");
                holder.btn_comment_num.setVisibility(View.VISIBLE);
            } else {
                holder.btn_comment_num.setVisibility(View.GONE);
            }
        } else {
            //副评论
            if (SharedPreferencesUtil.isNightModel(context)) {
                holder.rl_y_comment.setBackgroundResource(R.drawable.bg_comment_gray_night);
            } else {
                holder.rl_y_comment.setBackgroundResource(R.drawable.bg_comment_gray);

            }
            holder.rl_y_comment.setVisibility(View.VISIBLE);
            holder.btn_comment_num.setVisibility(View.GONE);
        }
        // The praise icon and count are read from the model on each bind, so MyHandler's changes
        // to the model survive view recycling.
        changePraiseUI(holder.btn_praise_num, getItem(position).getIs_praise());
        holder.btn_praise_num.setText(String.valueOf(getItem(position).getSum_praise()));
        // A new CommentListener per bind captures the current position; a recycled view's old
        // listener would still point at another row.
        holder.btn_praise_num.setOnClickListener(new CommentListener(position));
        holder.at_person.setOnClickListener(new CommentListener(position));
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only for comments whose is_hidden is 0; when the author is the
                // logged-in user no mid extra is added, so OtherCenterAty starts without one.
                if (list.get(position).getIs_hidden() == 0) {
                    Intent intentOther = new Intent(context, OtherCenterAty.class);
                    if (list.get(position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {

                    } else {
                        intentOther.putExtra("mid", list.get(position).getMid() + "");
                    }
                    context.startActivity(intentOther);
                }
            }
        });
        holder.rl_y_comment.setOnClickListener(new CommentListener(position));
        holder.btn_comment_num.setOnClickListener(new CommentListener(position));
        holder.rl_all.setOnClickListener(new CommentListener(position));
        return view;
    }

    /**
     * Receives the result of one HTTP request and applies it to the row at position. The
     * no-argument Handler constructor binds to the calling thread's Looper, and instances are
     * created inside click callbacks, so results are handled on the UI thread.
     */
    private class MyHandler extends Handler {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        private RadioButton radioButton;

        public void setRadioButton(RadioButton radioButton) {
            this.radioButton = radioButton;
        }

        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to BaseMode; a backcode of "1001" is treated as success in the
            // branches below.
            BaseMode basaModel = (BaseMode) msg.obj;
            long sum_praise = 0;
            switch (msg.what) {
                case ConstantDescUtils.SUBMIT_COMMENT_FLAG:
                    //回复评论
                    if ("1001".equals(basaModel.getBackcode())) {
                        // On a successful reply, the listener is told which row received it.
                        if (listener != null) {
                            listener.comment(position, isGoodCommennt);
                        }
                    }
                    break;
                case ConstantDescUtils.DEL_COMMENT_FLAG:
                    //删除评论
                    if (msg.arg1 == ConstantDescUtils.ERROR_GLAG) {
                        DialogUtils.showToast(context,
                                "操作失败");
                    } else {
                        DialogUtils.showToast(context.getApplicationContext(),
                                "删除成功");
                        list.remove(position);
                        setList(list);
                        notifyDataSetChanged();
                    }
                    break;
                case ConstantDescUtils.PRAISE_TO_COMMENT_FLAG:
                    // Re-enable the button before checking the result, so a failed or empty
                    // response still allows another tap.
                    radioButton.setClickable(true);
                    if (basaModel == null || !"1001".equals(basaModel.getBackcode())) {
                        break;
                    }
                    // The count is derived locally, e.g. 4 praises become 5, rather than reloaded
                    // from the server.
                    sum_praise = getItem(position).getSum_praise() + 1;
                    getItem(position).setSum_praise(sum_praise);
                    radioButton.setText(String.valueOf(sum_praise));
                    radioButton.setClickable(true);
                    //点赞成功后将评价的状态设置为1
                    getItem(position).setIs_praise(1);
                    changePraiseUI(radioButton, 1);
                    break;
                case ConstantDescUtils.DELETE_PRAISE_TO_COMMENT_FLAG:
                    radioButton.setClickable(true);
                    if (basaModel == null || !"1001".equals(basaModel.getBackcode())) {
                        break;
                    }
                    // Mirror of the praise case: 5 becomes 4 and is_praise returns to 0, so the
                    // next tap sends PUT.
                    sum_praise = getItem(position).getSum_praise() - 1;
                    getItem(position).setSum_praise(sum_praise);
                    radioButton.setText(String.valueOf(sum_praise));
                    radioButton.setClickable(true);
                    //点赞删除成功后将评价的状态设置为0
                    getItem(position).setIs_praise(0);
                    changePraiseUI(radioButton, 0);
                    break;
                case KEYBOARD_HIDE:
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * One listener per clickable view of a row. onClick dispatches on the view id, so the same
     * class serves the row body, praise button, @ label, quoted reply and reply count.
     */
    private class CommentListener implements View.OnClickListener {
        int position;

        public CommentListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_all:
                    moreFuntionPopu = new MoreFuntionPopu(context);
                    moreFuntionPopu.setListener(NewCommentsAdapter.this);
                    // Array handed to the popup: author mid, row position, then "1" if the comment
                    // is deleted or "0" otherwise; transmit later parses index 1 back into the
                    // position.
                    String[] arr = new String[3];
                    arr[0] = String.valueOf(getItem(position).getMid());
                    arr[1] = String.valueOf(position);
                    arr[2] = "0";
                    if (getItem(position).getStatus() == 1) {
                        arr[2] = "1";
                        moreFuntionPopu.showFuntionPopu(arr, view, 1);
                    } else {
                        arr[2] = "0";
                        moreFuntionPopu.showFuntionPopu(arr, view, 1);
                    }
                    break;
                case R.id.btn_praise_num:
                    //点赞前先判断该评论是否已经点过赞
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                        showPromitDialog();
                    } else {
                        // Disabled until MyHandler re-enables it, which blocks a second request
                        // while one is pending.
                        v.setClickable(false);
                        if (!isLogin) {
                            //点赞
                            if (getItem(position).getIs_praise() == 0) {
                                praiseToArticle("PUT", ConstantDescUtils.PRAISE_TO_COMMENT_FLAG, position, (RadioButton) v);
                            } else {
                                praiseToArticle("DELETE", ConstantDescUtils.DELETE_PRAISE_TO_COMMENT_FLAG, position, (RadioButton) v);
                            }
                        }
                    }
                    break;
                case R.id.at_person:
                    //打开被@用户的个人中心
                    Intent intentOther = new Intent(context, OtherCenterAty.class);
                    // As with the head image, the user's own mid adds no extra.
                    if (list.get(position).getAt_mid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                    } else {
                        intentOther.putExtra("mid", list.get(position).getAt_mid() + "");
                    }
                    context.startActivity(intentOther);
                    break;
                case R.id.rl_y_comment:
                case R.id.btn_comment_num:
                    // Requires setListener to have been called, since listener is used here
                    // without a null check.
                    listener.comment(position, isGoodCommennt);
                    break;
            }
        }
    }


    /**
     * Callback from MoreFuntionPopu: flag 1 opens a reply, 2 copies the content, 3 reports and 4
     * asks to delete, while other flags do nothing. obj is the String array built on row tap, and
     * index 1 must parse as an int or parseInt throws.
     */
    @Override
    public void transmit(int flag, Object obj) {
        String[] params = ((String[]) obj);
        int position = Integer.parseInt(params[1]);
        switch (flag) {
            case 1:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                    showPromitDialog();
                } else {
                    // The soft-keyboard toggle is posted before the reply dialog is shown.
                    popupInputMethodWindow();
                    replayPopu(position);
                }
                break;
            case 2:
                onClickCopy(list.get(position).getContent());
                break;
            case 3:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                    showPromitDialog();
                } else {
                    // report receives the comment id, not the row position.
                    listener.report(getItem(position).getId());
                }
                break;
            case 4:
                // Delete is not gated on a stored mid here, unlike reply and report.
                delComment(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReply(Object replay) {
        // arr[0] is the typed text and arr[1] the row position as a string; the dialog is
        // dismissed first, and empty text sends nothing.
        String[] arr = (String[]) replay;
        String relay = arr[0];
        String position = arr[1];
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
        if (!TextUtils.isEmpty(relay)) {
            submitComment(Integer.parseInt(position), relay);
        }

    }

    /**
     * Posts a reply with the row's comment id as its parent; MyHandler receives
     * SUBMIT_COMMENT_FLAG and tells the listener on success.
     */
    public void submitComment(int position, String content) {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("id", list.get(position).getId());
        paraMap.put("content", content);
        MyHandler handler = new MyHandler();
        handler.setPosition(position);
        new HttpGetUtils("/Comment/addTwoComment", paraMap,
                handler, "POST", ConstantDescUtils.SUBMIT_COMMENT_FLAG).start();
    }

    /**
     * The context must be a NewArticleDetailActivity for the cast that supplies the fragment
     * manager; the hint names the author being answered.
     */
    private void replayPopu(int position) {
        replyDialog = new ReplyDialogFragment();
        replyDialog.setTexthint("回复: " + getItem(position).getUname());
        replyDialog.setPosition(position);
        replyDialog.setOnReplyListener(NewCommentsAdapter.this);
        replyDialog.show(((NewArticleDetailActivity) context).getSupportFragmentManager(), "tag");
    }

    /**
     * 显示软件盘方法
     */
    private void popupInputMethodWindow() {
        // Posting with zero delay defers the toggle until the current click handling returns;
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        final MyHandler handler = new MyHandler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        handler.postDelayed(run, 0);

    }

    /**
     * Sends nothing until the user confirms in the PromptDialog; cancel only dismisses it.
     */
    public void delComment(final int pos) {
        final PromptDialog dialog = new PromptDialog(context);
        dialog.showDialog("确定删除本条评论吗？", "取消", "确定");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    dialog.dismiss();
                    HashMap<String, Object> paraMap = new HashMap<String, Object>();
                    paraMap.put("id", list.get(pos)
                            .getId());
                    MyHandler handler = new MyHandler();
                    handler.setPosition(pos);
                    // 删除评论
                    String url = "";
                    // A user at level 2 or 3 deleting someone else's comment goes to
                    // /Operate/commDelete, e.g. level 3 removing another member's comment. Their
                    // own comments, and all comments for other levels, go to /Comment.
                    if (SharedPreferencesUtil.gettUserLeve(context) == 2 || SharedPreferencesUtil.gettUserLeve(context) == 3) {
                        if (SharedPreferencesUtil.getMid(context).equals(list.get(pos).getStringMid())) {
                            url = "/Comment";
                        } else {
                            url = "/Operate/commDelete";
                        }
                    } else {
                        url = "/Comment";
                    }
                    new HttpGetUtils(url, paraMap, handler,
                            "DELETE", ConstantDescUtils.DEL_COMMENT_FLAG)
                            .start();
                }

            }
        });

    }

    /**
     * Adds or removes a praise on a comment using PUT or DELETE with type "2"; the handler gets
     * the button so it can re-enable it and update its count and icon.
     */
    private void praiseToArticle(String method, int apiType, int postion, RadioButton radioButton) {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("id",
                getItem(postion).getId());
        paraMap.put("type", "2");
        MyHandler handler = new MyHandler();
        handler.setRadioButton(radioButton);
        handler.setPosition(postion);
        new HttpGetUtils("/Praise", paraMap, handler,
                method, apiType).start();

    }

    private void changePraiseUI(RadioButton btn_praise, int isPraise) {
        //获取手机密度
        int itemWidth = 17;
        // Density is truncated to an int, e.g. 2.75 becomes 2, giving an icon side of
        // (int)(17*2+0.5) = 34 px; setCompoundDrawables needs these bounds to draw the icon.
        int scale = (int) context.getResources().getDisplayMetrics().density;
        Drawable d_blue = context.getResources().getDrawable(R.drawable.comment_praise_select);
        d_blue.setBounds(0, 0, (int) (itemWidth * scale + 0.5f), (int) (itemWidth * scale + 0.5f));
        Drawable d_white = context.getResources().getDrawable(R.drawable.comment_praise_unselec);
        d_white.setBounds(0, 0, (int) (itemWidth * scale + 0.5f), (int) (itemWidth * scale + 0.5f));
        // 0 shows the unselected icon and any other value the selected one, on the right side of
        // the text.
        if (isPraise == 0) {
            btn_praise.setCompoundDrawables(null, null, d_white, null);
        } else {
            btn_praise.setCompoundDrawables(null, null, d_blue, null);
        }
    }

    /**
     * 设置父容器
     *
     * @param newArticalActiivty
     */
    public void setNewArticalActiivty(RelativeLayout newArticalActiivty) {
        this.newArticalActiivty = newArticalActiivty;
    }

    /**
     * Caches the row's child views in the row tag, so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        TextView tv_nickName;
        TextView at_person;
        TextView tv_comment;
        ImageView img_head;
        RadioButton btn_time, btn_comment_num, btn_praise_num;
        LinearLayout rl_all;
        TextView y_uname;
        TextView y_content;
        private RelativeLayout rl_y_comment;
    }

    public void showPromitDialog() {
        DialogUtils.getInstans().showPromitDialog(context);
    }

    /**
     * Uses the android.text ClipboardManager to replace the clipboard text, then shows a toast.
     */
    public void onClickCopy(String msg) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        cm.setText(msg);
        DialogUtils.showToast(context, "复制成功");
    }
}
