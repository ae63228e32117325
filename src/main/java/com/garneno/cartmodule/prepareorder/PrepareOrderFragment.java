/*
 * Shows the order-confirmation screen for a cart and submits it through a
 * PrepareOrderContract.Presenter. initData reads the cart JSON and goods count from the arguments,
 * and initPresenter creates a PrepareOrderPresenter and starts loading with that JSON. Loaded data
 * and errors reach the screen through the View setters, for example setGoodsList, setPrescribed
 * and hasData. The payment radio group writes the presenter's type field, which toSubmitOrder
 * checks before it submits. A shipping change goes from a dialog to refreshShipping, which
 * recomputes totals through the model's computeALLPrice; because most methods read mPresenter and
 * bAct, both must be set before these callbacks run.
 */
package com.garneno.cartmodule.prepareorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.cartmodule.R;
import com.garneno.constantresmodule.constants.CouponBean;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.TextViewWithDiffUtil;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.router.Router;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrepareOrderFragment extends BaseFragment implements PrepareOrderContract.View {
    private LinearLayout mLlGoods;
    private TextView mTvSubmitOrder;
    private RadioGroup mRbOnline;
    private TextView mTvPharmacyName;
    private TextView mTvTotalToPay;
    private PrepareOrderContract.Presenter mPresenter;
    private BaseActivity bAct;
    private DefaultLayout dlError;
    /**
     * This request code is passed when toChangeCoupons starts the coupon screen.
     */
    private static final int REQUEST_FOR_ADDRESS = 1;
    private static final int REQUEST_FOR_COUPONS = 2;
    private static final int REQUEST_GET_SELF = 3;
    private static final int REQUEST_SHIPPING = 4;

    private ShippingDialogAdapter shippingDialogAdapter;
    /**
     * Set by setPrescribed. When it is true, toSubmitOrder refuses every payment type except 0.
     */
    private boolean isRx;
    private RadioButton payShop;
    private RadioButton payWeixin;
    private RadioButton payZhifubao;
    private TextView tvGoodsAmount;
    /**
     * Goods count read from the arguments and formatted by setGoodsAmount. It stays 0 if the
     * bundle has no such entry.
     */
    private int num=0;
    /**
     * Stays null until setPayment receives mode 1, 2 or 3.
     */
    private Boolean onlinePay = null;
    private String cartJson = "";
    private PrepareOrderModel.DataBean.DeliveryType currentDeliveryType = null;
    private long currentPharmacyShippingId = 0;
    /**
     * The selected shipping id. It is handed to the shipping dialog adapter, and the confirm
     * button compares against it to decide whether anything changed.
     */
    private long currentShippingId = 0;
    private long currentPaymentType = 0;
    private String memo = "";//备注
    private String currentMobile = "";
    private String currentMemberName = "";
    private String currentAddressId = "";
    private String currentAddr = "";//当前选中的地址
    private CouponBean.Coupon currentCoupon = null;
    /**
     * Sent to the coupon screen as a string, and remains 0 until it is changed.
     */
    private int currentCouponId = 0;
    /**
     * Passed as the points flag each time refreshShipping recomputes the totals.
     */
    private boolean isUsePoint = false;

    @Override
    protected void initData(Bundle b) {
        tag="200121";
        super.initData(b);
        // If the bundle is null, the NullPointerException is caught and printed, leaving cartJson
        // as "" and num as 0. A missing cartJson key makes getString return null instead.
        try {
            cartJson = b.getString("cartJson");
            num=b.getInt("goodsAmount");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_prepare_order;
    }

    @Override
    protected void initListener() {
        mTvSubmitOrder.setOnClickListener(this);
        mRbOnline.setOnClickListener(this);
        // Maps the checked button to presenter.type: payShop gives 0, payZhifubao 1 and payWeixin
        // 2. Any other id leaves type unchanged. mPresenter is read at check time, so it must
        // already exist.
        mRbOnline.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup pGroup, int pCheckedId) {
                if (pCheckedId == payShop.getId()) {
                    mPresenter.type = 0;
                } else if (pCheckedId == payZhifubao.getId()) {
                    mPresenter.type = 1;
                } else if (pCheckedId == payWeixin.getId()) {
                    mPresenter.type = 2;
                }

            }
        });
    }

    @Override
    protected void initView(View pParentView) {
        mRbOnline = (RadioGroup) pParentView.findViewById(R.id.rg_pay_type);
        mTvPharmacyName = (TextView) pParentView.findViewById(R.id.tv_pharmacy_name);
        mLlGoods = (LinearLayout) pParentView.findViewById(R.id.ll_goods);

        mTvTotalToPay = (TextView) pParentView.findViewById(R.id.tv_total_to_pay);
        mTvSubmitOrder = (TextView) pParentView.findViewById(R.id.tv_submit_order);
        this.dlError = (DefaultLayout) pParentView.findViewById(R.id.dl_error);
        payShop = (RadioButton) pParentView.findViewById(R.id.pay_shop);

        payWeixin = (RadioButton) pParentView.findViewById(R.id.pay_weixin);
        payZhifubao = (RadioButton) pParentView.findViewById(R.id.pay_zhifubao);
        tvGoodsAmount = (TextView) pParentView.findViewById(R.id.tv_prepare_num);
        // Formats num, so initData must already have read it.
        setGoodsAmount();
        // payWeixin is checked by default, which matches the type 2 that initPresenter assigns.
        payWeixin.setChecked(true);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PrepareOrderPresenter(this);
        mPresenter.startToLoadPrepareOrder(cartJson);
        mPresenter.type = 2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_order) {
            toSubmitOrder();
        }
    }

    @Override
    public void hasData(boolean pHasData, int pE) {
        // Only the false case is handled, so a true flag leaves dlError as it is. Code 1 shows the
        // empty state. Code 2 shows a network error whose retry reloads with the same cartJson.
        // Code 3 shows a service error whose button returns to the cart through the host activity.
        if (!pHasData) {
            dlError.setVisibility(View.VISIBLE);
            switch (pE) {
                case 1:
                    dlError.setType(DefaultLayout.EMPTY);
                    break;
                case 2:
                    dlError.setType(DefaultLayout.NET_ERROR);
                    dlError.setClick(new DefaultLayout.defaultClick() {
                        @Override
                        public void click(int id) {
                            mPresenter.startToLoadPrepareOrder(cartJson);
                        }
                    });
                    break;
                case 3:
                    dlError.setType(DefaultLayout.SERVICE_ERROR);
                    dlError.setBtnText("返回购物车");
                    dlError.setClick(new DefaultLayout.defaultClick() {
                        @Override
                        public void click(int id) {
                            getBaseAct().toCart();
                        }
                    });
                default:
                    break;
            }
        }
    }


    @Override
    public void setDefaultAddress(PrepareOrderModel.DataBean.DefaultAddress pAddress) {
        // pAddress must not be null. Its fields are copied into the current* state first, and then
        // the display setters receive them.
        currentAddressId = pAddress.getAddrId();
        currentMemberName = pAddress.getName();
        currentMobile = pAddress.getMobile();
        currentAddr = pAddress.getAddress();
        setOrderName(pAddress.getName());
        setOrderPhone(pAddress.getMobile());
        setOrderAddress(currentAddr);
    }

    /**
     * Sets the hint only for type 3, the service-error state that hasData chooses. Other types are
     * ignored.
     */
    public void setErrorText(String message, int pType) {
        if (pType == 3) {
            dlError.setHintText(message);
        }
    }

    @Override
    public void setPrescribed(boolean pPrescribed) {
        // A prescription order is forced to type 0 with payShop checked, and both online buttons
        // are hidden. A false value changes nothing, so buttons that are already hidden stay
        // hidden.
        isRx = pPrescribed;
        if (isRx) {
            mPresenter.type = 0;
            payShop.setChecked(true);
            payWeixin.setVisibility(View.GONE);
            payZhifubao.setVisibility(View.GONE);
        }
    }

    //地址相关
    @Override
    public void setOrderName(String pName) {

    }

    @Override
    public void setOrderPhone(String pPhone) {

    }

    @Override
    public void setOrderAddress(String pAddress) {

    }


    @Override
    public void setOrderDelivery(String pDelivery) {

    }

    //支付相关
    @Override
    public void setPayment(int pPaymentMode) {
        // Mode 1 marks offline payment with type 0. Modes 2 and 3 both mark online payment with
        // type 1. Any other mode keeps the previous values.
        switch (pPaymentMode) {
            case 1:
                onlinePay = false;
                currentPaymentType = 0;
                break;
            case 2:
                onlinePay = true;
                currentPaymentType = 1;
                break;
            case 3:
                onlinePay = true;
                currentPaymentType = 1;
                break;
            default:
                break;
        }
    }



    public void setGoodsAmount(){
        // The styled span starts at position 4 and ends at the digit count of num plus 5. For
        // example, num 12 gives an end of 7, and num 3 gives 6.
        tvGoodsAmount.setText(  TextViewWithDiffUtil.getInstance()
                .setDiffSizeStyle(R.style.red_text)
                .setStartPosition(4)
                .setEndPosition(String.valueOf(num).length()+5)
                .build(getString(R.string.cart_next,num)));
    }

    @Override
    public void setCouponPrice(String pCCost) {

    }

    @Override
    public String getMemo() {

        return "";
    }

    @Override
    public void setPharmacyName(String pPharmacyName) {
        mTvPharmacyName.setText(pPharmacyName);
    }

    @Override
    public void setGoodsList(List<PrepareOrderModel.DataBean.Goods> pGoodList) {
        //商品列表
        mLlGoods.removeAllViews();
        // The first pass adds one row for each item whose isGift is 0. A second pass then appends
        // items whose isGift is 1, so an item with any other isGift value appears in neither.
        for (PrepareOrderModel.DataBean.Goods good : pGoodList) {
            if(good.getIsGift()==0) {
                View gView = LayoutInflater.from(getBaseAct()).inflate(R.layout.item_prepare_good, null, false);
                TextView tvName = (TextView) gView.findViewById(R.id.tv_p_name);
                TextView tvNum = (TextView) gView.findViewById(R.id.tv_p_number);
                TextView tvSpec = (TextView) gView.findViewById(R.id.tv_p_spec);
                TextView tvPrice = (TextView) gView.findViewById(R.id.tv_p_price);
                TextView tvTotalPrice = (TextView) gView.findViewById(R.id.tv_p_total_price);
                ImageView ivGoods = (ImageView) gView.findViewById(R.id.iv_p_img);
                GlideHelper.setImage(ivGoods, good.getThumbnailPic());
                tvName.setText(good.getName());
                // append adds to the text that the inflated layout already holds rather than
                // replacing it.
                tvNum.append("" + good.getProductNum());
                tvSpec.append("" + good.getSpec());
                tvPrice.append("¥" + NumberUtils.subZeroAndDot(good.getPrice()));

                //保留两位小数
                tvTotalPrice.setText("¥" + Math.rint(Double.valueOf(good.getPrice() * good.getProductNum() * 100.0)) / 100);
                // The row total is price times count, rounded to two decimals by
                // Math.rint(x*100)/100. For example, 12.5 x 2 gives 2500.0, then 25.0, and the
                // text ¥25.0. A lone "0" after the dot is then dropped, giving ¥25, while 2.5 x 3
                // keeps ¥7.5. Any exception from this trimming is only printed, and the untrimmed
                // text stays.
                try {
                String oPText = tvTotalPrice.getText().toString();

                if (oPText.split("\\.")[1].equals("0")) {
                    tvTotalPrice.setText(oPText.split("\\.")[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

                mLlGoods.addView(gView);
            }
        }

        List<PrepareOrderModel.DataBean.Goods> gifts = new ArrayList<>();
        for (PrepareOrderModel.DataBean.Goods goodsItem : pGoodList) {
            if(goodsItem.getIsGift()==1){
                gifts.add(goodsItem);
            }
        }
        for (int i = 0; i < gifts.size(); i++) {
            PrepareOrderModel.DataBean.Goods gift = gifts.get(i);

            View view = LayoutInflater.from(getBaseAct()).inflate(R.layout.item_prepare_gift, null, false);
            TextView tvGift = (TextView) view.findViewById(R.id.tv_gift);
            TextView tvName = (TextView) view.findViewById(R.id.tv_gift_name);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_gift_num);

            tvName.setText(gift.getName());
            tvNum.setText("x"+gift.getProductNum());

            //如果是第一个，显示“赠”字
            if (i == 0) {
                tvGift.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE, unlike GONE, keeps the label's space, so later gift names line up
                // with the first one.
                tvGift.setVisibility(View.INVISIBLE);
            }

            mLlGoods.addView(view);

        }
    }

    @Override
    public void setMinusPrice(String pMinusCost) {

    }

    @Override
    public void setShippingCost(String pShipping) {

    }

    @Override
    public void setTotalToPay(String pTotalPrice) {
        // Formats the value with the total_price string after passing it through subZeroAndDot.
        // refreshALLPrice has already applied subZeroAndDot to the value it sends here.
        mTvTotalToPay.setText(getString(R.string.total_price, NumberUtils.subZeroAndDot(pTotalPrice)));
    }

    @Override
    public void setTotalDiscount(String pDiscount) {

    }

    @Override
    public void toChangeAddress() {

    }


    @Override
    public void toChangeShipping() {

        // The dialog opens only when the model has at least one shipping option. Otherwise the
        // call does nothing.
        if (mPresenter.getPModelImpl().getShippingList() != null && mPresenter.getPModelImpl().getShippingList().size() > 0) {
            //显示Dialog
            final DialogPlus dialogPlus = DialogPlus.newDialog(getBaseAct())
                    .setContentHolder(new ViewHolder(R.layout.dialog_change_shipping))
                    .setGravity(Gravity.CENTER).setCancelable(true).create();

            View dialogView = dialogPlus.getHolderView();
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogPlus.isShowing()) {
                        dialogPlus.dismiss();
                    }
                }
            });

            dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter field is read at click time. refreshShipping runs only if the
                    // chosen option's shipping id differs from currentShippingId, and the dialog
                    // closes in either case.
                    if (shippingDialogAdapter.getCheck() != null) {
                        if (currentShippingId != shippingDialogAdapter.getCheck().getShippingId()) {
                            refreshShipping(shippingDialogAdapter.getCheck());
                        }
                    }


                    if (dialogPlus.isShowing()) {
                        dialogPlus.dismiss();
                    }
                }
            });


            RecyclerView rvContent = (RecyclerView) dialogView.findViewById(R.id.rv_content);
            rvContent.setLayoutManager(new LinearLayoutManager(getBaseAct()));
            // Receives the current shipping id along with the list, and is kept in a field so the
            // confirm handler can read the choice.
            shippingDialogAdapter = new ShippingDialogAdapter(this, mPresenter.getPModelImpl().getShippingList(), currentShippingId);
            rvContent.setAdapter(shippingDialogAdapter);


            dialogPlus.show();
        }
    }

    @Override
    public void toChangeCoupons() {
        // Sends the model's coupon groups under a key equal to the route string. It also sends the
        // current coupon id, pharmacy id and goods id string, each as a string. The result comes
        // back under REQUEST_FOR_COUPONS. Router.invoke's result is cast to Intent, so this route
        // must produce one.
        List<CouponBean> list = mPresenter.getPModelImpl().getCouponBeanList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("haoyaoshi://toOrderSelectCoupon", (Serializable) list);
        bundle.putString("couponId", "" + currentCouponId);
        bundle.putString("pharmacyId", "" + mPresenter.getPModelImpl().getPharmacyId());
        bundle.putString("goodIds", mPresenter.getPModelImpl().getGoods2String());
        startActivityForResult(((Intent) Router.invoke(getBaseAct(), "haoyaoshi://toOrderSelectCoupon")).putExtras(bundle), REQUEST_FOR_COUPONS);
    }

    @Override
    public void setCurrentDeliveryType(PrepareOrderModel.DataBean.DeliveryType pDeliveryType) {

    }

    @Override
    public void setCurrentCoupon(CouponBean.Coupon pCoupon) {

    }


    @Override
    public void usePoint(boolean pIsUsePoint) {

    }

    /**
     * Shows a centered, cancelable dialog whose cancel button only dismisses it.
     */
    public void showPointDialog() {
        //显示Dialog
        final DialogPlus dialogPlus = DialogPlus.newDialog(getBaseAct())
                .setContentHolder(new ViewHolder(R.layout.dialog_point))
                .setGravity(Gravity.CENTER).setCancelable(true).create();

        View dialogView = dialogPlus.getHolderView();
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        });

        dialogPlus.show();
    }

    @Override
    public void toSubmitOrder() {
        // 处方药只能到店支付（type 0）
        if (isRx && mPresenter.type != 0) {
            ToastUtil.showToast("处方药暂不支持在线支付,请咨询药师");

        } else {
            // If the model's default coupon is null, the NullPointerException from this chain is
            // caught, and the order is submitted with "" as the member code.
            try {
                mPresenter.submitOrder(cartJson, ""+mPresenter.getPModelImpl().getDefaultCoupon().getMemcCode());
            } catch (NullPointerException e) {
                mPresenter.submitOrder(cartJson, "");
            }

        }

    }

    private void showGetSelf() {
    }

    private void showShippingDialog() {
    }


    public String getContent(PrepareOrderModel.DataBean.DeliveryType pDeliveryType) {
        String shippingTime = "";
        // isShipping 0 and 2 build the time from the shipping start time. Once now is at or past
        // today's start, 24 is passed instead of 0. isShipping 1 uses the current time. Any other
        // value returns "".
        String start = pDeliveryType.getShippingStarttime();
        // now is read once, so every branch compares and formats against the same instant.
        long now = System.currentTimeMillis();
        if (pDeliveryType.getIsShipping() == 0 || pDeliveryType.getIsShipping() == 2) {
            if (now < TimeUtils.getTodayMillis(now, start)) {
                shippingTime = TimeUtils.getAfterToday((TimeUtils.getTodayMillis(now, start)), 0) + " " + TimeUtils.getAfterDetailTime(TimeUtils.getMillis(now, start), 0);

            } else {
                shippingTime = TimeUtils.getAfterToday((TimeUtils.getTodayMillis(now, start)), 24) + " " + TimeUtils.getAfterDetailTime(TimeUtils.getMillis(now, start), 0);
            }

        } else if (pDeliveryType.getIsShipping() == 1) {
            shippingTime = TimeUtils.getAfterToday(now, 0) + " " + TimeUtils.getAfterDetailTime(now, 0);
        }


        return shippingTime;
    }


    @Override
    public WeakReference<PrepareOrderFragment> getViewSelf() {
        // Returns a new WeakReference on each call, and holding it does not keep the fragment from
        // being garbage collected.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // Releases the presenter and then drops it. After this, no handler that uses mPresenter
        // may run.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    @Override
    public BaseActivity getBaseAct() {
        return bAct;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host for getBaseAct, which returns null before attach. A host that is not a
        // BaseActivity makes the cast throw ClassCastException.
        bAct = (BaseActivity) activity;
    }

    /**
     * Stores the chosen option and its ids, updates the delivery text and shipping cost, and
     * recomputes all totals with the current coupon and points flag. It then clears the selected
     * address id, name and phone.
     */
    public void refreshShipping(PrepareOrderModel.DataBean.DeliveryType dataBean) {

        currentDeliveryType = dataBean;
        //更新shipping
        currentPharmacyShippingId = dataBean.getPharmacyShippingId();
        currentShippingId = dataBean.getShippingId();
        //获取配送物流描述
        setOrderDelivery(mPresenter.getPModelImpl().getOrderDelivery(dataBean.getShippingId(), false));

        // refreshALLPrice overwrites this cost right away with the computed delivery price.
        setShippingCost(NumberUtils.subZeroAndDot(dataBean.getShippingPrice())+"");
        //更新total
        refreshALLPrice(currentDeliveryType, currentCoupon, isUsePoint);
        //清空地址信息
        currentAddressId = "";
        currentMemberName = "";
        currentMobile = "";
        setOrderName("");
        setOrderPhone("");
        setOrderAddress("");

    }

    /**
     * Gets a PreparePriceBean from the model for the delivery type, coupon and points flag. It
     * then pushes the bean's total, overall discount, coupon, reduction and delivery amounts to
     * the view, each passed through subZeroAndDot.
     */
    public void refreshALLPrice(PrepareOrderModel.DataBean.DeliveryType dataBean
            , CouponBean.Coupon pCoupon, boolean pIsUsePoint) {

        PreparePriceBean preparePriceBean = mPresenter.getPModelImpl()
                .computeALLPrice( dataBean, pCoupon, pIsUsePoint);

        setTotalToPay(NumberUtils.subZeroAndDot(preparePriceBean.getTotal())+"");
        setTotalDiscount(NumberUtils.subZeroAndDot(preparePriceBean.getAllOffersCost())+"");
        setCouponPrice(NumberUtils.subZeroAndDot(preparePriceBean.getCouponCost())+"");

        setMinusPrice(NumberUtils.subZeroAndDot(preparePriceBean.getReduceCost())+"");

        setShippingCost(NumberUtils.subZeroAndDot(preparePriceBean.getDeliveryPrice())+"");

    }


}
