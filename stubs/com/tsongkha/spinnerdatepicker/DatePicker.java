// Stand-in for com.tsongkha.spinnerdatepicker.DatePicker (year/month/day spinners): three NumberPickers.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;

    public DatePicker(Context context) {
        super(context);
        // Years are fixed to 1900–2100; the library builds its range from min and max dates.
        year = add(1900, 2100);
        month = add(0, 11);
        month.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        day = add(1, 31);
    }

    private NumberPicker add(int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public void updateDate(int y, int monthOfYear, int dayOfMonth) {
        year.setValue(y);
        month.setValue(monthOfYear);
        onValueChange(null, 0, 0);
        day.setValue(dayOfMonth);
    }

    // keeps the day within the chosen month's length
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(), getMonth(), 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
