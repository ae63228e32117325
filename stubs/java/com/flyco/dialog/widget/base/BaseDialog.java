// Stand-in for FlycoDialog (com.flyco.dialog.widget.base.BaseDialog), not served by any registry: what InputDialog uses.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Untitled dialog: the subclass builds its view in onCreateView, then sets it up in
 * setUiBeforShow; the width is widthScale of the screen width.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private float widthScale = 1f;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract android.view.View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    public int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreateView());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setUiBeforShow();
    }
}
