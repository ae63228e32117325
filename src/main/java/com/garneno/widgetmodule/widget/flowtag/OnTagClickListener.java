/*
 * Callback receiving a tapped tag's view and its position in FlowTagLayout.
 */
package com.garneno.widgetmodule.widget.flowtag;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
