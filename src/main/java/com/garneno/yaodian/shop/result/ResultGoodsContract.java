/*
 * Declares the view, model and presenter contract for a paged grid of search-result goods. The
 * view takes the adapter, default-layout state and cart count. The model wraps one
 * SearchResultModel response and answers list, ID and paging queries on it. The presenter is built
 * from a view and is tied to a ModelImpl through BasePresenter, and the fragment calls it to load,
 * page and add to cart.
 */
package com.garneno.yaodian.shop.result;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.searchmodule.results.SearchResultModel;

import java.util.List;
import java.util.Map;

public interface ResultGoodsContract {

    interface View extends BaseView<ResultGoodsFragment> {

        void hasData(boolean hasData ,int mode);

        void setAdapter(RecyclerView.Adapter adapter);

        void showDefaultLayout(int mode ,boolean isShow);

        void setCategoryName(String name);

        void setCartIconNumber(int num);

        void addCartNumber(ImageView iv);

        void setActivityText(String text);

        void cancelSwipeRefreshView();

        void showSwipeRefreshView();

    }


    interface ModelImpl extends BaseModelImpl<SearchResultModel> {


        /**
         * ResultGoodsModelImpl appends the goods in data to the list it already holds, so earlier
         * pages stay in place.
         */
        void addGoodsToModel(SearchResultModel.DataBean data);

        String getCategoryName();

        List<SearchResultModel.DataBean.GoodsListBean> getGoodsList();

        List<SearchResultModel.DataBean.ListShippingsBean> getShippingList();

        /**
         * position indexes the list returned by getGoodsList.
         */
        long getPharmacyId(int position);

        long getGoodsId(int position);

        String getActivityText();

        boolean hasData();

        /**
         * pageNum starts at 1; ResultGoodsModelImpl slices the goods list into pages of six.
         */
        List<SearchResultModel.DataBean.GoodsListBean> getGoodsByPage(int pageNum);



    }

    abstract class Presenter extends BasePresenter<View ,ModelImpl> {

        /**
         * The presenter is always created with its view, as ResultGoodsFragment does in
         * initPresenter.
         */
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void getCartNumber();

        public abstract void refreshData(int currentRequest ,Map<String,String> map);

        public abstract void loadMoreData(boolean fromNetWork);

        public abstract void addToCart(String pharmacyId ,long goodsId ,float price);

        public abstract int getTotalPage();

        /**
         * The fragment treats getNowPage as the page on screen and compares it with getCurrPage.
         * While now is below curr, the next button pages locally; otherwise it calls
         * loadMoreData(false).
         */
        public abstract int getCurrPage();

        public abstract int getNowPage();

        public abstract void prevPage();

        public abstract void nextPage();

        public abstract void updateGoodsByPage();

        public abstract void getActivityGoods(String activityId ,String ids ,
                                              String type ,String desc ,String keywords);

        public abstract void getCouponGoods(String couponId ,String ids ,
                                              String type ,String desc ,String keywords);

        /**
         * The fragment starts every search with Cid 0, its pharmacy code, null ids and empty
         * strings for type, desc and wordType.
         */
        public abstract void startToLoad(String keywords, int Cid,
                                         long pharmacyId, String ids,
                                         String type, String desc,
                                         String wordType);

        public abstract void secondToLoad(String keywords, int Cid, String type,
                                          String desc, String wordType);

    }


}
