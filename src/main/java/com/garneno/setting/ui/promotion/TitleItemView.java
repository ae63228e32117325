/*
 * ViewHolder for the list's title row; it only wraps the item view given to it.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TitleItemView extends RecyclerView.ViewHolder {


    public TitleItemView(View itemView) {
        super(itemView);
    }

}
