/*
 * A bare RecyclerView view holder that wraps the item view and keeps no view references.
 */
package com.garneno.cartmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ActivityHolder extends RecyclerView.ViewHolder {
    ActivityHolder(View itemView) {
        super(itemView);
    }
}
