/*
 * Response for the hot words request: a BaseModel whose data is a list of DataBean, each holding
 * one keyword in keysValue.
 */
package com.garneno.searchmodule.defaults;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

public class SearchDefaultModel extends BaseModel<List<SearchDefaultModel.DataBean>> {

    class DataBean {
        private String keysValue;

        public String getKeysValue() {
            return keysValue;
        }

        public void setKeysValue(String words) {
            this.keysValue = words;
        }
    }
}
