/*
 * Collects the server endpoint addresses the app calls, each as a public static String that any
 * class can read without an instance. Some entries are full addresses, some are built by prefixing
 * another field, and the rest are bare paths with no host. A bare path only becomes a usable
 * address once the code issuing the request joins it to a base. Because WEB_DOMAIN is not final,
 * every entry built from it is evaluated once, when the class initialises, and keeps that value
 * even if WEB_DOMAIN is reassigned later. A few full addresses repeat WEB_DOMAIN_QSY's text
 * literally instead of concatenating it, so they do not follow that field.
 */
package com.garneno.constantresmodule.constants;

/**
 * 接口地址
 */
public class Urls {



    /**
     * 配置正式发布路径
     */
    public static final String WEB_DOMAIN_QSY = "https://logistics.shop.example/jzt-mdsl-web/";
    /**
     * Not final, so it can be reassigned at runtime. The many fields below that concatenate it,
     * such as REGISTER and SYNC_CART, copy its value during class initialisation and do not follow
     * later changes; only code that reads WEB_DOMAIN itself at call time sees a new value. Because
     * it is not a compile-time constant, those derived fields are not compile-time constants
     * either, so they cannot serve as switch case labels or annotation values. It ends in a slash,
     * so a suffix appended to it needs no separator of its own.
     */
    public static String WEB_DOMAIN = "https://admin.shop.example/";
    /**
     * Also non-final, but unlike WEB_DOMAIN no other field in this class is derived from it. A
     * reassignment is therefore seen by every reader that accesses it after the change, and this
     * class holds no stale copies built from an older value.
     */
    public static String IMAGE_DOMAIN = "http://image.shop.example/";
    /**
     * Written out in full rather than built from WEB_DOMAIN, so it stays fixed even if WEB_DOMAIN
     * is changed, and it does not share WEB_DOMAIN's scheme. As a final field set to a literal it
     * is a compile-time constant, which the Java compiler copies into every class that references
     * it. Changing the value therefore means recompiling those classes too, not just this one.
     */
    public static final String GET_REGISTER_PROTOCOL_HTML = "http://admin.shop.example/protocol.html";
    /**
     * Serves only as the base for the tracking endpoint below. It ends in a slash, so
     * JK_API_TRACKER can append a relative path directly. Being final and set to a literal, it is
     * a compile-time constant, and so is anything built from it by constant concatenation.
     */
    public static final String JK_API = "https://tracker.analytics.example/";
    /**
     * Joins two compile-time constants, so the compiler folds it into one string ahead of time,
     * unlike the WEB_DOMAIN-based fields, which are computed when Urls initialises. Since JK_API
     * ends in a slash and the suffix starts without one, the result is JK_API followed directly by
     * logs/pt. Changing JK_API therefore changes this value too, but only after every referencing
     * class is recompiled.
     */
    public static final String JK_API_TRACKER = JK_API + "logs/pt";

    /**
     * 最新版本信息
     */
    public static final String VERSION_LATEST = "mobile/version/getNewVersion.json";

    /**
     * 用于第三方账号登录时，提交用户信息
     */
    public static final String OTHER_QUICK_LOGIN_ENTER = "/mds/api/app/apiv2_3/otherQuickLogin.json";

    /**
     * 第三方账号绑定会员
     */
    public static final String CHANGE_MOBILE_BIND = "mds/api/app/apiv3_0/otherBindMember3_0.json";

    /**
     * 向药师发送问答提问
     */
    public static final String ADD_CONSULT = WEB_DOMAIN + "mds/api/app/apiv2_3/addPharmacistMessage.json";
    /**
     * 向后台请求新增咨询记录
     */
    public static final String ADD_CONSULT_RECORD = "memberConsult/addMemberConsultRecord.json";

    /**
     * 注册
     */
    public static final String REGISTER = WEB_DOMAIN + "mobile/account/register.json";

    /**
     * 获取验证码
     */
    public static final String RECEIVE_VERIFY_CODE =  "mobile/account/getCode.json";

