/*
 * Keeps the last hot words response the presenter sets; getHotWords needs setModel called first.
 */
package com.garneno.searchmodule.defaults;

import java.util.List;

public class SearchDefaultModelImpl implements SearchDefaultContract.Model {

    private SearchDefaultModel data;

    @Override
    public void setModel(SearchDefaultModel pModel) {
        data = pModel;
    }

    @Override
    public List<SearchDefaultModel.DataBean> getHotWords() {
        return data.getData();
    }
}
