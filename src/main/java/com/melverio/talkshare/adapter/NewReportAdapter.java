/*
 * Lists ReportModel entries, each as a text with a check image, and lets the user pick one of them
 * by tapping its image. Each tap rewrites the check flag of every entry and redraws the list. The
 * checked state therefore lives in the models, not in the views.
 */
package com.melverio.talkshare.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.ReportModel;

import java.util.List;

public class NewReportAdapter  extends BaseAdapter{
    private List<ReportModel> list;

    public void setList(List<ReportModel> list) {
        this.list = list;
    }
    public List<ReportModel> getList(){
        return list;
    }
    Context context;

    public NewReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // setList must have been given a list before the adapter is attached, since the size is
        // read from it directly.
        return list.size();
    }

    @Override
    public ReportModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are always inflated anew, recycled views are not reused
        if(true){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_report,null);
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.img_check);
            viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();

        }
        viewHolder.tv_content.setText(getItem(position).getContent());
          if (getItem(position).isCheck()){
              viewHolder.imageView.setImageResource(R.drawable.report_yes);
          }else {
              viewHolder.imageView.setImageResource(R.drawable.report_no);
          }
        viewHolder.imageView.setOnClickListener(new MyOnclicke(position));
        return convertView;
    }

    /**
     * Click handler bound to one row's position. Each bind creates a new one that replaces the
     * old, so it always carries the position currently shown.
     */
    private class MyOnclicke implements View.OnClickListener{
        int position;
        public MyOnclicke(int position){
            this.position=position;
        }
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Single choice: with three entries and a tap on position 1, the flags become false,
            // true, false, whatever they were before.
            for (int i=0;i<list.size();i++){
                if (position==i){
                    list.get(i).setCheck(true);
                }else {
                    list.get(i).setCheck(false);
                }
            }
            setList(list);
            // The flags change in place, so only this call makes getView redraw the check images.
            notifyDataSetChanged();

        }
    }



    class ViewHolder{
        ImageView imageView;
        TextView tv_content;

    }
}
