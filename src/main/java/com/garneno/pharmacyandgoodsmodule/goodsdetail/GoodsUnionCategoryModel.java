/*
 * Holds a list of category entries, each a String id and a String name, given as the type argument
 * of BaseModel.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.ArrayList;

public class GoodsUnionCategoryModel extends BaseModel<ArrayList<GoodsUnionCategoryModel.DataBean>> {

    /**
     * Package-private and non-static, so code outside this package cannot name it, and creating
     * one in code needs a GoodsUnionCategoryModel instance.
     */
    class DataBean {

        private String packCid;
        private String packCname;

        public String getPackCid () {
            return packCid;
        }

        public void setPackCid ( String packCid ) {
            this.packCid = packCid;
        }

        public String getPackCname () {
            return packCname;
        }

        public void setPackCname ( String packCname ) {
            this.packCname = packCname;
        }

        @Override
        public String toString () {
            return "DataBean{" +
                    "packCid='" + packCid + '\'' +
                    ", packCname='" + packCname + '\'' +
                    '}';
        }
    }

}
