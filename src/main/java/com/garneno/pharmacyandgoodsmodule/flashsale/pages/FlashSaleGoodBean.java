/*
 * Holds one page of flash-sale goods: a BaseModel typed with a list of DataBean, plus a PageModel
 * for pagination. DataBean is a plain mutable record of one good and its pharmacy. It has a getter
 * and setter per field, a hashCode over every field, and a toString listing them all. isWarn is
 * the only field this document changes after loading, through the adapter's reminder toggle.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.PageModel;

import java.util.List;

public class FlashSaleGoodBean extends BaseModel<List<FlashSaleGoodBean.DataBean>> {

    /**
     * Paging data kept next to the list that BaseModel carries; only its getter and setter are
     * shown.
     */
    private PageModel pagination;

    public PageModel getPagination() {
        return pagination;
    }

    public void setPagination(PageModel pagination) {
        this.pagination = pagination;
    }

    /**
     * Every field has a plain getter and setter with no checks, so nulls and any numeric value are
     * stored as given.
     */
    public static class DataBean {

        /**
         * Both ids are long, unlike the text fields; the adapter sends ids to other screens as
         * text.
         */
        private long goodsId;
        private String goodsName;
        private String smallPic;
        private String spec;
        private String brief;
        private String manufacturer;
        private String identification;
        /**
         * Both prices are kept as text, so any arithmetic needs parsing first.
         */
        private String price;
        private String buyingPrice;
        private int store;
        private int buyCount;
        private int startLevel;
        private int recommend;
        private int top;
        private String topTime;
        /**
         * The only field named with an upper-case first letter; its accessors are still
         * getDistance and setDistance.
         */
        private String Distance;
        private long pharmacyId;
        private String pharmName;
        private String pharmShortName;
        private String labelName;
        private int sumStore;
        private int sumFreebieStore;
        /**
         * The only float field; hashCode treats it specially.
         */
        private float virStore;
        /**
         * Reminder flag; the adapter's toggle turns 0 into 1 and any other value into 0.
         */
        private int isWarn;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getPharmacyId() {
            return pharmacyId;
        }

        public void setPharmacyId(long pharmacyId) {
            this.pharmacyId = pharmacyId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getStartLevel() {
            return startLevel;
        }

        public void setStartLevel(int startLevel) {
            this.startLevel = startLevel;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getPharmName() {
            return pharmName;
        }

        public void setPharmName(String pharmName) {
            this.pharmName = pharmName;
        }

        public String getPharmShortName() {
            return pharmShortName;
        }

        public void setPharmShortName(String pharmShortName) {
            this.pharmShortName = pharmShortName;
        }

        public String getBuyingPrice() {
            return buyingPrice;
        }

        public void setBuyingPrice(String buyingPrice) {
            this.buyingPrice = buyingPrice;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getSumStore() {
            return sumStore;
        }

        public void setSumStore(int sumStore) {
            this.sumStore = sumStore;
        }

        public int getSumFreebieStore() {
            return sumFreebieStore;
        }

        public void setSumFreebieStore(int sumFreebieStore) {
            this.sumFreebieStore = sumFreebieStore;
        }

        public float getVirStore() {
            return virStore;
        }

        public void setVirStore(float virStore) {
            this.virStore = virStore;
        }

        public int getIsWarn() {
            return isWarn;
        }

        /**
         * Accepts any int; nothing limits it to 0 or 1.
         */
        public void setIsWarn(int isWarn) {
            this.isWarn = isWarn;
        }

        /**
         * Combines all 24 fields, each step multiplying the running value by 31. The value changes
         * whenever any setter runs, including the adapter's isWarn toggle.
         */
        @Override
        public int hashCode() {
            // A long is folded into an int by XOR-ing its high and low 32 bits: goodsId = 2^32 + 5
            // gives 1 ^ 5 = 4.
            int result = (int) (goodsId ^ (goodsId >>> 32));
            // Null strings add 0, so a null and a string whose hash is 0 weigh the same.
            result = 31 * result + (goodsName != null ? goodsName.hashCode() : 0);
            result = 31 * result + (smallPic != null ? smallPic.hashCode() : 0);
            result = 31 * result + (spec != null ? spec.hashCode() : 0);
            result = 31 * result + (brief != null ? brief.hashCode() : 0);
            result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
            result = 31 * result + (identification != null ? identification.hashCode() : 0);
            result = 31 * result + (price != null ? price.hashCode() : 0);
            result = 31 * result + (buyingPrice != null ? buyingPrice.hashCode() : 0);
            // Int fields are added as they stand.
            result = 31 * result + store;
            result = 31 * result + buyCount;
            result = 31 * result + startLevel;
            result = 31 * result + recommend;
            result = 31 * result + top;
            result = 31 * result + (topTime != null ? topTime.hashCode() : 0);
            result = 31 * result + (Distance != null ? Distance.hashCode() : 0);
            // pharmacyId is folded the same way as goodsId.
            result = 31 * result + (int) (pharmacyId ^ (pharmacyId >>> 32));
            result = 31 * result + (pharmName != null ? pharmName.hashCode() : 0);
            result = 31 * result + (pharmShortName != null ? pharmShortName.hashCode() : 0);
            result = 31 * result + (labelName != null ? labelName.hashCode() : 0);
            result = 31 * result + sumStore;
            result = 31 * result + sumFreebieStore;
            // Both +0.0f and -0.0f compare equal to +0.0f and add 0; any other value, NaN
            // included, adds its raw float bits.
            result = 31 * result + (virStore != +0.0f ? Float.floatToIntBits(virStore) : 0);
            result = 31 * result + isWarn;
            return result;
        }

        @Override
        public String toString() {
            // The text starts with the outer class name. String fields are quoted, so a null shows
            // as 'null' in quotes, and numbers are printed bare.
            return "FlashSaleGoodBean{" +
                    "goodsId=" + goodsId +
                    ", goodsName='" + goodsName + '\'' +
                    ", smallPic='" + smallPic + '\'' +
                    ", spec='" + spec + '\'' +
                    ", brief='" + brief + '\'' +
                    ", manufacturer='" + manufacturer + '\'' +
                    ", identification='" + identification + '\'' +
                    ", price='" + price + '\'' +
                    ", buyingPrice='" + buyingPrice + '\'' +
                    ", store=" + store +
                    ", buyCount=" + buyCount +
                    ", startLevel=" + startLevel +
                    ", recommend=" + recommend +
                    ", top=" + top +
                    ", topTime='" + topTime + '\'' +
                    ", Distance='" + Distance + '\'' +
                    ", pharmacyId=" + pharmacyId +
                    ", pharmName='" + pharmName + '\'' +
                    ", pharmShortName='" + pharmShortName + '\'' +
                    ", labelName='" + labelName + '\'' +
                    ", sumStore=" + sumStore +
                    ", sumFreebieStore=" + sumFreebieStore +
                    ", virStore=" + virStore +
                    ", isWarn=" + isWarn +
                    '}';
        }
    }
}
