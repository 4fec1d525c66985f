package com.melverio.talkshare.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.BalancePaymentsInfo;
import com.melverio.talkshare.mine.been.BalancePaymentsList;

/**
 * desc   : 收支记录：来源 / 去向、时间和金额（收入为 +，支出为 -）
 */
public class BalancePaymentAdapter extends RecyclerView.Adapter<BalancePaymentAdapter.ViewHolder> {
    private Context context;
    private BalancePaymentsList balancePaymentsList;

    public BalancePaymentAdapter(Context context, BalancePaymentsList balancePaymentsList) {
        this.context = context;
        this.balancePaymentsList = balancePaymentsList;
    }

    public BalancePaymentAdapter setData(BalancePaymentsList balancePaymentsList) {
        this.balancePaymentsList = balancePaymentsList;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_balance_payment, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalancePaymentsInfo info = balancePaymentsList.getData().get(position);
        holder.balancePaymentItemName.setText(info.getRuleName());
        holder.balancePaymentItemTime.setText(info.getDateCreate());
        String money = TextUtils.isEmpty(info.getChangeMoney()) ? "0" : info.getChangeMoney();
        boolean income = "1".equals(info.getTransactionType());
        holder.balancePaymentItemMoney.setText((income ? "+" : "-") + Integer.parseInt(money) / 100f + "元");
        holder.balancePaymentItemMoney.setTextColor(context.getResources().getColor(income ? R.color.red : R.color.tab_txt_n));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return balancePaymentsList != null && balancePaymentsList.getData() != null ?
                balancePaymentsList.getData().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView balancePaymentItemName;
        TextView balancePaymentItemTime;
        TextView balancePaymentItemMoney;

        public ViewHolder(View view) {
            super(view);
            balancePaymentItemName = (TextView) view.findViewById(R.id.balancePaymentItemName);
            balancePaymentItemTime = (TextView) view.findViewById(R.id.balancePaymentItemTime);
            balancePaymentItemMoney = (TextView) view.findViewById(R.id.balancePaymentItemMoney);
        }
    }
}
