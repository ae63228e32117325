/*
 * Drives the flash sale goods screen. startToloadData stores the scene in the model, builds the
 * shared query map and requests page one. Each request tags its callback with a flag that
 * onSuccess, onFailure and onSpecial switch on: 1 for refresh, 2 for the next page, 3 for a
 * reminder toggle. A first page with goods rebuilds the adapters: a header-and-footer wrapper,
 * wrapped again for load-more only when the server reports more than one page. The header shows
 * the scene banner and a countdown, and when that finishes the activity is asked to refresh its
 * tabs.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleActivity;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleHttpApi;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleNoBean;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.widgetmodule.widget.CountDownUtils;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class FlashSalePresenter extends FlashSaleContract.Presenter implements JztNetExecute {
    /**
     * Service interface built from the shared HttpUtils Retrofit client.
     */
    private FlashSaleHttpApi api = HttpUtils.getInstance().getRetrofit().create(FlashSaleHttpApi.class);
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private FlashSaleGoodAdapter mAdapter;
    private View headerView;
    private ImageView iv_head;
    private TextView tv_flash_sale_tag;
    private View cl_time_count;
    private FlashSaleActivity flashSaleActivity;
    /**
     * Row index and intended state of the latest reminder toggle, read by the flag 3 branches for
     * the toast text and the row to redraw.
     */
    private int index = 0;
    private boolean isRemind;
    /**
     * Query for both list requests; null until startToloadData creates it. Page and rows are
     * overwritten per request, while location and sceneId stay.
     */
    private HashMap map;
    /**
     * currPage is the last requested page; totalPage comes from a non-empty first page and decides
     * whether load-more is offered.
     */
    private int currPage = 1;
    private int totalPage = 1;
    private static final int ROWS = 20;


    public FlashSalePresenter(FlashSaleContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new FlashSaleModelImpl());
        flashSaleActivity = getPView().getViewSelf().get().getBaseAct();
    }

    @Override
    protected void executeDataToView(int type) {

    }

    @Override
    public void startToloadData(FlashSaleNoBean.DataBean dataBean) {
        // Must come before refreshData, since setModel logs the scene name. Location goes into
        // the query only when it is known; the sceneId always (each page lists its own sale).
        getPModelImpl().setFlashSaleNoModel(dataBean);
        map = new HashMap();
        if (SettingsManager.getInstance().isHaveLocation()) {
            map.put("lat", SettingsManager.getInstance().lat());
            map.put("lon", SettingsManager.getInstance().lon());
        }
        map.put("sceneId", dataBean.getSceneId());
        getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.LOADING, true);
        refreshData();


    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        // Page one with flag 1 makes onSuccess hand the result to setModel, replacing the list and
        // rebuilding the adapters.
        currPage = 1;
        map.put("page", currPage);
        map.put("rows", ROWS);
        Call<FlashSaleGoodBean> call = api.getFlashSaleGoodList(map);
        call.enqueue(new JztNetCallback<FlashSaleGoodBean>().setJztNetExecute(this).setFlag(1).build());
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData() {
        // The page advances before the request; a flag 2 failure or special response steps it back
        // so the same page is asked for next time.
        currPage++;
        map.put("page", currPage);
        map.put("rows", ROWS);
        Call<FlashSaleGoodBean> call = api.getFlashSaleGoodList(map);
        call.enqueue(new JztNetCallback<FlashSaleGoodBean>().setJztNetExecute(this).setFlag(2).build());
    }

    /**
     * 设置提醒
     */
    @Override
    public void setRemind(int pos, String goodId, String isWarn, String sceneId) {
        // Position and intended state are kept in fields for the flag 3 callback. Each request
        // restores its own values into them before its callback is handled.
        index = pos;
        isRemind = "1".equals(isWarn);
        final int remindPos = pos;
        final boolean remind = isRemind;
        // setHideToast(true) leaves the user messages to the flag 3 branches below.
        Call<EmptyDataModel> call = api.setRemind(goodId, isWarn, sceneId);
        call.enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute() {
            @Override
            public void onSuccess(Call c, Response r, int f) {
                index = remindPos;
                isRemind = remind;
                FlashSalePresenter.this.onSuccess(c, r, f);
            }

            @Override
            public void onFailure(Call c, Throwable t, int f) {
                index = remindPos;
                isRemind = remind;
                FlashSalePresenter.this.onFailure(c, t, f);
            }

            @Override
            public void onSpecial(Response r, int errCode, int f) {
                index = remindPos;
                isRemind = remind;
                FlashSalePresenter.this.onSpecial(r, errCode, f);
            }
        }).setHideToast(true).setFlag(3).build());
    }

    /**
     * Builds a new adapter from the model's current bean and scene; the header view is reused
     * unless the countdown's finish cleared it.
     */
    private void initLayout() {
        if (headerView == null) {
            initHeadView();
        }
        mAdapter = new FlashSaleGoodAdapter(getPView().getViewSelf().get(), getPModelImpl().getBean(), getPModelImpl().getNoBean());
        LinearLayout footView = new LinearLayout(getPView().getViewSelf().get().getBaseAct());
        // An empty 30-pixel footer leaves space below the last row.
        footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headerView);
        mHeaderAndFooterWrapper.addFootView(footView);

        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

                @Override
                public void onLoadMoreRequested() {
                    // With pages left, the next one is requested; otherwise after 2000 ms the
                    // loading row is removed by setting its layout to 0 and a no-more toast is
                    // shown.
                    if (currPage < totalPage) {
                        loadMoreData();
                    } else {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mLoadMoreWrapper.setLoadMoreView(0);
                                mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                                mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                                ToastUtil.showToast("没有更多啦");
                            }

                        }, 2000);

                    }
                }
            });
            getPView().getViewSelf().get().setAdapter(mLoadMoreWrapper);
        } else {
            getPView().getViewSelf().get().setAdapter(mHeaderAndFooterWrapper);
        }
    }


    private void initHeadView() {
        headerView = LayoutInflater.from(getPView().getViewSelf().get().getBaseAct()).inflate(R.layout.head_flash_sale, null);
        iv_head = headerView.findViewById(R.id.iv_head);
        // The banner spans the screen width with its height following the image, capped at a
        // square.
        int width = getPView().getViewSelf().get().getBaseAct().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams parms = iv_head.getLayoutParams();
        parms.width = width;
        parms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_head.setLayoutParams(parms);
        iv_head.setMaxWidth(width);
        iv_head.setMaxHeight(width);
        tv_flash_sale_tag = headerView.findViewById(R.id.tv_flash_sale_tag);
        cl_time_count = headerView.findViewById(R.id.cl_time_count);
        GlideHelper.setImage(iv_head, getPModelImpl().getHeadImgUrl(), R.drawable.flash_sale_banner_defult);
        tv_flash_sale_tag.setText(getPModelImpl().getFlashSaleTag());
        // Counts down the model's countdown length, holding the header only weakly and passing it
        // back on each tick.
        CountDownUtils countDown = new CountDownUtils(getPModelImpl().getflashSaleTime(), new WeakReference<View>(headerView), new CountDownUtils.CountDownCallBack() {

            @Override
            public void nextShow(CountDownUtils.TimeUnit timeUnit, View headView) {
                if (headView != null) {
                    TextView tv_time_one = headView.findViewById(R.id.time_one);
                    TextView tv_time_two = headView.findViewById(R.id.time_two);
                    TextView tv_time_three = headView.findViewById(R.id.time_three);
                    TextView tv_time_one_unit = headView.findViewById(R.id.time_one_unit);
                    TextView tv_time_two_unit = headView.findViewById(R.id.time_two_unit);
                    TextView tv_time_three_unit = headView.findViewById(R.id.time_three_unit);

                    // With at least a day left, shows days, hours and minutes; under a day, hours,
                    // minutes and seconds, each zero-padded.
                    if (timeUnit.getmDay() > 0) {
                        tv_time_one.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmDay()));
                        tv_time_two.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmHour()));
                        tv_time_three.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmMinute()));

                        tv_time_one_unit.setText("天");
                        tv_time_two_unit.setText("时");
                        tv_time_three_unit.setText("分");
                    } else {
                        tv_time_one.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmHour()));
                        tv_time_two.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmMinute()));
                        tv_time_three.setText(CountDownUtils.formatTimeWithZero(timeUnit.getmSecond()));
                        tv_time_one_unit.setText("时");
                        tv_time_two_unit.setText("分");
                        tv_time_three_unit.setText("秒");
                    }
                }
            }

            @Override
            public void finishShow(View headView) {
                if (headView != null) {
                    // Clearing headerView makes the next initLayout inflate a fresh header with
                    // the new phase's tag and countdown.
                    headerView = null;
                    flashSaleActivity.refreshTabFragment();
                }
            }
        });
        countDown.start();

    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        // The flag set when each request was enqueued picks the branch.
        switch (flag) {
            case 1:
                getPView().getViewSelf().get().cancalSwipeRefreshView();
                FlashSaleGoodBean bean = (FlashSaleGoodBean) response.body();
                getPModelImpl().setModel(bean);
                // totalPage changes only for a non-empty first page; an empty one shows the
                // empty-goods layout and keeps the old count.
                if (getPModelImpl().getBean().getData().size() > 0) {
                    totalPage = bean.getPagination().getTotalPage();
                    initLayout();
                    getPView().getViewSelf().get().showDefaultLayout(-1, false);
                } else {
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.GOODS_EMPTY, true);
                }

                break;
            case 2:
                FlashSaleGoodBean MoreBean = (FlashSaleGoodBean) response.body();
                // Next-page goods go to the adapter, not to the model's list, and the load-more
                // wrapper is redrawn; that wrapper exists once totalPage > 1 created it.
                mAdapter.setData(MoreBean.getData());
                mLoadMoreWrapper.notifyDataSetChanged();
                break;
            case 3:
                ToastUtil.showToast(isRemind ? "已设置，将提前五分钟提醒您!" : "抢购提醒已取消，您可能会抢不到哦!");
                // The adapter flips the row's reminder state, then only that row is redrawn
                // through whichever wrapper is attached.
                mAdapter.setItemRemindChange(index);
                if (totalPage > 1) {
                    mLoadMoreWrapper.notifyItemChanged(index + 1);
                } else {
                    // Either way the header takes adapter position 0, so the item sits at
                    // index + 1.
                    mHeaderAndFooterWrapper.notifyItemChanged(index + 1);
                }

                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getViewSelf().get().cancalSwipeRefreshView();
        // A flag 2 failure stops the refresh indicator and steps the page number back.
        switch (flag) {
            case 1:
                getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.NET_ERROR, true);
                break;
            case 2:
                currPage--;
                break;
            case 3:
                ToastUtil.showToast(isRemind ? "设置提醒失败，请重试!" : "取消失败，请重试!");
                break;
        }

    }

    @Override
    public void onSpecial(Response response, int errCode, int flag) {
        // Handled like a failure, except that page one shows the service-error layout instead of
        // the network-error one.
        getPView().getViewSelf().get().cancalSwipeRefreshView();
        switch (flag) {
            case 1:
                getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.SERVICE_ERROR, true);
                break;
            case 2:
                currPage--;
                break;
            case 3:
                ToastUtil.showToast(isRemind ? "设置提醒失败，请重试!" : "取消失败，请重试!");
                break;
        }
    }
}
