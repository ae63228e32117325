/*
 * Flattens a nested cart (class → pharmacy → activity → cart line) into one flat list of rows,
 * each a CartExe whose type says its level. exeCart walks the tree depth-first, so every header
 * row comes straight before its children. Each row also copies the fields of all its ancestors, so
 * a row can be used without looking up its parents. getUnGoodPositions runs the same flattening
 * and returns the indices of the rows that are not cart lines. The two edit-selection flags are
 * never set by the flattening; only their setters change them.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One class serves all four row levels, so each row fills only the fields for its level and the
 * levels above it; the other fields stay at Java defaults.
 */
public class CartExe implements Serializable {

    //活动相关
    private int activityId;
    /**
     * Activity fields are filled on type 3 and type 4 rows from the enclosing activity bean. They
     * stay null or 0 on type 1 and type 2 rows.
     */
    private String activityLabelImg;
    private String activityName;
    private String activityType;
    /**
     * The activity's own gift list, repeated on the activity row and on each of its cart rows.
     * cartGifts below holds the cart line's gift list instead.
     */
    private List<CartModel.DataBean.ListCartGiftBean> activityGifts;

    //购物车相关
    private String bigPic;
    /**
     * Cart-line fields are filled only on type 4 rows. exeCart never sets bigPic, thumbnailPic,
     * marketable, isPurchase or productId, so they stay null or 0 unless a caller sets them.
     */
    private double buyingPrice;
    private List<CartModel.DataBean.ActivityListBean> activityList;
    private long goodsId;
    private int isEphedrine;
    private int isNewDrugs;
    private int isPrescribed;
    private int isPrescription;
    private int isPurchase;
    /**
     * Cart-line selection as an int copied from the cart bean. It is separate from
     * isPharmacySelected and from the boolean edit flags.
     */
    private int isSelected;
    private int marketable;
    private String name;
    private double price;
    private int restriction;
    private String smallPic;
    private String spec;
    private int store;
    private String thumbnailPic;
    private List<CartModel.DataBean.ListCartGiftBean> cartGifts;
    private long productId;
    private int productNum;

    /**
     * Set from the cart bean on type 4 rows only; 0 elsewhere.
     */
    private long cartId;
    //购物车分类相关
    private List<CartModel.DataBean.ListCartPharmacyBean> listPharmacy;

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

    //编辑模式下 选中状态
    private boolean pharmacyEditSelect = false;
    /**
     * Both edit flags start false on every row exeCart builds. A new exeCart call produces fresh
     * rows, so any flags set on older rows are not carried over.
     */
    private boolean cartEditSelect = false;

    public boolean isCartEditSelect() {
        return cartEditSelect;
    }

    public void setCartEditSelect(boolean cartEditSelect) {
        this.cartEditSelect = cartEditSelect;
    }

    /**
     * Every row of a class, at any level, stores whatever the class bean's getListCartPharmacy
     * returned.
     */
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

    /**
     * exeCart sets this on every row it builds, and getUnGoodPositions treats every value other
     * than 4 alike.
     */
    private int type;//1-分类 2-店铺 3-活动 4-购物车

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

    /**
     * Copied from the class bean into rows of all four types.
     */
    private int cartClassType;
    private String cartClassName;

    public int getIsPharmacySelected() {
        return isPharmacySelected;
    }

    public void setIsPharmacySelected(int isPharmacySelected) {
        this.isPharmacySelected = isPharmacySelected;
    }

    /**
     * Copied from the pharmacy bean into type 2, 3 and 4 rows; it stays 0 on type 1 rows.
     */
    private int isPharmacySelected;
    /**
     * Set on type 2 to 4 rows; 0 on class rows.
     */
    private long pharmacyId;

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

    private String pharmacyName;

