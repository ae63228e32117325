/*
 * Hosts the promotion code list screen. initPresenter creates PromotionCodePresenter with this
 * activity as its view and starts the first load. The presenter then calls back through the
 * contract's View methods: initDataView and refresDataView create the adapter once and afterwards
 * only notify changes, updataItem redraws one row, and the error views show DefaultLayout with a
 * retry that calls initData again. Pull-to-refresh goes to refreshData. The adapter reads rows
 * from the presenter's model, so the activity holds no list data of its own.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garneno.basemodule.BaseActivity;
import com.garneno.setting.R;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.widgetmodule.widget.VerticalSwipeRefreshLayout;

import java.lang.ref.WeakReference;

/**
 * ClassName: PromotionCodeActivity
 * Description: 推广码页面
 */
public class PromotionCodeActivity extends BaseActivity implements PromotionCodeContract.View, VerticalSwipeRefreshLayout.VerticalOnPullRefreshListener {
    //推广码的recyclerview
    private RecyclerView mRvPromotionCodeView;
    //recyclerview的适配器
    private PromotionCodeAdapter promotionCodeAdapter;
    //控制下拉刷新的view
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    //请求接口返回数据后，的异常结果的显示view
    private DefaultLayout defaultLayout;
    //PromotionCodeActivity持有一个给自己服务的presenter
    private PromotionCodeContract.Presenter presenter;

    @Override
    protected void initData() throws NullPointerException {
        tag = "200052";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_promotion_code;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.ac_promotion_title);
        mRvPromotionCodeView = findViewById(R.id.rv_promotion_code);
        // Vertical and not reversed, so the first list entry sits at the top.
        mRvPromotionCodeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout = findViewById(R.id.vsrl_promotion_code);
        defaultLayout = findViewById(R.id.v_default);


    }

    @Override
    protected void initListener() {
        // initListener depends on initView having already set mSwipeRefreshLayout.
        mSwipeRefreshLayout.setVerticalOnPullRefreshListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter is built before initData is called, so view callbacks fired by the first
        // request find the presenter set.
        presenter = new PromotionCodePresenter(this);
        presenter.initData();
    }

    @Override
    public void initDataView() {
        // The adapter is created on the first data callback; later calls redraw the whole list
        // from the model.
        if (promotionCodeAdapter == null) {
            promotionCodeAdapter = new PromotionCodeAdapter(presenter);
            mRvPromotionCodeView.setAdapter(promotionCodeAdapter);
        } else {
            promotionCodeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void refresDataView() {
        // Same create-once, then notify logic as initDataView, used for refresh results.
        if (promotionCodeAdapter == null) {
            promotionCodeAdapter = new PromotionCodeAdapter(presenter);
            mRvPromotionCodeView.setAdapter(promotionCodeAdapter);
        } else {
            promotionCodeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void closeSoftInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void updataItem(int position) {
        // Updates that arrive before the adapter exists are ignored.
        if (promotionCodeAdapter != null)
            promotionCodeAdapter.notifyItemChanged(position);
    }


    @Override
    public void cancalSwipeRefreshView() {
        // Ends the pull-to-refresh spinner after the presenter finishes a refresh.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 当前网络无网络或者断网的view
     */
    @Override
    public void netErrorView() {
        // Each call sets a new retry listener; a tap hides the error layout and requests the first
        // page again.
        defaultLayout.setVisibility(View.VISIBLE);
        defaultLayout.setType(DefaultLayout.NET_ERROR);
        defaultLayout.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int viewType) {
                defaultLayout.setVisibility(View.GONE);
                presenter.initData();
            }
        });
    }

    /**
     * 当前网络有网但是无数据或者异常数据的显示view
     */
    @Override
    public void dataErrorView() {
        defaultLayout.setVisibility(View.VISIBLE);
        // Same retry flow as netErrorView, but shown with the service-error type.
        defaultLayout.setType(DefaultLayout.SERVICE_ERROR);
        defaultLayout.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int viewType) {
                defaultLayout.setVisibility(View.GONE);
                presenter.initData();
            }
        });
    }


    /**
     * Left empty; only onRefresh acts on pull gestures.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onRefresh() {
        // Guards against a pull that arrives before initPresenter has set the presenter.
        if (presenter != null)
            presenter.refreshData();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public WeakReference<PromotionCodeActivity> getViewSelf() {
        // Returns a new WeakReference on each call, so whoever keeps it does not keep the activity
        // from being collected.
        return new WeakReference<PromotionCodeActivity>(this);
    }
}
