/*
 * Feeds a RecyclerView with withdrawal records taken from a WithdrawsList. Each row shows the
 * amount converted from integer hundredths to yuan, the creation date, and a status label whose
 * colour depends on the status code. setData only swaps the list reference, so the caller has to
 * notify the adapter before rows refresh. Row views come from the generated ButterKnife binding in
 * ViewHolder.
 */
package com.melverio.talkshare.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.WithdrawsBeen;
import com.melverio.talkshare.mine.been.WithdrawsList;

/**
 * desc   : 提现记录
 */

public class MineWithdrawalsRecordAdapter extends RecyclerView.Adapter<MineWithdrawalsRecordAdapter.ViewHolder>{
    /**
     * Used both to inflate rows and to resolve status colours.
     */
    private Context context;
    private WithdrawsList withdrawsList;
    public MineWithdrawalsRecordAdapter(Context context, WithdrawsList withdrawsList) {
        this.context = context;
        this.withdrawsList = withdrawsList;
    }
    /**
     * Returns the adapter itself so the caller can chain a notify call onto it.
     */
    public MineWithdrawalsRecordAdapter setData(WithdrawsList withdrawsList){
        this.withdrawsList = withdrawsList;
        return this;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.withdrawals_record_list_item,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is always below getItemCount(), so it indexes the same data list whose size was
        // counted.
        final WithdrawsBeen info = withdrawsList.getData().get(position);
        // The money string must parse as an integer of hundredths: "1250" gives 1250 / 100f =
        // 12.5, shown as "12.5元". A non-integer string throws NumberFormatException.
        holder.withDrawalsRecordItemMoney.setText(Integer.parseInt(info.getMoney()) / 100f + "元");
        holder.withDrawalsRecordItemTime.setText(info.getDateCreate());
        // Codes "1" and "2" use the normal tab colour and "3" uses red. Any other code leaves the
        // text and colour that a recycled holder already had, and a null status throws in the
        // string switch.
        switch (info.getStatus()){
            case "1":
                holder.withDrawalsRecordItemState.setText("提现中");
                holder.withDrawalsRecordItemState.setTextColor(context.getResources().getColor(R.color.tab_txt_n));
                break;
            case "2":
                holder.withDrawalsRecordItemState.setText("提现成功");
                holder.withDrawalsRecordItemState.setTextColor(context.getResources().getColor(R.color.tab_txt_n));
                break;
            case "3":
                holder.withDrawalsRecordItemState.setText("提现失败");
                holder.withDrawalsRecordItemState.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list or null data yields zero rows, so onBindViewHolder is never reached for
        // them.
        return withdrawsList != null && withdrawsList.getData() != null ?
                withdrawsList.getData().size() :0;
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor, through the generated
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.withDrawalsRecordItemTime)
        TextView withDrawalsRecordItemTime;
        @BindView(R.id.withDrawalsRecordItemState)
        TextView withDrawalsRecordItemState;
        @BindView(R.id.withDrawalsRecordItemMoney)
        TextView withDrawalsRecordItemMoney;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
