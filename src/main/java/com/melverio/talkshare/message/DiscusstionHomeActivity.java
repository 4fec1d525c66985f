/*
 * Chat settings screen where the group name and group card can be edited. Each row opens
 * ModifyOthersActivity with a Type extra and its own request code. onActivityResult writes the
 * returned "value" extra into the matching text view.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.view.CustomGridView;
import com.melverio.talkshare.utils.ConstantDescUtils;

/**
 * <p>
 * 聊天设置
 * </p>
 */
public class DiscusstionHomeActivity extends BaseThemeActy {

    private TextView tv_grounpCard, tv_grounpName;
    private RelativeLayout rl_modify_groupName, rl_modify_groupCard;
    private CustomGridView gridView;
    private ToggleButton toggle_msg;
    private String targetId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discusstion_home);
        initView();
    }

    private void initView() {
        tv_grounpCard = (TextView) findViewById(R.id.tv_grounpCard);
        tv_grounpName = (TextView) findViewById(R.id.tv_grounpName);
        rl_modify_groupName = (RelativeLayout) findViewById(R.id.rl_modify_groupName);
        rl_modify_groupCard = (RelativeLayout) findViewById(R.id.rl_modify_groupCard);
        gridView = (CustomGridView) findViewById(R.id.gridView);
        toggle_msg = (ToggleButton) findViewById(R.id.toggle_msg);
        initToggle();
        initListener();
    }

    private void initListener() {
        rl_modify_groupCard.setOnClickListener(onClick);
        rl_modify_groupName.setOnClickListener(onClick);

    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One Intent serves both rows; only the Type extra and the request code differ, 102
            // for the name and 101 for the card.
            Intent intent = new Intent(DiscusstionHomeActivity.this, ModifyOthersActivity.class);
            switch (v.getId()) {
                case R.id.rl_modify_groupName:
                    intent.putExtra("Type", ConstantDescUtils.MODIFY_GROUNP_NAME);
                    startActivityForResult(intent, 102);
                    break;
                case R.id.rl_modify_groupCard:
                    intent.putExtra("Type", ConstantDescUtils.MODIFY_GROUNP_CARD);
                    startActivityForResult(intent, 101);
                    break;
                default:
                    break;
            }

        }
    };

    public void initToggle() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The texts are updated only when a data Intent comes back.
        if (null != data) {
            String value = data.getStringExtra("value");
            // Any request code other than 101 goes to the group name, and that includes 102 from
            // the name row.
            if (requestCode == 101) tv_grounpCard.setText(value);
            else tv_grounpName.setText(value);
        }
    }

}