    /**
     * 获取语音验证码
     */
    public static final String SEND_VOICE_CODE="mobile/account/getVoiceCode.json";
    /**
     * 获取验证码(免费发送接口)
     */
    public static final String SEND_MOBILE_CODE = "mobile/account/sendCode.json";
    /**
     * 快捷登录进入走这个接口
     */
    public static final String QUICK_LOGIN_ENTER = WEB_DOMAIN + "mobile/acountToken/quickLogin.json";
    /**
     * 快捷登录创建bean走下面这个接口
     */
    public static final String QUICK_LOGIN_CREATE = WEB_DOMAIN + "mobile/acountToken/quickEnter.json";

    /**
     * 快捷登录绑定手机号提交走下面接口
     */
    public static final String QUICK_LOGIN_BINDING = WEB_DOMAIN + "mobile/acountToken/binding.json";

    /**
     * 提交用户昵称
     */
    public static final String UPDATE_NICK_NAME = WEB_DOMAIN + "mobile/member/modifyUserInfo.json";

    /**
     * 绑定手机号提交
     */
    public static final String BIND_MOBILE = WEB_DOMAIN + "mobile/account/bindMobile.json";

    /**
     * 验证手机号（用于更换手机号）
     */
    public static final String VERIFY_BIND_MOBILE = "mds/api/pc/apiv2_3/unbindMobile.json";

    /**
     * 提交修改绑定的新手机号
     */
    public static final String REBIND_SUBMIT = "mobile/account/editBindMobile.json";

    /**
     * 提交新密码
     */
    public static final String CHANGE_PASSWORD_SUBMIT = WEB_DOMAIN + "mobile/account/editLoginPwd.json";

    /**
     * 忘记密码，找回密码
     */
    public static final String RETRIEVE =WEB_DOMAIN+ "/mobile/account/modifyPasswordByMobile.json";

    /**
     * 获取会员信息（主页面）
     */
    public static final String GET_MEMBER_INFO = "mds/api/app/apiv2_3/getUserMemberLevelInfo.json";

    /**
     * 账户安全
     */
    public static final String OTHERS_BINDING_INFO = "mds/api/app/apiv3_0/accountSecurity.json";

    /**
     * 账户安全-其他方式登录-无码一键登录按钮提交
     */
    public static final String NOCODE_BINDING_OTHER = "mds/api/app/apiv3_0/noOtherMobileLogin3_0.json";

    /**
     * 账户安全-其他方式登录-更换其他方式输入登录
     */
    public static final String OTHER_MOBILE_LOGIN_ENTER = "mds/api/app/apiv3_0/otherMobileLogin3_0.json";

    /**
     * 获取开机广告
     */
    public static final String Open_AD = "mds/api/app/apiv2_4/getAdvertisement.json";

    /**
     * 获取主页公告
     */
    public static final String Main_Announcement = "mds/api/app/apiv2_4/getHomepageNotice.json";

    /**
     * 获取主页健康资讯列表
     */
    public static final String Main_HealthNews = "mobile/homePage/getEhaoyaoNews.json";

    /**
     * 获取主页抢购部分
     */
    public static final String Panic_Buying = "mds/api/app/apiv3_0/getBuyingGoods_3_0.json";

    /**
     * 获取主页推荐部分
     */
    public static final String Recommend_Goods = "mds/api/app/apiv3_0/getGoodsrecomd3_0.json";

    /**
     * 获取主页两新介绍部分
     */
    public static final String Brand_Goods = "mds/api/app/apiv3_0/getPolymericGoodslimit_3_0.json";

    /**
     * 获取主页会员优惠部分
     */
    public static final String MEMBER_COUPON = "mds/api/app/apiv3_0/listCoupon.json";

    /**
     * 获取主页一级菜单-搜索框 默认搜索词
     */
    public static final String Search_Tap = "mds/api/app/apiv3_0/getTips.json";

    /**
     * app主页面请求
     */
    public static final String MAIN_PAGE = "mds/api/app/apiv3_0/homePage_3_0.json";

    /**
     * 首页读取弹出领取优惠券
     */
    public static final String MEMBER_COUPON_RECEIVE_LIST = "mds/api/app/apiv3_0/getGivingCoupons.json";

