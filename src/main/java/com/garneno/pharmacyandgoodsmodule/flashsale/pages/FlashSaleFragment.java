/*
 * Shows the flash-sale goods list for one sale round, passed in as the serializable "FlashSaleNo"
 * argument. initPresenter builds a FlashSalePresenter and starts loading with that round. The View
 * methods are the presenter's way back into the screen: setAdapter, the refresh spinner and the
 * default layout. Pull-to-refresh calls refreshData, and tapping the default layout runs
 * initPresenter again. Remind taps from the adapter pass through setRemind to the presenter. When
 * the view is destroyed, the presenter is released and set to null.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.basemodule.BaseFragment;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleActivity;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleNoBean;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.widgetmodule.widget.VerticalSwipeRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;

/**
 * 秒杀商品列表
 */

public class FlashSaleFragment extends BaseFragment<FlashSaleActivity> implements FlashSaleContract.View {

    /**
     * Set in initPresenter and nulled in onRelease; the refresh listener checks it for null before
     * use.
     */
    FlashSalePresenter iPresenter;
    private VerticalSwipeRefreshLayout vsrl_refresh;
    private RecyclerView rv_flash_sale_goods;
    private DefaultLayout layout_def;


    public static FlashSaleFragment newInstance() {
        FlashSaleFragment fragment = new FlashSaleFragment();
        return fragment;
    }

    @Override
    protected void initPresenter() {
        iPresenter = new FlashSalePresenter(this);
        // newInstance puts no arguments on the fragment, so whoever creates it must supply a
        // bundle with a FlashSaleNoBean.DataBean under "FlashSaleNo" before this runs.
        iPresenter.startToloadData((FlashSaleNoBean.DataBean) getArguments().getSerializable("FlashSaleNo"));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_flash_sale_good;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showDefaultLayout(int pType, boolean pNeedRefresh) {
        layout_def.showDefaultLayout(pType, pNeedRefresh);
    }

    @Override
    public void cancalSwipeRefreshView() {
        // Both spinner methods do nothing until initView has found the layout.
        if (vsrl_refresh != null) {
            vsrl_refresh.setRefreshing(false);
        }
    }

    @Override
    public void showSwipeRefreshView() {
        if (vsrl_refresh != null) {
            vsrl_refresh.setRefreshing(true);
        }
    }

    @Override
    protected void initView(View pParentView) {

        layout_def = pParentView.findViewById(R.id.layout_def);
        // A tap on the default layout builds a fresh presenter and reloads the list from the same
        // round argument.
        layout_def.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int id) {
                initPresenter();
            }
        });

        // // 刷新
        vsrl_refresh = pParentView.findViewById(R.id.vsrl_refresh);
        // Only onRefresh acts; the pull distance is ignored.
        vsrl_refresh.setVerticalOnPullRefreshListener(new VerticalSwipeRefreshLayout.VerticalOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (iPresenter != null) {
                    iPresenter.refreshData();
                }
            }

            @Override
            public void onPullDistance(int pDistance) {

            }
        });
        // // rv
        rv_flash_sale_goods = pParentView.findViewById(R.id.rv_flash_sale_goods);
        // getViewSelf().get() is this fragment, so the layout manager gets the hosting
        // FlashSaleActivity as its context.
        rv_flash_sale_goods.setLayoutManager(new LinearLayoutManager(getViewSelf().get().getBaseAct()));
        // The divider uses a transparent color and size 0, so rows get no visible gap or line.
        rv_flash_sale_goods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getViewSelf().get().getActivity()).color(this.getResources().getColor(R.color.trans)).size(0).build());
    }

    @Override
    public FlashSaleActivity getBaseAct() {
        return (FlashSaleActivity) getActivity();
    }

    @Override
    public WeakReference<FlashSaleFragment> getViewSelf() {
        // Returns a new weak reference on every call.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released with the view, not with the fragment, so a fragment whose view
        // is recreated needs initPresenter again.
        super.onDestroyView();
        onRelease();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter pA) {
        // rv_flash_sale_goods is assigned in initView, so this must not be called before the view
        // exists.
        rv_flash_sale_goods.setAdapter(pA);
    }

    @Override
    public void setRemind(int pPos, String pGoodsId, String val, String pSceneId) {
        // Forwards the adapter's reminder taps to the presenter.
        iPresenter.setRemind(pPos, pGoodsId, val, pSceneId);
    }
}
