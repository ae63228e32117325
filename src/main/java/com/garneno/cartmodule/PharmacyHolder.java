/*
 * Holds the check button and name text of a pharmacy category row in the cart list, found once by
 * id for binding code in this package.
 */
package com.garneno.cartmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 购物车的药房分类ViewHolder
 */

class PharmacyHolder extends RecyclerView.ViewHolder {

    RadioButton rbPharmacyCheck;
    TextView tvPharmacyName;

    PharmacyHolder(View itemView) {
        super(itemView);
        rbPharmacyCheck = itemView.findViewById(R.id.rb_pharmacy_check);
        tvPharmacyName = itemView.findViewById(R.id.tv_pharmacy_name);
    }
}
