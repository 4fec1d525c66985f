/*
 * Shows report reasons as a single-choice list of RadioButtonReport rows labelled with each
 * reason's message. A click calls ChageImage on the previously clicked button, if any, then on the
 * clicked one, and stores the row's reason id in portId. getPortId gives 0 until a row is clicked.
 */
package com.melverio.talkshare.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.model.ReportVO;
import com.melverio.talkshare.view.RadioButtonReport;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private NewsInfoDetailActy context;
    private ArrayList<ReportVO> reportVOArrayList;
    private int portId ;
    /**
     * The most recently clicked button; null before the first click.
     */
    RadioButtonReport temp;//定义一个临时的RadioButton
    public ReportAdapter(NewsInfoDetailActy context, ArrayList<ReportVO> reportVOArrayList) {
        this.context = context;
        this.reportVOArrayList=reportVOArrayList;

    }

    public int getPortId() {
        return portId;
    }

    @Override
    public int getCount() {
        return reportVOArrayList == null ? 0 : reportVOArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportVOArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RadioButtonReport radioButton;
        // A recycled convertView is cast straight to RadioButtonReport, so every row passed back
        // must be one made here.
        if (convertView == null)
            radioButton = new RadioButtonReport(context);
        else
            radioButton = (RadioButtonReport) convertView;
            // Runs for both new and reused buttons; the else covers only the cast.
            radioButton.setTextSize(15);

        radioButton.setText(reportVOArrayList.get(position).getMessage());

        final RadioButtonReport report=radioButton;
            // A new listener is set on each getView call, bound to this position and this button.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the same button twice in a row makes temp and report the same
                    // object, so ChageImage runs on it twice.
                    if (temp != null) {
                        temp.ChageImage();
                    }
                    temp = report;
                    report.ChageImage();
                    portId = reportVOArrayList.get(position).getReasonId();
                    Log.i("info","测试adapter中pos"+portId);
                }
            });

        return radioButton;
    }
}
