package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：按Type显示年/月/日/时/分的滚轮，点“确定”把选中的时间交给OnTimeSelectListener。
 * show() 在底部弹出。
 */
public class TimePickerView extends LinearLayout {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    private final NumberPicker year, month, day, hour, minute;
    private final Dialog dialog;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LayoutParams(0, 0, 1));
        bar.addView(submit);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = picker(wheels, 1900, 2100, type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH);
        month = picker(wheels, 1, 12, type != Type.HOURS_MINS);
        day = picker(wheels, 1, 31, type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN);
        hour = picker(wheels, 0, 23, type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        minute = picker(wheels, 0, 59, type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN);
        addView(wheels, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The number of days follows the chosen year and month.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        setTime(new Date());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
    }

    private NumberPicker picker(LinearLayout parent, int min, int max, boolean shown) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(shown ? VISIBLE : GONE);
        parent.addView(picker);
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The time shown when the picker opens. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }

    /** The time now selected. Hidden fields keep the values of the time last set. */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        onTimeSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
