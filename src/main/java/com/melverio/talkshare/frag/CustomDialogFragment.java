/*
 * Shows a full-screen comment dialog with a text box, a send button and a cancel button. The
 * cancel button, a tap on the surrounding layout or a key press closes it.
 */
package com.melverio.talkshare.frag;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melverio.talkshare.R;

/*
    说明：写评论对话框,全屏蒙板
 */
public class CustomDialogFragment extends DialogFragment {
    private ImageView iv_quxiao_popup, iv_write_popup;
    private EditText et_comment_popup;
    private String id, cid, uid;
    private LinearLayout ll_background_dialog;
/**
 * Set by the first send tap with non-empty text; while it is true, each further send tap only
 * shows the repeat-action toast.
 */
private boolean isCommenting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A normal style with the Holo no-action-bar theme lets the layout fill the window. The
        // window background is then made transparent in onCreateView, so only the layout's own
        // background shows.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_write_comment, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        initEvent();
        setCancelable(true);

        return view;
    }

    private void initView(View view) {
        iv_quxiao_popup = (ImageView) view.findViewById(R.id.iv_quxiao_popup);
        iv_write_popup = (ImageView) view.findViewById(R.id.iv_write_popup);
        et_comment_popup = (EditText) view.findViewById(R.id.et_comment_popup);
        ll_background_dialog = (LinearLayout) view.findViewById(R.id.ll_background_dialog);

    }


    private void initEvent() {
        iv_quxiao_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_write_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero-length text shows the empty-content toast; text made only of spaces counts
                // as content.
                if (et_comment_popup.getText().toString().length() > 0) {
                    if (!isCommenting) {
                        isCommenting = true ;
                    } else {
                        Toast.makeText(getActivity(), "正在评论，请勿重复操作", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }


            }
        });
        //点击周边灰色处消失
        ll_background_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
//响应到手机返回键，对话框消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Every key event closes the dialog. Only the back key is reported as consumed;
                // other keys return false, so they are still passed on.
                boolean consumed = false;
                if (i == KeyEvent.KEYCODE_BACK) {
                    Log.i("info", "客户端keyevent1");
                    dismiss();
                    consumed = true;
                } else {
                    dismiss();
                    Log.i("info", "客户端keyevent2");
                    consumed = false;
                }
                return consumed;
            }
        });
    }
}
