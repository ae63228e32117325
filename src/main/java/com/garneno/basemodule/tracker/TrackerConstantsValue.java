/*
 * Groups int codes by name prefix: TPA_ module codes 1001 to 1010, TPA_TYPE_ list sides 1 and 2,
 * DATA_TYPE_ID_ codes 1 to 7, SYSTEM_TYPE_ID_ codes 1 to 4, and PAGE_TYPE_ID_ page codes 200001 to
 * 200063 without gaps. The same small numbers recur across groups: 1 is at once
 * TPA_TYPE_LEFT_LIST, DATA_TYPE_ID_COMMODITY and SYSTEM_TYPE_ID_AD. A value read alone does not
 * reveal its group; only the field it is stored in does. The DATA_TYPE_ID_ constants are declared
 * out of numeric order, starting with banner at 5.
 */
package com.garneno.basemodule.tracker;

/**
 * Fields of an interface are implicitly public static final, and these are compile-time constants,
 * so the compiler copies their values into every class that uses them. After a number changes,
 * each user must be recompiled or it keeps the old value. Within one group the values are
 * distinct, so a switch over that group compiles. Mixing groups in one switch, e.g.
 * DATA_TYPE_ID_COMMODITY and SYSTEM_TYPE_ID_AD, fails with a duplicate case label. The next free
 * page code is 200064, and the next free module code is 1011.
 */
public interface TrackerConstantsValue {
    /**
     * 公共模块
     */
    int TPA_COMMON_MODULE = 1001;
    /**
     * 广告模块
     */
    int TPA_ADVERTISING_MODULE = 1002;
    /**
     * 功能按钮
     */
    int TPA_FUNCTION_BUTTON = 1003;
    /**
     * 抢购
     */
    int TPA_PANIC_BUYING = 1004;
    /**
     * 品牌街
     */
    int TPA_BRAND_STREET = 1005;
    /**
     * 拼图闯关
     */
    int TPA_PUZZLE_RETREAT = 1006;
    /**
     * 公告栏
     */
    int TPA_BULLETIN_BOARD = 1007;
    /**
     * 附近门店
     */
    int TPA_NEARBY_PHARMACY = 1008;
    /**
     * 咨询
     */
    int TPA_CONSULTATION = 1009;
    /**
     * 商品推荐
     */
    int TPA_GOODS_RECOMMENDATION = 1010;
    /**
     * 左侧列表
     */
    int TPA_TYPE_LEFT_LIST = 1;
    /**
     * 右侧列表
     */
    int TPA_TYPE_RIGHT_LIST = 2;

    /**
     * banner
     */
    int DATA_TYPE_ID_BANNER = 5;
    /**
     * 品牌
     */
    int DATA_TYPE_ID_BRAND = 3;
    /**
     * 分类
     */
    int DATA_TYPE_ID_CATEGORY = 4;
    /**
     * 商品
     */
    int DATA_TYPE_ID_COMMODITY = 1;
    /**
     * 优惠券
     */
    int DATA_TYPE_ID_COUPON = 2;
    /**
     * 主功能按钮
     */
    int DATA_TYPE_ID_MAIN_FUN_BTN = 6;
    /**
     * 搜索关键字
     */
    int DATA_TYPE_ID_SEARCH_KEY = 7;

    /**
     * 广告
     */
    int SYSTEM_TYPE_ID_AD = 1;
    /**
     * 精准推荐
     */
    int SYSTEM_TYPE_ID_PMS_PRECISION = 2;
    /**
     * 搜索
     */
    int SYSTEM_TYPE_ID_SEARCH = 3;
    /**
     * 自动选择
     */
    int SYSTEM_TYPE_ID_AUTOMATIC_SELECTION = 4;

