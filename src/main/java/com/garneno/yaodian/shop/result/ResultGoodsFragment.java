/*
 * Shows search-result goods in a two-column grid with previous and next buttons and a "now/total"
 * page label. initPresenter builds a ResultGoodsPresenter, shows a dialog and starts a load for
 * the keyword taken from the fragment's arguments. The presenter then calls back through the View
 * methods to set the adapter, toggle the default layout and update the cart count. Paging runs
 * through onClick, and a fast vertical fling at the top or bottom edge of the list clicks the
 * matching button if it is enabled.
 */
package com.garneno.yaodian.shop.result;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.basemodule.BaseFragment;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.yaodian.R;
import com.garneno.yaodian.shop.YdMainActivity;

import java.lang.ref.WeakReference;

public class ResultGoodsFragment extends BaseFragment<YdMainActivity> implements ResultGoodsContract.View{

    private DefaultLayout layout_def;
    private RecyclerView rv_main;
    private View btn_prev;
    private View btn_next;
    private TextView tv_page;
    /**
     * The tracker lives from the first touch of a gesture until ACTION_UP or ACTION_CANCEL, when
     * it is dropped.
     */
    private VelocityTracker mVelocityTracker;
    private ResultGoodsContract.Presenter mPresenter;
    private String keywords;
    /**
     * Repeats the first load for a new keyword with the same arguments as initPresenter. It needs
     * initPresenter to have run first, since it calls mPresenter directly.
     */
    public void refreshSearch(String keyword) {
        getBaseAct().showDialog();
        mPresenter.startToLoad(keyword, 0, Long.valueOf(ParamsConfig.getPharmacy().getPharmCode()),null,"","","");
    }

    @Override
    protected void initData(Bundle b) {
        super.initData(b);
        tag = "200118";
        // A missing Bundle throws here and is caught, which leaves keywords null for the first
        // load.
        try {
            keywords = b.getString("keyword");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_yd_main;
    }

    @Override
    public void showDefaultLayout(int mode, boolean isShow) {
        layout_def.showDefaultLayout(mode , isShow);
        // The grid is hidden while the default layout shows, so the two never appear together.
        if(isShow){
            rv_main.setVisibility(View.GONE);
        }else {
            rv_main.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View pParentView) {
        layout_def = (DefaultLayout)pParentView.findViewById(R.id.layout_def);
        layout_def.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int mode) {
                // Clicking the default layout in any mode builds a fresh presenter and starts the
                // first load again.
                initPresenter();
            }
        });
        rv_main = (RecyclerView)pParentView.findViewById(R.id.rv_main);
        rv_main.setLayoutManager(new GridLayoutManager(getBaseAct() ,2));
        btn_prev = pParentView.findViewById(R.id.btn_prev);
        btn_next = pParentView.findViewById(R.id.btn_next);
        tv_page = (TextView)pParentView.findViewById(R.id.tv_page);
        // The label starts as 1/1. With nowPage 1 and totalPage 1, both buttons end up disabled
        // until real page counts arrive.
        updatePageInfo(1 , 1);
    }

    /**
     * Examples: 1/3 disables prev and enables next, 2/3 enables both, and 3/3 disables next and
     * enables prev. A nowPage of 0 is treated like page 1.
     */
    public void updatePageInfo(int nowPage , int totalPage) {
        if(nowPage <= 1){
            btn_prev.setEnabled(false);
            if(nowPage < totalPage)
                btn_next.setEnabled(true);
            if(nowPage >= totalPage)
                btn_next.setEnabled(false);
        }else if(nowPage > 1 && nowPage < totalPage){
            btn_prev.setEnabled(true);
            btn_next.setEnabled(true);
        }else if(nowPage >= totalPage){
            btn_next.setEnabled(false);
            if(nowPage > 1)
                btn_prev.setEnabled(true);
        }
        tv_page.setText(nowPage + "/" + totalPage);
    }

    @Override
    protected void initListener() {
        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rv_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tracker is obtained lazily because it is set to null after every finished
                // gesture.
                if (mVelocityTracker == null)
                    mVelocityTracker = VelocityTracker.obtain();

                mVelocityTracker.addMovement(event);
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    mVelocityTracker.addMovement(event);
                    // 1000 gives velocity in pixels per second. Positive Y means the finger moved
                    // down, so a pull down at the very top asks for the previous page.
                    mVelocityTracker.computeCurrentVelocity(1000);

                    if (mVelocityTracker.getYVelocity() > 200.0F) {//previous page
                        if(!rv_main.canScrollVertically(-1)){
                            if(btn_prev.isEnabled()){
                                btn_prev.callOnClick();
                            }
                        }

                    }else if (mVelocityTracker.getYVelocity() < -200.0F) {//next page
                        // A push up with the list unable to scroll further down asks for the next
                        // page.
                        if(!rv_main.canScrollVertically(1)){
                            if(btn_next.isEnabled()){
                                btn_next.callOnClick();
                            }
                        }
                    }

                    // Dropping the tracker here makes the next gesture start with a fresh one.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                        mVelocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                        mVelocityTracker = null;
                    }
                    break;

                }
                // Returning false lets the RecyclerView still handle its own scrolling.
                return false;
            }
        });
    }

    @Override
    public YdMainActivity getBaseAct() {
        // The cast assumes the hosting activity is a YdMainActivity.
        return (YdMainActivity)getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // prev does not check bounds itself; it relies on updatePageInfo disabling the button on
        // page 1.
        if(id == R.id.btn_prev){
            mPresenter.prevPage();
            mPresenter.updateGoodsByPage();
        }else if(id == R.id.btn_next){
            // While the page on screen is below the current page, the next page is shown locally
            // from goods already held.
            if(mPresenter.getNowPage() < mPresenter.getCurrPage()){
                mPresenter.nextPage();
                mPresenter.updateGoodsByPage();
            }else {
                // At the current page, the presenter is asked instead to load more with
                // fromNetWork false.
                mPresenter.loadMoreData(false);
            }
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ResultGoodsPresenter(this);
        getBaseAct().showDialog();
        mPresenter.startToLoad(keywords, 0, Long.valueOf(ParamsConfig.getPharmacy().getPharmCode()),null,"","","");
    }

    @Override
    public void hasData(boolean hasData, int mode) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv_main.setAdapter(adapter);
    }

    @Override
    public void setCategoryName(String name) {

    }

    @Override
    public void setCartIconNumber(int num) {
        getBaseAct().setCartNum(num);
    }

    @Override
    public void addCartNumber(ImageView iv) {

    }

    @Override
    public void setActivityText(String text) {

    }

    @Override
    public void cancelSwipeRefreshView() {

    }

    @Override
    public void showSwipeRefreshView() {

    }

    @Override
    public WeakReference<ResultGoodsFragment> getViewSelf() {
        // Each call wraps this in a new weak reference, which does not by itself keep the fragment
        // reachable.
        return new WeakReference<ResultGoodsFragment>(this);
    }

    @Override
    public void onRelease() {
        // The null check covers a release that happens before initPresenter has run.
        if(mPresenter != null)
            mPresenter.onRelease();
        mPresenter = null;
    }
}
