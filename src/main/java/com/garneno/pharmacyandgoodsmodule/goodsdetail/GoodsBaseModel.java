/*
 * Holds the parsed data for one goods detail. GoodsBaseModel fixes BaseModel's type parameter to
 * DataBean, and DataBean carries the item's ids, prices, pictures, stock and integer flags, plus
 * nested lists of text sections, comments and shipping options and one pharmacy record. Every type
 * here is a plain get/set holder with no checks between fields. Unset primitives read as 0 or
 * false, and unset strings, lists and the boxed isBusiness read as null. The nested classes are
 * non-static inner classes, so each instance is bound to an enclosing instance of the class around
 * it. GoodsDetailAdapter casts its info-row data to GoodsInfo and shows that item's name and
 * content.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Declares no members of its own; only the DataBean type argument sets it apart from other
 * BaseModel subclasses.
 */
public class GoodsBaseModel extends BaseModel<GoodsBaseModel.DataBean> {

    /**
     * Package-private and non-static, so only this package can name it. Creating one directly
     * needs an enclosing GoodsBaseModel, written as outer.new DataBean().
     */
    class DataBean {
        /**
         * The long ids in this file (goodsId, purchaseId, pharmacyId, commentId) default to 0 when
         * never set, so a 0 cannot be told apart from a missing id.
         */
        private long goodsId;
        private String smallPic;
        private String bigPic;
        private String goodsName;
        /**
         * price and oldPrice are floats, so decimal amounts such as 0.1 are held only
         * approximately. Any sum, difference or equality test on them inherits that rounding.
         */
        private float price;
        private float oldPrice;
        /**
         * isPurchase and the later is* fields are plain ints, not booleans. Nothing here limits
         * them to 0 and 1, so each reader has to decide which values count as set.
         */
        private int isPurchase;
        private long purchaseId;
        /**
         * The begin and end times and nowdate are kept as raw strings with no parsing or format
         * check. Any comparison between them needs the caller to parse them with one agreed
         * format.
         */
        private String purchase_begin_time;
        private String purchase_end_time;
        private String nowdate;
        /**
         * A long, so it takes whole counts only, and it can be negative because the setter does
         * not check it.
         */
        private long store;
        private int collect;
        private long asscount;
        private String spec;
        /**
         * A single nested object rather than a list; it stays null until setPharmacy is called.
         */
        private Pharmacy pharmacy;
        private int isPrescription;
        private int isGift;
        private String bn;
        private String barcode;
        private int isGoodConsult;
        private int marketable;
        private int isPrescribed;
        private int isEphedrine;
        private int isNewDrugs;
        private String brief;
        private int restriction;

        /**
         * 商品详情文本
         */
        private List<GoodsInfo> info;
        /**
         * 商品评论
         */
        private List<GoodsComments> comments;
        /**
         * 商品配送方式
         */
        private List<Shipping> listShipping;
        /**
         * 图文详情
         */
        private String imageTexts;
        /**
         * 采购最大可购数量
         */
        private int purchaseMaxNum;

        /**
         * brief and restriction are declared after the other scalar fields. Like purchaseMaxNum,
         * they are left out of toString below, so they never show in its output.
         */
        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public int getRestriction() {
            return restriction;
        }