    /**
     * activityId is an int here, and activityType below is a String, as the activity bean supplies
     * them.
     */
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
     * Runs exeCart on the same data and collects the index of every row whose type is not 4. The
     * indices therefore match only a list built by exeCart from identical input. Example: one
     * class, one pharmacy, one activity and two cart lines flatten to types [1, 2, 3, 4, 4], so
     * the result is [0, 1, 2]. Empty input gives an empty array.
     */
    public static Integer[] getUnGoodPositions(List<CartModel.DataBean.ListCartClassBean> dataList) {
        List<CartExe> exeList = CartExe.exeCart(dataList);
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < exeList.size(); i++) {
            CartExe exe = exeList.get(i);
            if (exe.getType() != 4) {
                result.add(i);
            }
        }
        // The array is sized to the list, so toArray fills it rather than allocating another.
        return result.toArray(new Integer[result.size()]);
    }

    /**
     * 数据拆解
     * @param dataList
     * @return
     */
    public static List<CartExe> exeCart(List<CartModel.DataBean.ListCartClassBean> dataList) {
        // Rows are appended in pre-order: a class row, then for each pharmacy its row, then for
        // each activity its row followed by its cart rows.
        List<CartExe> list = new ArrayList<>();
        // dataList and every nested list reached below must be non-null; an enhanced for over null
        // throws NullPointerException. An empty list at any level simply adds no rows beneath it.
        for (CartModel.DataBean.ListCartClassBean cartClassBean : dataList) {
            // A class row is added even when the class has no pharmacies, so empty classes still
            // produce a type 1 row.
            CartExe exe1 = new CartExe();
            exe1.setCartClassType(cartClassBean.getCartClassType());
            exe1.setCartClassName(cartClassBean.getCartClassName());
            exe1.setListPharmacy(cartClassBean.getListCartPharmacy());
            exe1.setType(1);
            list.add(exe1);
            // Each pharmacy row repeats the class fields so it carries its ancestors' data.
            for (CartModel.DataBean.ListCartPharmacyBean pharmacyBean : cartClassBean.getListCartPharmacy()) {
                CartExe exe2 = new CartExe();
                exe2.setCartClassType(cartClassBean.getCartClassType());
                exe2.setCartClassName(cartClassBean.getCartClassName());
                exe2.setListPharmacy(cartClassBean.getListCartPharmacy());
                exe2.setPharmacyId(pharmacyBean.getPharmacyId());
                exe2.setPharmacyName(pharmacyBean.getPharmacyName());
                exe2.setIsPharmacySelected(pharmacyBean.getIsSelected());
                exe2.setType(2);

                list.add(exe2);
                // An activity row is emitted even if its cart list is empty.
                for (CartModel.DataBean.ListActivityBean activityBean : pharmacyBean.getListActivity()) {
                    CartExe exe3 = new CartExe();
                    exe3.setCartClassType(cartClassBean.getCartClassType());
                    exe3.setCartClassName(cartClassBean.getCartClassName());
                    exe3.setListPharmacy(cartClassBean.getListCartPharmacy());
                    exe3.setPharmacyId(pharmacyBean.getPharmacyId());
                    exe3.setPharmacyName(pharmacyBean.getPharmacyName());
                    exe3.setIsPharmacySelected(pharmacyBean.getIsSelected());
                    exe3.setActivityId(activityBean.getActivityId());
                    exe3.setActivityLabelImg(activityBean.getActivityLabelImg());
                    exe3.setActivityName(activityBean.getActivityName());
                    exe3.setActivityType(activityBean.getActivityType());
                    exe3.setActivityGifts(activityBean.getListGift());
                    exe3.setType(3);
                    list.add(exe3);
                    // Each cart line becomes a type 4 row that carries the class, pharmacy and
                    // activity fields as well as its own.
                    for (CartModel.DataBean.ListCartBean cartBean : activityBean.getListCart()) {
                        CartExe exe4 = new CartExe();
                        exe4.setCartClassType(cartClassBean.getCartClassType());
                        exe4.setCartClassName(cartClassBean.getCartClassName());
                        exe4.setListPharmacy(cartClassBean.getListCartPharmacy());
                        exe4.setPharmacyId(pharmacyBean.getPharmacyId());
                        exe4.setPharmacyName(pharmacyBean.getPharmacyName());
                        exe4.setIsPharmacySelected(pharmacyBean.getIsSelected());
                        exe4.setActivityId(activityBean.getActivityId());
                        exe4.setActivityLabelImg(activityBean.getActivityLabelImg());
                        exe4.setActivityName(activityBean.getActivityName());
                        exe4.setActivityType(activityBean.getActivityType());
                        exe4.setActivityGifts(activityBean.getListGift());
                        exe4.setIsSelected(cartBean.getIsSelected());
                        exe4.setSmallPic(cartBean.getSmallPic());
                        exe4.setName(cartBean.getName());
                        exe4.setSpec(cartBean.getSpec());
                        exe4.setBuyingPrice(cartBean.getBuyingPrice());
                        exe4.setPrice(cartBean.getPrice());
                        exe4.setActivityList(cartBean.getActivityList());
                        exe4.setStore(cartBean.getStore());
                        exe4.setProductNum(cartBean.getProductNum());
                        exe4.setRestriction(cartBean.getRestriction());
                        exe4.setIsNewDrugs(cartBean.getIsNewDrugs());
                        exe4.setIsPrescribed(cartBean.getIsPrescribed());
                        exe4.setIsEphedrine(cartBean.getIsEphedrine());
                        exe4.setIsPrescription(cartBean.getIsPrescription());
                        exe4.setCartId(cartBean.getCartId());
                        exe4.setGoodsId(cartBean.getGoodsId());
                        exe4.setCartGifts(cartBean.getListGift());
                        exe4.setType(4);
                        list.add(exe4);
                    }
                }
            }
        }
        // Its size is the number of classes plus pharmacies plus activities plus cart lines.
        return list;
    }

}
