/*
 * Shows a pharmacy's goods in a two-column grid, one page at a time, with previous and next
 * buttons and a page label, and implements the contract View so a GoodsPresenter can fill it.
 * initPresenter builds the presenter and starts the pharmacy load, and tapping the default layout
 * runs it again. Button taps and vertical flings at the grid's ends both reach onClick, which asks
 * the presenter to change page or to load more. Apart from showDefaultLayout and setAdapter, the
 * View callbacks have empty bodies.
 */
package com.garneno.yaodian.shop.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.basemodule.BaseFragment;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyGoodsCallback;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.yaodian.R;
import com.garneno.yaodian.shop.YdMainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class GoodsFragment extends BaseFragment<YdMainActivity> implements PharmacyGoodsCallback, GoodsContract.View {

    private DefaultLayout layout_def;

    private RecyclerView rv_main;

    private View btn_prev;
    private View btn_next;
    private TextView tv_page;

    private GoodsContract.Presenter mPresenter;

    private VelocityTracker mVelocityTracker;

    @Override
    protected int setContentLayout() {
        return R.layout.f_yd_main;
    }

    @Override
    public void showDefaultLayout(int type, boolean isLoading) {
        layout_def.showDefaultLayout(type,isLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tag = "200117";
    }

    @Override
    protected void initView(View pParentView) {
        layout_def = pParentView.findViewById(R.id.layout_def);
        // The state argument is ignored: every click builds a new presenter and loads the pharmacy
        // again.
        layout_def.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int state) {
                initPresenter();
            }
        });

        rv_main = pParentView.findViewById(R.id.rv_main);
        rv_main.setLayoutManager(new GridLayoutManager(getBaseAct(),2));

        btn_prev = pParentView.findViewById(R.id.btn_prev);
        btn_next = pParentView.findViewById(R.id.btn_next);
        tv_page = pParentView.findViewById(R.id.tv_page);

        // Starting at 1/1 leaves both buttons disabled until updatePageInfo is called with a
        // larger maximum.
        updatePageInfo(1,1);
    }

    /**
     * Enables a button only where a page exists in that direction and writes "now/max" into the
     * label. For example, 1 of 3 disables previous and enables next, 2 of 3 enables both, 3 of 3
     * enables previous and disables next, and 1 of 1 disables both. A now page below 1 is treated
     * like the first page.
     */
    public void updatePageInfo(int nowPage, int maxPage) {
        if (nowPage <= 1) {
            btn_prev.setEnabled(false);
            if (nowPage < maxPage) {
                btn_next.setEnabled(true);
            }
            if (nowPage >= maxPage) {
                btn_next.setEnabled(false);
            }
        } else if (nowPage > 1 && nowPage < maxPage) {
            btn_prev.setEnabled(true);
            btn_next.setEnabled(true);
        } else if (nowPage >= maxPage) {
            btn_next.setEnabled(false);
            if (nowPage > 1) {
                btn_prev.setEnabled(true);
            }
        }

        tv_page.setText(nowPage + "/" + maxPage);
    }

    @Override
    protected void initListener() {
        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        rv_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tracker is obtained on the first event of a gesture and dropped at its end,
                // so each gesture measures speed from its own samples.
                if (mVelocityTracker == null) {
                    // 创建
                    mVelocityTracker = android.view.VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mVelocityTracker.addMovement(event);
                        // A unit of 1000 gives pixels per second, so the thresholds below mean 200
                        // px/s. A positive Y velocity is a finger moving down the screen.
                        mVelocityTracker.computeCurrentVelocity(1000);// 初始化速率单位

                        if (mVelocityTracker.getYVelocity() > 200) {//向下拉
                            // A downward fling counts as a tap on previous only when the grid is
                            // already at its top and previous is enabled. callOnClick reaches
                            // onClick below through the listener set above.
                            if (!rv_main.canScrollVertically(-1) && btn_prev.isEnabled()) {
                                btn_prev.callOnClick();
                            }
                        } else if (mVelocityTracker.getYVelocity() < -200) {//向上拉
                            // Mirror case: an upward fling with the grid at its bottom counts as a
                            // tap on next when next is enabled.
                            if (!rv_main.canScrollVertically(1) && btn_next.isEnabled()) {
                                btn_next.callOnClick();
                            }
                        }

                        if(mVelocityTracker != null){
                            mVelocityTracker.clear();
                            mVelocityTracker = null;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if(mVelocityTracker != null){
                            mVelocityTracker.clear();
                            mVelocityTracker = null;
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // happens.
                return false;
            }
        });
    }

    @Override
    public YdMainActivity getBaseAct() {
        return (YdMainActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_prev) {
            // No page check is made here. Previous is reachable only while its button is enabled,
            // and updatePageInfo enables it only past page 1.
            mPresenter.prevPage();
            mPresenter.updateGoodsByPage();
        } else if (id == R.id.btn_next) {
            // When the presenter's now page is below its curr page, next moves the index and
            // updates goods for it. Otherwise loadMoreData is asked instead.
            if(mPresenter.getNowPage() < mPresenter.getCurrPage()){
                mPresenter.nextPage();
                mPresenter.updateGoodsByPage();
            }else {
                mPresenter.loadMoreData();
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Each call builds a fresh GoodsPresenter bound to this View and starts with the pharmacy
        // load.
        mPresenter = new GoodsPresenter(this);
        mPresenter.startLoadPharmacy();
    }

    @Override
    public void hasData(boolean hasData, int msg) {

    }

    @Override
    public void changeCategory(PharmacyModel.DataBean.CategoryBean categoryBean, int position) {

    }

    @Override
    public void toGoodsDetail(long pharmacyCode, long goodsCode) {
        // Only the goods code is passed on; the pharmacy code is unused.
        getBaseAct().toGoodsDetails(goodsCode);
    }

    @Override
    public void selectCategory(int datas) {

    }

    @Override
    public void buyClick(long goodsId, ImageView iv_product, float bonusRate) {

    }

    @Override
    public void setPharmacyName(String name) {

    }

    @Override
    public void setPharmacyDelivery(String delivery) {

    }

    @Override
    public void setPharmacyActivity(List<PharmacyModel.DataBean.ActivityBean> listActivity) {

    }

    @Override
    public void setPharmacyCoupons(List<PharmacyModel.DataBean.ListCouponBean> listCoupon) {

    }

    @Override
    public void setPharmacyGoodsCounts(String goodsCounts) {

    }

    @Override
    public void setPharmacyBusinessTime(String businessHours) {

    }

    @Override
    public void setPharmacyPhoneNumber(String pharmacyTel) {

    }

    @Override
    public void setPharmacyAddress(String pharmacyAddr) {

    }

    @Override
    public void setCategoryList(List<PharmacyModel.DataBean.CategoryBean> list) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv_main.setAdapter(adapter);
    }

    @Override
    public void showPharmacy() {

    }

    @Override
    public void showGoods() {

    }

    @Override
    public void getCoupon(int couponType) {

    }

    @Override
    public void toCall(String pharmacyTel) {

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
    public void setCartIconNumber(int count) {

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
    public WeakReference<GoodsFragment> getViewSelf() {
        // A new weak reference is made on each call, so holding it does not keep the fragment
        // alive by itself.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        if(mPresenter != null){
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

}
