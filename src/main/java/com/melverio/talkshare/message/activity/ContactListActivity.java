package com.melverio.talkshare.message.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.adapter.ContanctAdapter;
import com.melverio.talkshare.message.bean.ContactTotal;
import com.melverio.talkshare.message.bean.ContanctInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Reads the phone's contacts and uploads them. The server's reply is shown with members first,
 * then other contacts. Each row can invite by SMS or toggle attention.
 */
public class ContactListActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, ContanctAdapter.ContanctListener {

    List<ContanctInfo> contanctlist;
    @BindView(R.id.layout_title)
    TitleLayout layout_title;
    @BindView(R.id.listview)
    ListView listview;
    ContanctAdapter adapter;


    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * The full merged list from the server. allList is what is displayed, and adapter positions
     * index into allList.
     */
    private List<ContanctInfo> list;
    @OnTextChanged(R.id.et_search)
    void afterTextChanged(Editable s) {
        filterData(s.toString());
    }

    /**
     * 列表内容过滤
     * @param filterStr 过滤条件
     */
    public void filterData(String filterStr) {
        // After loading, the index is the member count. While filtering it is set to -1.
        adapter.setIndex(-1);
        // Before the server reply arrives, list is null and filtering does nothing.
        if (list != null){
            allList = new ArrayList<>();
            // An empty filter shows the very same list object. Otherwise the result holds the same
            // item objects, so attention changes apply to both lists.
            if (TextUtils.isEmpty(filterStr)) {
                allList = list;
            } else {
                allList.clear();
                for (ContanctInfo model : list) {
                    String name = model.getResultName();
                    String contactName = model.getContactName();
                    // A row matches on the text as typed, lower-cased or upper-cased, in either
                    // name. Both names must be non-null.
                    if(name.contains(filterStr) || name.contains(filterStr.toLowerCase())
                            || name.contains(filterStr.toUpperCase()) || contactName.contains(filterStr)
                            || contactName.contains(filterStr.toLowerCase()) || contactName.contains(filterStr.toUpperCase())) {
                        allList.add(model);
                    }
                }
            }
            adapter.setList(allList);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        // The progress indicator is only dismissed in the 1035 response branch.
        ToastUtil.showProgress(this);
        layout_title.setTitle("通讯录好友");
        adapter = new ContanctAdapter(getContext());
        adapter.setListener(this);
        listview.setAdapter(adapter);
    }

    /**
     * The response handlers read this index again against whatever allList holds when the reply
     * arrives.
     */
    private int opratePosition;


    @Override
    public void invite(int position) {
        opratePosition = position;
        // SENDTO with an smsto: URI opens an SMS app addressed to the contact, with the body
        // prefilled.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        String phone = allList.get(position).getPhone();
        sendIntent.setData(Uri.parse("smsto:" + phone));
        sendIntent.putExtra("sms_body", allList.get(position).getContactName()+",【享谈】推荐一款社交神器给你，聊天交友，潮趣互动，每天现金红包抢不停，戳 " + ConstantDescUtils.VISITE_FRIEND_LINK + " 看一下，我在这里等着你哦！");
        startActivity(sendIntent); //启动短信发送程序 
    }

    private List<ContanctInfo> allList;

    @Override
    public void attention(int position) {
        opratePosition = position;
        addOrCancelAttention(true);

    }

    @Override
    public void cancleAttention(int position) {
        opratePosition = position;
        addOrCancelAttention(false);

    }


    @Override
    protected void obtainData() {
        loadContacts();


    }

    @Override
    protected void initEvent() {

    }

    private void loadContacts(){
        Log.e("CONTACT", "进入");
        try {
            String[] queryTye = new String[]  {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    "phonebook_label",
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            };
            ContentResolver resolver = getContentResolver();
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,queryTye, null, null,
                    "sort_key COLLATE LOCALIZED ASC");
            // A null or empty cursor returns before the upload, so no contacts request is sent.
            if (phoneCursor == null || phoneCursor.getCount() == 0) {
                ToastUtil.show("未获得读取联系人权限 或 未获得联系人数据");
                return;
            }
            int PHONES_NUMBER_INDEX = phoneCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int PHONES_DISPLAY_NAME_INDEX = phoneCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int SORT_KEY_INDEX = phoneCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            int PHONEBOOK_LABEL = phoneCursor
                    .getColumnIndex("phonebook_label");
            int PHOTO_ID = phoneCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);
            if (phoneCursor.getCount() > 0) {
                contanctlist = new ArrayList<>();
                while (phoneCursor.moveToNext()) {
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    // Rows with an empty number are skipped. A contact with several numbers yields
                    // one entry per number.
                    if (!TextUtils.isEmpty(phoneNumber)) {

                        phoneCursor.getLong(PHOTO_ID);
                        String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                        phoneCursor.getString(SORT_KEY_INDEX);
                        phoneCursor.getString(PHONEBOOK_LABEL);
                        ContanctInfo contanctInfo = new ContanctInfo(phoneNumber,contactName);
                        contanctlist.add(contanctInfo);

                    }
                }
            }
            phoneCursor.close();
        } catch (Exception e1) {
            ToastUtil.show("未获得读取联系人权限 或 未获得联系人数据");
            Log.e("xbc", e1.getLocalizedMessage());
        }
        upContanctList();
    }

    private void upContanctList() {
        HashMap params = new HashMap<>();
        String json = new Gson().toJson(contanctlist);
        params.put("concats", json);
        Log.e("concats", json);
        // Request id 1035 routes the reply to the matching branch in onResponse.
        XTOkHttpUtils.XTOKHttpUtils(params, 1035, 2, "/user/concats", this);
    }
    private void addOrCancelAttention(boolean isAttention) {
        HashMap params = new HashMap<>();
        // Targets the member at opratePosition in the displayed list.
        params.put("objMid", "" + allList.get(opratePosition).getMid());
        if (isAttention) {
            // Both calls use the same path. Ids 1021 (attention) and 1020 (cancel) tell the
            // replies apart.
            XTOkHttpUtils.XTOKHttpUtils(params, 1021, 2,
                    "/user/attention", this);
        } else {
            XTOkHttpUtils.XTOKHttpUtils(params, 1020, 3,
                    "/user/attention", this);
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A reply with empty backdata is dropped for every request id, including the attention
        // toggles.
        if (baseMode == null || TextUtils.isEmpty(baseMode.getBackdata())) {
            return;
        }

        switch (id) {
            // 取消关注
            case 1020:
                if ("200".equals(baseMode.getBackcode())) {
                    ToastUtil.show("取消关注");
                    allList.get(opratePosition).setAttention(false);
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }
                break;
            //  关注
            case 1021:
                if ("200".equals(baseMode.getBackcode())) {
                    ToastUtil.show("已关注");
                    allList.get(opratePosition).setAttention(true);
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1035:
                ToastUtil.dimssProgress();
                if (baseMode.getBackcode().equals("200")) {
                    ContactTotal contactTotal = GsonUtil.json2bean(baseMode.getBackdata(), ContactTotal.class);
                    List<ContanctInfo> ourList = contactTotal.getOurMember();
                    List<ContanctInfo> list = contactTotal.getOther();
                    // Records the member count before the other contacts are appended after the
                    // members.
                    adapter.setIndex(ourList == null ? 0 : ourList.size());
                    if (ourList == null) {
                        ourList = new ArrayList<>();
                    }
                    if (list != null) {
                        ourList.addAll(list);
                    }
                    // list and allList share one object, so the display is unfiltered after a
                    // reload.
                    this.list = ourList;
                    adapter.setList(this.list);
                    adapter.notifyDataSetChanged();
                    allList = this.list;

                }
                break;
        }
    }

}
