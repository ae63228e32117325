/*
 * Holds a cart category row's content container, type container and clear text, found once by id
 * and exposed as public fields for binding code.
 */
package com.garneno.cartmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车的分类ViewHolder
 */

public class ClassHolder extends RecyclerView.ViewHolder {

    public LinearLayout llClassContent;
    public LinearLayout llClassType;
    public TextView tvClear;

    public ClassHolder(View itemView) {
        super(itemView);
        llClassContent = itemView.findViewById(R.id.ll_class_content);
        llClassType = itemView.findViewById(R.id.ll_class_type);
        tvClear = itemView.findViewById(R.id.tv_clear);
    }
}
