/*
 * Hosts a kiosk-style shop screen: a fixed header holds the search box, cart badge, login status
 * and a breadcrumb label, and a content frame where fragments for home goods, search results,
 * goods details, cart, order preparation and payment results replace one another on the back
 * stack. Most navigation methods set header visibility, add a breadcrumb level through setPath and
 * push a fragment through startFragment, and going back pops one level through removePath, with
 * fCount, path and fragmentPath kept in step with the back stack. toMain clears all of this and
 * rebuilds the home fragment. The presenter supplies grid items, search suggestions, cart counts
 * and add-to-cart. When ParamsConfig.serviceStart is set, the activity binds SleepingService and
 * polls it by Messenger every five seconds, and a positive reply can log the user out and route to
 * the welcome screen.
 */
package com.garneno.yaodian.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.basemodule.BaseImpl;
import com.garneno.basemodule.SleepingService;
import com.garneno.cartmodule.CartContract;
import com.garneno.cartmodule.CartFragment;
import com.garneno.cartmodule.prepareorder.PrepareOrderFragment;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.ui.LoginDialog;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsActivity;
import com.garneno.pharmacyandgoodsmodule.orderresult.OrderResultsFragment;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyGoodsCallback;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.router.Router;
import com.garneno.router.annotation.Route;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.KeyBoardUtils;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.yaodian.R;
import com.garneno.yaodian.shop.main.GoodsFragment;
import com.garneno.yaodian.shop.result.ResultGoodsFragment;
import com.garneno.yaodian.shop.set.SetActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route("haoyaoshi://toMain")
public class YdMainActivity extends BaseActivity implements PharmacyGoodsCallback, YdMainContract.View, Handler.Callback, CartContract.CartGoodsNumCallback {

    /**
     * Tag given to the home GoodsFragment each time initMainFragment installs it.
     */
    private static final String MAIN_FRAGMENT = "MainFragment";
    private EditText et_search;
    private ImageView btCart;
    private ImageView banner;
    private ImageView ivAd;
    private ImageView ivQr;
    private TextView tvLogin;
    private TextView tvPhone;
    private TextView tvPath;
    private TextView tvCartNum;
    private TextView tvPharmacyName;
    private FragmentManager fragmentManager;
    /**
     * Reassigned for every navigation and used only until its commit, so no transaction outlives
     * the method that began it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Set in initData and read by every replace call, so initData must run before
     * initMainFragment.
     */
    private int contentId;
    /**
     * Set by setPath when a plain search follows another plain search. toSearch then refreshes the
     * existing results fragment instead of pushing a new one.
     */
    private boolean continuousSearch;
    private FrameLayout flCart;
    private Handler delayHandler;
    private PopupWindow popupWindow;
    /**
     * Starts at construction time, so showLoginDialog also ignores calls made during the first
     * second after the activity is created.
     */
    private long lastTime = System.currentTimeMillis();
    public int goodsCount = 0;
    private YdMainContract.Presenter mPresenter;
    private View iv_base_logo;
    private View tv_search;
    private View l_main_left;

    private PopupWindow searchWindow;
    private CommonAdapter searchAdapter;
    /**
     * Retries once a second until the search box has been laid out with a nonzero width, then
     * makes the suggestion popup exactly as wide as the box.
     */
    private Runnable runSetSearchWindowWidth = new Runnable() {
        @Override
        public void run() {
            if (searchWindow != null && et_search.getWidth() > 0) {
                searchWindow.setWidth(et_search.getWidth());
            } else {
                new Handler().postDelayed(runSetSearchWindowWidth, 1000);
            }
        }
    };
    /**
     * Backing list of searchAdapter. showSearchWindow refills it in place so the adapter sees the
     * new items.
     */
    private List<String> searchItems = new ArrayList<>();
    /**
     * Last suggestion the user picked. Picking one sets the box text, which fires afterTextChanged
     * and a new lookup, and this value keeps showSearchWindow from reopening the dropdown for that
     * same text.
     */
    private String selectEditText = "";

