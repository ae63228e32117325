package com.garneno.cartmodule.prepareorder;

import com.garneno.constantresmodule.constants.BaseModel;

/**
 * Reply of getQRCode.json: the payment QR payload and the order id beside status/msg.
 */
public class QCodeModel extends BaseModel<Object> {
    private String qr_code;
    private String orderId;

    public String getQr_code() {
        return qr_code;
    }

    public String getOrderId() {
        return orderId;
    }
}
