/*
 * Maps one page of a pharmacy's goods reply: the goods list sits in data, while the page info sits
 * on the model itself beside the fields inherited from BaseModel. Each GoodBean is read-only
 * except buyCount, which is set as text and read back as an int.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.PageModel;

import java.util.List;

/**
 * One page of a pharmacy's goods. pagination comes beside data.
 */
public class GoodModel extends BaseModel<GoodModel.DataBean> {

    /**
     * Page info for this reply, read from the model's own level rather than from data.
     */
    private PageModel pagination;

    public PageModel getPagination() {
        return pagination;
    }

    public static class DataBean {
        private List<GoodBean> goodsList;

        public List<GoodBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods row. store comes as numeric text; buyCount is the quantity chosen in the list.
         */
        public static class GoodBean {
            private long goodsId;
            private long pharmacyId;
            private String goodsName;
            private String smallPic;
            private String brief;
            private String spec;
            private float price;
            private String store;
            private int isPrescribed;
            private int isNewDrugs;
            private int isEphedrine;
            /**
             * Held as text; if it is null or not numeric, getBuyCountInt throws
             * NumberFormatException.
             */
            private String buyCount;

            public long getGoodsId() {
                return goodsId;
            }

            public long getPharmacyId() {
                return pharmacyId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public String getBrief() {
                return brief;
            }

            public String getSpec() {
                return spec;
            }

            public float getPrice() {
                return price;
            }

            public String getStore() {
                return store;
            }

            public int getIsPrescribed() {
                return isPrescribed;
            }

            public int getIsNewDrugs() {
                return isNewDrugs;
            }

            public int getIsEphedrine() {
                return isEphedrine;
            }

            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            /**
             * Parses on every call, e.g. "3" gives 3; there is no default, so the count must be
             * set before this is read.
             */
            public int getBuyCountInt() {
                return Integer.parseInt(buyCount);
            }
        }
    }
}
