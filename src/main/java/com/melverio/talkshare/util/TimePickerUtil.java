package com.melverio.talkshare.util;

import android.content.Context;

import com.melverio.talkshare.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 弹出时间选择器，选中的时间按 format 格式化后回调
 */
public class TimePickerUtil {

    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (callBack != null) {
                    callBack.onTimeSelect(new SimpleDateFormat(format, Locale.getDefault()).format(date));
                }
            }
        });
        pickerView.show();
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String timer);
    }
}
