/*
 * Holds one SearchResultModel response and answers queries on its data: the goods and shipping
 * lists, category name, condition text and the IDs at a list position. setModel must be called
 * before any other method, since every other method reads model.getData(). addGoodsToModel grows
 * the same goods list that getGoodsByPage slices into pages.
 */
package com.garneno.yaodian.shop.result;

import com.garneno.searchmodule.results.SearchResultModel;

import java.util.List;

public class ResultGoodsModelImpl implements ResultGoodsContract.ModelImpl{

    private SearchResultModel model;

    @Override
    public void setModel(SearchResultModel searchResultModel) {
        model = searchResultModel;
    }

    @Override
    public boolean hasData() {
        // Returns false for a null or empty goods list, but model and getData() must be non-null.
        return model.getData().getGoodsList() != null && model.getData().getGoodsList().size() > 0;
    }

    @Override
    public String getCategoryName() {
        return model.getData().getCategoryName();
    }

    @Override
    public List<SearchResultModel.DataBean.GoodsListBean> getGoodsList() {
        return model.getData().getGoodsList();
    }

    @Override
    public List<SearchResultModel.DataBean.ListShippingsBean> getShippingList() {
        return model.getData().getListShippings();
    }

    @Override
    public long getPharmacyId(int position) {
        return Long.valueOf(getGoodsList().get(position).getPharmacyId());
    }

    @Override
    public long getGoodsId(int position) {
        return Long.valueOf(getGoodsList().get(position).getGoodsId());
    }

    @Override
    public String getActivityText() {
        return model.getData().getConditionDesc();
    }

    @Override
    public void addGoodsToModel(SearchResultModel.DataBean data) {
        // Both the held list and the list in data must be non-null, and the held list must accept
        // addAll.
        model.getData().getGoodsList().addAll(data.getGoodsList());
    }

    // Pages hold six goods each; the last page may be shorter.
    @Override
    public List<SearchResultModel.DataBean.GoodsListBean> getGoodsByPage(int pageNum) {
        int size = 6;
        // Example with 8 goods: page 2 gives from 6 and to 12, which is clamped to 8, so items 6
        // and 7 are returned. A pageNum below 1 or past the last page makes subList throw.
        int from = (pageNum - 1) * size;
        int to = pageNum * size;
        if(to > model.getData().getGoodsList().size())
            to = model.getData().getGoodsList().size();
        // subList returns a view of the goods list, so a page taken before addGoodsToModel changes
        // that list should not be used afterwards.
        return model.getData().getGoodsList().subList(from,to);
    }
}
