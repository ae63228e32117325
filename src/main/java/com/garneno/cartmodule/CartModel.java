/*
 * Holds the cart reply as a tree. DataBean carries the totals and a list of classes, each class
 * holds pharmacies, each pharmacy holds activities, and each activity holds its cart lines and
 * gifts. A cart line also lists the ids of the activities it belongs to and its own gifts. Every
 * nested type is Serializable, so the whole tree can go into an Intent or Bundle, and a new field
 * of a type that is not Serializable would make that throw. Nothing here sets a field, so each
 * keeps what parsing gave it, or 0 and null when the key is absent.
 */
package com.garneno.cartmodule;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Whole cart as returned by getCart3_0 and every cart-changing call: classes, pharmacies,
 * activities and cart lines.
 */
public class CartModel extends BaseModel<CartModel.DataBean> {

    /**
     * Root of the data. sumMoney and discountAmount are doubles, while PrepareOrderModel keeps
     * money as float, so values moved between the two lose precision.
     */
    public static class DataBean implements Serializable {
        private double sumMoney;
        private double discountAmount;
        /**
         * Null, not empty, when the reply has no listCartClass, so a caller walking the tree needs
         * a null check at each level.
         */
        private List<ListCartClassBean> listCartClass;

        public double getSumMoney() {
            return sumMoney;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public List<ListCartClassBean> getListCartClass() {
            return listCartClass;
        }

        /**
         * cartClassType 1 = normal goods, 2 = goods that can not be bought (clearable).
         */
        public static class ListCartClassBean implements Serializable {
            private int cartClassType;
            private String cartClassName;
            private List<ListCartPharmacyBean> listCartPharmacy;

            public int getCartClassType() {
                return cartClassType;
            }

            public String getCartClassName() {
                return cartClassName;
            }

            public List<ListCartPharmacyBean> getListCartPharmacy() {
                return listCartPharmacy;
            }
        }

        public static class ListCartPharmacyBean implements Serializable {
            private long pharmacyId;
            private String pharmacyName;
            /**
             * Selection flag kept as the int that was sent; there is no setter, so it reflects the
             * reply it was parsed from.
             */
            private int isSelected;
            private List<ListActivityBean> listActivity;

            public long getPharmacyId() {
                return pharmacyId;
            }

            public String getPharmacyName() {
                return pharmacyName;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public List<ListActivityBean> getListActivity() {
                return listActivity;
            }
        }

        public static class ListActivityBean implements Serializable {
            private int activityId;
            private String activityLabelImg;
            private String activityName;
            /**
             * A String here but an int in CartPromotionModel.DataBean, so comparing the two needs
             * a conversion.
             */
            private String activityType;
            /**
             * Gifts at activity level, kept apart from the per-line listGift of ListCartBean.
             */
            private List<ListCartGiftBean> listGift;
            private List<ListCartBean> listCart;

            public int getActivityId() {
                return activityId;
            }

            public String getActivityLabelImg() {
                return activityLabelImg;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getActivityType() {
                return activityType;
            }

            public List<ListCartGiftBean> getListGift() {
                return listGift;
            }

            public List<ListCartBean> getListCart() {
                return listCart;
            }
        }

        /**
         * One cart line. buyingPrice 0 means no special price: price is shown.
         */
        public static class ListCartBean implements Serializable {
            /**
             * cartId, goodsId and productId are long, while every activity id in this tree is an
             * int.
             */
            private long cartId;
            private long goodsId;
            private long productId;
            private int productNum;
            private int isSelected;
            /**
             * store and restriction are plain ints beside productNum; nothing in the model checks
             * productNum against either.
             */
            private int store;
            private int restriction;
            private String smallPic;
            private String name;
            private String spec;
            /**
             * With buyingPrice 0.0 and price 12.5, the price shown is 12.5. Because 0 is the only
             * marker, any nonzero buyingPrice, even 0.01, counts as a special price.
             */
            private double buyingPrice;
            private double price;
            private int isNewDrugs;
            private int isPrescribed;
            private int isEphedrine;
            private int isPrescription;
            private int isPurchase;
            /**
             * Only the ids of the activities the line belongs to; the full activity data sits in
             * ListActivityBean.
             */
            private List<ActivityListBean> activityList;
            private List<ListCartGiftBean> listGift;

            public long getCartId() {
                return cartId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public long getProductId() {
                return productId;
            }

            public int getProductNum() {
                return productNum;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public int getStore() {
                return store;
            }

            public int getRestriction() {
                return restriction;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public String getName() {
                return name;
            }

            public String getSpec() {
                return spec;
            }

            public double getBuyingPrice() {
                return buyingPrice;
            }

            public double getPrice() {
                return price;
            }

            public int getIsNewDrugs() {
                return isNewDrugs;
            }

            public int getIsPrescribed() {
                return isPrescribed;
            }

            public int getIsEphedrine() {
                return isEphedrine;
            }

            public int getIsPrescription() {
                return isPrescription;
            }

            public int getIsPurchase() {
                return isPurchase;
            }

            public List<ActivityListBean> getActivityList() {
                return activityList;
            }

            public List<ListCartGiftBean> getListGift() {
                return listGift;
            }
        }

        /**
         * Gift used both by activities and by lines; giftNums and giftStore are separate int
         * counts.
         */
        public static class ListCartGiftBean implements Serializable {
            private long giftId;
            private String giftName;
            private int giftNums;
            private int giftStore;

            public long getGiftId() {
                return giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public int getGiftNums() {
                return giftNums;
            }

            public int getGiftStore() {
                return giftStore;
            }
        }

        /**
         * Holds just an id, which can be matched against ListActivityBean.activityId.
         */
        public static class ActivityListBean implements Serializable {
            private int activityId;

            public int getActivityId() {
                return activityId;
            }
        }
    }
}
