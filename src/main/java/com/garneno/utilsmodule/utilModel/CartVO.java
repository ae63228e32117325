/*
 * Builds the JSON body for adding goods to a cart. Each static helper wraps every product in its
 * own CartVO, which holds one Goods entry for the given pharmacy. The helpers collect these into a
 * list and serialize it with Gson, so the output is a JSON array even for one item. Goods is an
 * inner class, so it is created through an existing CartVO with vo.new Goods().
 */
package com.garneno.utilsmodule.utilModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartVO extends Base {

    private static final long serialVersionUID = 2221602458424430391L;


    /**
     * 药店ID
     */
    private String pharmacyId;
    /**
     * Each helper here puts exactly one Goods in this list.
     */
    private List<Goods> listCart;

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public List<Goods> getListCart() {
        return listCart;
    }

    public void setListCart(List<Goods> listCart) {
        this.listCart = listCart;
    }

    /**
     * Single product with quantity fixed at 1; cartId and isPurchase are never set, so Gson writes
     * them as 0.
     */
    public static String executeToCartJson(String pharmacyId, long goods_id, float price) {
        CartVO vo = new CartVO();
        vo.setPharmacyId(pharmacyId);
        CartVO.Goods goods = vo.new Goods();
        goods.setProductId(goods_id);
        goods.setProductNum(1);
        goods.setPrice(price);
        List<CartVO.Goods> list = new ArrayList<>();
        list.add(goods);
        vo.setListCart(list);
        // 添加到购物车
        List<CartVO> cartItemsList = new ArrayList<CartVO>();
        cartItemsList.add(vo);
        Gson gson = new Gson();
        // The TypeToken carries the generic List<CartVO> type, so Gson serializes with it rather
        // than the raw list class.
        Type type = new TypeToken<List<CartVO>>() {
        }.getType();
        // 创建json字符串
        return gson.toJson(cartItemsList, type);
    }

    /**
     * Same as the three-argument form but with a caller-given quantity; id 5 and num 2 give one
     * array element whose listCart has productNum 2.
     */
    public static String executeToCartJson(String pharmacyId, long goods_id, int num, float price) {

        CartVO vo = new CartVO();
        vo.setPharmacyId(pharmacyId);
        CartVO.Goods goods = vo.new Goods();
        goods.setProductId(goods_id);
        goods.setProductNum(num);
        goods.setPrice(price);
        List<CartVO.Goods> list = new ArrayList<>();
        list.add(goods);
        vo.setListCart(list);
        // 添加到购物车
        List<CartVO> cartItemsList = new ArrayList<CartVO>();
        cartItemsList.add(vo);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CartVO>>() {
        }.getType();
        // 创建json字符串
        return gson.toJson(cartItemsList, type);
    }

    /**
     * Builds one CartVO per index from 0 to size-1, reading that index from all three lists. Each
     * list needs at least size entries or get throws, and size 0 yields an empty array.
     */
    public static String unionToCartJson(String pharmacyId, List<Integer> id_list, List<Integer> num_list, List<Double> price_list, int size) {

        List<CartVO> cartItemsList = new ArrayList<CartVO>();

        for (int i = 0; i < size; i++) {
            CartVO vo = new CartVO();
            vo.setPharmacyId(pharmacyId);
            CartVO.Goods goods = vo.new Goods();
            // The Integer id unboxes and widens to long; the Double price goes straight into the
            // double setter.
            goods.setProductId(id_list.get(i));
            goods.setProductNum(num_list.get(i));
            goods.setPrice(price_list.get(i));
            List<CartVO.Goods> list = new ArrayList<>();
            list.add(goods);
            vo.setListCart(list);
            // 添加到购物车
            cartItemsList.add(vo);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<CartVO>>() {
        }.getType();
        return gson.toJson(cartItemsList, type);
    }


    /**
     * One cart line per product. Price is a double, so the float prices from the single-item
     * helpers are widened: 9.9f becomes 9.899999618530273.
     */
    public class Goods {

        private long cartId;
        private int isPurchase;
        private long productId;
        private int productNum;
        private double price;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }


        public long getCartId() {
            return cartId;
        }

        public void setCartId(long cartId) {
            this.cartId = cartId;
        }

        public int getIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(int isPurchase) {
            this.isPurchase = isPurchase;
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
    }
}
