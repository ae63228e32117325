package com.garneno.cartmodule.orderlist;

/**
 * Actions an order-list row forwards to its host. Methods given an orderId get only the id; the
 * others get the whole row.
 */
public interface OrderListItemCallBack {

    /**
     * 评价
     *
     * @param modelData
     */
    void toEvaluate(OrderListModel.DataBean modelData);

    /**
     * 查看物流
     *
     * @param orderId
     */
    void toLogistical(String orderId);

    /**
     * 继续支付
     *
     * @param orderId
     * @param finalAmount
     */
    void toPayOrder(String orderId, float finalAmount);


    /**
     * 再次购买
     *
     * @param modelData
     */
    void toBuyAgain(OrderListModel.DataBean modelData);

    void onItemClickListener(OrderListModel.DataBean modelData);

    /**
     * 显示取消理由
     *
     * @param orderId
     */
    void toShowCancelReason(String orderId);
}
