package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: a picker dialog with
 * year, month and day wheels kept inside the range date; 确定 reports the chosen date.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker year, month, day;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.outSideCancelable);
        listener = builder.listener;
        start = builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, 0, 1);
        end = builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, 11, 31);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        year = addWheel(builder.labels[0]);
        month = addWheel(builder.labels[1]);
        day = addWheel(builder.labels[2]);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        limit();
        month.setValue(date.get(Calendar.MONTH) + 1);
        limit();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> limit();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
    }

    /** Fits the month and day wheels to the chosen year and month and to the range. */
    private void limit() {
        int y = year.getValue();
        boolean first = y == start.get(Calendar.YEAR), last = y == end.get(Calendar.YEAR);
        setRange(month, first ? start.get(Calendar.MONTH) + 1 : 1, last ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        setRange(day, first && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1,
                last && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                        : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onSubmit(View v) {
        Date date = new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime();
        if (listener != null) listener.onTimeSelect(date, v);
    }

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean outSideCancelable = true;
        private String[] labels = {"年", "月", "日"};
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only YEAR_MONTH_DAY exists: year, month and day wheels. */
        public Builder setType(Type type) {
            return this;
        }

        /** Year, month and day wheels are shown, so the hour, minute and second labels are not used. */
        public Builder setLabel(String label_year, String label_month, String label_day,
                                String label_hours, String label_mins, String label_seconds) {
            labels = new String[]{label_year, label_month, label_day};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
