/*
 * Defines the pharmacy goods screen as three nested roles: a Model that holds pharmacy and goods
 * data and slices goods into pages, a View that the screen implements to show that data and handle
 * taps, and an abstract Presenter tied to both through BasePresenter. The fragment drives paging
 * by asking the Presenter to move its page index and then to update goods for that page. The Model
 * answers with lists and display strings.
 */
package com.garneno.yaodian.shop.main;

import android.support.v7.widget.RecyclerView;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;

import java.util.List;

public interface GoodsContract {

    /**
     * Typed on PharmacyModel through BaseModelImpl, so pharmacy data arrives through setModel.
     * Goods data arrives separately through setGoodsModel and grows through addGoodsToModel.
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

        void addGoodsToModel(GoodModel.DataBean databean);

        void setGoodsModel(GoodModel model);

        GoodModel getGoodsModel();

        Integer getIsBusiness();

        /**
         * Pages start at 1. In GoodsModelImpl each page holds six goods, and the last page may
         * hold fewer.
         */
        List<GoodModel.DataBean.GoodBean> getGoodsByPage(int page);
    }

    /**
     * Typed on GoodsFragment, so getViewSelf hands back a weak reference to the fragment itself.
     */
    interface View extends BaseView<GoodsFragment> {

        void hasData(boolean has, int msg);

        void setPharmacyName(String name);

        void setPharmacyDelivery(String delivery);

        void setPharmacyActivity(List<PharmacyModel.DataBean.ActivityBean> listActivity);

        void setPharmacyCoupons(List<PharmacyModel.DataBean.ListCouponBean> listCoupon);

        void setPharmacyGoodsCounts(String goodsCounts);

        void setPharmacyBusinessTime(String businessHours);

        void setPharmacyPhoneNumber(String pharmacyTel);

        void setPharmacyAddress(String pharmacyAddr);

        void setCategoryList(List<PharmacyModel.DataBean.CategoryBean> list);

        void setAdapter(RecyclerView.Adapter adapter);

        void showPharmacy();

        void showGoods();

        void showDefaultLayout(int type, boolean loading);

        void getCoupon(int couponType);

        void toCall(String pharmacyTel);

        void toMap();

        void toGoodsTop();

        void back();

        void setCartIconNumber(int count);

        void addCartNumber();

        void cancelSwipeRefreshView();

        void showSwipeRefreshView();

        void showIsNotBusiness();
    }

    /**
     * Takes the View in its constructor and pairs it with a Model through BasePresenter. The
     * fragment calls nextPage or prevPage and then updateGoodsByPage, so the page index changes
     * before goods are refreshed.
     */
    abstract class Presenter extends BasePresenter<View,Model> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void getCoupon(String couponId);

        public abstract void startLoadPharmacy();

        public abstract void startLoadGoods(String pharmacyId, int cid);

        public abstract void addToCart(long goodsId, float price);

        public abstract void loadMoreData();

        public abstract void refreshData(int cid);

        public abstract void getCartNumber();

        public abstract int getNowPage();

        public abstract int getCurrPage();

        public abstract int getTotalPage();

        public abstract void nextPage();

        public abstract void prevPage();

        public abstract void updateGoodsByPage();
    }

}
