/*
 * Shows the outcome of an order. initData copies the order id, payment code, payment type, success
 * flag, prescription flag and amount from the arguments. initPresenter then creates the presenter
 * and draws the first state through submitStatus. For a successful order with a nonzero payment
 * type, that first render shows a QR code and hides the buttons while the presenter polls for
 * payment, and the presenter later calls submitStatus again with isInit false. A countdown driven
 * by the presenter fills the time text, and both buttons leave the page and release the presenter.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.router.Router;
import com.garneno.router.annotation.Route;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.QrCodeUtils;
import com.garneno.utilsmodule.TextViewWithDiffUtil;

import java.lang.ref.WeakReference;

/**
 * @describe :订单结果
 */
@Route("haoyaoshi://toOrderResults")
public class OrderResultsFragment extends BaseFragment implements OrderResultsContract.View {

    private Button leftButton, rightButton;
    private BaseActivity act;
    private OrderResultsContract.Presenter presenter;
    private ImageView head;
    private TextView payStatus, hint, tvTime, payWay, tvCost;
    private boolean status; //订单结果
    private String payCode = "";
    private String orderId = "";
    /**
     * Payment type: 0 selects the pay-at-counter texts, and any other value selects the QR-code
     * flow and is sent to the presenter as the payment config id.
     */
    private int type = 0;
    private LinearLayout lBtn;
    /**
     * True when the order holds prescription drugs; it hides the amount and switches the texts to
     * the review message.
     */
    public boolean isRx;
    private float cost = 0.0F;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Shared module flag; the right button and the presenter's retry limit set it to true
        // again before leaving the page.
        ApplicationForModule.needGoHome = true;
        payCode = bundle.getString("payCode");
        type = bundle.getInt("payType");
        orderId = bundle.getString("orderId");
        status = bundle.getBoolean("status");
        isRx = bundle.getBoolean("isRx");
        cost = bundle.getFloat("cost");
        pageId = orderId;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_order_results;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initView(View pParentView) {
        leftButton = pParentView.findViewById(R.id.bt_oResults_cancel_logout);
        rightButton = pParentView.findViewById(R.id.bt_oResults_goOn);
        head = pParentView.findViewById(R.id.iv_oResults);
        tvCost = pParentView.findViewById(R.id.tv_oResults_cost);
        payWay = pParentView.findViewById(R.id.tv_oResults_pay_way);
        payStatus = pParentView.findViewById(R.id.tv_oResults_text);
        tvTime = pParentView.findViewById(R.id.tv_oResults_time);
        hint = pParentView.findViewById(R.id.tv_oResults_hint);
        lBtn = pParentView.findViewById(R.id.ll_oResults_btn);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = (BaseActivity) activity;
    }

    @Override
    public BaseActivity getBaseAct() {
        return act;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderResultsPresenter(this);
        // Must come after the presenter is created, because submitStatus calls into it, and after
        // initData and initView, because it reads status and the views.
        submitStatus(status, true);
    }

    @Override
    public WeakReference<OrderResultsFragment> getViewSelf() {
        return null;
    }

    @Override
    public void onRelease() {
        presenter.onRelease();
    }

