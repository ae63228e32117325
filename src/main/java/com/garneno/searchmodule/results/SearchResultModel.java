/*
 * Holds the data of a goods search reply. DataBean carries a page of GoodsListBean rows together
 * with the category name, the shipping list and the condition text. Each row has its own shipping
 * list of the same ListShippingsBean type. buyCount is the only field with a setter; it is stored
 * as text and parsed back to an int on every read.
 */
package com.garneno.searchmodule.results;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Reply of the goods search: one page of goods plus the category and shipping types of the search.
 */
public class SearchResultModel extends BaseModel<SearchResultModel.DataBean> {

    public static class DataBean {
        private List<GoodsListBean> goodsList;
        private String categoryName;
        /**
         * Search-level shipping options; each goods row keeps its own list in listShipping.
         */
        private List<ListShippingsBean> listShippings;
        private String conditionDesc;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<ListShippingsBean> getListShippings() {
            return listShippings;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        /**
         * One shipping option, known only by its id text; used both by DataBean and by each goods
         * row.
         */
        public static class ListShippingsBean {
            private String shippingId;

            public String getShippingId() {
                return shippingId;
            }
        }

        /**
         * One goods row. Ids, price and store come as numeric text; buyCount is the quantity chosen in the list.
         */
        public static class GoodsListBean {
            private String goodsId;
            private String pharmacyId;
            private String goodsName;
            private String smallPic;
            private String spec;
            private String brief;
            private String price;
            private String canBuy;
            private String store;
            private int isPrescribed;
            private int isNewDrugs;
            private int isEphedrine;
            private List<ListShippingsBean> listShipping;
            /**
             * Stays null until setBuyCount runs, since it only has a setter and an int reader.
             */
            private String buyCount;

            public String getGoodsId() {
                return goodsId;
            }

            public String getPharmacyId() {
                return pharmacyId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public String getSpec() {
                return spec;
            }

            public String getBrief() {
                return brief;
            }

            public String getPrice() {
                return price;
            }

            public String getCanBuy() {
                return canBuy;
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

            public List<ListShippingsBean> getListShipping() {
                return listShipping;
            }

            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            /**
             * Parses on every call: "3" gives 3, while null, "" or "2.5" throw
             * NumberFormatException, so set a whole-number string before reading.
             */
            public int getBuyCountInt() {
                return Integer.parseInt(buyCount);
            }
        }
    }
}
