/*
 * Declares the three roles of the goods detail screen as one contract: a presenter that loads the
 * goods data and adds goods to the cart, a view that receives the loaded model and the cart count,
 * and a model that turns the raw responses into values the view can show. The presenter is bound
 * to the view and model types through BasePresenter. The model takes a base goods response through
 * setModel and three further responses through its own setters. Its getters then derive labels,
 * flags and lists from those responses.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

import java.util.List;

public interface GoodsDetailContract {

    /**
     * Subclasses get their view and model through BasePresenter and must implement both actions
     * declared here.
     */
    abstract class Presenter extends BasePresenter<View,ModelImpl> {

        /**
         * The view is handed straight to BasePresenter. The model is not set here and is left for
         * the subclass to supply.
         */
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void startLoadGoodsInfo();

        /**
         * The price is passed as a float together with the goods and product ids.
         */
        public abstract void addToCart(long goodsId, int productId,float price);

    }

    /**
     * The view is typed to GoodsActivity through BaseView, so presenters can reach the activity
     * from it.
     */
    interface View extends BaseView<GoodsActivity> {

        void showContentView(GoodsBaseModel model);

        void hideView();

        /**
         * Receives the cart total after a successful add to cart.
         */
        void updateCartNumber(int i);
    }

    /**
     * Extends BaseModelImpl over GoodsBaseModel, which supplies setModel. The remaining members
     * read from that model and from the three responses given through the setters below.
     */
    interface ModelImpl extends BaseModelImpl<GoodsBaseModel> {

        List<String> getGoodPictures();

        long getGoodsId();

        String getGoodName();

        String getGoodBrief();

        String getGoodSpec();

        List<String> getShowBigPictures();

        float getGoodPrice();

        float getGoodOldPrice();

        int getCanBuyNumber();

        String getGoodBuyNumber();

        String getGoodStore();

        long getStore();

        boolean isCollection();

        List<GoodsPmtModel.DataBean.GoodsDetailPromotionCoupon> getCoupons();

        List<GoodsPmtModel.DataBean.Coupon> getCanGetCoupons();

        List<GoodsPmtModel.DataBean.Coupon> getCanUseCoupons();

        List<String> getCouponsContents();

        List<GoodsPmtModel.DataBean.GoodsDetailPromotion> getPromotion();

        List<PromotionBean> getPromotionsContents();

        long getPharmacyId();

        String getPharmacyName();

        long getPurchaseTime();

        String getPharmacyDelivery();

        List<GoodsBaseModel.DataBean.Pharmacy.PharmacyService> getPharmacyIdentityService();

        /**
         * Returns several drug flags packed into a single int rather than one value.
         */
        int getGoodIdentity();

        boolean isBusiness();

        List<String> getPharmacyIdentity();

        long getCommentCount();

        List<GoodsBaseModel.DataBean.GoodsComments> getComments();

        String getFirstUnionClassId();

        String getFirstUnionContent();

        boolean isGift();

        boolean isEmpty();

        boolean isGoodsConsult();

        boolean isPurchase();

        boolean isMarketable();

        List<GoodsBaseModel.DataBean.GoodsInfo> getGoodsInfoList();

        String getBn();

        String getBarcode();

        String getImageText();

        int getRestriction();

        int getPurchaseMaxNum();

        int getIsPrescribed();

        int getIsPrescription();

        int getBottomButtonsType();

        int getPharmacyShippingId();

        List<String> getUnionTitles();

        List<GoodsUnionCategoryModel.DataBean> getUnionCategoryList();

        List<GoodsUnionCategoryInfoModel.DataBean> getUnionCategoryInfoList();

        List<String> getUnionGoodsImages();

        int getGoodsPackListBeanSize();

        int getGoodsSize();

        /**
         * Promotion, coupon and purchase getters depend on this data being set first.
         */
        void setGoodsPmtModel(GoodsPmtModel data);

        GoodsPmtModel getGoodsPmtModel();

        GoodsUnionCategoryInfoModel getGoodsUnionCategoryInfoModel();

        void setGoodsUnionCategoryModel(GoodsUnionCategoryModel data);

        void setGoodsUnionCategoryInfoModel(GoodsUnionCategoryInfoModel data);

        /**
         * Overwrites the stock value on the already loaded base model, so the stock getters
         * reflect the new value.
         */
        void setGoodsStore(long parseLong);

        /**
         * A nullable counterpart of isBusiness, for data where the pharmacy may be absent.
         */
        Integer getIsBusiness();
    }

}
