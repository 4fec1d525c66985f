package com.melverio.talkshare.adapter;

import android.content.Context;

import com.melverio.talkshare.model.RuleModel;

import java.util.List;

/**
 * 规则列表：每条规则的标题和内容，与常见问题的列表相同
 */
public class PointRuleAdapter extends CommonQuesAdapter {
    public PointRuleAdapter(Context context, List<RuleModel> list) {
        super(context, list);
    }
}
