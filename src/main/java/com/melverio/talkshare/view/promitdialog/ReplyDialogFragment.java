/*
 * Shows a bottom-anchored reply dialog that fills the screen without dimming it. It holds a text
 * box capped at 200 characters, a live character count, a send button, and a toggle between the
 * soft keyboard and an emoticon picker. onCreateDialog builds every view and listener, so all
 * other methods rely on edt_input, commentSend, tv_limit and emoticonPickerView having been set
 * there. On send, the trimmed text is checked and the raw text is handed to onReplyListener,
 * either alone or paired with position. On dismiss the text is cleared and the keyboard is hidden
 * after a 200 ms delay posted on hanler.
 */
package com.melverio.talkshare.view.promitdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.SoftKeyboardStateHelper;
import com.melverio.talkshare.util.ToastUtil;

/**
 * Description: 提交回复的弹窗
 */
public class ReplyDialogFragment extends DialogFragment implements SoftKeyboardStateHelper.SoftKeyboardStateListener, IEmoticonSelectedListener {
    private EditText edt_input;
    private RelativeLayout replyDialogBg;
    private Dialog dialog;
    private LinearLayout replyDialogGrayBg;
    private EmoticonPickerView emoticonPickerView;
    private TextView tv_limit;
    /**
     * Starts true because the input requests focus on creation. hideSoftkeyboard sets it to false,
     * and showInputMethod sets it back to true after moving the cursor to the end.
     */
    private boolean isKeyboardShowed = true;
    private TextView commentSend;
    private ProgressDialog progressDialog;
    public OnReplyListener onReplyListener;
    /**
     * The value -1 means no position was set, and onReply then receives a plain String. Any other
     * value makes onReply receive a String array of the text and this number.
     */
    private int position = -1;

    /**
     * Runs the delayed keyboard-hiding tasks posted on dismiss, 200 ms after the dialog closes.
     */
    private Handler hanler = new Handler();

    @SuppressLint("ValidFragment")
    public ReplyDialogFragment() {
    }

    private String targetName;

    @SuppressLint("ValidFragment")
    public ReplyDialogFragment(String targetName) {
        // A non-empty targetName turns the hint into "回复" + targetName + ":". Null or empty keeps
        // the generic hint.
        this.targetName = targetName;
    }

