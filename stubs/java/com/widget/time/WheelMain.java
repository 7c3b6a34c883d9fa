package com.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.selsavo.cyxxm.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the com.widget.time date and time wheel (no registry serves it): a small rewrite
 * on the five NumberPickers of res/layout/timepicker.xml (year, month, day, hour, min). setTime
 * takes the month zero-based, as Calendar.MONTH gives it; getTime returns "yyyy-MM-dd HH:mm", or
 * "yyyy-MM-dd" when the view was made without the time.
 */
public class WheelMain {
    public int screenheight;

    private final boolean hasSelectTime;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public WheelMain(View view, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        year = (NumberPicker) view.findViewById(R.id.year);
        month = (NumberPicker) view.findViewById(R.id.month);
        day = (NumberPicker) view.findViewById(R.id.day);
        hour = (NumberPicker) view.findViewById(R.id.hour);
        minute = (NumberPicker) view.findViewById(R.id.min);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        updateDayRange();
        if (!hasSelectTime) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        }
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setTime(int year, int month, int day, int hour, int minute) {
        this.year.setValue(year);
        this.month.setValue(month + 1);
        updateDayRange();
        // NumberPicker wraps an out-of-range value, so the day is kept within the month.
        this.day.setValue(Math.min(day, this.day.getMaxValue()));
        this.hour.setValue(hour);
        this.minute.setValue(minute);
    }

    public String getTime() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue());
    }
}