        /**
         * Accepts any int; no limit is enforced here, and 0 is the default when the value is never
         * set.
         */
        public void setRestriction(int restriction) {
            this.restriction = restriction;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getBigPic() {
            return bigPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(int isPurchase) {
            this.isPurchase = isPurchase;
        }

        public long getStore() {
            return store;
        }

        public void setStore(long store) {
            this.store = store;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public long getAsscount() {
            return asscount;
        }

        public void setAsscount(long asscount) {
            this.asscount = asscount;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean. getComments and getListShipping behave the same way.
         */
        public List<GoodsInfo> getInfo() {
            return info;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list are seen
         * through getInfo. Passing null makes getInfo return null.
         */
        public void setInfo(List<GoodsInfo> info) {
            this.info = info;
        }

        /**
         * May return null when no pharmacy was set, so callers must check before reading its
         * fields.
         */
        public Pharmacy getPharmacy() {
            return pharmacy;
        }

        public void setPharmacy(Pharmacy pharmacy) {
            this.pharmacy = pharmacy;
        }

        public List<GoodsComments> getComments() {
            return comments;
        }

        public void setComments(List<GoodsComments> comments) {
            this.comments = comments;
        }

        public int getIsPrescription() {
            return isPrescription;
        }

        public void setIsPrescription(int isPrescription) {
            this.isPrescription = isPrescription;
        }

        public int getIsGift() {
            return isGift;
        }

        public void setIsGift(int isGift) {
            this.isGift = isGift;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * The accessor name matches the field listShipping, unlike Pharmacy, where the accessor
         * name and the field name differ.
         */
        public List<Shipping> getListShipping() {
            return listShipping;
        }

        public void setListShipping(List<Shipping> listShipping) {
            this.listShipping = listShipping;
        }

        public float getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(float oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getPurchase_begin_time() {
            return purchase_begin_time;
        }

        public void setPurchase_begin_time(String purchase_begin_time) {
            this.purchase_begin_time = purchase_begin_time;
        }

        public String getPurchase_end_time() {
            return purchase_end_time;
        }

        public void setPurchase_end_time(String purchase_end_time) {
            this.purchase_end_time = purchase_end_time;
        }

        public long getPurchaseId() {
            return purchaseId;
        }

        public void setPurchaseId(long purchaseId) {
            this.purchaseId = purchaseId;
        }

        /**
         * Returned as stored; no conversion to a date type takes place here.
         */
        public String getNowdate() {
            return nowdate;
        }

        public void setNowdate(String nowdate) {
            this.nowdate = nowdate;
        }

        public int getIsGoodConsult() {
            return isGoodConsult;
        }

        public void setIsGoodConsult(int isGoodConsult) {
            this.isGoodConsult = isGoodConsult;
        }

        public String getImageTexts() {
            return imageTexts;
        }

        public void setImageTexts(String imageTexts) {
            this.imageTexts = imageTexts;
        }

        public int getMarketable() {
            return marketable;
        }

        public void setMarketable(int marketable) {
            this.marketable = marketable;
        }

        public int getIsPrescribed() {
            return isPrescribed;
        }

        public void setIsPrescribed(int isPrescribed) {
            this.isPrescribed = isPrescribed;
        }

        public int getIsEphedrine() {
            return isEphedrine;
        }

        public void setIsEphedrine(int isEphedrine) {
            this.isEphedrine = isEphedrine;
        }

        public int getIsNewDrugs() {
            return isNewDrugs;
        }

        public void setIsNewDrugs(int isNewDrugs) {
            this.isNewDrugs = isNewDrugs;
        }

        /**
         * Kept only through this getter and setter; toString leaves it out.
         */
        public int getPurchaseMaxNum() {
            return purchaseMaxNum;
        }

        public void setPurchaseMaxNum(int purchaseMaxNum) {
            this.purchaseMaxNum = purchaseMaxNum;
        }

        @Override
        public String toString() {
            // Builds one line for logging by string concatenation. The nested lists and the
            // pharmacy print through their own toString methods, and a null list, object or string
            // prints as the text null instead of throwing.
            return "DataBean{" +
                    "goodsId=" + goodsId +
                    ", smallPic='" + smallPic + '\'' +
                    ", bigPic='" + bigPic + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", price=" + price +
                    ", oldPrice=" + oldPrice +
                    ", isPurchase=" + isPurchase +
                    ", purchaseId=" + purchaseId +
                    ", purchase_begin_time='" + purchase_begin_time + '\'' +
                    ", purchase_end_time='" + purchase_end_time + '\'' +
                    ", nowdate='" + nowdate + '\'' +
                    ", store=" + store +
                    ", collect=" + collect +
                    ", asscount=" + asscount +
                    ", spec='" + spec + '\'' +
                    ", info=" + info +
                    ", pharmacy=" + pharmacy +
                    ", comments=" + comments +
                    ", isPrescription=" + isPrescription +
                    ", isGift=" + isGift +
                    ", bn='" + bn + '\'' +
                    ", barcode='" + barcode + '\'' +
                    ", listShipping=" + listShipping +
                    ", isGoodConsult=" + isGoodConsult +
                    ", imageTexts='" + imageTexts + '\'' +
                    ", marketable=" + marketable +
                    ", isPrescribed=" + isPrescribed +
                    ", isEphedrine=" + isEphedrine +
                    ", isNewDrugs=" + isNewDrugs +
                    '}';
        }

        /**
         * 配送要求model
         */
        class Shipping {
            /**
             * shippingId is an int, while the other ids in this file are longs. Values outside the
             * int range cannot be held here.
             */
            private int shippingId;
            private String shippingName;
            private String memo;
            /**
             * shippingPrice and requirement are floats with no sign or range check, so they carry
             * the same approximate-decimal behaviour as the goods prices.
             */
            private float shippingPrice;
            private float requirement;
            /**
             * The only boolean in this file. Its getter follows the isX naming for booleans, and
             * it defaults to false.
             */
            private boolean checked;
            /**
             * A float with no range check; the code gives it no unit.
             */
            private float shippingRadius;
            private String goodsInfoMemo;

            public int getShippingId() {
                return shippingId;
            }

            public void setShippingId(int shippingId) {
                this.shippingId = shippingId;
            }

            public String getShippingName() {
                return shippingName;
            }

            public void setShippingName(String shippingName) {
                this.shippingName = shippingName;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public float getShippingPrice() {
                return shippingPrice;
            }

            public void setShippingPrice(float shippingPrice) {
                this.shippingPrice = shippingPrice;
            }

            public float getRequirement() {
                return requirement;
            }

            public void setRequirement(float requirement) {
                this.requirement = requirement;
            }

            /**
             * Named isChecked instead of getChecked because the field is a primitive boolean.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public float getShippingRadius() {
                return shippingRadius;
            }

            public void setShippingRadius(float shippingRadius) {
                this.shippingRadius = shippingRadius;
            }

            public String getGoodsInfoMemo() {
                return goodsInfoMemo;
            }

            public void setGoodsInfoMemo(String goodsInfoMemo) {
                this.goodsInfoMemo = goodsInfoMemo;
            }

            @Override
            public String toString() {
                // Prints all eight Shipping fields; memo and goodsInfoMemo are quoted and show as
                // 'null' when unset.
                return "Shipping{" +
                        "shippingId=" + shippingId +
                        ", shippingName='" + shippingName + '\'' +
                        ", memo='" + memo + '\'' +
                        ", shippingPrice=" + shippingPrice +
                        ", requirement=" + requirement +
                        ", checked=" + checked +
                        ", shippingRadius=" + shippingRadius +
                        ", goodsInfoMemo='" + goodsInfoMemo + '\'' +
                        '}';
            }
        }

        /**
         * 商品文本model
         */
        class GoodsInfo {

            /**
             * GoodsDetailAdapter's info rows put name into their title view and content into their
             * description view. A null value reaches setText unchanged.
             */
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "GoodsInfo{" +
                        "name='" + name + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }
        }

        /**
         * Holds one comment entry. Its goodsId is separate from DataBean.goodsId, and nothing here
         * keeps the two equal.
         */
        class GoodsComments {

            private long commentId;
            private long goodsId;
            /**
             * Kept as a raw string; no parsing or ordering by time happens in this class.
             */
            private String createTime;
            /**
             * Accepts any int; no range is enforced by the setter.
             */
            private int commentLevel;
            private String comment;
            private String nickname;
            private String userImg;
            private String commentBack;
            /**
             * Stays null when never set, so callers must check before iterating.
             */
            private List<String> tagList;

            public long getCommentId() {
                return commentId;
            }

            public void setCommentId(long commentId) {
                this.commentId = commentId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getCommentLevel() {
                return commentLevel;
            }

            public void setCommentLevel(int commentLevel) {
                this.commentLevel = commentLevel;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getCommentBack() {
                return commentBack;
            }

            public void setCommentBack(String commentBack) {
                this.commentBack = commentBack;
            }

            /**
             * Returns the stored list itself, so changes made through the result change this
             * comment.
             */
            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }

            @Override
            public String toString() {
                return "GoodsComments{" +
                        "commentId=" + commentId +
                        ", goodsId=" + goodsId +
                        ", createTime='" + createTime + '\'' +
                        ", commentLevel=" + commentLevel +
                        ", comment='" + comment + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", userImg='" + userImg + '\'' +
                        ", commentBack='" + commentBack + '\'' +
                        ", tagList=" + tagList +
                        '}';
            }
        }

        /**
         * The field listPharmService is reached through getPharmService and setPharmService, so
         * the accessor names and the field name differ. Code that goes by field name sees
         * listPharmService; code that goes by accessor name sees pharmService.
         */
        class Pharmacy {
            private long pharmacyId;
            private String pharmName;
            private String pharmShortName;
            private List<PharmacyService> listPharmService;
            /**
             * Boxed, unlike every other flag in this file, so it can be null. Assigning
             * getIsBusiness() to an int, or comparing it with == against an int literal, unboxes
             * it and throws NullPointerException when it is null.
             */
            private Integer isBusiness;

            @Override
            public String toString() {
                // Prints listPharmService under its field name and isBusiness as null when unset.
                return "Pharmacy{" +
                        "pharmacyId=" + pharmacyId +
                        ", pharmName='" + pharmName + '\'' +
                        ", pharmShortName='" + pharmShortName + '\'' +
                        ", listPharmService=" + listPharmService +
                        ", isBusiness=" + isBusiness +
                        '}';
            }

            public String getPharmShortName() {
                return pharmShortName;
            }

            public void setPharmShortName(String pharmShortName) {
                this.pharmShortName = pharmShortName;
            }

            public long getPharmacyId() {
                return pharmacyId;
            }

            public void setPharmacyId(long pharmacyId) {
                this.pharmacyId = pharmacyId;
            }

            public String getPharmName() {
                return pharmName;
            }

            public void setPharmName(String pharmName) {
                this.pharmName = pharmName;
            }

            /**
             * Returns the listPharmService reference itself, so changes made through it affect
             * this Pharmacy.
             */
            public List<PharmacyService> getPharmService() {
                return listPharmService;
            }

            public void setPharmService(List<PharmacyService> pharmService) {
                this.listPharmService = pharmService;
            }

            public Integer getIsBusiness() {
                return isBusiness;
            }

            public void setIsBusiness(Integer isBusiness) {
                this.isBusiness = isBusiness;
            }

            /**
             * An inner class nested inside another inner class. An instance needs an enclosing
             * Pharmacy, which itself needs a DataBean.
             */
            class PharmacyService {
                private String name;
                private String remark;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                @Override
                public String toString() {
                    // Quotes both fields; an unset name or remark prints as 'null'.
                    return "PharmacyService{" +
                            "name='" + name + '\'' +
                            ", remark='" + remark + '\'' +
                            '}';
                }
            }
        }
    }
}
