/*
 * Builds the rows of a payment details list from GoldModel records: a source icon, the counterpart
 * name, the creation date and a signed amount. setList swaps the backing list and leaves the
 * redraw to the caller. With no list, the count is 0.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.GoldModel;

import java.util.List;

public class PaymentDetailsAdapter extends BaseAdapter{
    private List<GoldModel> makeList;
    private LayoutInflater inflater;
    private Context context;



    public PaymentDetailsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<GoldModel> getList() {
        return makeList;
    }

    public void setList(List<GoldModel> makeList) {
        this.makeList = makeList;
    }

    @Override
    public int getCount() {
        return makeList!= null ? makeList.size() : 0;
    }

    @Override
    public GoldModel getItem(int i) {
        return makeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_takemoney_details, null);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.image_from = (ImageView) convertView.findViewById(R.id.image_from);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        GoldModel makeVO = makeList.get(position);
        holder.tv_from.setText(makeVO.getRev_name());
        holder.tv_time.setText(makeVO.getDate_create());
        // plat_id picks the icon first, with 1 and 2 each getting their own. Only for other ids
        // does the rev_name text choose between two more icons. plat_id and rev_name must not be
        // null, as equals is called on them.
        if (makeVO.getPlat_id().equals("1")){
            holder.image_from.setImageResource(R.drawable.icon_zhifubao);
        }else if (makeVO.getPlat_id().equals("2")){
            holder.image_from.setImageResource(R.drawable.icon_weixin);
        }else {
            if (makeVO.getRev_name().equals("提现")){
                holder.image_from.setImageResource(R.drawable.icon_txian);
            }else {
                holder.image_from.setImageResource(R.drawable.icon_hongbao);
            }
        }
       // money_aff arrives as text and must parse as a number, else parseFloat throws. It is in
       // hundredths, so 1550 becomes 15.5.
       float aff = Float.parseFloat(makeVO.getMoney_aff());
        // Status 1 prints the amount with a plus sign in home_font_normal, status 2 with a minus
        // sign in light_red, and any other status prints empty text. For example, status 2 with
        // 1550 gives -15.5 followed by the suffix.
        if (makeVO.getStatus().equals("1")){
            holder.tv_money.setText("+" +  aff/100 + "元");
            holder.tv_money.setTextColor( context.getResources().getColor(R.color.home_font_normal));
        }else if (makeVO.getStatus().equals("2")){
            holder.tv_money.setTextColor( context.getResources().getColor(R.color.light_red));
            holder.tv_money.setText("-" +aff/100 + "元");
        }else {
            holder.tv_money.setText("");
        }


        return convertView;
    }
    private  class ViewHolder{
       private TextView tv_money;
       private TextView tv_from;
       private TextView tv_time;
       private  ImageView image_from;
    }
}
