// Stand-in for FlycoDialog (com.flyco.dialog.utils.CornerUtils), not served by any registry.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerUtils {

    /**
     * Solid colour with rounded corners (radius in px).
     */
    public static Drawable cornerDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
