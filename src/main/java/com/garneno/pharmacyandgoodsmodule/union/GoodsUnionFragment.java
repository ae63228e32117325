/*
 * Shows the packages of one goods in a vertical list, with a DefaultLayout covering the empty,
 * network-error and server-error states. initPresenter hands the presenter the goods id and
 * package class id read from the arguments, then asks for page 1. The presenter answers through
 * noData, setMedcineAdapter and showLoading. A click on the default layout re-requests through the
 * presenter.
 */
package com.garneno.pharmacyandgoodsmodule.union;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.basemodule.BaseFragment;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.yaodian.shop.YdMainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Medicine packages of a goods (arguments "goodsId" long, "cid" package class id), each addable to the cart.
 */
public class GoodsUnionFragment extends BaseFragment<YdMainActivity> implements GoodsUnionContract.View {

    private DefaultLayout layout_def;
    private RecyclerView rv_union;
    private GoodsUnionContract.Presenter mPresenter;
    /**
     * -1 and "" stay when no arguments are given, and the presenter then receives these defaults.
     */
    private long goodsId = -1;
    private String cid = "";

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        if (arguments != null) {
            goodsId = arguments.getLong("goodsId", -1);
            cid = arguments.getString("cid", "");
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_goods_union;
    }

    @Override
    protected void initView(View parentView) {
        layout_def = parentView.findViewById(R.id.layout_def);
        rv_union = parentView.findViewById(R.id.rv_union);
        rv_union.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        layout_def.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int state) {
                // Every state of the default layout, empty or error, triggers the same retry.
                mPresenter.retryToGetData();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The presenter is created with this view; goods id and cid are set before pageNum(1),
        // which is called last.
        mPresenter = new GoodsUnionPresenter(this, null);
        mPresenter.gId(goodsId);
        mPresenter.cId(cid);
        mPresenter.pageNum(1);
    }

    @Override
    public void noData(int type) {
        // Maps 0 to the empty-goods page, 1 to the network-error page and any other value to the
        // server-error page.
        layout_def.showDefaultLayout(type == 0 ? DefaultLayout.GOODS_EMPTY : type == 1 ? DefaultLayout.NET_ERROR : DefaultLayout.SERVICE_ERROR, true);
    }

    @Override
    public void setMedcineAdapter(ArrayList<GoodsUnionCategoryInfoModel.DataBean> list, UnionClickListener listener) {
        // An empty list leaves whatever default page is showing; each call replaces the adapter
        // with a new one.
        if (list.size() > 0) {
            layout_def.showDefaultLayout(DefaultLayout.DISMISS, false);
        }
        rv_union.setAdapter(new UnionAdapter(getContext(), list, listener));
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // The loading dialog belongs to the host activity.
            getBaseAct().showDialog();
        } else {
            getBaseAct().delDialog();
        }
    }

    @Override
    public WeakReference<GoodsUnionFragment> getViewSelf() {
        // Returns a new weak reference on each call, so holders of it do not keep the fragment
        // alive.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // The presenter may be null if release comes before initPresenter.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
    }
}
