/*
 * Declares the roles of the package list screen: the fragment shows results, the model keeps the
 * last reply, and the presenter fetches data and handles add-to-cart and buy actions by row
 * position. The fragment gives the presenter gId and cId before calling pageNum(1).
 */
package com.garneno.pharmacyandgoodsmodule.union;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Package ("union") list of a goods.
 */
public interface GoodsUnionContract {

    interface View extends BaseView<GoodsUnionFragment> {
        /**
         * @param type 0 empty, 1 failure, 2 special reply
         */
        void noData(int type);

        void setMedcineAdapter(ArrayList<GoodsUnionCategoryInfoModel.DataBean> list, UnionClickListener listener);

        void showLoading(boolean show);
    }

    interface ModelImpl extends BaseModelImpl<GoodsUnionCategoryInfoModel> {
        GoodsUnionCategoryInfoModel getgModel();
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void addToCart(int position);

        public abstract void prepareToBuy(int position);

        public abstract String getCartJson(List<GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean> list);

        public abstract void pageNum(int page);

        public abstract void cId(String cid);

        public abstract void gId(long gid);

        /**
         * Called by the fragment whenever its default layout is clicked, whatever state that
         * layout shows.
         */
        public abstract void retryToGetData();
    }
}
