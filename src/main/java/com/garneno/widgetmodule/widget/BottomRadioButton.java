/*
 * A RadioButton that swaps its button drawable between two drawables supplied by the caller as its
 * checked state changes, and plays a short scale-up animation each time it becomes checked. A null
 * drawable leaves the current button drawable in place. Both constructors install the listener, so
 * a caller that sets its own OnCheckedChangeListener replaces this behaviour.
 */
package com.garneno.widgetmodule.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class BottomRadioButton extends RadioButton {
    private Drawable checkedDra;
    private Drawable unCheckDra;

    public BottomRadioButton(Context context) {
        super(context);
        initListener();
    }

    public BottomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }


    private void initListener() {
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedDra != null) {
                        setButtonDrawable(checkedDra);
                    }
                    togetherRun(buttonView);

                } else {
                    if (unCheckDra != null) {
                        setButtonDrawable(unCheckDra);
                    }
                }
            }

        });
    }

    /**
     * 同时执行
     */
    public void togetherRun(View view) {
        //xy同时放大缩小
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1);

        // Both axes start at 70% and return to full size over 100 ms at a constant rate, so the
        // view pops from smaller back to its normal size.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(animator1, animator2);
        set.start();
    }

    public void setCheckedDra(Drawable checkedDra) {
        this.checkedDra = checkedDra;
    }

    public void setUnCheckDra(Drawable unCheckDra) {
        this.unCheckDra = unCheckDra;
    }

    public void clearDra() {
        checkedDra = null;
        unCheckDra = null;
    }

    /**
     * True only when both drawables are set; clearDra makes it false again.
     */
    public boolean isAllGet() {
        return checkedDra != null && unCheckDra != null;
    }

}