    /**
     * 设置是否要回复是评论还是回复的其他位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Color 0 is fully transparent, so only the layout's own backgrounds are visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Re-applies a zero dim amount once the dialog starts, so the FLAG_DIM_BEHIND added in
        // onCreateDialog leaves the screen behind undarkened.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("ReplyDialogFragment", "onCreateDialog");
        dialog = new Dialog(getActivity(), R.style.ReplayDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentview = View.inflate(getActivity(), R.layout.layout_replay_comment, null);
        dialog.setContentView(contentview);

        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // 设置宽度为屏宽, 靠近屏幕底部。
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-screen size lets replyDialogBg cover everything around the panel, so a tap anywhere
        // outside the panel reaches its dismiss listener.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        edt_input = (EditText) contentview.findViewById(R.id.edt_input);
        tv_limit = (TextView) contentview.findViewById(R.id.tv_limit);
        replyDialogBg = (RelativeLayout) contentview.findViewById(R.id.replyDialogBg);
        replyDialogGrayBg = (LinearLayout) contentview.findViewById(R.id.replyDialogGrayBg);
        emoticonPickerView = (EmoticonPickerView) contentview.findViewById(R.id.emoticon_picker_view);

        // Caps input at 200 characters, the same limit used by maxLen in the watcher and by the
        // send check.
        edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edt_input.addTextChangedListener(textChanageListener);
        edt_input.setHint(TextUtils.isEmpty(targetName) ? "请输入内容.." : "回复" + targetName + ":");
        commentSend = (TextView) contentview.findViewById(R.id.commentSend);
        //表情弹窗
        contentview.findViewById(R.id.detailsComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiLayout();
            }
        });

        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputComment = edt_input.getText().toString().trim();
                if (TextUtils.isEmpty(inputComment)) {
                    ToastUtil.show("请填写评论内容");
                } else if (inputComment.length() < 1) {
                    ToastUtil.show("评论不能少于一个字");
                } else if (inputComment.length() > 200) {
                    ToastUtil.show("评论不能超过200字");
                } else {
                    // The text sent is untrimmed. With position 3, the listener gets {text, "3"}.
                    // With -1, it gets the String itself.
                    if (position != -1) {
                        String[] arr = new String[]{edt_input.getText().toString(), String.valueOf(position)};
                        if (onReplyListener != null) {
                            onReplyListener.onReply(arr);
                        }
                    } else {
                        if (onReplyListener != null) {
                            onReplyListener.onReply(edt_input.getText().toString());
                        }
                    }
                }
            }
        });
        edt_input.setFocusable(true);
        edt_input.setFocusableInTouchMode(true);
        edt_input.requestFocus();
        // Consumes taps on the panel so they do not fall through to replyDialogBg, which would
        // dismiss the dialog.
        replyDialogGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免关闭弹窗
            }
        });
        replyDialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //消失后延迟隐藏系统输入法
                hanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftkeyboard();
                    }
                }, 200);
            }
        });
        // Tapping the input hides the picker, so the keyboard it brings up is not shown alongside
        // the emoticons.
        edt_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emoticonPickerView != null) {
                    emoticonPickerView.setVisibility(View.GONE);
                }
            }
        });

        return dialog;
    }

    /**
     * Marks the keyboard hidden, closes it using the input's window token and drops focus. If the
     * fragment has lost its activity, getActivity returns null and the resulting
     * NullPointerException is swallowed, so the call becomes a no-op apart from the flag.
     */
    public void hideSoftkeyboard() {
        try {
            // 隐藏键盘
            isKeyboardShowed = false;
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_input.getWindowToken(), 0);
            edt_input.clearFocus();
        } catch (NullPointerException e) {

        }
    }

    /**
     * If the picker is showing, brings back the keyboard and hides the picker. Otherwise it hides
     * the keyboard and shows the picker with this fragment as listener, so picks arrive in
     * onEmojiSelected.
     */
    private void toggleEmojiLayout() {
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            showInputMethod(edt_input);
            if (emoticonPickerView != null) {
                emoticonPickerView.setVisibility(View.GONE);
            }
        } else {
            hideSoftkeyboard();
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(this);
        }
    }

    /**
     * Moves the cursor to the end only when the keyboard was previously hidden, so reopening it
     * does not leave the caret in the middle of the text.
     */
    private void showInputMethod(EditText editTextMessage) {
        editTextMessage.requestFocus();
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.getText().length());
            isKeyboardShowed = true;
        }

        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editTextMessage, 0);
    }

    /**
     * Both keyboard-state callbacks only log, so they do not affect the dialog's state.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        Log.e("onSoftKeyboardOpened", "onSoftKeyboardOpened--**" + keyboardHeightInPx);

    }

    @Override
    public void onSoftKeyboardClosed() {
        Log.e("onSoftKeyboardOpened", "onSoftKeyboardClosed");
    }

    int maxLen = 200;
    TextWatcher textChanageListener = new TextWatcher() {

        // start and count record the range that changed, so afterTextChanged can convert emoticon
        // codes only in newly inserted text.
        private int count;
        private int start;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.start = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.count = count;
            Editable editable = edt_input.getText();
            int len = editable.length();

            // Example: pasting into a 190-character text so it reaches 205 characters with the
            // caret at 205 keeps the first 200 characters and clamps the caret to 200.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                // setText re-enters this watcher, but the nested call sees a length of 200, which
                // is not over maxLen, so it does not truncate again.
                edt_input.setText(newStr);
                editable = edt_input.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

                ToastUtil.show("您的回复内容超过200个字 \n 200字后的内容不予展示");
            }
            // Shows the current length against the limit, for example "37/200".
            tv_limit.setText(s.toString().length() + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After converting emoticons in the changed range, the send button is greyed out and
            // disabled whenever the text is blank or only whitespace.
            MoonUtil.replaceEmoticons(getActivity(), s, start, count);
            if (TextUtils.isEmpty(s.toString().trim())) {
                commentSend.setTextColor(getResources().getColor(R.color.tab_txt_n));
                commentSend.setEnabled(false);

            } else {
                commentSend.setTextColor(getResources().getColor(R.color.tab_txt));
                commentSend.setEnabled(true);
            }
        }
    };

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = edt_input.getText();
        // "/DEL" sends a backspace key event so deletion follows normal key handling. Any other
        // key replaces the current selection, or is inserted at the caret when nothing is
        // selected.
        if (key.equals("/DEL")) {
            edt_input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = edt_input.getSelectionStart();
            int end = edt_input.getSelectionEnd();
            // A negative selection means there is no caret, so the key is inserted at the start.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    public interface OnReplyListener {
        /**
         * The argument is a String when no position is set, and a String array of text and
         * position otherwise.
         */
        public void onReply(Object replay);
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the text means the next showing of the same instance starts empty, with the
        // count and send button reset by the watcher.
        edt_input.setText("");
        //消失后延迟隐藏系统输入法
        // By then the fragment is detached and edt_input has no window, so the activity is kept here.
        final Activity activity = getActivity();
        hanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }, 200);
    }
}
