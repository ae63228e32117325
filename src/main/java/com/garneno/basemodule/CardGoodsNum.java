package com.garneno.basemodule;

import com.garneno.constantresmodule.constants.BaseModel;

/**
 * Number of goods in the cart: {"status":0,"msg":"","sum":n}.
 */
public class CardGoodsNum extends BaseModel<Object> {
    private int sum;

    public int getSum() {
        return sum;
    }
}
