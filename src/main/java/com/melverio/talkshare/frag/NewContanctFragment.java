package com.melverio.talkshare.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.listener.CommunicationListener;
import com.melverio.talkshare.message.NewFriendActivity;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：参数 type 为 1、2（好友）、3（邀请好友）、4（发起群聊）时列出好友，5（转让群主）、6、7（群成员）时列出
 * 参数 groupId 的群成员。3、4 中点一行选中或取消，5 中点一行即选定；选中的人交给宿主的 CommunicationListener。
 * 1 的列表上方是新朋友、群组、讨论组三行（NewFriendActivity 的 type 1、3、4）。
 */
public class NewContanctFragment extends BaseUtilFrag {
    private final int LIST_FLAG = 1;
    private int type = 1;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private List<MemberModel> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_new_contanct, container, false);
        type = getArguments().getInt("type", ConstantDescUtils.MSG_GOOD_FIREND_LIST);
        listView = (ListView) view.findViewById(R.id.lv_contacts);
        adapter = new ArrayAdapter<>(getActivity(), type == 3 || type == ConstantDescUtils.MSG_CREAT_DISCUTION
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        if (type == 3 || type == ConstantDescUtils.MSG_CREAT_DISCUTION) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.setOnItemClickListener(onItem);
        if (type == ConstantDescUtils.MSG_GOOD_FIREND_LIST) {
            String[] heads = {"新朋友", "群组", "讨论组"};
            final int[] types = {1, 3, 4};
            for (int i = 0; i < heads.length; i++) {
                TextView head = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
                head.setText(heads[i]);
                final int headType = types[i];
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), NewFriendActivity.class).putExtra("type", headType));
                    }
                });
                listView.addHeaderView(head);
            }
        }
        String groupId = getArguments().getString("groupId");
        if (type >= 5 && groupId != null) {
            new HttpGetUtils(ConstantDescUtils.GET_GROUP_MEMBERS_LIST(groupId), null, handler, "GET", LIST_FLAG).start();
        } else {
            new HttpGetUtils("/ChatUser/friends", null, handler, "GET", LIST_FLAG).start();
        }
        return view;
    }

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!(getActivity() instanceof CommunicationListener) || (type != 3 && type != ConstantDescUtils.MSG_CREAT_DISCUTION && type != ConstantDescUtils.MSG_TRANFER_GROUP)) {
                return;
            }
            List<MorePraram> selected = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
                if (type == ConstantDescUtils.MSG_TRANFER_GROUP ? i == position : listView.isItemChecked(i)) {
                    MorePraram p = new MorePraram();
                    p.setMid(members.get(i).getMid());
                    p.setUname(members.get(i).getUname());
                    p.setHead(members.get(i).getHead());
                    selected.add(p);
                }
            }
            ((CommunicationListener) getActivity()).commit(selected);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseMode base = (BaseMode) msg.obj;
            if (msg.what == LIST_FLAG && "1001".equals(base.getBackcode()) && !TextUtils.isEmpty(base.getBackdata())) {
                members = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                adapter.clear();
                for (MemberModel m : members) {
                    adapter.add(TextUtils.isEmpty(m.getRemarks()) ? m.getUname() : m.getRemarks());
                }
            }
        }
    };

    @Override
    protected void lazyLoad() {
    }
}
