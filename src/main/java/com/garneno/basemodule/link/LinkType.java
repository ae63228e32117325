/*
 * Maps the numeric jump codes sent by the server to local enum constants, one per target screen or
 * action. Each constant carries its number twice: as the Gson @SerializedName string, used when
 * Gson maps the enum by name, and as the int field returned by getValue. getLinkType turns an int
 * into a constant. LinkTypeSerializer sends JSON through getLinkType, so 0 and unknown numbers
 * still give a constant.
 */
package com.garneno.basemodule.link;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * 主要逻辑：映射服务器数据和本地数据-点击跳转对应界面
 */
public enum LinkType {
    @SerializedName(value = "1")
    Link_GoodList(1),//商品列表
    @SerializedName(value = "2")
    Link_Pharmacy(2),//门店详情
    @SerializedName(value = "3")
    Link_GetCoupon(3),//优惠券
    @SerializedName(value = "4")
    Link_FindGoodsKeyWords(4),//搜索关键字
    @SerializedName(value = "5")
    Link_HTML(5),//网页
    @SerializedName(value = "6")
    Link_Goods(6),//商品详情
    @SerializedName(value = "7")
    Link_FindGoods(7),//搜索商品
    @SerializedName(value = "8")
    Link_FindPharmacy(8),//周边邻近门店
    @SerializedName(value = "9")
    Link_PharmacyGoodsList(9),//门店内商品列表
    @SerializedName(value = "10")
    Link_GoodsSort(10),//商品分类
    @SerializedName(value = "11")
    Link_PharmacyGetCoupon(11),//门店内优惠券
    @SerializedName(value = "12")
    Link_Coupon(12),//优惠券详情
    @SerializedName(value = "13")
    Add_ShoppingCart(13),//加入购物车
    @SerializedName(value = "14")
    Get_Coupon(14),//领取优惠券
    @SerializedName(value = "15")
    Link_NearPharmacyList(15),//周边门店列表
    @SerializedName(value = "16")
    Link_FindDrug(16),//找药界面
    @SerializedName(value = "17")
    Link_Advisory(17),//咨询
    @SerializedName(value = "18")
    Link_FindAll(18),//全局搜索
    @SerializedName(value = "19")
    Call_Phone(19),//外呼
    @SerializedName(value = "20")
    Link_ActivityGoodsList(20),//活动商品列表
    @SerializedName(value = "21")
    Link_PanicBuyingList(21),//抢购商品列表
    @SerializedName(value = "22")
    Link_NULL(22),//不跳转
    @SerializedName(value = "23")
    Link_SCAN(23),//扫描
    @SerializedName(value = "24")
    Link_SELFDIAGNOSIS(24),//自诊
    @SerializedName(value = "25")
    Link_SORT(25),//分类
    @SerializedName(value = "26")
    Link_BRAND_STREET(26),//品牌街
    @SerializedName(value = "27")
    Link_998GAME_FLEXIBILITY(27),//小游戏，柔韧性测试
    @SerializedName(value = "28")
    Link_998GAME_EYESIGHT(28),//小游戏，视力测试
    @SerializedName(value = "29")
    Link_998GAME_SHAKEHAND(29),//小游戏，灵敏测试
    @SerializedName(value = "30")
    Link_Step(30),//步步为营
    @SerializedName(value = "31")
    Link_Step_DuiBa(31),//步步为营-兑吧
    @SerializedName(value = "32")
    Link_Send_Medicine(32),//送药上门
    @SerializedName(value = "33")
    Link_Intelligent_Search(33),//智能搜药
    @SerializedName(value = "34")
    Link_HealthNews(34),//健康资讯
    /**
     * Fallback for codes with no matching constant; -999 itself also lands here through the normal
     * loop.
     */
    @SerializedName(value = "-999")
    Link_Unkown(-999);//未知跳转

    /**
     * Set once by the constructor; the = 0 initializer is always overwritten.
     */
    private int value = 0;

    LinkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 映射为不跳转，未匹配的值映射为未知跳转
     */
    public static LinkType getLinkType(int value) {
        // 0 means no jump, so it shares Link_NULL with code 22.
        if (value == 0) {
            return Link_NULL;
        } else {
            // Scans the constants in declaration order; the numbers are distinct, so at most one
            // matches. Example: 6 returns Link_Goods.
            for (LinkType status : LinkType.values()) {
                if (value == status.getValue()) return status;
            }
        }
        // Reached for any unmatched code, e.g. 35 or -1, so the method never returns null.
        return Link_Unkown;
    }

    /**
     * 使用方法
     * 找到需要解析的实体对象，加上@JsonAdapter(LinkTypeSerializer.class),在属性上加入对应的即可
     */
    public static class LinkTypeSerializer implements JsonDeserializer<LinkType> {
        @Override
        public LinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsInt accepts a JSON number or a numeric string such as "5"; a non-numeric string
            // or an object throws instead of falling back to Link_Unkown.
            return getLinkType(json.getAsInt());
        }
    }
}
