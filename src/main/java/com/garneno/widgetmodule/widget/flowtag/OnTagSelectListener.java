/*
 * Callback receiving FlowTagLayout and the list of selected positions as integers.
 */
package com.garneno.widgetmodule.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
