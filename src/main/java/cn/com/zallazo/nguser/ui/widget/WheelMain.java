package cn.com.zallazo.nguser.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels put into a container view; getTime() gives the picked date as
 * yyyy-MM-dd. The day wheel follows the length of the picked month.
 */
public class WheelMain {

    private static final int START_YEAR = 1900;

    /** Screen height in pixels; the wheels take a quarter of it. */
    public int screenheight;

    private final ViewGroup view;
    private NumberPicker wvYear, wvMonth, wvDay;

    /**
     * @param hasTime kept for the callers' signature; only the date is picked.
     */
    public WheelMain(View view, boolean hasTime) {
        this.view = (ViewGroup) view;
    }

    /**
     * @param month zero-based, as Calendar.MONTH gives it
     */
    public void initDateTimePicker(int year, int month, int day) {
        view.removeAllViews();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        wvYear = addWheel(START_YEAR, Math.max(thisYear, year), year);
        wvMonth = addWheel(1, 12, month + 1);
        wvDay = addWheel(1, 31, day);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        wvYear.setOnValueChangedListener(fitDays);
        wvMonth.setOnValueChangedListener(fitDays);
        fitDays();
    }

    private NumberPicker addWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(view.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        int height = screenheight > 0 ? screenheight / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
        return wheel;
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
    }
}
