/*
 * Ties the flash-sale tab screen together: FlashSaleTabFragment implements View,
 * FlashSaleTabModelImpl implements Model, and FlashSaleTabPresenter extends Presenter, reaching
 * the other two through getPView and getPModelImpl.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

public interface FlashSaleTabContract {
    interface View extends BaseView<FlashSaleTabFragment> {

        void showDefaultLayout(int type, boolean isShow);
        void setViewpager(FlashSaleTabModelImpl pImpl);
        void showTab(boolean isShow);
    }

    /**
     * Each position-based getter indexes the data list of the bean stored by setModel, so
     * positions run from 0 to getTabSize() minus 1.
     */
    interface Model extends BaseModelImpl<FlashSaleNoBean> {
        FlashSaleNoBean getBean();
        int getTabSize();
        String getTabDesc(int pos);
        String getTabTime(int pos);
        String getSceneName(int position);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void startToloadData();
    }
}
