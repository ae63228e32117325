/*
 * Groups the contracts for the default search page. The presenter loads hot words into the model,
 * then pushes them to the view, or pushes the saved history instead when loading fails.
 */
package com.garneno.searchmodule.defaults;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

import java.util.List;

public interface SearchDefaultContract {

    /**
     * Implemented by SearchDefaultFragment, which BaseView's type parameter binds it to.
     */
    interface View extends BaseView<SearchDefaultFragment> {
        /**
         * 设置热门词语到页面
         */
        void setHotWords(List<SearchDefaultModel.DataBean> hotWords);

        /**
         * 设置历史记录
         */
        void setHistories(List<String> histories);

        /**
         * 清空历史记录
         */
        void toClearHistories();

        void toSearch(String keywords);
    }

    interface Model extends BaseModelImpl<SearchDefaultModel> {
        /**
         * 通过接口请求之后获取，默认首界面中数据的列表,实现了自定义的方法
         */
        List<SearchDefaultModel.DataBean> getHotWords();
    }

    abstract class Presenter extends BasePresenter<SearchDefaultContract.View, SearchDefaultContract.Model> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        /**
         * Starts the hot word request; the outcome reaches the view through setHotWords or
         * setHistories.
         */
        public abstract void startToLoad();
    }
}
