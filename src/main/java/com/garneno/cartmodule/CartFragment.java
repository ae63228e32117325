/*
 * Shows the logged-in user's cart as a list with a checkout bar, and is the view side of the
 * cart's presenter pair. initPresenter builds a CartPresenter; the CartContract.View methods
 * (hasData, initData, notifyAdapter, setTotalPrice, setDiscountAmount, setTotalNum) update the
 * screen, and taps on checkout, check-all, delete and promotion choices go back to the presenter.
 * initData must run before any method that uses adapter. toPrepare reads the presenter's model to
 * build the checkout JSON and passes it to the host activity's toOrder.
 */
package com.garneno.cartmodule;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.TextViewWithDiffUtil;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.router.Router;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class CartFragment extends BaseFragment<BaseActivity> implements CartContract.View, View.OnClickListener {
    private CartContract.Presenter mPresenter;
    private TextView tvAmount;
    private TextView tvTotalPrice;
    private TextView tvDiscount;
    private TextView tvNext;

    private LinearLayout llBuy;


    private RecyclerView rvCarts;
    private DefaultLayout dlError;
    private CartNewAdapter adapter;
    /**
     * Edit-mode flag, kept so that every adapter built in initData starts in the current mode.
     */
    private boolean isEdit = false;
    /**
     * Also makes the buy bar visible, and it uses adapter, so call it only after initData.
     */
    public void setIsEdit(boolean def) {
        this.llBuy.setVisibility(View.VISIBLE);
        this.isEdit = def;
        adapter.setIsEdit(isEdit);
    }

    /**
     * Last count passed to setTotalNum; toPrepare sends it to the order screen as goodsAmount.
     */
    private int num = 0;

    @Override
    protected void initPresenter() {
        this.mPresenter = new CartPresenter(this);
    }

    /**
     * Runs on each start, so coming back to the fragment reloads the cart. Nothing loads while
     * logged out, and the host activity is registered as the goods-count callback only if it
     * implements that interface.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AccountManager.getInstance().hasLogin()) {
            this.mPresenter.startToLoadCarts(false);

            if (getBaseAct() instanceof CartContract.CartGoodsNumCallback) {
                mPresenter.setCartGoodsNumCallback((CartContract.CartGoodsNumCallback) getBaseAct());
            }
        }
    }


    @Override
    protected int setContentLayout() {
        return R.layout.f_cart;
    }

    @Override
    protected void initListener() {
        tvNext.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    protected void initView(View pParentView) {
        this.tag = "200120";

        this.tvAmount = (TextView) pParentView.findViewById(R.id.tv_buy_amount);
        this.tvTotalPrice = (TextView) pParentView.findViewById(R.id.tv_total_price);
        this.tvDiscount = (TextView) pParentView.findViewById(R.id.tv_discount);
        this.tvNext = (TextView) pParentView.findViewById(R.id.tv_next);
        this.rvCarts = (RecyclerView) pParentView.findViewById(R.id.rv_carts);
        rvCarts.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        this.llBuy = (LinearLayout) pParentView.findViewById(R.id.ll_buy);
        this.dlError = (DefaultLayout) pParentView.findViewById(R.id.dl_error);
        // When logged out, onStart loads nothing, so the placeholder's click is what starts a load
        // here.
        if (!AccountManager.getInstance().hasLogin()) {
            dlError.setVisibility(View.VISIBLE);
            dlError.setType(DefaultLayout.CART_EMPTY);
            dlError.setClick(new DefaultLayout.defaultClick() {
                @Override
                public void click(int id) {
                    mPresenter.startToLoadCarts(false);
                }
            });
        }
    }

    public void setRbCheckAll(boolean flag) {
    }

    /**
     * Deletion goes through the presenter's onRowLongClick with this row position.
     */
    public void deleteGoods(int pos) {
        this.mPresenter.onRowLongClick(pos);
    }

    @Override
    public void onClick(View v) {
        // Only tv_next goes to checkout; any other clicked view falls through to check-all on the
        // adapter.
        int id = v.getId();
        if (id == R.id.tv_next) {
            toPrepare();
        } else {
            toCheckAll();
        }
    }


    /**
     * When has is false, type picks the placeholder. 1 is an empty cart whose click goes to the
     * main screen, 2 (network) and 3 (server) retry the load, and 50 shows loading. Any other
     * value only makes the placeholder visible with its previous setup.
     */
    @Override
    public void hasData(boolean has, int type) {
        if (!has) {
            dlError.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    dlError.setType(DefaultLayout.CART_EMPTY);
                    dlError.setClick(new DefaultLayout.defaultClick() {
                        @Override
                        public void click(int id) {
                            getBaseAct().toMain();
                        }
                    });
                    break;
                case 2:
                    dlError.setType(DefaultLayout.NET_ERROR);
                    dlError.setClick(new DefaultLayout.defaultClick() {
                        @Override
                        public void click(int id) {
                            mPresenter.startToLoadCarts(false);
                        }
                    });
                    break;
                case 3:
                    dlError.setType(DefaultLayout.SERVICE_ERROR);
                    dlError.setClick(new DefaultLayout.defaultClick() {
                        @Override
                        public void click(int id) {
                            mPresenter.startToLoadCarts(false);
                        }
                    });
                    break;
                case 50:
                    dlError.showDefaultLayout(DefaultLayout.LOADING, true);
                    break;
            }
        } else {
            dlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTotalPrice(String val) {
        // val is shown as given after the currency sign; no rounding or formatting happens here.
        this.tvTotalPrice.setText("¥" + val);
    }

    @Override
    public void setDiscountAmount(String val) {
        // The styled span starts after the three-character prefix. For val "5.00" the text is 8
        // characters, and the span runs from 3 to 8, covering the amount and the trailing unit.
        this.tvDiscount.setText(TextViewWithDiffUtil.getInstance()
                .setDiffSizeStyle(R.style.red_text)
                .setStartPosition(3).setEndPosition(4 + val.length())
                .build("已优惠" + val + "元"));
    }

    @Override
    public void initData(List<CartModel.DataBean.ListCartClassBean> list) {
        // Replaces the adapter on every call. Its activity link opens the screen that Router
        // resolves and passes activityId as an extra.
        adapter = new CartNewAdapter(list, this, mPresenter, isEdit) {
            @Override
            public void toActivityGoodsList(String activityId, String activityText) {
                getBaseAct().startActivity(((Intent) Router.invoke(getBaseAct(), "haoyaoshi://toSearchResult")).putExtra("activityId",activityId));
            }
        };
        this.rvCarts.setAdapter(adapter);
    }

    @Override
    public void notifyAdapter(List<CartModel.DataBean.ListCartClassBean> list) {
        // 刷新适配器
        adapter.refresh(list);
    }


    /**
     * A null cartIds means delete every item the adapter has checked; otherwise only the given ids
     * are deleted. The dialog is dismissed before the delete request goes to the presenter.
     */
    public void showDeleteDialog(final List<String> cartIds) {

        final DialogPlus dialogPlus = DialogPlus.newDialog(getBaseAct())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_delete))
                .setGravity(Gravity.CENTER)
                .setContentWidth(DensityUtil.dip2px(getResources().getDimension(R.dimen.spacing_login_status_dialog_width)))
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_dialog_radius)
                .create();
        // 提示
        View dialogView = dialogPlus.getHolderView();

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
                if (cartIds == null){
                    mPresenter.deleteMemberCart(adapter.getAllCheck());
                }else {
                    mPresenter.deleteMemberCart(cartIds);
                }
            }
        });
        dialogPlus.show();
    }


    /**
     * Needs adapter, so it must come after initData.
     */
    public void toCheckAll() {
        adapter.selectPharmacyCheckAll();
    }

    @Override
    public void toPrepare() {
        // The count comes from the model's selection, not from num. Checkout is refused unless
        // some selected goods sit in a selected pharmacy of class type 1.
        if (mPresenter.getPModelImpl().getSelectGoodsNum() > 0) {
            // 购买


            String cartJson = mPresenter.getPModelImpl().getCartJson();

            // Checkout goes ahead only if the selected goods belong to the current pharmacy.
            if (!cartJson.contains("\"pharmacyId\":\"" + ParamsConfig.getPharmacy().getPharmCode() + "\"")){
                // Reached when the ids differ. With current code P and both P and Q selected, the
                // JSON holds "P,Q", so the exact text match fails.
                ToastUtil.showToast("请选择当前店铺商品购买", Toast.LENGTH_SHORT);
                return;
            }

            // cartJson is the same string just checked, and goodsAmount is the num from the last
            // setTotalNum.
            Bundle b = new Bundle();
            b.putInt("goodsAmount", this.num);
            b.putString("cartJson", cartJson);
            getBaseAct().toOrder(b);

        } else {
            ToastUtil.showToast("您还未选择商品", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Bottom sheet listing the activities for pharmacyId and activityId. Picking one asks the
     * presenter to move cartId to that activity, then closes the sheet.
     */
    @Override
    public void showPromotions(final long cartId, long pharmacyId, long activityId) {

        final DialogPlus dialogPlus = DialogPlus.newDialog(getBaseAct())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_activities))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        // 提示
        View dialogView = dialogPlus.getHolderView();

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null  && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        });

        RecyclerView rvContent = (RecyclerView) dialogView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        rvContent.setAdapter(new CartPromotionAdapter(getBaseAct(), mPresenter, pharmacyId, activityId) {
            @Override
            void onItemClick(int id) {
                mPresenter.changeGoodsActivity(cartId, id);
                if (dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        });
        dialogPlus.show();
    }

    @Override
    public void setTotalNum(int num) {
        // For num 12 the span runs from 4 to 7 (5 plus two digits), so it stretches with the
        // number's digit count.
        this.tvAmount.setText(TextViewWithDiffUtil.getInstance()
                .setDiffSizeStyle(R.style.red_text)
                .setStartPosition(4)
                .setEndPosition(5 + String.valueOf(num).length())
                .build(getString(R.string.cart_next, num)));

        this.num = num;

    }

    @Override
    public BaseActivity getBaseAct() {
        return (BaseActivity) getActivity();
    }

    @Override
    public WeakReference<CartFragment> getViewSelf() {
        // A new WeakReference on each call, so whoever holds it does not keep the fragment alive.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // The field is cleared after release, so a second onRelease does nothing.
        if (this.mPresenter != null) {
            this.mPresenter.onRelease();
        }
        this.mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mPresenter != null) {
            this.mPresenter.onRelease();
        }
    }

    @Override
    public void editCart() {
    }
}