    @Override
    public void submitStatus(boolean val, boolean isInit) {
        status = val;
        // Restarts the shared 60-second countdown on every render, including the one made when
        // polling reports payment.
        presenter.setStatus();
        lBtn.setVisibility(View.VISIBLE);
        setPayStatusType(status, isInit);
        // "支付金额:¥" puts the ¥ sign at index 5, so for cost 12.5 the text "支付金额:¥12.5" has 10
        // characters and the range 5 to 4+6 covers the ¥ sign and the digits.
        SpannableString ss = TextViewWithDiffUtil.getInstance()
                .setStartPosition(5).setEndPosition(String.valueOf(cost).length() + 6)
                .setDiffSizeStyle(R.style.orderCostAmount)
                .build("支付金额:\u00A5" + String.valueOf(cost));
        if (val) {
            // Only the first render of an unpaid QR order takes this path; the presenter's success
            // callback passes isInit false and falls through to the success branch.
            if (type != 0 && isInit) {
                hint.setText("订单已提交成功,请扫上方二维码完成支付。");
                costAmount(ss);
                try {
                    // Before layout getWidth() returns 0, so the code is then 700 pixels wide; a
                    // failed encoding is printed and the page goes on without an image.
                    Bitmap bitmap = QrCodeUtils.createQRCode(payCode, head.getWidth() + 700);
                    head.setImageBitmap(bitmap);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Starts polling, and the early return keeps both buttons hidden until payment is
                // confirmed.
                presenter.getResults(orderId, type);
                rightButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                return;
            } else {
                head.setImageResource(R.drawable.result_success);
                if (isRx) {
                    tvCost.setVisibility(View.GONE);
                } else {
                    tvCost.setVisibility(View.VISIBLE);
                }
                costAmount(ss);
                if (type != 0) {
                    hint("您的订单已提交成功,如无需购买其他商品请点击继续购物");
                } else {
                    if (!isRx)
                        hint("您的订单已提交成功,如无需购买其他商品,请凭手机号" + AccountManager.getInstance().getMobile() + "去柜台结算!");
                    else
                        hint("您当前购买的有处方药,需进行订单审核,请耐心等待二十分钟或咨询门店药师。");
                    costAmount(ss);
                }
                payStatus.setTextColor(getResources().getColor(R.color.submit_success));
            }
        } else {
            // On failure the amount and the payment-way line are both hidden.
            head.setImageResource(R.drawable.result_failed);
            payStatus.setText("很抱歉,支付失败!");
            hint.setText("您可以检查一下网络是否正常,或咨询门店药师帮助");
            payStatus.setTextColor(getBaseAct().getResources().getColor(R.color.submit_failed));
            tvCost.setVisibility(View.GONE);
            payWay.setVisibility(View.GONE);
        }
        // Reached by every render except the first QR one, so the buttons appear once a final
        // result is shown.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("安全退出");
        leftButton.setText("继续购物");
    }

    @Override
    public void resetTime(String time) {
        tvTime.setText(time);
    }

    /**
     * Picks the status text and sets the inherited tag to "200122" on success or "200123" on
     * failure; the QR-scan state leaves tag unchanged.
     */
    private void setPayStatusType(boolean orderSuccess, boolean isInit) {
        if (orderSuccess) {
            if (isInit && type != 0) {
                payStatus.setText(R.string.time_scan);
            } else {
                if (isRx) {
                    payStatus.setText(R.string.time_commit_success);
                    tag = "200122";
                } else {
                    payStatus.setText(R.string.time_success);
                    tag = "200122";
                }
            }
        } else {
            payStatus.setText(R.string.time_failed);
            tag = "200123";
        }
    }

    @Override
    public void toMain() {
        resetToMain();
    }

    @Override
    public void payType(SpannableString val) {
        payWay.setText(val);
    }

    @Override
    public void costAmount(SpannableString cost) {
        tvCost.setText(cost);
    }

    @Override
    public void hint(String val) {
        hint.setText(val);
    }

    /**
     * Stops the shared countdown without releasing the presenter.
     */
    public void clearTime() {
        presenter.clearTime();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The left button only returns to the main screen. The right one also sets needGoHome and
        // goes through resetToMain, which drops the stored account. Both release the presenter so
        // the countdown, retry thread and pending call stop.
        if (id == R.id.bt_oResults_cancel_logout) {
            getBaseAct().toMain();
            onRelease();
        } else if (id == R.id.bt_oResults_goOn) {
            ApplicationForModule.needGoHome = true;
            resetToMain();
            onRelease();
        }
    }

    /**
     * Clears the logged-in account, returns to the main screen, then opens the welcome route; the
     * presenter's countdown end and retry limit also arrive here through toMain.
     */
    private void resetToMain() {
        AccountManager.getInstance().removeAccountInfo();
        getBaseAct().toMain();
        Router.build("haoyaoshi://toWelcome").go(getBaseAct());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


}