    /**
     * 推送绑定设备
     */
    public static final String MESSAGE_BIND_DEVICE = "mobile/pushMessage/bindAppDevice.json";

    /**
     * 获取验证码进行快捷登录
     */
    public static final String MESSAGE_QUICK_LOGIN = "mobile/account/mobileFastLogin.json";

    /**
     * 会员中心点击退出进行注销
     */
    public static final String LOGOUT = "mobile/account/logout.json";


    /**
     * 登录接口
     */
    public static final String LOGIN = "mobile/account/login.json";
    /**
     * 物流平台登录
     */
    public static final String SMS_LOGIN = "https://logistics.shop.example/jzt-mdsl-web/login";

    /**
     * 物流平台查询药店
     */
    public static final String QUERY_PHARMACY = "https://logistics.shop.example/jzt-mdsl-web/queryPharmacy";

    /**
     * 用户提交反馈,问题保存到后台
     */
    public static final String SUBMIT_FEEDBACK = "mobile/feed/addfeed.json";

    /**
     * 我的收藏信息（商品）
     */
    public static final String GOODS_COLLECT_LIST = "mobile/memberCollection/listGoods3_0.json";

    /**
     * 我的收藏信息（药店）
     */
    public static final String PHARMACY_COLLECT_LIST = WEB_DOMAIN+"/mobile/memberCollection/listPharmacy.json";

    /**
     * 保存商品收藏（商品/包装）
     */
    public static final String ADD_GOODS_COLLECTION = "/mobile/memberCollection/addGoods.json";

    /**
     * 保存药店收藏（药店）
     */
    public static final String ADD_PHARMACY_COLLECTION = WEB_DOMAIN+"/mobile/memberCollection/addPharmacy.json";

    /**
     * 删除商品收藏（商品/药店/单店促销包装）
     */
    public static final String DELETE_GOODS_COLLECTION = "mobile/memberCollection/deleteGoods.json";

    /**
     * 删除商品收藏（商品3_0）
     */
    public static final String DELETE_GOODS_COLLECTION_ALL = "mobile/memberCollection/deleteGoods3_0.json";

    /**
     * 删除药店收藏（药店）
     */
    public static final String DELETE_PHARMACY_COLLECT = WEB_DOMAIN+"/mobile/memberCollection/deletePharmacy.json";

    /**
     * 通过坐标获取附近促销activityIds , 个数, 以及活动信息
     */
    public static final String NEAR_PROMOTION = WEB_DOMAIN + "mds/api/app/apiv2_4/listNearPromotion.json";

    /**
     * 商品详情基本信息
     */
    public static final String GOODS_DETAIL_FOR_BASE = "/mds/api/app/apiv3_0/goodsBaseInfo.json";

    /**
     * 商品详情促销信息
     */
    public static final String GOODS_DETAIL_FOR_PROMOTION = "/mds/api/app/apiv3_0/goodsInfoForPromotion.json";

    /**
     * 商品收藏中的选择包装
     */
    public static final String FIND_GOODS_PACK_CLASSIFY_BY_GOODS_ID = "/mds/api/app/apiv2_4/findGoodsPackClassifyByGoodsId.json";

    /**
     * 优惠券商品列表
     */
    public static final String COUPON_GOODS_LIST = "/mds/api/app/apiv3_0/goodsPmtList.json";


    /**
     * 领取现金劵
     */
    public static final String MEMBER_COUPON_RECEIVE = "/mobile/memberCoupon/getMemberCouponByCouponId.json";


    /**
     * 根据商品id查询包装信息
     */
    public static final String FIND_PACK_INFO_BY_GOODS_ID = "/mds/api/app/apiv3_0/findPackInfoByGoodsId.json";

    /**
     * 药店评论列表
     */
    public static final String PHARMACY_COMMENT_LIST = WEB_DOMAIN+"/mobile/pharmacy/listPharmacyCommentsForAndroid.json";

    /**
     * 地图和商品页面药店搜索
     */
    public static final String PHARMACY_SEARCH = WEB_DOMAIN + "mds/api/app/apiv2_4/listNearPharmacy.json";