    /**
     * 首页
     */
    int PAGE_TYPE_ID_HOME_PAGE = 200001;
    /**
     * 商品分类
     */
    int PAGE_TYPE_ID_CLASSIFICATION = 200002;
    /**
     * 购物车
     */
    int PAGE_TYPE_ID_SHOPPING_CART = 200003;
    /**
     * 个人中心
     */
    int PAGE_TYPE_ID_MY = 200004;
    /**
     * 商品详情
     */
    int PAGE_TYPE_ID_COMMODITY_DETAILS = 200005;
    /**
     * 组合药详情
     */
    int PAGE_TYPE_ID_COMBINED_MEDICATION = 200006;
    /**
     * 门店详情
     */
    int PAGE_TYPE_ID_PHARMACY_DETAILS = 200007;
    /**
     * 选择收货地址
     */
    int PAGE_TYPE_ID_SELECT_ADDRESS = 200008;
    /**
     * 新建编辑地址
     */
    int PAGE_TYPE_ID_NEW_EDIT_ADDRESS = 200009;
    /**
     * 地图标点
     */
    int PAGE_TYPE_ID_MAP_DOTTING = 200010;
    /**
     * 门店搜索结果页
     */
    int PAGE_TYPE_ID_PHARMACY_SEARCH_RESULTS_PAGE = 200011;
    /**
     * 门店地图
     */
    int PAGE_TYPE_ID_PHARMACY_MAP = 200012;
    /**
     * 网页
     */
    int PAGE_TYPE_ID_WEBPAGE = 200013;
    /**
     * 扫码
     */
    int PAGE_TYPE_ID_SCAN_CODE = 200014;
    /**
     * 药师会诊
     */
    int PAGE_TYPE_ID_PHARMACIST_CONSULTATION = 200015;
    /**
     * 步步为营主页
     */
    int PAGE_TYPE_ID_BUBUWEIYING_HOMEPAGE = 200016;
    /**
     * 步步为营清单
     */
    int PAGE_TYPE_ID_STEP_BY_STEP_LIST = 200017;
    /**
     * 步步为营-赢金币兑换商城
     */
    int PAGE_TYPE_ID_STEP_BY_STEP_TO_WIN_GOLD_EXCHANGE_MALL = 200018;
    /**
     * 邀请好友
     */
    int PAGE_TYPE_ID_TO_INVITE_FRIENDS = 200019;
    /**
     * 用户设置-性别
     */
    int PAGE_TYPE_ID_BUBUWEIYING_USER_SETTINGS_GENDER = 200020;
    /**
     * 用户设置-体重
     */
    int PAGE_TYPE_ID_STEP_BY_STEP_THE_USER_SET_WEIGHT = 200021;
    /**
     * 用户设置-选择头像
     */
    int PAGE_TYPE_ID_STEP_BY_STEP_THE_USER_SETTINGS_AVATAR = 200022;
    /**
     * 步步为营活动规则
     */
    int PAGE_TYPE_ID_BUBUWEIYING_ACTIVITY_RULES = 200023;
    /**
     * 搜索
     */
    int PAGE_TYPE_ID_SEARCH = 200024;
    /**
     * 商品搜索结果页
     */
    int PAGE_TYPE_ID_COMMODITY_SEARCH_RESULTS = 200025;
    /**
     * 限时抢购
     */
    int PAGE_TYPE_ID_FLASH_SALE = 200026;
    /**
     * 编辑订单
     */
    int PAGE_TYPE_ID_EDIT_ORDER = 200027;
    /**
     * 订单提交成功
     */
    int PAGE_TYPE_ID_ORDER_SUBMISSION_SUCCESS = 200028;
    /**
     * 订单提交失败
     */
    int PAGE_TYPE_ID_ORDER_SUBMISSION_FAILED = 200029;
    /**
     * 编辑订单-选择优惠券
     */
    int PAGE_TYPE_ID_ORDER_SELECTION_COUPON = 200030;
    /**
     * 选择商品地址
     */
    int PAGE_TYPE_ID_SELECT_GOODS_ADDRESS = 200031;
    /**
     * 选择支付方式
     */
    int PAGE_TYPE_ID_SELECT_PAYMENT_METHOD = 200032;
    /**
     * 我的地址
     */
    int PAGE_TYPE_ID_MY_ADDRESS = 200033;
    /**
     * 我的优惠券列表
     */
    int PAGE_TYPE_ID_MY_COUPON_LIST = 200034;
    /**
     * 消息中心
     */
    int PAGE_TYPE_ID_MESSAGE_CENTER = 200035;
    /**
     * 消息内容列表
     */
    int PAGE_TYPE_ID_MESSAGE_CONTENT_LIST = 200036;
    /**
     * 收藏
     */
    int PAGE_TYPE_ID_COLLECTION = 200037;
    /**
     * 足迹
     */
    int PAGE_TYPE_ID_FOOTPRINT = 200038;
    /**
     * 登录
     */
    int PAGE_TYPE_ID_SIGN_IN = 200039;
    /**
     * 快速登录绑定手机号
     */
    int PAGE_TYPE_ID_QUICK_LOGIN_BINDING_PHONE_NUMBER = 200040;
    /**
     * 注册
     */
    int PAGE_TYPE_ID_REGISTER = 200041;
    /**
     * 登录成功
     */
    int PAGE_TYPE_ID_LOGIN_WAS_SUCCESSFUL = 200042;
    /**
     * 反馈
     */
    int PAGE_TYPE_ID_FEEDBACK = 200043;
    /**
     * 设置
     */
    int PAGE_TYPE_ID_SET_UP = 200044;
    /**
     * 个人资料
     */
    int PAGE_TYPE_ID_PERSONAL_DATA = 200045;
    /**
     * 修改昵称
     */
    int PAGE_TYPE_ID_MODIFY_NICKNAME = 200046;
    /**
     * 账号与安全
     */
    int PAGE_TYPE_ID_ACCOUNT_AND_SECURITY = 200047;
    /**
     * 更换绑定手机
     */
    int PAGE_TYPE_ID_REPLACE_BINDING_PHONE = 200048;
    /**
     * 填写新手机号
     */
    int PAGE_TYPE_ID_FILL_IN_THE_NEW_PHONE = 200049;
    /**
     * 推送消息
     */
    int PAGE_TYPE_ID_PUSH_MESSAGE = 200050;
    /**
     * 关于我们
     */
    int PAGE_TYPE_ID_ABOUT_US = 200051;
    /**
     * 填写推广码
     */
    int PAGE_TYPE_ID_FILL_IN_THE_PROMOTION_CODE = 200052;
    /**
     * 订单列表
     */
    int PAGE_TYPE_ID_ORDER_LIST = 200053;
    /**
     * 订单详情
     */
    int PAGE_TYPE_ID_ORDER_DETAILS = 200054;
    /**
     * 配送地图
     */
    int PAGE_TYPE_ID_DISTRIBUTION_MAP = 200055;
    /**
     * 物流信息
     */
    int PAGE_TYPE_ID_LOGISTICS_INFORMATION = 200056;
    /**
     * 提交订单评价
     */
    int PAGE_TYPE_ID_ORDER_SUBMISSION_EVALUATION = 200057;
    /**
     * 自诊测试
     */
    int PAGE_TYPE_ID_SELF_DIAGNOSIS_FOR_MEDICINE_BODY = 200058;
    /**
     * 柔韧性测试结果
     */
    int PAGE_TYPE_ID_FLEXIBILITY_TEST = 200059;
    /**
     * 视力测试结果
     */
    int PAGE_TYPE_ID_VISUAL_ACUITY_TEST = 200060;
    /**
     * 灵敏测试结果
     */
    int PAGE_TYPE_ID_PUNCH_TEST = 200061;
    /**
     * 智能搜药
     */
    int PAGE_TYPE_ID_INTELLIGENT_FOR_MEDICINE = 200062;
    /**
     * 电话客服
     */
    int PAGE_TYPE_ID_TELEPHONE_SERVICE = 200063;
}
