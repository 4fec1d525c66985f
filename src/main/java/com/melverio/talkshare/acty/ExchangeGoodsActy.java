/*
 * Shows an exchange form for one product whose details arrive as a serializable map in the
 * launching intent, then posts the exchange and closes on success. onCreate unpacks the map before
 * building views. getProDuctInfo reads the map's typeId to choose which input rows are shown, and
 * onClick uses that same pro_type to pick the validation and the request shape. The request runs
 * through HttpGetUtils, and its reply comes back to the handler field.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.RegularUtils;
import com.melverio.talkshare.utils.SerializableHashMap;
import com.melverio.talkshare.view.SmartSimpleDraweeView;
import com.melverio.talkshare.view.TitleLayout;

import java.util.HashMap;

public class ExchangeGoodsActy extends BaseActy implements View.OnClickListener {

    private TitleLayout rl_title;
    private SmartSimpleDraweeView img_goods;
    private TextView tv_integral;
    private EditText edit_contactPerson;
    private Context context;
    private EditText edit_phone;
    private EditText edit_address;
    private EditText edit_detail_address;
    private Button btn_commit;
    private LinearLayout ll_isVisibolity;
    private LinearLayout ll_name;
    /**
     * Wraps the product map passed under the "map" extra; commentHashMap holds its contents, read
     * for proId, typeId, proName, score and imgUrl.
     */
    SerializableHashMap serializableHashMap = null;
    HashMap commentHashMap = null;
    /**
     * typeId from the product map: "3" means the full contact form, "1" or "2" mean phone only,
     * and any other value leaves the commit button doing nothing.
     */
    private String pro_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_goods_acty);
        context = this;
        // The intent must carry extras with a "map" entry, and commentHashMap has to be set before
        // initValue, which reads it.
        serializableHashMap = (SerializableHashMap) getIntent().getExtras().get("map");
        commentHashMap = serializableHashMap.getMap();
        initView();
        initValue();
    }

    private void initValue() {
        getProDuctInfo();
    }

    private void initView() {
        rl_title = (TitleLayout) findViewById(R.id.rl_title);
        img_goods = (SmartSimpleDraweeView) findViewById(R.id.img_goods);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        edit_contactPerson = (EditText) findViewById(R.id.edit_contactPerson);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_detail_address = (EditText) findViewById(R.id.edit_detail_address);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        ll_isVisibolity = (LinearLayout) findViewById(R.id.ll_isVisibolity);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        initListener();
    }

    private void initListener() {
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Type "3" sends the full contact request and types "1" and "2" send only the phone, so
        // exchangeProduct gets 3 or 1 accordingly.
        if ("3".equals(pro_type)) {
            if (isCheck()) {
                exchangeProduct(3);
            }
        } else if ("1".equals(pro_type) || "2".equals(pro_type)) {
            if (isPhone()) {
                exchangeProduct(1);
            }
        }
    }

    /**
     * Returns true only for a non-empty trimmed phone that RegularUtils accepts; each failure
     * shows its own toast.
     */
    private boolean isPhone() {
        boolean flag = false;
        if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
            ToastUtil.setToast(context, getString(R.string.hint_empty_phone));
        } else if (!RegularUtils.isMobile(edit_phone.getText().toString().trim())) {
            ToastUtil.setToast(context, getString(R.string.hint_fromat_phone));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Checks receiver, then phone, then address, and stops at the first failure, so an empty
     * receiver shows one toast and the phone is not checked yet.
     */
    private boolean isCheck() {
        boolean flag = false;
        if (TextUtils.isEmpty(edit_contactPerson.getText().toString().trim())) {
            ToastUtil.setToast(context, getString(R.string.strg_no_receiver));
        } else if (isPhone()) {
            if (TextUtils.isEmpty(edit_address.getText().toString().trim())) {
                ToastUtil.setToast(context, getString(R.string.strg_input_adrs));
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Any type other than 1 takes the full form branch; the product id is sent as "id" in both
     * cases.
     */
    public void exchangeProduct(int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", commentHashMap.get("proId"));
        if (1 == type) {
            hashMap.put("res_info", edit_phone.getText().toString().trim());
        } else {
            hashMap.put("person", edit_contactPerson.getText().toString());
            hashMap.put("phone", edit_phone.getText().toString());
            hashMap.put("address", edit_detail_address.getText().toString());
            // addr_detail is sent only when that field has text after trimming; otherwise the key
            // is left out.
            if (!TextUtils.isEmpty(edit_address.getText().toString().trim())) {
                hashMap.put("addr_detail", edit_address.getText().toString().trim());
            }
        }
        // Request code EXCHANGE_PRODUCT_FLAG must match the case in handler below.
        new HttpGetUtils("/Product", hashMap, handler, "POST", ConstantDescUtils.EXCHANGE_PRODUCT_FLAG).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.EXCHANGE_PRODUCT_FLAG:
                    BaseMode baseMode_covert = (BaseMode) msg.obj;
                    // Only back code "1001" counts as success and closes the screen; any other
                    // code leaves the form open with no message.
                    if ("1001".equals(baseMode_covert.getBackcode())) {
                        ToastUtil.setToast(context, "兑换成功");
                        finish();
                    }
                    break;
            }
        }
    };

    private void getProDuctInfo() {
        pro_type = (String) commentHashMap.get("typeId");
        // Types "1" and "2" hide the receiver and address rows because only the phone is sent for
        // them; any other type keeps the layout's default visibility.
        if ("3".equals(pro_type)) {
            ll_isVisibolity.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(pro_type) || "2".equals(pro_type)) {
            ll_name.setVisibility(View.GONE);
            ll_isVisibolity.setVisibility(View.GONE);
        }
        rl_title.setTitle((String) commentHashMap.get("proName"));
        // The cast needs score to be stored in the map as a string or other CharSequence.
        tv_integral.setText((CharSequence) commentHashMap.get("score"));
        String imageUrl = (String) commentHashMap.get("imgUrl");
        // A null or empty image URL skips Picasso and leaves the view's default image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).into(img_goods);
        }
    }
}
