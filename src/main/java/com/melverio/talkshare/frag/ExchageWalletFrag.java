/*
 * Exchanges score for money in three fixed amounts offered as image buttons. Releasing a touch on
 * one image stores its amount in jifenFlag and opens a confirmation dialog. The confirm button
 * dismisses the dialog and calls exchangeMoney with the stored user's id and that amount.
 * exchangeMoney shows a progress dialog and starts a SeverSocketThread for the api_score_to_money
 * action tagged 23. handler then closes the progress dialog and toasts the text chosen for the
 * reply's backcode, and jifenFlag is the only state carried from the touch to the click.
 */
package com.melverio.talkshare.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.ExchangeWalletRes;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.view.ProDialog;

import java.util.HashMap;

public class ExchageWalletFrag extends Fragment implements View.OnTouchListener, View.OnClickListener {

    private View walletView;
    private ImageView ten_Iv;
    private ImageView fifty_Iv;
    private ImageView hundred_Iv;
    private UserModel userModel;
    /**
     * Score amount chosen in onTouch and read by onClick; 0 until an image has been released.
     */
    private long jifenFlag = 0l;
    private Dialog exchangeDialog;
    private Button exchange_Cancel_Btn;
    private Button exchange_Sure_Btn;
    private TextView exchange_Msg_Tv;
    /**
     * Created in exchangeMoney and closed by handler when the reply arrives.
     */
    private ProDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        walletView = inflater.inflate(R.layout.frag_exchage_wallet, container, false);
        // Read once here; onClick later parses its mid, so a stored user with a numeric id is
        // expected by then.
        userModel = UserInfoUtils.getUser(getActivity());
        initView(walletView);
        initListener();
        return walletView;
    }


    public void initView(View view) {
        ten_Iv = (ImageView) view.findViewById(R.id.ten_iv);
        fifty_Iv = (ImageView) view.findViewById(R.id.fifty_iv);
        hundred_Iv = (ImageView) view.findViewById(R.id.hundred_iv);
    }

    public void initListener() {
        ten_Iv.setOnTouchListener(this);
        fifty_Iv.setOnTouchListener(this);
        hundred_Iv.setOnTouchListener(this);
    }


    public void exchangeMoney(int userId, long jifen) {
        if (NetUtils.checkNetStates(getActivity())) {
            // The progress dialog appears only when the network check passes; with no network just
            // a toast is shown and no request starts.
            progressDialog = DialogUtils.showVersionProDialog(getActivity());
            progressDialog.show();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_score_to_money");
            hashMap.put("userId", userId);
            hashMap.put("exchangeFen", jifen);
            // 23 is the what code handler switches on for this reply.
            new SeverSocketThread("http://www.api-host.example/HomeNew/index.php?s=API", hashMap, handler, 23).start();
        } else {
            DialogUtils.showToast(getActivity(), GetStringUtils.getResString(R.string.strg_net_status, getActivity()));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 23:
                    // Checked because the dialog may already be gone when the reply comes in.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    ExchangeWalletRes exchangeWalletRes = GsonUtil.json2bean(backStrg, ExchangeWalletRes.class);
                    // Every reply ends in a toast whose text depends only on backcode, mapped
                    // through GetStringUtils.exchangeWalletMsg.
                    DialogUtils.showToast(getActivity(), GetStringUtils.exchangeWalletMsg(exchangeWalletRes.getBackcode()));
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A single tap delivers several touch events; react only once, on release
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Example: a release on hundred_iv sets jifenFlag to 10000 and shows the hundred_strg
        // text; fifty_iv gives 5000 and ten_iv 1000.
        switch (view.getId()) {
            case R.id.hundred_iv:
                jifenFlag = 10000l;
                showDialog(GetStringUtils.getResString(R.string.hundred_strg, getActivity()));
                break;
            case R.id.fifty_iv:
                jifenFlag = 5000l;
                showDialog(GetStringUtils.getResString(R.string.fifty_strg, getActivity()));
                break;
            case R.id.ten_iv:
                jifenFlag = 1000l;
                showDialog(GetStringUtils.getResString(R.string.ten_strg, getActivity()));
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }

    public void showDialog(String msg) {
        View clearView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exchange, null);
        // A new dialog is built on each tap and replaces the fields, so onClick acts on the latest
        // one.
        exchangeDialog = new Dialog(getActivity(), R.style.email_dialog_screen);
        exchange_Cancel_Btn = (Button) clearView.findViewById(R.id.exchange_cancel_btn);
        exchange_Sure_Btn = (Button) clearView.findViewById(R.id.exchange_sure_btn);
        exchange_Msg_Tv = (TextView) clearView.findViewById(R.id.exchange_msg_tv);
        exchange_Msg_Tv.setText(msg);
        exchange_Cancel_Btn.setOnClickListener(this);
        exchange_Sure_Btn.setOnClickListener(this);
        exchangeDialog.setContentView(clearView);
        // Back presses and outside taps cannot close it; only the two buttons do.
        exchangeDialog.setCancelable(false);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exchange_cancel_btn:
                if (exchangeDialog != null && exchangeDialog.isShowing()) {
                    exchangeDialog.dismiss();
                }
                break;
            case R.id.exchange_sure_btn:
                if (exchangeDialog != null && exchangeDialog.isShowing()) {
                    exchangeDialog.dismiss();
                }
                // Sends the amount from the last onTouch; parseInt throws NumberFormatException if
                // the stored mid is not numeric.
                exchangeMoney(Integer.parseInt(userModel.getMid()), jifenFlag);
                break;
        }
    }
}