     /**
     * 查询指定的药店，以及这个药店指定商品的信息
     */
    public static final String NEAR_SALE_PHARMACY = WEB_DOMAIN + "mds/api/app/apiv2_4/pharmacyInfomation.json";

    /**
     * 获取附近活动
     */
    public static final String NEAR_ACTIVITY_SALE_PHARMACY = WEB_DOMAIN + "mds/api/app/apiv2_4/otherPharmacyRushPurchaseActivity.json";

    /**
     * 搜索引擎接口
     */
    public static final String GOODS_LIST = "mds/api/app/apiv2_4/GoodsListByKeyword.json";

    /**
     * 分类目录的接口
     */
    public static final String MAIN_SORT = "/mds/api/app/apiv2_4/thirdLevelCategory.json";

    /**
     * 分类搜索
     */
    public static final String CATEGORY_NEW = WEB_DOMAIN+"/mobile/goods/searchCategory.json";

    /**
     * 重新加载商品基本信息
     */
    public static final String GOODS_FLASH_ADDRESS = WEB_DOMAIN + "mds/api/app/apiv2_4/reloadGoodsBaseInfo.json";

    /**
     * 药店商品搜索
     */
    public static final String PHARMACY_GOODS_LIST = "mds/api/app/apiv2_4/shopGoodsListByKeyword.json";

    /**
     * B2C药店商品搜索
     */
    public static final String B2C_PHARMACY_GOODS_LIST ="/mds/api/app/apiv2_4/B2CpharmacyGoodsListNew.json";

    /**
     * 限时抢购
     */
    public static final String FLASH_SALE_NO = "mds/api/app/apiv2_3/listActivity.json";
    /**
     * Shares the flash-sale comment above with FLASH_SALE_NO and FLASH_SALE_GOODS_REMAIND. Like
     * many entries here it is a bare path with no host, and it has no leading slash, so it only
     * forms a complete address when the request code prefixes a base that ends in a slash, such as
     * WEB_DOMAIN.
     */
    public static final String FLASH_SALE_GOODS = "mds/api/app/apiv2_4/listGoods.json";
    /**
     * Starts with a slash while FLASH_SALE_GOODS does not. Bare paths in this class mix both
     * styles, so any code that joins them to a base must cope with the separator being present or
     * absent. Like the other final literal paths, it is a compile-time constant inlined into each
     * class that uses it.
     */
    public static final String FLASH_SALE_GOODS_REMAIND = "/mds/api/app/apiv2_4/promotionGoodsRemaind.json";

    /**
     * 主搜索查询热词
     */
    public static final String HOT_SEARCH = "/mobile/goodsKeys/listXSKeys.json";

    /**
     * 查询搜索建议
     */
    public static final String SEARCH_SUGGESSTION = "/mobile/pharmacy/autoComplete.json";
    /**
     * 获取支付宝信息
     */
    public static final String GAIN_ALIPAY_INFO = "/mobile/payments/getOrderPayment.json";
    /**
     * 保存支付结果
     */

    public static final String PAY_SUCC_CALLBACK = "/mobile/payments/saveOrderPayment.json";
    /**
     * 查询订单可用的支付方式
     */
    public static final String GAIN_PAYMENT_MODE = "/paymentType/getPaymentCfgAllByOrder.json";

    /**
     * 查询商品活动信息
     */
    public static final String GET_GOODS_ACTIVITY = "/mds/api/app/apiv3_0/getActivityInfo.json";

    /**
     * 提交活动商品购买
     */
    public static final String CHANGE_GOODS_ACTIVITY = "/mds/api/app/apiv3_0/updateCartActivity3_0.json";

    /**
     * 获取活动商品列表
     */
    public static final String GOODS_ACTIVITY_LIST = "/mds/api/app/apiv3_0/listActivityGoods.json";

    /**
     * 准备订单
     */
    public static final String PREPARE_ORDER = "/mds/api/app/apiv3_0/prepareCart3_0.json";

