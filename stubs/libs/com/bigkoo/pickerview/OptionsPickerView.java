// Stand-in for Android-PickerView 3.x (not served here): a dialog of up to three linked NumberPickers that hands the chosen positions to the listener on confirm.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(android.view.Gravity.CENTER);
        picker1 = addPicker(layout);
        picker2 = options2 == null ? null : addPicker(layout);
        picker3 = options3 == null ? null : addPicker(layout);
        fill(picker1, options1, builder.select1);
        refreshLevel2(builder.select2, builder.select3);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> refreshLevel2(0, 0));
        if (picker2 != null) {
            picker2.setOnValueChangedListener((p, oldVal, newVal) -> refreshLevel3(0));
        }
        // Android-PickerView draws its own wheel views in a panel with cancel and confirm buttons
        // at the top; this stub shows a platform AlertDialog with fixed button labels instead.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> builder.listener.onOptionsSelect(picker1.getValue(),
                        picker2 == null ? 0 : picker2.getValue(), picker3 == null ? 0 : picker3.getValue(), layout))
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // NumberPicker gets setTextColor and setTextSize only from API 29, so on older devices the
        // stub keeps the theme's look, while the library styles its wheels on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (builder.textColorCenter != 0) {
                picker.setTextColor(builder.textColorCenter);
            }
            if (builder.contentTextSize > 0) {
                picker.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refreshLevel2(int select2, int select3) {
        if (picker2 != null) {
            fill(picker2, itemAt(options2, picker1.getValue()), select2);
        }
        refreshLevel3(select3);
    }

    private void refreshLevel3(int select3) {
        if (picker3 != null) {
            fill(picker3, itemAt(itemAt(options3, picker1.getValue()), picker2.getValue()), select3);
        }
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        return lists == null || index >= lists.size() || lists.get(index) == null ? new ArrayList<E>() : lists.get(index);
    }

    /** Shows the items' texts; an empty level shows one blank row at position 0. */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textColorCenter;
        private int contentTextSize;
        private boolean outSideCancelable = true;
        private int select1;
        private int select2;
        private int select3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** NumberPicker has no divider colour to set, so this only keeps the callers' form. */
        public Builder setDividerColor(int dividerColor) {
            // Android-PickerView colours the wheels' divider lines with this value; this stub
            // ignores the argument.
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.select1 = option1;
            this.select2 = option2;
            this.select3 = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
