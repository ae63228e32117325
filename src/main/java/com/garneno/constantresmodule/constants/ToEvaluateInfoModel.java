package com.garneno.constantresmodule.constants;

import java.io.Serializable;

/**
 * Order goods awaiting evaluation. Only the item type is used, as the element of order lists.
 */
public class ToEvaluateInfoModel implements Serializable {

    public static class OrderItem implements Serializable {
    }
}
