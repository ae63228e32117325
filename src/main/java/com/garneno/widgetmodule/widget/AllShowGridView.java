/*
 * Makes a GridView lay out all of its rows when its height is wrap_content. It does this by
 * swapping the parent's height spec for a very large AT_MOST spec before the normal GridView
 * measurement runs. Any other height setting passes the incoming spec through unchanged.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, when its height is wrap_content, is measured with a huge AT_MOST
 * height so every row is laid out.
 */
public class AllShowGridView extends GridView {


    public AllShowGridView(Context context) {

        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, so below API 18
            // the size cannot spill into the mode bits; from API 18 on, the full value is passed.
            int dynamicHeight = Build.VERSION.SDK_INT < 18
                    ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            if (dynamicHeight == -1 || dynamicHeight == 0) {
                dynamicHeight = -widthMeasureSpec;
            }
            expandSpec = dynamicHeight;
        } else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
