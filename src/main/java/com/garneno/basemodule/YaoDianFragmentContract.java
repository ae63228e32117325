/*
 * Calls a host screen offers its fragments: opening the order, pay, search, main, order-result,
 * goods-detail and cart screens, updating the goods count and showing a login dialog. BaseActivity
 * implements each one as an empty method for its subclasses to override.
 */
package com.garneno.basemodule;

import android.os.Bundle;

public interface YaoDianFragmentContract  {

    /**
     * 提供给主页跳到指定fragment
     */
    void toOrder(Bundle bundle);

    void toPay();

    void toSearch();

    void toMain();

    /**
     * @param isCOD      货到付款
     * @param hasRxException -- 有处方药
     */
    void toOrderResult(String code, String out_trade_no, int forward, float cost, boolean isCOD, boolean hasRxException);

    void setGoodsCount(int str);

    void showLoginDialog(boolean isCart);

    /**
     * 去往详情
     */
    void toGoodsDetails(long gId);

    /**购物车
     *
     */
    void toCart();
}
