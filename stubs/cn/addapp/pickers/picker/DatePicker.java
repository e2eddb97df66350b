// Stand-in for the addapp pickers (cn.addapp.pickers.picker.DatePicker), which no registry serves:
// year, month and day wheels limited to a range of dates; OK hands the chosen date to the listener
// as strings, month and day with two digits ("1980", "01", "01").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (yearWheel != null) {
            yearWheel.setValue(year);
            updateMonthsAndDays();
            monthWheel.setValue(month);
            updateMonthsAndDays();
            dayWheel.setValue(day);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels() {
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthsAndDays();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        setSelectedItem(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Limits the month and day wheels to the range and to the length of the chosen month.
     */
    private void updateMonthsAndDays() {
        int year = yearWheel.getValue();
        int firstMonth = year == startYear ? startMonth : 1;
        int lastMonth = year == endYear ? endMonth : 12;
        setWheelValues(monthWheel, firstMonth, lastMonth, twoDigits(firstMonth, lastMonth));

        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstDay = year == startYear && month == startMonth ? startDay : 1;
        int lastDay = year == endYear && month == endMonth
                ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheelValues(dayWheel, firstDay, lastDay, twoDigits(firstDay, lastDay));
    }

    private static String[] twoDigits(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(Locale.US, "%02d", from + i);
        }
        return values;
    }

    @Override
    protected void onSubmit() {
        selectedYear = yearWheel.getValue();
        selectedMonth = monthWheel.getValue();
        selectedDay = dayWheel.getValue();
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selectedYear), String.format(Locale.US, "%02d", selectedMonth),
                    String.format(Locale.US, "%02d", selectedDay));
        }
    }
}
