/*
 * Builds two stepper rows, day above time slot, and a 取消/确定 button row, all in code.
 * setInitDateTime must run before any day is read, since every date getter indexes days at
 * dayIndex. setTimes supplies the slots for the current day. Day steps stay within the range and
 * report each move through DateTimeSelected. Time steps are clamped and report nothing. Every
 * button handler calls the listener directly, so it has to be set before a button is pressed.
 */
package com.valrerel.common.widgets.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a day between two dates and one of the time slots given for it. The ‹ › buttons step
 * through the days and the slots; a new day is reported through DateTimeSelected so the caller can
 * give its slots, and 确定 reports the chosen day and slot through DateTimeSure.
 */
public class WheelDateTimePicker extends LinearLayout {

    /**
     * One Calendar per offered day, each a clone, so later changes to start or end do not change
     * the list.
     */
    private final List<Calendar> days = new ArrayList<>();

    /**
     * Slot labels for the current day; setTimes replaces them all at once.
     */
    private final List<String> times = new ArrayList<>();

    /**
     * Index into days of the shown day.
     */
    private int dayIndex;

    /**
     * Index into times of the shown slot; it may be past the end when there are no slots.
     */
    private int timeIndex;

    private final TextView txtDay;

    private final TextView txtTime;

    private OnDateTimeDialogSelected listener;

    public WheelDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txtDay = addStepper(true);
        txtTime = addStepper(false);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.DateTimeCancel();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the year, the month as two digits from 01 to 12, the day as two digits,
                // and the slot label, or "" when timeIndex is past the slots.
                listener.DateTimeSure(getYear(), getMonth(), getDay(), getTime());
            }
        });
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    /**
     * Adds a row of ‹, a stretched label and › to this layout, and returns the label. Rows appear
     * in the order this is called, which puts the day row above the time row.
     */
    private TextView addStepper(final boolean day) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        row.addView(createStepButton("‹", day, -1));
        row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(createStepButton("›", day, 1));
        addView(row);
        return text;
    }

    private Button createStepButton(String label, final boolean day, final int step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (day) {
                    // A step past either end of the range is ignored; for example, ‹ on the first
                    // day does nothing. The slots are not touched here and stay the same until
                    // setTimes is called.
                    int index = dayIndex + step;
                    if (index >= 0 && index < days.size()) {
                        selectDay(index);
                        listener.DateTimeSelected(getYear(), getMonth(), getDay(), getTime());
                    }
                } else {
                    // The slot index is clamped to 0..size-1, so › on the last of 4 slots stays at
                    // 3. With no slots, max(0, -1) gives 0 and the label is left empty.
                    setDefaultTime(Math.max(0, Math.min(times.size() - 1, timeIndex + step)));
                }
            }
        });
        return button;
    }

    public void setOnDateTimeDialogSelected(OnDateTimeDialogSelected listener) {
        this.listener = listener;
    }

    /**
     * Offers every day from start to end, both included, and selects start.
     */
    public void setInitDateTime(Calendar start, Calendar end) {
        days.clear();
        // Steps a clone, so the caller's start is not moved by add.
        Calendar day = (Calendar) start.clone();
        // Offers each day up to the last one not after end. For example, starting on the 30th of a
        // 31-day month and ending two days into the next month offers four days.
        while (!day.after(end)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectDay(0);
    }

    /**
     * Selects the first offered day of the index-th month of the range (0 is the first day).
     */
    public void setDefaultMonth(int index) {
        Calendar first = days.get(0);
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            // Counts whole calendar months from the first offered day. For example, a first day in
            // month 10 of one year and a day in month 0 of the next give 12 + 0 - 10 = 2.
            int months = (day.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - first.get(Calendar.MONTH);
            // If no offered day falls in that month, the current selection stays.
            if (months == index) {
                selectDay(i);
                return;
            }
        }
    }

    public void setTimes(List<String> list) {
        times.clear();
        times.addAll(list);
        // New slots always start at the first one.
        setDefaultTime(0);
    }

    public void setDefaultTime(int index) {
        // The index is not checked here; getTime shows an empty label for an index past the end.
        timeIndex = index;
        txtTime.setText(getTime());
    }

    private void selectDay(int index) {
        dayIndex = index;
        // Shows the day as year-MM-DD, for example month index 2 and day 5 as "-03-05".
        txtDay.setText(getYear() + "-" + getMonth() + "-" + getDay());
    }

    private String getYear() {
        return String.valueOf(days.get(dayIndex).get(Calendar.YEAR));
    }

    private String getMonth() {
        // Calendar months count from 0, hence the +1. The US locale keeps the zero-padded digits
        // ASCII.
        return String.format(Locale.US, "%02d", days.get(dayIndex).get(Calendar.MONTH) + 1);
    }

    private String getDay() {
        return String.format(Locale.US, "%02d", days.get(dayIndex).get(Calendar.DAY_OF_MONTH));
    }

    private String getTime() {
        return timeIndex < times.size() ? times.get(timeIndex) : "";
    }

    /**
     * DateTimeSelected is called after each day step, DateTimeCancel on 取消, and DateTimeSure on
     * 确定.
     */
    public interface OnDateTimeDialogSelected {
        void DateTimeSelected(String year, String month, String day, String time);

        void DateTimeCancel();

        void DateTimeSure(String year, String month, String day, String time);
    }
}
