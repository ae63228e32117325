/*
 * Declares the model-view-presenter contract for a pharmacy shop screen. The view receives the
 * store header fields, categories, a goods adapter, cart counts, refresh and empty-state signals,
 * and navigation requests. The model exposes these values from a loaded PharmacyModel and a
 * separately stored GoodModel. The presenter drives loading, paging, coupons, cart and search, and
 * is built around a View instance.
 */
package com.garneno.yaodian.shop;

import android.support.v7.widget.RecyclerView;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;

import java.util.List;

public interface YdMainContract {

    /**
     * Rendering and navigation callbacks, bound to YdMainActivity through the BaseView type
     * parameter, so an implementation is tied to that activity type.
     */
    interface View extends BaseView<YdMainActivity> {
        void setPharmacyName(String name);

        void setPharmacyDelivery(String delivery);

        void setPharmacyActivity(List<PharmacyModel.DataBean.ActivityBean> activityList);

        void setPharmacyCoupons(List<PharmacyModel.DataBean.ListCouponBean> couponList);

        void setPharmacyBusinessTime(String businessTime);

        void setPharmacyGoodsCounts(String goodsCounts);

        void setPharmacyPhoneNumber(String number);

        void setPharmacyAddress(String address);

        void setCategoryList(List<PharmacyModel.DataBean.CategoryBean> categoryList);

        /**
         * Takes a raw RecyclerView.Adapter, so the view does not depend on the adapter's item
         * type.
         */
        void setAdapter(RecyclerView.Adapter adapter);

        void setCartNum(int num);

        void setCartIconNumber(int num);

        void getCoupon(int position);

        void addCartNumber();

        void showPharmacy();

        void showGoods();

        void showSwipeRefreshView();

        void cancelSwipeRefreshView();

        void hasData(boolean has, int requestFlag);

        void showDefaultLayout(int flag, boolean show);

        void showIsNotBusiness();


        void toCall(String phoneNumber);

        void back();

        void toMap();

        void toSearch(String key, boolean fromInput);

        void toGoodsTop();
    }

    /**
     * Pharmacy data enters through the PharmacyModel type of BaseModelImpl, while goods data uses
     * its own setter and getter pair.
     */
    interface Model extends BaseModelImpl<PharmacyModel> {

        boolean hasPharmacyInfo();

        String getPharmacyName();

        String getDelivery();

        List<PharmacyModel.DataBean.ActivityBean> getActivityList();

        List<PharmacyModel.DataBean.ListCouponBean> getCouponList();

        String getBusinessTime();

        String getGoodsCounts();

        String getPharmacyId();

        String getPharmacyTel();

        String getPharmacyAddress();

        double getPharmacyLat();

        double getPharmacyLon();

        List<PharmacyModel.DataBean.CategoryBean> getCategoryList();

        List<GoodModel.DataBean.GoodBean> getGoodsList();

        /**
         * Boxed so that an implementation can return null when no pharmacy info is loaded, as
         * YdMainModelImpl does.
         */
        Integer getIsBusiness();

        void setGoodsModel(GoodModel model);

        GoodModel getGoodsModel();

    }

    /**
     * Subclasses must implement every abstract loader and cart method, including both
     * getCartNumber and getCartNum.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void startLoadPharmacy();

        public abstract void startLoadGoods(String pharmacyId, int cid);

        public abstract void refreshData(int cid);

        public abstract void loadMoreData();

        public abstract void getCoupon(String couponId);

        public abstract void addToCart(long goodsId, float price);

        public abstract void getCartNumber();

        /**
         * Hands the view to BasePresenter; presenters cannot be built without a view.
         */
        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void getCartNum();

        public abstract void searchItemByKey(String key);
    }
}
