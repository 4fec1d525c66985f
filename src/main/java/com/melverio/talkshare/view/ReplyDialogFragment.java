/*
 * Shows a bottom-anchored input dialog with one text field and a confirm button, and hands the
 * entered text to the registered OnReplyListener. The hint and position are read only inside
 * onCreateDialog, so setTexthint and setPosition must be called before the dialog is shown.
 * Confirming sends either the text alone or a two-element String array of text and position,
 * depending on whether a position was set. On dismissal the soft keyboard is scheduled to be
 * hidden 200 ms later from two places, and the field is cleared; the progress-dialog methods are
 * separate helpers used in pairs.
 */
package com.melverio.talkshare.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;

/**
 * 评论弹窗
 */
public class ReplyDialogFragment extends DialogFragment {

    /**
     * Null or empty falls back to the built-in default hint.
     */
    private String texthint;

    private EditText edt_input;

    private Dialog dialog;

    private ProgressDialog progressDialog;

    private Button btn_sure;
    private Context mContext;
    private boolean isOpen = true;

    @SuppressLint("ValidFragment")
    public ReplyDialogFragment() {
    }

    public void setTexthint(String texthint) {
        this.texthint = texthint;
    }

    /**
     * -1 means no position was given; any other value switches the reply payload to the array
     * form.
     */
    private int position = -1;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View contentview = View.inflate(getActivity(), R.layout.comment_pop, null);
        dialog.setContentView(contentview);
        dialog.setCanceledOnTouchOutside(true);

        // Places the window at the bottom, full width, with the activity behind it dimmed to half.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        edt_input = (EditText) contentview.findViewById(R.id.edt_input);
        edt_input.setHint(TextUtils.isEmpty(texthint) ? "请输入内容.." : texthint);
        btn_sure = (Button) contentview.findViewById(R.id.btn_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text only decides whether the input counts as empty; the text passed
                // to the listener is read again untrimmed, so surrounding spaces are kept.
                String inputComment = edt_input.getText().toString().trim();
                if (TextUtils.isEmpty(inputComment)) {
                    ToastUtil.setToast(getActivity(), "请填写评论内容");
                } else if (inputComment.length() < 1) {
                    ToastUtil.setToast(getActivity(), getString(R.string.comment_number_low));
                } else {
                    // Example: after setPosition(3) and input "hi", the listener gets {"hi", "3"};
                    // without setPosition it gets the String "hi".
                    if (position != -1) {
                        String[] arr = {edt_input.getText().toString(), String.valueOf(position)};
                        onReplyListener.onReply(arr);
                    } else {
                        onReplyListener.onReply(edt_input.getText().toString());
                    }

                }
            }
        });
        edt_input.setFocusable(true);
        edt_input.setFocusableInTouchMode(true);
        // Focus goes straight to the input field so typing can start once the dialog opens.
        edt_input.requestFocus();
        final Handler hanler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The hide runs 200 ms after dismissal, on the Handler created above on the thread
                // that built the dialog.
                hanler.postDelayed(new Runnable() {
                    public void run() {
                        hideSoftkeyboard();
                    }
                }, 200);
            }
        });
        return dialog;
    }


    /**
     * 隐藏进度条弹窗
     */
    public void hideProgressdialog() {
        // Cancels the dialog made by the latest showProgressdialog, so that call must come first.
        progressDialog.cancel();
    }

    /**
     * 显示进度条弹窗
     */
    public void showProgressdialog() {
        // Each call makes a new dialog and replaces the stored reference to the previous one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftkeyboard() {
        try {
            // If the activity is gone or no view has focus, the resulting NullPointerException is
            // caught and the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    public OnReplyListener onReplyListener;

    /**
     * SRC _REPLY接口回调
     */
    public interface OnReplyListener {
        /**
         * The payload is a String, or a String[] of text and position when setPosition gave a
         * value other than -1.
         */
        public void onReply(Object reply);
    }

    /**
     * SRC_REPLY链接
     *
     * @param onReplyListener
     */
    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * SRC_REPLY容器销毁
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fragment is detached before the delayed hide runs, so its activity is kept here.
        final Activity activity = getActivity();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the decor view's window token rather than the focused view's, so no
                    // focused view is needed.
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200);
        edt_input.setText("");
    }
}
