package com.melverio.talkshare.message.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.SystemInfo;
import com.melverio.talkshare.message.listener.SystemListener;

import java.util.List;

/**
 * 系统消息列表。tType 4 是入群邀请：未处理时显示同意 / 拒绝，statusCtl 1 已同意、2 已拒绝，
 * 点击进入群主页；tType 1 是红包消息，带文章时可以答谢；其他消息点击去发送人的主页。
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    private static final int TYPE_GROUP_INVITE = 4;
    private static final int TYPE_RED = 1;

    private Context context;
    private List<SystemInfo> list;
    private SystemListener systemListener;

    public SystemMessageAdapter(Context context) {
        this.context = context;
    }

    public void setSystemListener(SystemListener systemListener) {
        this.systemListener = systemListener;
    }

    /**
     * 不会刷新列表，调用方自己 notifyDataSetChanged
     */
    public void setList(List<SystemInfo> list) {
        this.list = list;
    }

    public List<SystemInfo> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemInfo info = list.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_content.setText(info.getMsg());
        holder.tv_time.setText(info.getDateCreate());
        holder.img_unread.setVisibility("N".equals(info.getIsRead()) ? View.VISIBLE : View.GONE);

        boolean groupInvite = info.gettType() == TYPE_GROUP_INVITE;
        boolean handled = info.getStatusCtl() == 1 || info.getStatusCtl() == 2;
        holder.ll_group.setVisibility(groupInvite && !handled ? View.VISIBLE : View.GONE);
        holder.tv_status.setVisibility(groupInvite && handled ? View.VISIBLE : View.GONE);
        holder.tv_status.setText(info.getStatusCtl() == 1 ? "已同意" : "已拒绝");
        holder.tv_thanks.setVisibility(info.gettType() == TYPE_RED && !TextUtils.isEmpty(info.getArtId()) ? View.VISIBLE : View.GONE);

        MyClick click = new MyClick(position);
        holder.itemView.setOnClickListener(click);
        holder.btn_agree.setOnClickListener(click);
        holder.btn_refuse.setOnClickListener(click);
        holder.tv_thanks.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        View img_unread;
        View ll_group;
        TextView btn_agree;
        TextView btn_refuse;
        TextView tv_status;
        TextView tv_thanks;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_unread = itemView.findViewById(R.id.img_unread);
            ll_group = itemView.findViewById(R.id.ll_group);
            btn_agree = (TextView) itemView.findViewById(R.id.btn_agree);
            btn_refuse = (TextView) itemView.findViewById(R.id.btn_refuse);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_thanks = (TextView) itemView.findViewById(R.id.tv_thanks);
        }
    }

    private class MyClick implements View.OnClickListener {
        private int position;

        MyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (systemListener == null) {
                return;
            }
            SystemInfo info = list.get(position);
            switch (v.getId()) {
                case R.id.btn_agree:
                    systemListener.agreeGroup(position, info.getFmid(), info.getContents());
                    break;
                case R.id.btn_refuse:
                    systemListener.refuseGroup(position, info.getFmid(), info.getContents());
                    break;
                case R.id.tv_thanks:
                    systemListener.thanks(info.getArtId(), info.getFmid());
                    break;
                default:
                    // 整行点击：入群邀请进群主页，其他有发送人的消息去发送人主页
                    if (info.gettType() == TYPE_GROUP_INVITE) {
                        systemListener.intoGroup(info.getContents(), info.getStatusCtl(), info.get_id(), info.getFmid());
                    } else if (!TextUtils.isEmpty(info.getFmid())) {
                        systemListener.toPersonalHomePage(info.getFmid());
                    }
                    break;
            }
        }
    }
}
