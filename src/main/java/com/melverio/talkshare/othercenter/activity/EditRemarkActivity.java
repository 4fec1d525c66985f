/*
 * Lets the user edit one text value in one of four modes, chosen by the integer intent extra
 * "type", then posts it to the server and returns the saved text to the caller. obtainData posts
 * message 0 through a HandlerHolder, and handlerMessage then reads the "type", "editHint" and
 * "objectId" extras before byTypeInitData sets the title, hint, limit and starting text. A click
 * on the title's right text view sends the request for the current mode, and editChange enforces
 * maxLength while the user types. onResponse finishes the screen with result code 1001 once the
 * server answers with backcode "200".
 */
package com.melverio.talkshare.othercenter.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class EditRemarkActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.mineEditSignatureTitle)
    TitleLayout mineEditSignatureTitle;
    @BindView(R.id.mineEditSignature)
    EditText mineEditSignature;
    @BindView(R.id.editTag)
    TextView editTag;
    /**
     * Mode code read from the intent. It stays 0 until message 0 is handled, and with 0 the save
     * click matches no case and does nothing.
     */
    private int type;
    private HandlerUtils.HandlerHolder handlerHolder;
    private String editHint;
    private String objectId;


    /**
     * Character limit checked by editChange and by the group name and introduction saves. Only the
     * 1033 mode raises it, to 100.
     */
    int maxLength = 8;

    @Override
    public int getContentViewId() {
        return R.layout.mine_edit_signature;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The intent extras are read when this message is handled, not here, so type, editHint and
        // objectId hold their values only after handlerMessage runs.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        mineEditSignatureTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save passes the mode code as the id argument of XTOKHttpUtils, and the
                // cases in onResponse switch on those same codes.
                switch (type) {
                    case 1032:
                        editGroupName();
                        break;
                    case 1033:
                        editGroupIntroduce();
                        break;
                    case 1034:
                        editGroupCard();
                        break;
                    case 9034:
                        editReMark();
                        break;
                }
            }
        });


    }


    @OnTextChanged(value = R.id.mineEditSignature, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void editChange(CharSequence editable, int start, int before, int count) {
        // Removes the character just before the cursor, so typing past the limit undoes the last
        // keystroke. With maxLength 8 and the cursor after a ninth character at index 9, delete(8,
        // 9) leaves eight characters and the counter reads 8/8. Only one character is removed per
        // change.
        if (editable.length() > maxLength) {
            int index = mineEditSignature.getSelectionStart();
            mineEditSignature.getText().delete(index - 1, index);
        }
        // This also runs on the setText calls in byTypeInitData, because setText fires the
        // watcher, so the counter follows any loaded text.
        editTag.setText(mineEditSignature.getText().toString().length() + "/" + maxLength);
    }

    /**
     * Unlike the group modes, the remark is sent without a length check and may be empty. The
     * watcher still holds it to 8 characters, because maxLength stays 8 in this mode.
     */
    private void editReMark() {
        HashMap params = new HashMap<>();
        params.put("objMid", objectId);
        String remark = mineEditSignature.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        params.put("remark", remark);
        XTOkHttpUtils.XTOKHttpUtils(params, 9034, 4, "/user/remark", this);
    }

    /**
     * 编辑群名称
     */
    private void editGroupName() {
        // This check runs when the user saves, in addition to the watcher. In this mode maxLength
        // is 8.
        if (mineEditSignature.getText().toString().length() > maxLength) {
            ToastUtil.show(R.string.msg_limit);
        } else {
            HashMap params = new HashMap<>();
            params.put("tid", objectId);
            params.put("tname", mineEditSignature.getText().toString());
            XTOkHttpUtils.XTOKHttpUtils(params, 1032, 2, "/im/group/tname", this);
        }
    }

    /**
     * 编辑群介绍
     */
    private void editGroupIntroduce() {
        if (mineEditSignature.getText().toString().length() > maxLength) {
            ToastUtil.show(R.string.msg_limit);
        } else {
            HashMap params = new HashMap<>();
            params.put("tid", objectId);
            params.put("intro", mineEditSignature.getText().toString());
            XTOkHttpUtils.XTOKHttpUtils(params, 1033, 2, "/im/group/intro", this);
        }
    }

    /**
     * 编辑群名片
     */
    private void editGroupCard() {
        // Group card is the only mode that rejects empty text. Its limit is the literal 8 rather
        // than maxLength, which is 8 in this mode anyway.
        if (TextUtils.isEmpty(mineEditSignature.getText())) {
            ToastUtil.show("群名片不能为空");
        } else if (mineEditSignature.getText().toString().length() > 8) {
            ToastUtil.show(R.string.msg_limit);
        } else {
            HashMap params = new HashMap<>();
            params.put("tid", objectId);
            params.put("nick", mineEditSignature.getText().toString());
            XTOkHttpUtils.XTOKHttpUtils(params, 1034, 2, "/im/group/remark", this);
        }
    }


    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A missing "type" gives 0, which matches no mode, so no title is set and saving
                // does nothing.
                type = getIntent().getIntExtra("type", 0);
                editHint = getIntentString("editHint");
                objectId = getIntentString("objectId");
                byTypeInitData();
                break;
            default:
                break;
        }
    }

    private void byTypeInitData() {
        String hint = "";
        switch (type) {
            case 1032:
                hint = getString(R.string.msg_create_group_hint);
                mineEditSignatureTitle.setTitle("群名称");
                mineEditSignature.setText(TextUtils.isEmpty(editHint) ? "" :
                        StringUtil.lengthsHandle(editHint, 8));
                break;
            case 1033:
                hint = getString(R.string.msg_group_introduce_hint);
                // Set before the setText below, because setText fires editChange, which would
                // otherwise measure the loaded introduction against the default 8.
                maxLength = 100;
                mineEditSignatureTitle.setTitle("群介绍");
                // The introduction mode enlarges the edit box to a 10dp top margin and a 240dp
                // height, converted to pixels with DensityUtils.dip2px.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mineEditSignature.getLayoutParams();
                param.topMargin = DensityUtils.dip2px(this, 10.0F);
                param.height = DensityUtils.dip2px(this, 240.0F);
                mineEditSignature.setText(TextUtils.isEmpty(editHint) ? "" :
                        StringUtil.lengthsHandle(editHint, 100));
                break;
            case 1034:
                hint = getString(R.string.msg_group_card_hint);
                mineEditSignatureTitle.setTitle("群名片");
                mineEditSignature.setText(TextUtils.isEmpty(editHint) ? "" :
                        StringUtil.lengthsHandle(editHint, 8));
                break;
            case 9034:
                mineEditSignatureTitle.setTitle("修改备注");
                break;
        }
        // In remark mode, editHint is only a placeholder, the field starts empty and the counter
        // is not set. In the other modes, editHint, cut to the limit, is the value already in the
        // field, and the counter shows the field's length.
        if (type == 9034) {
            mineEditSignature.setHint(TextUtils.isEmpty(editHint) ? hint : editHint);
        } else {
            editTag.setText(mineEditSignature.getText().toString().length() + "/" + maxLength);
            mineEditSignature.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        }
        // Puts the cursor after any loaded text, so that editChange's delete of the character
        // before the cursor removes the newest character at the end.
        mineEditSignature.setSelection(mineEditSignature.getText().toString().length());
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        // The backcode is compared as the string "200". A null response or any other code shows
        // the same network error toast as onError.
        if (response != null && "200".equals(response.getBackcode())) {
            switch (id) {
                // The three group modes share resultIntent and return the text under the "result"
                // extra.
                case 1034:
                    resultIntent(id);
                    break;

                case 1033:
                    resultIntent(id);
                    break;

                case 1032:
                    resultIntent(id);
                    break;

                // Remark mode shows a success toast and returns the text under "reMark" rather
                // than "result", with the same result code 1001.
                case 9034:
                    ToastUtil.show("操作成功");
                    Intent intent = new Intent();
                    intent.putExtra("reMark", mineEditSignature.getText().toString());
                    setResult(1001, intent);
                    finish();
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
        }
    }

    /**
     * The field text is read here, after the request has succeeded, and is not captured when the
     * request was sent. It is returned as the "result" extra with result code 1001, and the screen
     * then closes.
     */
    private void resultIntent(int id) {
        Intent intent = new Intent();
        intent.putExtra("result", mineEditSignature.getText().toString());
        setResult(1001, intent);
        finish();
    }


}
