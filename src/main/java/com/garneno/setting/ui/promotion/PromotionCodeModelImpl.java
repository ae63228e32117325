/*
 * Holds the paged list of promotion rows that the list shows, and builds the page parameters used
 * to fetch that list. A response enters through savePromotionOrderModel or
 * saveRefresPromotionOrderModel, which check the payload and then either build a new list or
 * append goods to the current one. The list starts with a promo-code row, then a title row. It
 * ends with a loading row or an ending row, depending on whether more pages remain. isLoadMore
 * advances pageModel, and getPromotionListParas reads pageModel for the next request; a refresh
 * resets it to page 1 with 20 rows.
 */
package com.garneno.setting.ui.promotion;

import com.garneno.setting.model.PageModel;
import com.garneno.setting.model.PromotionOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PromotionCodeModelImpl implements PromotionCodeContract.ModelImpl {


    /**
     * Local paging cursor; null until the first parameter request or refresh, and while null
     * isLoadMore reports no further pages.
     */
    private PageModel pageModel;
    private PromotionOrderModel promotionOrderModel;

    /**
     * Mixed list of header, goods, loading and ending rows; it is replaced by a new instance on
     * each first load or refresh, so callers must read it again through the getter after those
     * calls.
     */
    private ArrayList<PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean> promoGoodsBeanArrayList;

    public PromotionCodeModelImpl() {
    }

    @Override
    public void setModel(PromotionOrderModel model) {
        this.promotionOrderModel = model;
    }

    @Override
    public boolean savePromotionOrderModel(PromotionOrderModel model) {
        boolean isSave = false;
        // Rejects a null body, null data or data of another type, leaving the list and paging
        // untouched so the presenter can show an error.
        if (model != null && model.getData() != null && model.getData() instanceof PromotionOrderModel.PromotionOrderBean) {
            setModel(model);
            addData(model);
            isSave = true;
        }
        return isSave;
    }

    @Override
    public boolean saveRefresPromotionOrderModel(PromotionOrderModel model) {
        boolean isSave = false;
        if (model != null && model.getData() != null && model.getData() instanceof PromotionOrderModel.PromotionOrderBean) {
            setModel(model);
            // Emptying the list first forces addData down the initListData branch, so the
            // refreshed page is rebuilt with its header rows.
            clearListData();
            addData(model);
            isSave = true;
        }
        return isSave;
    }

    private void clearListData() {
        if (promoGoodsBeanArrayList != null) {
            promoGoodsBeanArrayList.clear();
        } else {
            promoGoodsBeanArrayList = new ArrayList<>();
        }
        // The cursor restarts only after a refresh succeeds; a failed refresh leaves the previous
        // page position in place.
        pageModel = new PageModel(1,20);
    }

    private void addData(PromotionOrderModel model) {
        // An empty or missing list means this is the first page, which needs the promo-code and
        // title rows; otherwise goods are appended.
        if (promoGoodsBeanArrayList == null || promoGoodsBeanArrayList.isEmpty()) {
            initListData(model);
        } else {
           addListData(model);

        }
    }

    private void addListData(PromotionOrderModel model) {
        // Drops the old trailing loading row before appending, so the list keeps at most one
        // footer row; an ending row is not removed here.
        if (promoGoodsBeanArrayList.get(promoGoodsBeanArrayList.size() -1).getViewType() == PromotionOrderModel.ViewType.loadingView) {
            promoGoodsBeanArrayList.remove(promoGoodsBeanArrayList.size() -1);
        }
        if (model.getData().getListPromoGoods() != null && !model.getData().getListPromoGoods().isEmpty()) {
            promoGoodsBeanArrayList.addAll(model.getData().getListPromoGoods());
        }
        if (model.getPagination() != null) {
            if (isLoadMore(model.getPagination())) {
                promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadLoadingView());
            } else {
                promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadEndingView());
            }
        }
    }

    private void initListData(PromotionOrderModel model) {
        promoGoodsBeanArrayList = new ArrayList<>();
        // The promo-code row is always first, even when the page has no goods; the title row is
        // added only when goods exist.
        promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadPromoCodeView(model.getData().getAppPromoCode()));
        if (model.getData().getListPromoGoods() != null && !model.getData().getListPromoGoods().isEmpty()) {
            promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadTitleView());
            promoGoodsBeanArrayList.addAll(model.getData().getListPromoGoods());
        }
        if (model.getPagination() != null) {
            if (isLoadMore(model.getPagination())) {
                promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadLoadingView());
            } else {
                promoGoodsBeanArrayList.add(PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean.creadEndingView());
            }
        }
    }

    private boolean isLoadMore(PageModel pageModel) {
        boolean isLoadMore = false;
        // Compares the local page with the server's total and then moves the local page to one
        // past the server page. For example, server page 1 with totalPage 3 sets the local page to
        // 2 and adds a loading row. Once the local page reaches 3, the check fails and an ending
        // row is added.
        if (this.pageModel != null && pageModel != null && this.pageModel.getPage() < pageModel.getTotalPage()) {
            this.pageModel.setPage(pageModel.getPage() +1);
            isLoadMore = true;
        }
        return isLoadMore;
    }

    @Override
    public ArrayList<PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean> getPromoGoodsBeanArrayList() {
        return promoGoodsBeanArrayList;
    }

    @Override
    public Map<String, String> getPromotionListParas() {
        // Lazily starts at page 1 with 20 rows when no load or refresh has set the cursor yet.
        if (pageModel == null) {
            pageModel = new PageModel(1, 20);
        }
        Map<String, String> netHead = new HashMap<>();
        netHead.put("page", "" + pageModel.getPage());
        netHead.put("num", "" + pageModel.getRows());
        return netHead;
    }

    @Override
    public Map<String, String> getRefresPromotionListParas() {
        // Always asks for page 1 without touching pageModel; the cursor is reset later, in
        // saveRefresPromotionOrderModel, once the response is accepted.
        PageModel mPage = new PageModel(1, 20);
        Map<String, String> netHead = new HashMap<>();
        netHead.put("page", "" + mPage.getPage());
        netHead.put("num", "" + mPage.getRows());
        return netHead;
    }


}
