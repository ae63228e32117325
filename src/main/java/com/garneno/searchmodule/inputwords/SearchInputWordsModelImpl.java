/*
 * Wraps the suggestion response bean and exposes its string list by size and index. setModel must
 * be called before any read, or getList fails on the null model.
 */
package com.garneno.searchmodule.inputwords;

import java.util.List;

public class SearchInputWordsModelImpl  implements SearchInputWordsContract.ModelImpl{

    private SearchInputWordsModel model;

    @Override
    public void setModel(SearchInputWordsModel pDataBean) {
        this.model=pDataBean;

    }

    @Override
    public List<String> getList() {
        return model.getData().getList();
    }

    @Override
    public int getSize() {

        // A null or empty list both give 0, so the adapter shows no rows.
        return getList()!=null&&getList().size()>0?getList().size():0;
    }

    @Override
    public String getName(int position){
        // No bounds check; position must be below getSize().
        return getList().get(position);
    }
}
