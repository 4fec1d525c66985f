/*
 * Stand-in for the NetEase IM UI kit's chat screen (P2P and team): the title, the chat's messages from the SDK
 * stand-in, oldest first, and a text field with a send button. Opening it reads the chat (its unread count goes);
 * a sent text is kept by the SDK and shows here and in the recent list. A team chat can be closed through FinishUtil.
 * Messages of the app's own kinds are drawn by the rows it registered with NimUIKit; the actions it set for the
 * chat's type stand as buttons beside the send button, and what they send goes out from here. With a location provider
 * registered, a "位置" button beside send asks it for a place and sends that place as a location message.
 */
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.plugin.LocationProvider;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.util.FinifhListener;
import com.netease.nim.uikit.session.util.FinishUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SessionActivity extends Activity implements ModuleProxy {

    private static final String ACCOUNT = "account", TYPE = "type", TITLE = "title";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgAdapter rows;
    private EditText input;

    private final Observer<IMMessage> sent = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            refresh();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum type, String title) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(ACCOUNT, sessionId);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(TYPE);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            DefaultUserInfoProvider.remember(sessionId, title);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setId(android.R.id.title);
        titleView.setTextSize(18);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setText(sessionType == SessionTypeEnum.P2P ? NimUIKit.nameOf(sessionId) : TeamDataCache.getInstance().getTeamName(sessionId));
        root.addView(titleView);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        final Container container = new Container(this, sessionId, sessionType, this);
        rows = new MsgAdapter(container);
        list.setAdapter(rows);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        if (NimUIKit.getLocationProvider() != null) {
            Button location = new Button(this);
            location.setText("位置");
            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimUIKit.getLocationProvider().requestLocation(SessionActivity.this, new LocationProvider.Callback() {
                        @Override
                        public void onSuccess(double longitude, double latitude, String address) {
                            sendMessage(MessageBuilder.createLocationMessage(sessionId, sessionType, latitude, longitude, address));
                        }
                    });
                }
            });
            bar.addView(location);
        }
        SessionCustomization customization = NimUIKit.customizationOf(sessionType);
        for (final BaseAction action : customization == null || customization.actions == null ? new java.util.ArrayList<BaseAction>() : customization.actions) {
            Button button = new Button(this);
            button.setText(action.getTitleId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.setContainer(container);
                    action.onClick();
                }
            });
            bar.addView(button);
        }
        root.addView(bar);
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent, true);
        if (sessionType == SessionTypeEnum.Team) {
            FinishUtil.getInstance().setFinifhListener(new FinifhListener() {
                @Override
                public void finishTeam() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent, false);
        super.onDestroy();
    }

    private void send() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text), false);
        input.setText("");
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        return true;
    }

    /** Shows the chat's messages and marks them read. */
    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        rows.setMessages(service.querySessionMessages(sessionId, sessionType));
        service.clearUnreadCount(sessionId, sessionType);
    }
}
