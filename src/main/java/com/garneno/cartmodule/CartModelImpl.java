/*
 * Keeps the latest cart and promotion responses and derives from them the totals, goods counts,
 * selected product ids and checkout JSON. The cart is a tree of class, pharmacy, activity and
 * goods. The selection-based methods walk only classes of type 1, pharmacies with isSelected 1 and
 * goods with isSelected 1. setModel must come before any cart getter, because each one reads
 * model.getData() directly.
 */
package com.garneno.cartmodule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.utilsmodule.utilModel.CartVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartModelImpl implements CartContract.ModelImpl {
    private CartModel model;
    private CartPromotionModel promotionModel;

    @Override
    public void setModel(CartModel model) {
        this.model = model;
    }

    @Override
    public void setPromotionModel(CartPromotionModel model) {
        this.promotionModel = model;
    }

    @Override
    public CartPromotionModel getPromotionModel() {
        return this.promotionModel;
    }

    /**
     * True as soon as any class has a non-empty pharmacy list. A null or empty class list, or
     * classes with only empty pharmacy lists, give false. Goods are not inspected, so a pharmacy
     * with no goods still counts.
     */
    @Override
    public boolean hasData() {
        if (this.getListCartClass() != null && this.getListCartClass().size() > 0) {
            for (CartModel.DataBean.ListCartClassBean bean : this.getListCartClass()) {
                if (bean.getListCartPharmacy() != null && bean.getListCartPharmacy().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both amounts come straight from the response; nothing is recomputed from the current
     * selection.
     */
    @Override
    public double getSumMoney() {
        return this.model.getData().getSumMoney();
    }

    @Override
    public double getDiscountAmount() {
        return this.model.getData().getDiscountAmount();
    }

    @Override
    public List<CartModel.DataBean.ListCartClassBean> getListCartClass() {
         return this.model.getData().getListCartClass();
    }

    /**
     * Sums quantities, not lines: two selected goods with productNum 2 and 3 give 5. A selected
     * item in an unselected pharmacy, or in a class other than 1, adds nothing. Unlike hasData, it
     * expects every nested list to be non-null.
     */
    @Override
    public int getSelectGoodsNum() {
        int num = 0;
        // 購物商品種類列表
        List<CartModel.DataBean.ListCartClassBean> cartClassBeanList = this.getListCartClass();
        for (CartModel.DataBean.ListCartClassBean cartClassBean : cartClassBeanList) {
            // 常規商品
            if (cartClassBean.getCartClassType() == 1) {
                // 店鋪列表
                List<CartModel.DataBean.ListCartPharmacyBean> pharmacyBeanList = cartClassBean.getListCartPharmacy();
                for (CartModel.DataBean.ListCartPharmacyBean pharmacyBean : pharmacyBeanList) {
                    if (pharmacyBean.getIsSelected() == 1) { // 店鋪選中
                        // 活動列表
                        List<CartModel.DataBean.ListActivityBean> activityBeanList = pharmacyBean.getListActivity();
                        for (CartModel.DataBean.ListActivityBean activityBean : activityBeanList) {
                            // 商品列表
                            List<CartModel.DataBean.ListCartBean> cartBeanList = activityBean.getListCart();
                            for (CartModel.DataBean.ListCartBean cartBean : cartBeanList) {
                                if (cartBean.getIsSelected() == 1) {
                                    num += cartBean.getProductNum();
                                }
                            }
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * Adds every quantity in all classes, pharmacies and activities, ignoring class type and
     * selection. For example, one selected and one unselected item of 2 each give 4.
     */
    @Override
    public int getAllGoodsNum() {
        int num = 0;
        // 購物商品種類列表
        List<CartModel.DataBean.ListCartClassBean> cartClassBeanList = this.getListCartClass();
        for (CartModel.DataBean.ListCartClassBean cartClassBean : cartClassBeanList) {
            // 店鋪列表
            List<CartModel.DataBean.ListCartPharmacyBean> pharmacyBeanList = cartClassBean.getListCartPharmacy();
            for (CartModel.DataBean.ListCartPharmacyBean pharmacyBean : pharmacyBeanList) {
                // 活動列表
                List<CartModel.DataBean.ListActivityBean> activityBeanList = pharmacyBean.getListActivity();
                for (CartModel.DataBean.ListActivityBean activityBean : activityBeanList) {
                    // 商品列表
                    List<CartModel.DataBean.ListCartBean> cartBeanList = activityBean.getListCart();
                    for (CartModel.DataBean.ListCartBean cartBean : cartBeanList) {
                        num += cartBean.getProductNum();
                    }
                }
            }
        }
        return num;
    }

    /**
     * Walks the same selected items as getSelectGoodsNum but collects product ids, one per item
     * whatever its quantity.
     */
    @Override
    public String getProductIds() {
        String result = "";
        // 購物商品種類列表
        List<CartModel.DataBean.ListCartClassBean> cartClassBeanList = this.getListCartClass();
        for (CartModel.DataBean.ListCartClassBean cartClassBean : cartClassBeanList) {
            // 常規商品
            if (cartClassBean.getCartClassType() == 1) {
                // 店鋪列表
                List<CartModel.DataBean.ListCartPharmacyBean> pharmacyBeanList = cartClassBean.getListCartPharmacy();
                for (CartModel.DataBean.ListCartPharmacyBean pharmacyBean : pharmacyBeanList) {
                    if (pharmacyBean.getIsSelected() == 1) { // 店鋪選中
                        // 活動列表
                        List<CartModel.DataBean.ListActivityBean> activityBeanList = pharmacyBean.getListActivity();
                        for (CartModel.DataBean.ListActivityBean activityBean : activityBeanList) {
                            // 商品列表
                            List<CartModel.DataBean.ListCartBean> cartBeanList = activityBean.getListCart();
                            for (CartModel.DataBean.ListCartBean cartBean : cartBeanList) {
                                if (cartBean.getIsSelected() == 1) {
                                    result += "," + cartBean.getProductId();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each id was added with a leading comma, so the first character is dropped. Ids 7 and 9
        // build ",7,9" and return "7,9"; with no selection the result is empty.
        return result.length() > 0 ? result.substring(1, result.length()) : "";
    }

    /**
     * Builds a CartVO from the same selected items as getSelectGoodsNum and serializes it with
     * Gson.
     */
    @Override
    public String getCartJson() {
        CartVO cartVO = new CartVO();

        // 購物商品種類列表
        List<CartModel.DataBean.ListCartClassBean> cartClassBeanList = this.getListCartClass();
        for (CartModel.DataBean.ListCartClassBean cartClassBean : cartClassBeanList) {
            // 常規商品
            if (cartClassBean.getCartClassType() == 1) {
                // 店鋪列表
                List<CartModel.DataBean.ListCartPharmacyBean> pharmacyBeanList = cartClassBean.getListCartPharmacy();
                for (CartModel.DataBean.ListCartPharmacyBean pharmacyBean : pharmacyBeanList) {
                    if (pharmacyBean.getIsSelected() == 1) { // 店鋪選中
                        // With several pharmacies selected, their ids are joined by commas and the
                        // list holds all their goods, so checkout sees they are not one pharmacy's.
                        cartVO.setPharmacyId(cartVO.getPharmacyId() == null ? "" + pharmacyBean.getPharmacyId() : cartVO.getPharmacyId() + "," + pharmacyBean.getPharmacyId());
                        // The list is reused across pharmacies, so goods from every selected
                        // pharmacy end up in one list; selected pharmacies 12 then 34 give
                        // pharmacyId "12,34".
                        List<CartVO.Goods> listCart = cartVO.getListCart() == null ? new ArrayList<>() : cartVO.getListCart();
                        // 活動列表
                        List<CartModel.DataBean.ListActivityBean> activityBeanList = pharmacyBean.getListActivity();
                        for (CartModel.DataBean.ListActivityBean activityBean : activityBeanList) {
                            // 商品列表
                            List<CartModel.DataBean.ListCartBean> cartBeanList = activityBean.getListCart();
                            for (CartModel.DataBean.ListCartBean cartBean : cartBeanList) {
                                if (cartBean.getIsSelected() == 1) {
                                    CartVO.Goods goods = cartVO.new Goods();
                                    goods.setCartId(cartBean.getCartId());
                                    goods.setProductId(cartBean.getProductId());
                                    goods.setProductNum(cartBean.getProductNum());
                                    goods.setPrice(cartBean.getPrice());
                                    goods.setIsPurchase(cartBean.getIsPurchase());
                                    listCart.add(goods);
                                }
                            }
                        }
                        cartVO.setListCart(listCart);
                    }
                }
            }
        }
        // If nothing is selected, pharmacyId and listCart stay null, and by default Gson leaves
        // null fields out of the output.
        Gson gson = new Gson();
        Type type = new TypeToken<CartVO>() {
        }.getType();
        return gson.toJson(cartVO, type);
    }
}
