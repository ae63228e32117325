/*
 * Payload type for BaseModel that holds only the suggestion list; getList yields null when the
 * reply had no list.
 */
package com.garneno.searchmodule.inputwords;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Reply of autoComplete.json: data.list holds the suggested words.
 */
public class SearchInputWordsModel extends BaseModel<SearchInputWordsModel.DataBean> {

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
