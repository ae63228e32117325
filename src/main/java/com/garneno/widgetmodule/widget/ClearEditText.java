/*
 * EditText that shows a clear icon as its right compound drawable while it is focused, enabled and
 * not empty. Tapping that icon empties the text. Focus and text changes both call updateClearIcon,
 * so the icon follows the current state without any caller action.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garneno.widgetmodule.R;

/**
 * 带一键清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs the default icon; callers can swap it later through setClearDrawable.
        setClearDrawable(R.drawable.widget_clear);
    }

    public void setClearDrawable(int drawableResId) {
        mClearDrawable = ContextCompat.getDrawable(getContext(), drawableResId);
        // Bounds must be set by hand because setCompoundDrawables draws each drawable at its own
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Guards calls that arrive before a drawable is assigned, such as text changes during
        // construction.
        if (mClearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && isEnabled() && length() > 0;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon area lies between the right edge of the text area (width minus total right
        // padding) and the right padding. For example, with width 300, total right padding 60 and
        // padding 12, a lift at x between 240 and 288 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // 经 setText 清空，调用方的 TextWatcher 也会收到
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
