package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for Android-PickerView's (com.bigkoo.pickerview) OptionsPickerView: a picker dialog with
 * one wheel over a list of options; 确定 reports the chosen index.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final boolean cyclic;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.outSideCancelable);
        listener = builder.listener;
        cyclic = builder.cyclic;
        wheel = addWheel(builder.label);
    }

    public void setPicker(List<T> options1Items) {
        String[] names = new String[options1Items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(options1Items.get(i));
        wheel.setDisplayedValues(null);
        setRange(wheel, 0, Math.max(0, names.length - 1));
        if (names.length > 0) wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean cyclic;
        private boolean outSideCancelable = true;
        private String label;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** One wheel is shown, so only the first flag counts. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** One wheel is shown, so only the first label counts. */
        public Builder setLabels(String label1, String label2, String label3) {
            label = label1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
