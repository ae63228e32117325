/*
 * Holds the end-of-list row; it has no fields, and the adapter binds nothing to it.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 
* ClassName: EndView 
* Description: 列表滚动到底部的viewholder 
*/
public class EndView extends RecyclerView.ViewHolder {

    public EndView(View itemView) {
        super(itemView);
    }
}
