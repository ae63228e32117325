/*
 * Click kinds that a pack row reports to clickType, with its position.
 */
package com.garneno.pharmacyandgoodsmodule.union;

public interface UnionClickListener {
    int ADD = 0;
    int BUY = 1;
    int CHAT = 2;

    void clickType(int type, int pos);
}