    /**
     * 城市地理围栏
     */
    public static final String CITY_GEO_FENCE_LIST = "/mds/api/app/apiv3_0/getGeoFenceList.json";
    /**
     * 获取二维码
     */
    public static final String GET_PAY_URL = "/mobile/payments/getQRCode.json";

    /**
     * 获取支付结果
     */
    public static final String GET_PAY_RESULTS = "/mobile/payments/getPayResult.json";

    /**
     * 修改订单支付
     */
    public static final String CHANGE_ORDER_PAY = "/mds/api/app/apiv2_4/changeOrderAPP2_8.json";

    /**
     * 会员积分详情
     */
    public static final String GET_MEMBER_DETAIL_INFO = WEB_DOMAIN+"/hys/pages/member/pointStore2_8_2.json";

    /**
     * 我的浏览历史
     */
    public static final String GOODS_HISTORY_LIST = "mobile/memberTracks/myTracks3_0.json";

    /**
     * 删除浏览历史
     */
    public static final String DELETE_GOODS_HISTORY = "mobile/memberTracks/deleteGoods.json";

    /**
     * 清空浏览历史
     */
    public static final String DELETE_GOODS_HISTORY_ALL = "mobile/memberTracks/deleteByMemberId.json";
    /**
     * 获取购物车中的商品数
     */
    public static final String GET_GOODS_COUNT_IN_CART = "/cart/sumProduct.json";

    /**
     * 添加商品到购物车中
     */
    public static final String ADD_TO_CART = "/mds/api/app/apiv2_4/addProductToCart2_7_4.json";
    /**
     * 修改购物车中的商品
     */
    public static final String UPDATE_CART ="/mds/api/app/apiv3_0/updateProductToCart3_0.json";

    /**
     * 删除购物车中的商品
     */
    public static final String DELETE_CART = "/mds/api/app/apiv3_0/deleteCart3_0.json";

    /**
     * 批量删除购物车中的商品
     */
    public static final String DELETE_MEMBER_CART = "/mds/api/app/apiv3_0/batchDeleteCarts3_0.json";

    /**
     * 获取购物车列表
     */
    public static final String CART_LIST = "/mds/api/app/apiv3_0/getCart3_0.json";

    /**
     * 同步购物车中的商品
     */
    public static final String SYNC_CART = WEB_DOMAIN + "mds/api/app/apiv2_4/syncCart2_7_4.json";

    /**
     * 提交购物车商品 去结算提交订单
     */
    public static final String SUBMIT_ORDER = "/mds/api/app/apiv3_0/submitOrder3_0.json";
    /**
     * 改变商品的选中状态
     */
    public static final String SELECTED_MEMBER_CART = "/mds/api/app/apiv3_0/updateCartSelected3_0.json";

    /**
     * 订单优惠券相关接口
     */
    public static final String ORDER_COUPON_USEABLE_GOODS = "mds/api/app/apiv3_0/getCouponGoods.json";

    /**
     *领取优惠券
     */
    public static final String MEMBER_COUPON_MORE_RECEIVE = "mobile/memberCoupon/getMemberCouponByActivityIds.json";

    /**
     * 激活现金券
     */
    public static final String COUPON_ACTIVATION = "mobile/memberCoupon/activateMemberCoupon.json";

    /**
     * 全部订单
     */
    public static final String ORDER_LIST_ALL = "/mds/api/app/apiv3_0/ucenterOrderList3_0.json";

    /**
     * 查询红包活动信息
     */
    public static final String RECEIVE_RED_ENVELOPES_ACTIVITIES = WEB_DOMAIN + "mobile/qc/info.json";


    /**
     * 获取优惠卷详情信息
     */
    public static final  String COUPON_DETAIL_INFO = WEB_DOMAIN + "mds/api/app/apiv2_4/getCouponDetails.json";

    /**
     * 优惠劵药店列表
     */
    public static final String COUPON_PHARMACY_LIST = Urls.WEB_DOMAIN + "mds/api/app/apiv2_4/listCouponPharmacyByCouponIdNew.json";

    /**
     * 药店信息
     */
    public static final String PHARMACY_DETAIL = "/mds/api/app/apiv3_0/getPharmacyById.json";
}
