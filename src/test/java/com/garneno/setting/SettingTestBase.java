package com.garneno.setting;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.httpmodule.HttpUtils;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** View, dialog and HTTP helpers for the setting screens. */
public abstract class SettingTestBase extends ShopTestBase {

    /** Waits until OkHttp has no call left and its callbacks have run. */
    protected static void waitForHttp() throws Exception {
        final okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) HttpUtils.getInstance().getRetrofit().callFactory()).dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every view of the given class under root, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** Clicks the button with this text in a dialog. */
    protected static void clickButton(Dialog dialog, String label) {
        for (Button b : views(dialog.getWindow().getDecorView(), Button.class))
            if (label.contentEquals(b.getText())) { b.performClick(); return; }
        throw new AssertionError("no button " + label);
    }
}
