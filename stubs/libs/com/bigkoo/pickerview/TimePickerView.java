// Stand-in for Android-PickerView 3.x (not served here): a dialog of NumberPickers for the shown date and time fields that hands the chosen date to the listener on confirm.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Calendar fields in the order of setType and setLabel: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Builder builder;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        Context context = builder.context;
        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // As in OptionsPickerView, the content size is applied only from API 29, whereas the
            // library sizes its wheel text on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && builder.contentSize > 0) {
                picker.setTextSize(builder.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            pickers[i] = picker;
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (builder.centerLabel && builder.labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                layout.addView(label);
            }
        }
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        fill(0, START_YEAR, END_YEAR, year);
        fill(1, 1, 12, date.get(Calendar.MONTH) + 1);
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
        refreshDays(date.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 2; i++) {
            if (pickers[i] != null) {
                pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> refreshDays(value(2)));
            }
        }
        // The library shows its own panel of wheels with the buttons at the top; this stub shows a
        // platform AlertDialog with the builder's button texts.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, (d, which) -> builder.listener.onTimeSelect(chosen().getTime(), layout))
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    /** The set date with the shown fields replaced by the pickers' values. */
    private Calendar chosen() {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && pickers[i] != null) {
                result.set(FIELDS[i], i == 1 ? value(i) - 1 : value(i));
            }
        }
        result.set(Calendar.DAY_OF_MONTH, Math.min(value(2), result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return result;
    }

    /** A picker's value, or the set date's field when that picker is not shown. */
    private int value(int index) {
        if (pickers[index] != null) {
            return pickers[index].getValue();
        }
        return index == 1 ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[index]);
    }

    private void refreshDays(int day) {
        Calendar month = (Calendar) date.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.YEAR, value(0));
        month.set(Calendar.MONTH, value(1) - 1);
        int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, 1, max, Math.min(day, max));
    }

    private void fill(int index, int min, int max, int value) {
        NumberPicker picker = pickers[index];
        if (picker == null) {
            return;
        }
        String label = builder.centerLabel || builder.labels[index] == null ? "" : builder.labels[index];
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i < 10 && index > 0 ? "0" : "") + (min + i) + label;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(builder.cyclic);
        picker.setValue(value);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String title;
        private int contentSize;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private String[] labels = new String[6];
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The dialog's title keeps the theme's size, so this only keeps the callers' form. */
        public Builder setTitleSize(int titleSize) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minute, String seconds) {
            this.labels = new String[]{year, month, day, hours, minute, seconds};
            return this;
        }

        /** With true a field's label stands once beside it, otherwise after every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