    @Override
    protected void initData() throws NullPointerException {
        fragmentManager = getSupportFragmentManager();
        contentId = R.id.fl_base_content;
        // Adds the close_input_dialog broadcast action to the filter inherited from BaseActivity.
        mIntentFilter.addAction("close_input_dialog");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (needToTop) {
            needToTop = false;
        }
        // the toGoodsDetails route (other modules' Intents, String extras) lands on this page
        if (intent.getStringExtra("goodsId") != null) {
            // The extra arrives as a String. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            toGoodsDetails(Long.parseLong(intent.getStringExtra("goodsId")));
        }
        // the toSearchResult route lands on this screen's results page
        if (intent.getStringExtra("keyword") != null) {
            toSearch(intent.getStringExtra("keyword"), false);
        }
        // RedirectUtils.toLoginAc names the route to forward to
        if (intent.getStringExtra("ROUTER_NAME") != null) {
            // The router call returns an Object, which is cast to the Intent that gets started.
            startActivity((Intent) com.garneno.utilsmodule.router.Router.invoke(this, intent.getStringExtra("ROUTER_NAME")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_main;
    }

    @Override
    public void showDefaultLayout(int type, boolean isShow) {

    }

    /**
     * Badge rule: 0 clears and hides the badge, 99 or more is capped to "99", and anything else is
     * shown as is (150 shows "99", 7 shows "7"). Also stores carNum so removePath can re-apply it
     * later.
     */
    @SuppressLint("SetTextI18n")
    private void setBadge(int num) {
        carNum = num;
        if (num == 0) {
            tvCartNum.setText("");
            tvCartNum.setVisibility(View.GONE);
        } else if (num >= 99) {
            tvCartNum.setText("99");
            tvCartNum.setVisibility(View.VISIBLE);
        } else {
            tvCartNum.setText("" + num);
            tvCartNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same text rules as setBadge but leaves visibility alone, and also records the count
     * in goodsCount.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setGoodsCount(int n) {
        carNum = n;
        if (n == 0) {
            tvCartNum.setText("");
        } else if (n >= 99) {
            tvCartNum.setText("99");
        } else {
            tvCartNum.setText("" + n);
        }
        goodsCount = n;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        iv_base_logo = findViewById(R.id.iv_base_logo);
        tvPharmacyName = (TextView) findViewById(R.id.tv_base_address);
        // Pharmacy name is read once here and read again in onActivityResult after the settings
        // screen returns OK.
        tvPharmacyName.setText(ParamsConfig.getPharmacy().getPharmName());
        btCart = (ImageView) findViewById(R.id.toCart);
        tvCartNum = (TextView) findViewById(R.id.tv_base_cart_num);
        // A logged-out user never sees the badge, even before any count arrives.
        if (!AccountManager.getInstance().hasLogin()) {
            tvCartNum.setText("");
            tvCartNum.setVisibility(View.GONE);
        }
        et_search = (EditText) findViewById(R.id.et_search);
        // The cursor stays hidden until the box is touched, and it is hidden again after a search
        // is submitted.
        et_search.setCursorVisible(false);
        tv_search = findViewById(R.id.tv_search);
        tvPhone = (TextView) findViewById(R.id.tv_base_phone);
        tvLogin = (TextView) findViewById(R.id.tv_base_login_status);
        tvPath = (TextView) findViewById(R.id.tv_base_path);
        // Root breadcrumb label; setPath appends "/label" for each level pushed.
        tvPath.setText("返回");
        flCart = (FrameLayout) findViewById(R.id.fl_base_cart);
        ivAd = (ImageView) findViewById(R.id.iv_base_ad);
        ivQr = (ImageView) findViewById(R.id.iv_base_qr);
        // Order matters: initMainLeft assigns banner and l_main_left, which showMain needs, and
        // initSearchWindow creates the popup and adapter that the listeners and showSearchWindow
        // use.
        initMainFragment();
        initMainLeft();
        initSearchWindow();
    }

    /**
     * Uses replace without addToBackStack, so the home fragment sits under every back-stack entry
     * and popping never removes it.
     */
    private void initMainFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(contentId, new GoodsFragment(), MAIN_FRAGMENT);
        fragmentTransaction.commit();
    }

    private void setSearchEnable(boolean isEnable) {
        // INVISIBLE rather than GONE keeps the header layout from shifting when search is hidden.
        et_search.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        tv_search.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Level 0 or below counts as home. startFragment passes 1, and the back handlers pass the
     * remaining fCount.
     */
    private boolean isMain(int type) {
        return type <= 0;
    }

    /**
     * Home shows the banner and the category grid. Any deeper level hides them and shows the
     * breadcrumb, ad and QR views instead.
     */
    private void showMain(int type) {
        banner.setVisibility(isMain(type) ? View.VISIBLE : View.INVISIBLE);
        l_main_left.setVisibility(isMain(type) ? View.VISIBLE : View.GONE);
        tvPath.setVisibility(isMain(type) ? View.INVISIBLE : View.VISIBLE);
        ivAd.setVisibility(isMain(type) ? View.INVISIBLE : View.VISIBLE);
        ivQr.setVisibility(isMain(type) ? View.INVISIBLE : View.VISIBLE);
    }

    private void initMainLeft() {
        l_main_left = findViewById(R.id.l_main_left);
        banner = (ImageView) findViewById(R.id.iv_base_banner);
        showMain(0);
        RecyclerView rv_grid = (RecyclerView) findViewById(R.id.rv_grid);
        // getViewSelf builds a new WeakReference on every call, and .get() yields this activity
        // while it is alive.
        rv_grid.setLayoutManager(new GridLayoutManager(getViewSelf().get(), 3));
        rv_grid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getViewSelf().get()).color(getViewSelf().get().getResources().getColor(R.color.trans)).size(0
        ).build());
        // Three-column grid of presenter-supplied items. Tapping an image searches with isSort
        // true, so the breadcrumb shows the item text instead of the search label.
        rv_grid.setAdapter(new CommonAdapter<YdMainPresenter.GridItem>(getViewSelf().get(), R.layout.item_main_grid, YdMainPresenter.getGridItems()) {
            @Override
            protected void convert(ViewHolder holder, final YdMainPresenter.GridItem gridItem, int position) {
                final String keyword = gridItem.getText();
                holder.setText(R.id.tv_text, gridItem.getText());
                holder.setImageResource(R.id.iv_img, gridItem.getImgResId());
                holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSearch(keyword, true);
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        // All header taps go to onClick, which switches on the view id.
        tvPath.setOnClickListener(this);
        btCart.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        flCart.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit asks the presenter for matching suggestions. Clearing the
                // box closes the popup.
                if (s.toString().length() > 0) {
                    mPresenter.searchItemByKey(s.toString());
                } else {
                    searchWindow.dismiss();
                }
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_search.setCursorVisible(true);
                }
                // Returning false lets the EditText still process the touch normally.
                return false;
            }
        });
        et_search.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on the first layout pass, so the width fix is scheduled
                // only once.
                et_search.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                new Handler().postDelayed(runSetSearchWindowWidth, 1000);
            }
        });
        iv_base_logo.setOnClickListener(this);
    }

    private void initSearchWindow() {
        @SuppressLint("InflateParams")
        View popupView = getLayoutInflater().inflate(R.layout.pop_search, null);
        RecyclerView rv_search = (RecyclerView) popupView.findViewById(R.id.rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        rv_search.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.base_bg)).size(1
        ).build());
        searchAdapter = new CommonAdapter<String>(this, R.layout.pop_search_item, searchItems) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.tv_text, s);
                // Picking a suggestion records it, fills the box, closes the popup, hides the
                // keyboard and cursor, and runs a plain search.
                holder.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectEditText = s;
                        et_search.setText(s);
                        searchWindow.dismiss();
                        KeyBoardUtils.hideSoftInput(getViewSelf().get());
                        et_search.setCursorVisible(false);
                        toSearch(s, false);
                    }
                });
            }
        };
        rv_search.setAdapter(searchAdapter);

        // Starts at wrap-content width until runSetSearchWindowWidth matches it to the search box.
        searchWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // A non-focusable popup leaves focus in the EditText, so typing can continue while
        // suggestions are shown.
        searchWindow.setFocusable(false);
        //设置点击满外能否取消
        searchWindow.setOutsideTouchable(true);
        searchWindow.update();
    }

    /**
     * A null list is ignored, which leaves the old suggestions in place. Otherwise the list is
     * replaced, and the popup is shown 6 px up under the box unless the box is empty or holds the
     * last picked suggestion.
     */
    public void showSearchWindow(List<String> searchs) {
        if (searchs != null) {
            searchItems.clear();
            searchItems.addAll(searchs);
            searchAdapter.notifyDataSetChanged();
            if (selectEditText.equals(et_search.getText().toString())
                    || "".equals(et_search.getText().toString())) {
                searchWindow.dismiss();
            } else {
                searchWindow.showAsDropDown(et_search, 0, -6);
            }
        }
    }

    private void stopTime() {
        // Clears the module timer, then tells each OrderResultsFragment the manager holds to
        // release.
        ApplicationForModule.clearTime();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof OrderResultsFragment) {
                ((OrderResultsFragment) f).onRelease();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_path:
                // When ApplicationForModule.needGoHome is set, the breadcrumb tap jumps straight
                // home instead of going back one level.
                if (ApplicationForModule.needGoHome) {
                    stopTime();
                    toMain();
                    showMain(0);
                } else {
                    // fCount is decremented before removePath, so the call gets the key of the
                    // level being dropped. For example, with search (0) and detail (1), fCount 2
                    // becomes 1, removePath(1) drops detail, and showMain(1) keeps the non-home
                    // header.
                    fragmentManager.popBackStack();
                    removePath(--fCount);
                    showMain(fCount);
                    if (fCount == 0) {
                        // timeStop is raised whenever the user is back at the home level.
                        ApplicationForModule.timeStop = true;
                    }
                }
                break;

            case R.id.fl_base_cart:
            case R.id.toCart:
                // The cart needs a login. Passing true makes a successful login continue on to the
                // cart.
                if (!AccountManager.getInstance().hasLogin()) {
                    showLoginDialog(true);
                } else {
                    toCart();
                }
                break;

            case R.id.tv_search:
                KeyBoardUtils.hideSoftInput(getViewSelf().get());
                et_search.setCursorVisible(false);
                searchWindow.dismiss();
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    toSearch(et_search.getText().toString(), false);
                } else {
                    // An empty keyword shows a toast and navigates nowhere.
                    ToastUtil.showToast("请输入搜索关键字");
                }
                break;

            case R.id.tv_base_login_status:
                if (!AccountManager.getInstance().hasLogin()) {
                    showLoginDialog(false);
                } else {
                    showLogout();
                }
                break;

            case R.id.iv_base_logo:
                // five taps within two seconds open the settings screen
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                    // onActivityResult looks only at the result code, not at this request code.
                    startActivityForResult(new Intent(this, SetActivity.class), 101);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After settings return OK, the screen resets to home, reloads the pharmacy name and
        // refreshes the login labels.
        if (resultCode == Activity.RESULT_OK) {
            toMain();
            tvPharmacyName.setText(ParamsConfig.getPharmacy().getPharmName());
            setLoginStatus(false);
        }
    }

    /**
     * The popup is built and wired on the first call and reused afterwards. While it shows, the
     * window is dimmed to half alpha, and the dismiss listener restores full alpha.
     */
    public void showLogout() {
        @SuppressLint("InflateParams")
        View chatPopView = LayoutInflater.from(this).inflate(R.layout.logout_pop, (ViewGroup) findViewById(R.id.rl_chatDialog_close), false);
        //动态设置显示大小
        if (popupWindow == null) {
            popupWindow = new PopupWindow(chatPopView, DensityUtil.dip2px(getResources().getDimension(R.dimen.spacing_login_status_dialog_width)),
                    DensityUtil.dip2px(getResources().getDimension(R.dimen.spacing_login_status_dialog)));

            TextView tvClose = (TextView) chatPopView.findViewById(R.id.tv_pop_logout_cancel);
            TextView tvLogout = (TextView) chatPopView.findViewById(R.id.tv_pop_logout_sure);
            popupWindow.setAnimationStyle(R.style.AnimationPopupFront);
            popupWindow.setContentView(chatPopView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout clears the account, resets to home and routes to the welcome screen
                    // before closing the popup.
                    AccountManager.getInstance().removeAccountInfo();
                    toMain();
                    Router.build("haoyaoshi://toWelcome").go(YdMainActivity.this);
                    popupWindow.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

        // Dims only when the popup is not already showing.
        if (!popupWindow.isShowing()) {
            backgroundAlpha(0.5f);
        }
        popupWindow.showAtLocation((View) findViewById(R.id.rl_main_parent), Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void backgroundAlpha(float bdAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bdAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Calls closer than 1000 ms to the last accepted one are dropped entirely; a second tap 300 ms
     * after the first does nothing. A logged-out user gets the login dialog. A logged-in user goes
     * to the cart only if toCart is set.
     */
    @Override
    public void showLoginDialog(final boolean toCart) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTime >= 1000) {
            lastTime = nowTime;
            if (!AccountManager.getInstance().hasLogin()) {
                BaseImpl.getBaseModule().toDialogLogin(fragmentManager, new BaseImpl.loginCallback() {
                    @Override
                    public void onSuccess() {
                        setLoginStatus(toCart);
                    }
                });
            } else {
                if (toCart) {
                    toCart();
                }
            }
        }
    }

    /**
     * Logged out: shows the login label and clears the phone. Logged in: shows the phone and the
     * logout label, refreshes the cart count through the presenter, and optionally opens the cart.
     */
    private void setLoginStatus(boolean toCart) {
        if (!AccountManager.getInstance().hasLogin()) {
            tvLogin.setText("[登录]");
            tvPhone.setText("");
        } else {
            tvPhone.setText(AccountManager.getInstance().getMobile());
            tvLogin.setText("[退出]");
            mPresenter.getCartNum();
            if (toCart) {
                toCart();
            }
        }
    }

    @Override
    protected void initPresenter() {
        // mPresenter must exist before toMain, the search text watcher, buyClick or setLoginStatus
        // run, since they call it without a null check.
        mPresenter = new YdMainPresenter(this);
        mPresenter.startLoadPharmacy();
    }

    @Override
    public void changeCategory(PharmacyModel.DataBean.CategoryBean data, int position) {

    }

    @Override
    public void toGoodsDetail(long pharmacyId, long goodsId) {
        toGoodsDetails(goodsId);
    }

    @Override
    public void selectCategory(int cid) {

    }

    @Override
    public void buyClick(long goodsId, ImageView imageView, float price) {
        // Adding to the cart needs a login. Otherwise the login dialog opens without continuing to
        // the cart.
        if (AccountManager.getInstance().hasLogin()) {
            mPresenter.addToCart(goodsId, price);
        } else {
            showLoginDialog(false);
        }
    }

    @Override
    public void hasData(boolean has, int type) {

    }

    @Override
    public void setPharmacyName(String name) {

    }

    @Override
    public void setPharmacyDelivery(String delivery) {

    }

    @Override
    public void setPharmacyActivity(List<PharmacyModel.DataBean.ActivityBean> list) {

    }

    @Override
    public void setPharmacyCoupons(List<PharmacyModel.DataBean.ListCouponBean> list) {

    }

    @Override
    public void setPharmacyGoodsCounts(String counts) {

    }

    @Override
    public void setPharmacyBusinessTime(String times) {

    }

    @Override
    public void setPharmacyPhoneNumber(String phoneNumber) {

    }

    @Override
    public void setPharmacyAddress(String address) {

    }

    @Override
    public void setCategoryList(List<PharmacyModel.DataBean.CategoryBean> list) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void showPharmacy() {

    }

    @Override
    public void showGoods() {

    }

    @Override
    public void getCoupon(int couponId) {

    }

    @Override
    public void toCall(String phoneNumber) {

    }

    @Override
    public void toMap() {

    }

    @Override
    public void toGoodsTop() {

    }

    @Override
    public void back() {

    }

    @Override
    public void setCartIconNumber(int number) {

    }

    @Override
    public void addCartNumber() {

    }

    @Override
    public void cancelSwipeRefreshView() {

    }

    @Override
    public void showSwipeRefreshView() {

    }

    @Override
    public void showIsNotBusiness() {

    }

    @Override
    public void setCartNum(int num) {
        // Both cart-count callbacks go through setBadge, so the same cap and hide rules apply.
        setBadge(num);
    }

    @Override
    public void setCartCoodsNum(int coodsNum) {
        setBadge(coodsNum);
    }

    @Override
    public WeakReference<YdMainActivity> getViewSelf() {
        // A new weak reference is made on every call, none is cached.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // The null check makes a repeated release harmless, and nulling the field drops the
        // reference to the presenter.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    /**
     * Timestamps of the latest five logo taps, in uptime milliseconds, shifted left on each tap.
     */
    long[] mHits = new long[5];

    /**
     * Set when the service connects. Case 2 of handleMessage sends through it.
     */
    private Messenger messenger;
    /**
     * Replies from the service land in handleMessage on the main thread through this Handler.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
    /**
     * On connect, wraps the binder in a Messenger and sends a what-0 message carrying replyTo, so
     * the service has a way to answer.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Case 1 schedules case 2 for five seconds later, and case 2 sends a new what-0 request.
        // As long as replies with what 1 keep coming, a request goes out every five seconds.
        switch (msg.what) {
            case 1:
                // conn is nulled in onDestroy, so a reply arriving after that is ignored and the
                // loop ends.
                if (conn == null) {
                    break;
                }
                try {
                    // Scheduled before obj is read, so a non-Boolean obj, whose cast throws and is
                    // caught below, still keeps the loop going.
                    delayHandler.sendEmptyMessageDelayed(2, 5000);
                    if (msg.obj != null && (boolean) msg.obj) {
                        // A true reply logs the user out and routes to welcome only when
                        // ApplicationForModule.outOfWelcome is set.
                        if (ApplicationForModule.outOfWelcome) {
                            AccountManager.getInstance().removeAccountInfo();
                            toMain();
                            Router.build("haoyaoshi://toWelcome").go(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Message msg1 = Message.obtain(null, 0);
                    msg1.replyTo = mGetReplyMessenger;
                    messenger.send(msg1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void create() {
        super.create();
        // Records the start as the latest touch time, then opens the welcome screen on top of this
        // activity.
        ApplicationForModule.touchingTime = System.currentTimeMillis();
        Router.build("haoyaoshi://toWelcome").go(this);
        if (ParamsConfig.serviceStart) {
            // delayHandler exists only in this branch, and the reply messenger is handed out only
            // through this connection, so case 1 never runs without it.
            delayHandler = new Handler(this);
            Intent intent = new Intent(this, SleepingService.class);
            bindService(intent, conn, BIND_AUTO_CREATE);
            // Starting the service as well as binding it keeps it running independently of this
            // binding.
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayHandler != null) {
            // Drops any pending what-2 message so no request is sent after destruction.
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (conn != null) {
            // Unbinds under the same flag that guarded bindService in create.
            if (ParamsConfig.serviceStart) {
                unbindService(conn);
            }
        }
        conn = null;
    }

    @Override
    public void toGoodsDetails(long gId) {
        // Search is enabled here, but setPath with the detail label then hides it again.
        setSearchEnable(true);
        GoodsActivity goodsFragment = new GoodsActivity();
        Bundle b = new Bundle();
        b.putLong("goodsId", gId);
        goodsFragment.setArguments(b);
        // The detail fragment receives goodsId as a long argument and takes a breadcrumb level
        // before it is pushed.
        setPath("详情", goodsFragment);
        startFragment(goodsFragment);
    }

    @Override
    public void toCart() {
        // The cart level hides both the search box and the cart button.
        setSearchEnable(false);
        setCartNumStatus(false);
        CartFragment cartFragment = new CartFragment();
        setPath("清单", cartFragment);
        startFragment(cartFragment);
    }

    @Override
    public void toOrder(Bundle b) {
        setSearchEnable(false);
        setCartNumStatus(false);
        PrepareOrderFragment prepareOrderFragment = new PrepareOrderFragment();
        prepareOrderFragment.setArguments(b);
        setPath("填写清单", prepareOrderFragment);
        startFragment(prepareOrderFragment);
    }

    /**
     * The cart frame follows show, but badge visibility depends only on login state. Click
     * listeners are re-attached on every call.
     */
    private void setCartNumStatus(boolean show) {
        if (show) {
            flCart.setVisibility(View.VISIBLE);
        } else {
            flCart.setVisibility(View.GONE);
        }

        if (!AccountManager.getInstance().hasLogin()) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
        }
        flCart.setOnClickListener(this);
        btCart.setOnClickListener(this);
    }

    @Override
    public void toPay() {
        setSearchEnable(false);
        setCartNumStatus(false);
        // Pushes a result fragment without calling setPath, so fCount and the breadcrumb are
        // unchanged.
        OrderResultsFragment orderResultsFragment = new OrderResultsFragment();
        startFragment(orderResultsFragment);
        ToastUtil.showToast("toPay");
    }

    /**
     * Last count passed to setBadge or setGoodsCount. removePath re-applies it when the cart
     * button comes back.
     */
    private int carNum = 0;

    @Override
    public void toSearch(String keywords, boolean isSort) {
        setSearchEnable(true);
        setCartNumStatus(true);
        ResultGoodsFragment resultGoodsFragment = new ResultGoodsFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keywords);
        resultGoodsFragment.setArguments(b);
        setPath(isSort ? keywords : "搜索", resultGoodsFragment);
        if (!continuousSearch) {
            startFragment(resultGoodsFragment);
        } else {
            // Refreshes every ResultGoodsFragment the manager currently holds.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment r : fragments) {
                if (r instanceof ResultGoodsFragment) {
                    ((ResultGoodsFragment) r).refreshSearch(keywords);
                }
            }
        }
    }

    @Override
    public void toMain() {
        // Goes back to the home level: resets the level count, flags and header, empties the back
        // stack, installs a fresh home fragment, closes a login dialog and clears the search box.
        mPresenter.getCartNum();
        fCount = 0;
        if (!AccountManager.getInstance().hasLogin()) {
            setCartNumStatus(true);
            setLoginStatus(false);
        }
        showMain(0);
        path.clear();
        tvPath.setText("返回");
        ApplicationForModule.needGoHome = false;
        ApplicationForModule.timeStop = true;
        continuousSearch = false;
        setSearchEnable(true);
        setCartNumStatus(true);
        // A null name with INCLUSIVE pops every back-stack entry, leaving only the fragment added
        // without addToBackStack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        initMainFragment();
        // Stops after the first LoginDialog found.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof LoginDialog) {
                ((LoginDialog) f).dismiss();
                break;
            }
        }
        flCart.bringToFront();
        // Clearing the text fires afterTextChanged with empty input, which dismisses the
        // suggestion popup.
        et_search.setText("");
    }

    @Override
    public void toOrderResult(String code, String oId, int type, float cost, boolean status, boolean isRx) {
        // Pay type 1 only shows a toast and navigates nowhere. Every other type pushes the result
        // fragment with the payment details as arguments.
        if (type == 1) {
            ToastUtil.showToast("暂不支持支付宝支付");
        } else {
            setSearchEnable(false);
            setCartNumStatus(false);
            tvPath.setText("返回");
            OrderResultsFragment orderResultsFragment = new OrderResultsFragment();
            Bundle b = new Bundle();
            b.putString("payCode", code);
            b.putString("orderId", oId);
            b.putInt("payType", type);
            b.putBoolean("status", status);
            b.putBoolean("isRx", isRx);
            b.putFloat("cost", cost);
            orderResultsFragment.setArguments(b);
            setPath("支付", orderResultsFragment);
            startFragment(orderResultsFragment);
        }
    }

    private final String SEARCH_TAG = "search_tag";
    /**
     * Number of breadcrumb levels above home. Keys 0 to fCount - 1 of path and fragmentPath are
     * the current levels.
     */
    private int fCount = 0;
    /**
     * Level key to breadcrumb label. Insertion order is used to rebuild the breadcrumb text.
     */
    private Map<Integer, String> path = new LinkedHashMap<>();
    /**
     * Level key to that level's fragment. removePath reads the new top from it to restore header
     * state.
     */
    private Map<Integer, Fragment> fragmentPath = new LinkedHashMap<>();

    private void setPath(String s, BaseFragment f) {
        // At home fCount - 1 is -1, which is never a key, so the first search always adds a level.
        if (s.equals("搜索") && path.get(fCount - 1) != null && path.get(fCount - 1).equals("搜索")) {
            continuousSearch = true;
        } else {
            if (s.equals("详情")) {
                setSearchEnable(false);
            }
            continuousSearch = false;
            path.put(fCount, s);
            fragmentPath.put(fCount, f);
            fCount++;
            tvPath.append("/" + s);
            // A new level also hides the soft keyboard.
            KeyBoardUtils.hideSoftInput(this);
        }
    }

    private final String fPath = "返回";

    private void removePath(int movePos) {
        // Going back always clears the search box, which also closes the suggestion popup through
        // the text watcher.
        if (et_search.getText().length() > 0) {
            et_search.setText("");
        }
        path.remove(movePos);
        fragmentPath.remove(movePos);
        tvPath.setText(fPath);
        // Back at home, the search box and cart button return and the badge is re-applied from
        // carNum.
        if (movePos == 0) {
            setCartNumStatus(true);
            setSearchEnable(true);
            setCartNum(carNum);
        } else {
            // Rebuilds the breadcrumb from the remaining labels in insertion order, skipping empty
            // ones.
            Iterator iterator = path.values().iterator();
            while (iterator.hasNext()) {
                String v = (String) iterator.next();
                if (!TextUtils.isEmpty(v)) {
                    tvPath.append("/" + v);
                }
            }
            // Callers have already decremented fCount, so fCount - 1 is the new top level. For
            // example, with search, detail and cart, going back from the cart leaves detail on
            // top: search hidden, cart shown, breadcrumb "返回/搜索/详情".
            if (fragmentPath.get(fCount - 1) instanceof GoodsFragment
                    || fragmentPath.get(fCount - 1) instanceof ResultGoodsFragment
                    || fragmentPath.get(fCount - 1) instanceof CartFragment) {
                setSearchEnable(true);
            } else {
                setSearchEnable(false);
            }
            if (fragmentPath.get(fCount - 1) instanceof CartFragment
                    || fragmentPath.get(fCount - 1) instanceof PrepareOrderFragment) {
                setCartNumStatus(false);
            } else {
                setCartNumStatus(true);
                // setCartNumStatus shows the badge whenever the user is logged in. Re-applying
                // carNum hides it again when the count is 0.
                setCartNum(carNum);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-raises the cart frame above other views and re-attaches its click listener when the
        // activity returns.
        flCart.bringToFront();
        flCart.setOnClickListener(this);
    }

    private void startFragment(Object fragment) {
        // Each call adds one back-stack entry, so breadcrumb levels and pops stay paired for the
        // callers that also call setPath.
        showMain(1);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(contentId, (Fragment) fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void startFragment(Object fragment, String tag) {
        showMain(1);
        fragmentTransaction = fragmentManager.beginTransaction();
        // Same as the one-argument form, but the fragment is registered under a tag.
        fragmentTransaction.replace(contentId, (Fragment) fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This unwinds one breadcrumb level. For Back, the super call then lets the default back
        // handling pop the fragment back stack; Escape has no such handling, so it pops here and
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // needGoHome sends Back or Escape straight home, the same as the breadcrumb tap.
            if (ApplicationForModule.needGoHome) {
                stopTime();
                toMain();
                showMain(0);
            } else if (fCount > 0) {
                removePath(--fCount);
                showMain(fCount);
                if (fCount == 0) {
                    ApplicationForModule.timeStop = true;
                }
                if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    fragmentManager.popBackStack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
