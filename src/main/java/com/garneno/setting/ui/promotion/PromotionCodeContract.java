/*
 * Defines the MVP contract for the promotion code screen. View is implemented by
 * PromotionCodeActivity, Presenter extends BasePresenter over View and ModelImpl, and ModelImpl
 * holds the row list and request parameters. The presenter drives the model and reports through
 * View callbacks, while the adapter reads rows through presenter.getPModelImpl().
 */
package com.garneno.setting.ui.promotion;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.setting.model.PromotionOrderModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * ClassName: PromotionCodeContract
 * Description: 推广码mvp设计模式
 */
public interface PromotionCodeContract {
    interface View extends BaseView<PromotionCodeActivity> {
        //初始化recyclerview的显示数据
        void initDataView();

        /**
         * Called after a pull-to-refresh load, as the counterpart of initDataView.
         */
        void refresDataView();

        //关闭输入法
        void closeSoftInput();

        //更新recyclerview对应位置数据的显示view
        void updataItem(int position);

        //取消下拉刷新view
        void cancalSwipeRefreshView();

        //显示数据异常view
        void dataErrorView();

        //显示断网异常view
        void netErrorView();

    }

    /**
     * An abstract class rather than an interface, so it can extend BasePresenter and take the view
     * in its constructor.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        /**
         * 初始化第一页的数据
         */
        public abstract void initData();


        /**
         * 刷新第一页数据 请求第一页的数据
         */
        public abstract void refreshData();

        /**
         * 关闭系统输入法
         */
        public abstract void closeSoftInput();

        /**
         * 加载Recyclerview下一页数据
         */
        public abstract void loadMoreData();

        /**
         * @param code     用户输入的推广码
         * @param position 用户输入推广码对应推广码列表的下标
         */
        public abstract void uploadOrderCode(String code, int position);


        /**
         * @param code     用户输入的APP类型的推广码
         * @param position 对应推广码列表的下标
         */
        public abstract void uploadAppCode(String code, int position);

        /**
         * 验证用户输入的推广码是否合法
         */
        public abstract boolean verificationOrderCode(String code);

    }

    interface ModelImpl extends BaseModelImpl<PromotionOrderModel> {

        /**
         * The one list the adapter reads for counts, view types and binding; the adapter treats
         * null as empty.
         */
        ArrayList<PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean> getPromoGoodsBeanArrayList();


        /**
         * Separate parameter maps for the refresh request and the normal list request.
         */
        Map<String, String> getRefresPromotionListParas();

        Map<String, String> getPromotionListParas();

        /**
         * Stores a refresh response separately from a normal load, matching the two parameter
         * maps.
         */
        boolean saveRefresPromotionOrderModel(PromotionOrderModel pModel);

        boolean savePromotionOrderModel(PromotionOrderModel pModel);

    }
}
