/*
 * Turns the nested cart response (classes holding pharmacies, pharmacies holding activities,
 * activities holding cart items) into one flat list of CartExe rows, each marked by type, for list
 * display. exeCart walks the tree depth first and emits a row for every node. It copies all
 * ancestor fields onto each row, so any row can be read alone without looking back up the list.
 * getUnGoodPositions runs the same flattening and reports the indices of every row that is not a
 * product. The edit selection flags are plain state on a row and are never set by the flattening.
 */
package com.garneno.cartmodule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartExe implements Serializable{
    /**
     * Edit-mode selection flags start false and change only through their setters; exeCart leaves
     * them untouched.
     */
    private boolean pharmacyEditSelect = false;
    private boolean cartEditSelect = false;

    public int getIsPrescription() {
        return isPrescription;
    }

    public void setIsPrescription(int isPrescription) {
        this.isPrescription = isPrescription;
    }

    public boolean isPharmacyEditSelect() {
        return pharmacyEditSelect;
    }

    public void setPharmacyEditSelect(boolean pharmacyEditSelect) {
        this.pharmacyEditSelect = pharmacyEditSelect;
    }

    public boolean isCartEditSelect() {
        return cartEditSelect;
    }

    public void setCartEditSelect(boolean cartEditSelect) {
        this.cartEditSelect = cartEditSelect;
    }

    /**
     * Each row of a class receives that class's full pharmacy list, whatever the row's own type.
     */
    private List<CartModel.DataBean.ListCartPharmacyBean> listPharmacy;

    public List<CartModel.DataBean.ListCartPharmacyBean> getListPharmacy() {
        return listPharmacy;
    }

    public void setListPharmacy(List<CartModel.DataBean.ListCartPharmacyBean> listPharmacy) {
        this.listPharmacy = listPharmacy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //type : 1 classification  2 pharmacy  3 activity  4 product

    private int type;

    public int getCartClassType() {
        return cartClassType;
    }

    public void setCartClassType(int cartClassType) {
        this.cartClassType = cartClassType;
    }

    public String getCartClassName() {
        return cartClassName;
    }

    public void setCartClassName(String cartClassName) {
        this.cartClassName = cartClassName;
    }

    public int getIsPharmacySelected() {
        return isPharmacySelected;
    }

    public void setIsPharmacySelected(int isPharmacySelected) {
        this.isPharmacySelected = isPharmacySelected;
    }

    public long getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(long pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityLabelImg() {
        return activityLabelImg;
    }

    public void setActivityLabelImg(String activityLabelImg) {
        this.activityLabelImg = activityLabelImg;
    }

    public List<CartModel.DataBean.ListCartGiftBean> getActivityGifts() {
        return activityGifts;
    }

    public void setActivityGifts(List<CartModel.DataBean.ListCartGiftBean> activityGifts) {
        this.activityGifts = activityGifts;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getMarketable() {
        return marketable;
    }

    public void setMarketable(int marketable) {
        this.marketable = marketable;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public double getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public List<CartModel.DataBean.ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<CartModel.DataBean.ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    public List<CartModel.DataBean.ListCartGiftBean> getCartGifts() {
        return cartGifts;
    }

    public void setCartGifts(List<CartModel.DataBean.ListCartGiftBean> cartGifts) {
        this.cartGifts = cartGifts;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    /**
     * Class fields are set on rows of every type, so a product row still knows its class type and
     * name.
     */
    private int cartClassType;
    private String cartClassName;

    /**
     * Pharmacy fields are filled on type 2, 3 and 4 rows; a type 1 header keeps pharmacyId 0 and a
     * null name.
     */
    private int isPharmacySelected;
    private long pharmacyId;
    private String pharmacyName;

    /**
     * Activity fields are filled only on type 3 and type 4 rows, so class and pharmacy rows keep
     * activityId 0 and null strings and gift list.
     */
    private int activityId;
    private String activityName;
    private String activityType;
    private String activityLabelImg;
    private List<CartModel.DataBean.ListCartGiftBean> activityGifts;

    /**
     * Product fields are filled only on type 4 rows. exeCart never sets marketable, thumbnailPic,
     * bigPic, isPurchase or productId, so these stay at 0 or null unless their setters are called.
     */
    private int isPrescription;
    private long goodsId;
    private int isSelected;
    private int marketable;
    private int store;
    /**
     * isPrescribed and isPrescription are separate values, each copied from the cart item getter
     * of the same name.
     */
    private int isPrescribed;
    private int isEphedrine;
    private int isNewDrugs;

    private String spec;
    private String thumbnailPic;
    private String smallPic;
    private String bigPic;
    private String name;
    private int isPurchase;
    private double buyingPrice;//招商价
    private double price;//会员价
    private int restriction;//限购

    private List<CartModel.DataBean.ActivityListBean> activityList;
    private List<CartModel.DataBean.ListCartGiftBean> cartGifts;
    private long productId;
    private int productNum;
    private long cartId;

    /**
     * Returns the list indices of all non-product rows, that is the class, pharmacy and activity
     * headers. For one class with one pharmacy and one activity holding two items, the rows are
     * types 1, 2, 3, 4, 4 and the result is [0, 1, 2].
     */
    public static Integer[] getUnGoodPositions(List<CartModel.DataBean.ListCartClassBean> listCartClass) {
        // The cart is flattened again here instead of taking rows as input, so the indices match
        // exeCart's output only for the same class list.
        List<CartExe> exeList = CartExe.exeCart(listCartClass);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < exeList.size(); i++) {
            CartExe cartExe = exeList.get(i);
            // Any type other than 4 counts, so an activity with no items still yields its header
            // position.
            if (cartExe.getType() != 4) positions.add(i);
        }


        // An empty cart gives an empty array, not null.
        return positions.toArray(new Integer[positions.size()]);
    }

    /**
     * Emits rows in depth-first preorder: each class row comes first, then for each pharmacy its
     * row, then each activity row followed by its items. Class A with pharmacy P1 (activity X:
     * items a, b) and pharmacy P2 (activity Y: item c) gives A, P1, X, a, b, P2, Y, c, eight rows.
     * An empty class list gives an empty list, and a null list at any level throws
     * NullPointerException when size() is called.
     */
    public static List<CartExe> exeCart(List<CartModel.DataBean.ListCartClassBean> listCartClass) {
        List<CartExe> exes = new ArrayList<>();

        for (int i = 0; i < listCartClass.size(); i++) {//分类
            CartModel.DataBean.ListCartClassBean classBean = listCartClass.get(i);

            // The type 1 class header carries only the class fields and the class's pharmacy list.
            CartExe exeType = new CartExe();
            exeType.setCartClassType(classBean.getCartClassType());
            exeType.setCartClassName(classBean.getCartClassName());
            exeType.setListPharmacy(classBean.getListCartPharmacy());
            exeType.setType(1);
            exes.add(exeType);

            // An empty pharmacy list is allowed; the class row is still emitted with no rows of
            // its own below it.
            for (int j = 0; j < classBean.getListCartPharmacy().size(); j++) {//分类-药房
                CartModel.DataBean.ListCartPharmacyBean pharmacyBean = classBean.getListCartPharmacy().get(j);

                // The type 2 pharmacy row repeats the class fields so it can be read without its
                // header.
                CartExe exePharmacy = new CartExe();
                exePharmacy.setCartClassType(classBean.getCartClassType());
                exePharmacy.setCartClassName(classBean.getCartClassName());
                exePharmacy.setListPharmacy(classBean.getListCartPharmacy());
                exePharmacy.setPharmacyId(pharmacyBean.getPharmacyId());
                exePharmacy.setPharmacyName(pharmacyBean.getPharmacyName());
                // The pharmacy's own selected state goes into isPharmacySelected, which keeps
                // isSelected free for the item's state on product rows.
                exePharmacy.setIsPharmacySelected(pharmacyBean.getIsSelected());
                exePharmacy.setType(2);
                exes.add(exePharmacy);

                for (int k = 0; k < pharmacyBean.getListActivity().size(); k++) {//分类-药房 -》 活动
                    CartModel.DataBean.ListActivityBean activityBean = pharmacyBean.getListActivity().get(k);

                    // The type 3 activity row carries class, pharmacy and activity fields,
                    // including the activity's gift list in activityGifts.
                    CartExe exeActivity = new CartExe();

                    //分类
                    exeActivity.setCartClassType(classBean.getCartClassType());
                    exeActivity.setCartClassName(classBean.getCartClassName());
                    exeActivity.setListPharmacy(classBean.getListCartPharmacy());

                    //药房
                    exeActivity.setPharmacyId(pharmacyBean.getPharmacyId());
                    exeActivity.setPharmacyName(pharmacyBean.getPharmacyName());
                    exeActivity.setIsPharmacySelected(pharmacyBean.getIsSelected());

                    //活动
                    exeActivity.setActivityId(activityBean.getActivityId());
                    exeActivity.setActivityLabelImg(activityBean.getActivityLabelImg());
                    exeActivity.setActivityName(activityBean.getActivityName());
                    exeActivity.setActivityType(activityBean.getActivityType());
                    exeActivity.setActivityGifts(activityBean.getListGift());

                    exeActivity.setType(3);
                    exes.add(exeActivity);

                    // An activity with no items still produces its type 3 row, with no type 4 rows
                    // after it.
                    for (int l = 0; l < activityBean.getListCart().size(); l++) {//分类-药房 -》 活动 -》 产品
                        CartModel.DataBean.ListCartBean cartBean = activityBean.getListCart().get(l);
                        // The type 4 product row repeats every ancestor field and adds the cart
                        // item's own data.
                        CartExe exeProduct = new CartExe();

                        //分类
                        exeProduct.setCartClassType(classBean.getCartClassType());
                        exeProduct.setCartClassName(classBean.getCartClassName());
                        exeProduct.setListPharmacy(classBean.getListCartPharmacy());

                        //药房
                        exeProduct.setPharmacyId(pharmacyBean.getPharmacyId());
                        exeProduct.setPharmacyName(pharmacyBean.getPharmacyName());
                        exeProduct.setIsPharmacySelected(pharmacyBean.getIsSelected());

                        //活动
                        exeProduct.setActivityId(activityBean.getActivityId());
                        exeProduct.setActivityLabelImg(activityBean.getActivityLabelImg());
                        exeProduct.setActivityName(activityBean.getActivityName());
                        exeProduct.setActivityType(activityBean.getActivityType());
                        exeProduct.setActivityGifts(activityBean.getListGift());

                        // The item's selected state is stored in isSelected, separate from the
                        // pharmacy selection copied above.
                        exeProduct.setIsSelected(cartBean.getIsSelected());
                        exeProduct.setSmallPic(cartBean.getSmallPic());
                        exeProduct.setName(cartBean.getName());
                        exeProduct.setSpec(cartBean.getSpec());
                        exeProduct.setBuyingPrice(cartBean.getBuyingPrice());
                        exeProduct.setPrice(cartBean.getPrice());
                        exeProduct.setActivityList(cartBean.getActivityList());
                        exeProduct.setStore(cartBean.getStore());
                        exeProduct.setProductNum(cartBean.getProductNum());
                        exeProduct.setRestriction(cartBean.getRestriction());
                        exeProduct.setIsNewDrugs(cartBean.getIsNewDrugs());
                        exeProduct.setIsPrescribed(cartBean.getIsPrescribed());
                        exeProduct.setIsEphedrine(cartBean.getIsEphedrine());
                        exeProduct.setIsPrescription(cartBean.getIsPrescription());
                        // Only product rows get a cartId and goodsId; header rows keep 0 in both.
                        exeProduct.setCartId(cartBean.getCartId());

                        exeProduct.setGoodsId(cartBean.getGoodsId());
                        // Item-level gifts go to cartGifts, apart from the activity-level
                        // activityGifts copied above.
                        exeProduct.setCartGifts(cartBean.getListGift());

                        exeProduct.setType(4);
                        exes.add(exeProduct);
                    }
                }
            }
        }


        // Each call returns a new list of fresh CartExe objects, whose list fields hold whatever
        // the bean getters returned.
        return exes;
    }

}
