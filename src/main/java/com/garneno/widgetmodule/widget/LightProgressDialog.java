/*
 * Minimal loading dialog: a light-themed AlertDialog whose content is a spinner layout with one
 * optional message line. Callers obtain it through create and set the text through setMessage.
 */
package com.garneno.widgetmodule.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garneno.widgetmodule.R;

/**
 * 轻量加载框：转圈加一行可选文字
 */
public class LightProgressDialog extends AlertDialog {
    private TextView tvMessage;

    /**
     * Typed as AlertDialog so callers depend only on the base class; the constructor is private.
     */
    public static AlertDialog create(Context context) {
        return new LightProgressDialog(context);
    }

    private LightProgressDialog(Context context) {
        super(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_light_progress, null);
        tvMessage = (TextView) view.findViewById(R.id.tv_progress_message);
        setView(view);
    }

    @Override
    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        // A null or empty message hides the text row entirely, so only the spinner shows.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
