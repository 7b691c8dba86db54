// Stand-in for the singledateandtimepicker library's SingleDateAndTimePicker (com.github.florent37),
// written for this app's callers: a row of wheels (NumberPickers) for day of month, month (the
// locale's month names), year (1900 to 2100), hour and minute, starting at now. The day wheel
// follows the length of the chosen month. Inflatable.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Each wheel holds its Calendar field as the raw value, with months zero-based, and getDate and
 * setDate convert through a cleared Calendar in the default time zone. A change on the month or
 * year wheel, and every setDate, resets the day wheel's maximum to that month's length through
 * updateDayRange, which setDate calls before setting the day.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addWheel(1, 31);
        monthPicker = addWheel(0, 11);
        monthPicker.setDisplayedValues(Arrays.copyOf(DateFormatSymbols.getInstance().getMonths(), 12));
        yearPicker = addWheel(MIN_YEAR, MAX_YEAR);
        hourPicker = addWheel(0, 23);
        minutePicker = addWheel(0, 59);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> updateDayRange();
        monthPicker.setOnValueChangedListener(monthLength);
        yearPicker.setOnValueChangedListener(monthLength);
        setDate(new Date());
    }

    /** Shows or hides the wheels; hidden ones keep their value. */
    public void setDisplayed(boolean daysOfMonth, boolean month, boolean years, boolean hours, boolean minutes) {
        dayPicker.setVisibility(daysOfMonth ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(month ? View.VISIBLE : View.GONE);
        yearPicker.setVisibility(years ? View.VISIBLE : View.GONE);
        hourPicker.setVisibility(hours ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(minutes ? View.VISIBLE : View.GONE);
    }

    /** The chosen date, at second 0. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue());
        return calendar.getTime();
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue(), 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        addView(picker, params);
        return picker;
    }
}
