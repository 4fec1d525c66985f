/*
 * Lets the user edit a profile signature of at most 15 characters and send it to the server.
 * obtainData posts message 0 through the handler, and handlerMessage then fills the edit box from
 * the "signature" intent extra. Each text change trims any overflow and refreshes the "n/15"
 * counter. Tapping the title bar's right text posts the text to "/user/signature" as request 9015.
 * A "200" back code hands the new text back to the caller under result code 1001 and closes the
 * screen.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MineEditSignatureActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.mineEditSignatureTitle)
    TitleLayout mineEditSignatureTitle;
    @BindView(R.id.mineEditSignature)
    EditText mineEditSignature;
    @BindView(R.id.editTag)
    TextView editTag;

    private HandlerUtils.HandlerHolder handlerHolder;
    private String signature;

    @Override
    public int getContentViewId() {
        return R.layout.mine_edit_signature;
    }

    @Override
    public void initView() {

        // The counter starts at zero; filling the field later fires editChange, which replaces
        // this with the real length.
        editTag.setText("0/15");
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The field is filled only when the handler delivers message 0, not inside obtainData
        // itself.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        mineEditSignatureTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSingature();
            }
        });
    }

    private void changeSingature() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("signature",mineEditSignature.getText().toString());
        // 9015 is echoed back as the id in onResponse or onError, and only that id reaches the
        // success branch.
        XTOkHttpUtils.XTOKHttpUtils(params, 9015, 2, "/user/signature", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                signature = getIntentString("signature");
                mineEditSignature.setText(signature);
                break;
        }
    }

    /**
     * 键盘的输入监听
     *
     * @param editable
     */
    @OnTextChanged(value = R.id.mineEditSignature, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void editChange(CharSequence editable, int start, int before, int count) {
        // Past 15 characters, the character just before the cursor is removed, so a 16th character
        // typed at the end is deleted; the delete fires this listener again, which then sees 15
        // and only refreshes the counter.
        if (editable.length() > 15) {
            int index = mineEditSignature.getSelectionStart();
            mineEditSignature.getText().delete(index - 1, index);
        }
        editTag.setText(mineEditSignature.getText().toString().length() + "/15");
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null body or any back code other than "200" shows the same network-error toast that
        // onError shows.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9015:
                    ToastUtil.show("操作成功");
                    Intent intent=new Intent();
                    intent.putExtra("signature",mineEditSignature.getText().toString());
                    // The caller receives result code 1001 with the edited text under the
                    // "signature" extra.
                    setResult(1001,intent);
                    finish();
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
        }
    }
}
