/*
 * Declares the MVP contract for the cart. View is what the presenter drives on screen, and
 * Presenter is the abstract base that ties a View to a ModelImpl through BasePresenter. ModelImpl
 * serves the parsed cart data and its totals, and CartGoodsNumCallback passes a goods count
 * outward.
 */
package com.garneno.cartmodule;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

import java.util.List;

public interface CartContract {

    interface View extends BaseView<CartFragment> {

        void hasData(boolean has, int type);

        /**
         * initData and notifyAdapter take the nested class list of the cart, the same shape
         * CartExe.exeCart flattens into rows.
         */
        void initData(List<CartModel.DataBean.ListCartClassBean> listCartClass);
        void notifyAdapter(List<CartModel.DataBean.ListCartClassBean> listCartClass);

        void setTotalNum(int goodsNum);

        void setTotalPrice(String s);

        void setDiscountAmount(String discountAmount);

        void toPrepare();

        void showPromotions(long cartId, long pharmacyId, long activityId);

        void editCart();

    }

    abstract class Presenter extends BasePresenter<View,ModelImpl> {
        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void startToLoadCarts(boolean reqNewData);

        /**
         * Cart ids are passed here as strings, while updateCarts and the activity calls take a
         * single cart id as a long.
         */
        public abstract void deleteMemberCart(List<String> cartIds);
        public abstract void selectedMemberCart(List<String> cartIds,int selected);
        public abstract void updateCarts(long cartId, int updateNum);

        public abstract void getGoodsActivity(long cartId, long activityId, String activityIds, long pharmacyId);
        public abstract void onRowLongClick(int position);
        public abstract void changeGoodsActivity(long cartId, long activityId);

        /**
         * Registers the CartGoodsNumCallback that receives a goods count through setCartCoodsNum.
         */
        public abstract void setCartGoodsNumCallback(CartGoodsNumCallback cartGoodsNumCallback);
    }

    interface ModelImpl extends BaseModelImpl<CartModel> {
        List<CartModel.DataBean.ListCartClassBean> getListCartClass();

        int getAllGoodsNum();

        String getCartJson();

        String getProductIds();

        double getSumMoney();

        boolean hasData();

        double getDiscountAmount();

        CartPromotionModel getPromotionModel();
        void setPromotionModel(CartPromotionModel promotionModel);
        int getSelectGoodsNum();
    }
    interface CartGoodsNumCallback{
        void setCartCoodsNum(int coodsNum);
    }
}
