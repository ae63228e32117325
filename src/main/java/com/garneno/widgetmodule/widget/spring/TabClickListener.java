/*
 * Callback for a click on the tab at a position, returning a boolean.
 */
package com.garneno.widgetmodule.widget.spring;

public interface TabClickListener {
    boolean onTabClick(int position);
}
