/*
 * Declares the MVP contract for the flash-sale goods page. The Model holds a paged list of goods,
 * the sale-round bean, and one accessor per row field. The View, implemented by FlashSaleFragment,
 * covers the empty or error layout, the refresh spinner, the list adapter and reminder requests.
 * The abstract Presenter ties a View to a Model. The adapter in this document reads every row
 * through the Model's position accessors, and it picks its button behavior from the three
 * sale-status checks.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import android.support.v7.widget.RecyclerView;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleNoBean;

import java.util.List;

public interface FlashSaleContract {
    /**
     * Position accessors take an index into getList(); the adapter only passes positions from
     * onBindViewHolder, which stay below getList().size().
     */
    interface Model extends BaseModelImpl<FlashSaleGoodBean> {
        // list
        List<FlashSaleGoodBean.DataBean> getList();
        // 獲取bean
        FlashSaleGoodBean getBean();
        // 頭部圖片Url
        String getHeadImgUrl();
        // 秒殺標簽
        String getFlashSaleTag();
        // 秒殺的開始、結束、未開始的狀態
        int getStatus();

        // 增加數據
        void addList(List<FlashSaleGoodBean.DataBean> pData);
        // 是否為已經開始搶購
        boolean isFlashSaleBegin();
        // 是否為尚未開始搶購
        boolean isFlashSaleUnbegin();
        // 是否為已結束搶購
        boolean isFlashSaleEnd();

        // 秒殺時間
        long getflashSaleTime();

        // 設置秒殺NO
        void setFlashSaleNoModel(FlashSaleNoBean.DataBean dataBean);


        /**
         * The adapter shows this value both as the "已售N%" text and as the progress bar value, so
         * it is treated as a whole percentage.
         */
        int getSchedule(int pPos);
        String getBuyingPrice(int pPos);
        String getSmallPic(int pPos);

        String getPrice(int pPos);
        String getGoodsId(int pPos);
        String getPharmacyId(int pPos);
        String getGoodsName(int pPos);
        String getSpec(int pPos);
        String getLabelName(int pPos);
        FlashSaleNoBean.DataBean getNoBean();
        /**
         * The adapter uses hasLabel to show or hide the tag. It uses isCanBuy for the sold-out
         * tag, the button's enabled state and the button text, and isRemind for the remind
         * button's look and the value it sends.
         */
        boolean hasLabel(int pPos);
        boolean isCanBuy(int pPos);
        boolean isRemind(int pPos);
    }

    interface View extends BaseView<FlashSaleFragment> {
        void showDefaultLayout(int pType, boolean pNeedRefresh);

        void cancalSwipeRefreshView();

        void showSwipeRefreshView();

        void setAdapter(RecyclerView.Adapter pA);

        /**
         * pPos is the adapter position and pGoodsId the row's goods id. val is "1" to turn a
         * reminder on or "0" to turn it off, and pSceneId is the round's scene id as text.
         */
        void setRemind(int pPos, String pGoodsId, String val, String pSceneId);
    }

    /**
     * The fragment calls startToloadData first with the round bean from its arguments; refreshData
     * runs on pull-to-refresh.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        /**
         * 刷新数据
         */
        public abstract void refreshData();

        /**
         * 加载更多
         */
        public abstract void loadMoreData();

        /**
         * 开始加载
         */
        public abstract void startToloadData(FlashSaleNoBean.DataBean dataBean);

        public abstract void setRemind(int pPos, String pGoodsId, String val, String pSceneId);
    }
}
