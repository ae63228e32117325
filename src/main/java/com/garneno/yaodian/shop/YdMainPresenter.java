/*
 * Runs the pharmacy home screen: it loads the pharmacy's details, then its goods list in pages of
 * ROWS, and also handles add-to-cart, coupon claims, search suggestions and the cart badge count.
 * Most requests are enqueued with a JztNetCallback that carries an int flag and points back to
 * this presenter. The shared onSuccess, onFailure and onSpecial then switch on that flag to update
 * the model and the view. The expected order is startLoadPharmacy first. Its success requests the
 * goods list. That reply builds the adapters in executeGood, and the load-more listener then pages
 * through loadMoreData using the shared cid, currPage and totalPage.
 */
package com.garneno.yaodian.shop;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.IJztInterceptor;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyGoodsRightAdapter;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.router.Router;
import com.garneno.searchmodule.SearchHttpApi;
import com.garneno.searchmodule.inputwords.SearchInputWordsModel;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.utilModel.CartVO;
import com.garneno.yaodian.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//药店主页
public class YdMainPresenter extends YdMainContract.Presenter implements JztNetExecute {
    /**
     * Each flag tags one kind of request so the shared callbacks can tell which call returned;
     * ROWS is the page size passed by all three goods-list requests.
     */
    private final static int PHARMACY_DETAIL = 1;
    private final static int GOODS_LIST = 2;
    private final static int GOODS_LIST_MORE = 3;
    private final static int ADD_TO_CART = 4;
    private final static int GET_COUPON = 5;
    private final static int SEARCH_BY_KEY = 6;
    private final static int ROWS = 20;

    /**
     * cid is the category of the list on screen, set by refreshData and startLoadGoods and reused
     * by loadMoreData so later pages stay in the same category.
     */
    private int cid;
    /**
     * currPage is the 1-based page last requested; totalPage comes from the latest goods-list
     * pagination, and the two are compared to decide whether another page exists.
     */
    private int currPage = 1;
    private int totalPage = 1;

    /**
     * One Retrofit service built with the presenter and reused by most requests; getCartNum and
     * searchItemByKey create their own service objects instead.
     */
    private PharmacyGoodHttpApi api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);

    /**
     * The model installed here holds the pharmacy and goods data that onSuccess stores and that
     * executePharmacy and executeGood read back, so it must exist before any reply arrives.
     */
    YdMainPresenter(YdMainContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new YdMainModelImpl());
    }

    /**
     * Resets to page 1 for the new category; the literal page 1 sent below matches currPage, and
     * the reply arrives as GOODS_LIST, which rebuilds the adapters.
     */
    @Override
    public void refreshData(int cid) {
        this.cid = cid;
        currPage = 1;
        Call<GoodModel> call = api.getGoodsList(getPModelImpl().getPharmacyId(), cid, 1, ROWS);
        call.enqueue(new JztNetCallback<GoodModel>().setJztNetExecute(this).setFlag(GOODS_LIST).build());
    }

    /**
     * currPage is raised before the request is sent, and onFailure lowers it again for
     * GOODS_LIST_MORE, so a retry asks for the same page: from page 2 this requests 3, and a
     * failure puts currPage back to 2.
     */
    @Override
    public void loadMoreData() {
        currPage = currPage + 1;
        Call<GoodModel> call = api.getGoodsList(ParamsConfig.getPharmacy().getPharmCode(), cid, currPage, ROWS);
        //添加http任务至执行队列
        call.enqueue(new JztNetCallback<GoodModel>().setJztNetExecute(this).setFlag(GOODS_LIST_MORE).build());
    }

    //药店数据请求
    @Override
    public void startLoadPharmacy() {
        //显示弹窗 进度条
        getPView().getViewSelf().get().showDialog();
        // The dialog opened above is closed by whichever of onSuccess, onFailure or onSpecial
        // handles this PHARMACY_DETAIL reply; a successful reply goes on to request the goods
        // list.
        Call<PharmacyModel> call = api.getPharmacyDetail(ParamsConfig.getPharmacy().getPharmCode());
        call.enqueue(
                new JztNetCallback<PharmacyModel>()
                        .setJztNetExecute(this)
                        .setFlag(PHARMACY_DETAIL)
                        .setHideToast(true)
                        .build());

    }

    //加入购物车网络请求
    @Override
    public void addToCart(long goodsId, float price) {
        //显示弹窗 进度条
        getPView().getViewSelf().get().showDialog();
        // The body is built by CartVO.executeToCartJson from the pharmacy code, goods id and
        // price; on success onSuccess refreshes the badge through getCartNum and shows a toast.
        Call<EmptyDataModel> call =
                api.addToCart(CartVO.executeToCartJson(
                        ParamsConfig.getPharmacy().getPharmCode(), goodsId, price));

        call.enqueue(
                new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(this)
                        .setFlag(ADD_TO_CART)
                        .build());
    }

    public void submitOrder() {

    }

    /**
     * 购物车个数网络请求，直接更新UI
     */
    @Override
    public void getCartNum() {
        //访问网络
        Call<CardGoodsNum> call = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class).getGoodsCount("");
        // Uses an interceptor, so the count goes straight to setCartNum without passing through
        // onSuccess; the body is read only when it is not null.
        call.enqueue(new JztNetCallback<CardGoodsNum>().setInterceptor(new IJztInterceptor<CardGoodsNum>() {
            // The interceptor receives the raw response directly, so none of the shared dialog or
            // swipe-refresh handling runs for this request.
            @Override
            public void executeResponse(Callback<CardGoodsNum> callback, Call<CardGoodsNum> call, Response<CardGoodsNum> response, int flag, boolean hideToast) {
                // A null body leaves the badge unchanged.
                if (response.body() != null) {
                    getPView().setCartNum(response.body().getSum());
                }
            }

            // Nothing is stored here, so no JztNetExecute is attached to this request.
            @Override
            public void setCallback(JztNetExecute jztNetExecute, int successCode, String log) {

            }

            // With this empty body, a failed count request changes nothing on screen.
            @Override
            public void executeFailure(Call call, Throwable throwable, int flag, boolean hideToast) {

            }
        }).build());
    }

    /**
     * 根据关键字请求联想搜索词
     */
    @Override
    public void searchItemByKey(String keyword) {
        // Suggestions come from a separate SearchHttpApi service; the reply arrives as
        // SEARCH_BY_KEY and opens the search window with its list.
        Call<SearchInputWordsModel> call = HttpUtils.getInstance().getRetrofit().create(SearchHttpApi.class).getSearchSuggesstion(keyword);
        call.enqueue(new JztNetCallback<SearchInputWordsModel>().setJztNetExecute(this).setHideToast(true).setFlag(SEARCH_BY_KEY).build());
    }

    //药品列表请求
    @Override
    public void startLoadGoods(String pharmacyId, int cid) {
        // Unlike refreshData, the pharmacy id comes from the caller; onSuccess calls this with cid
        // -1 once the pharmacy detail has arrived.
        currPage = 1;
        this.cid = cid;
        Call<GoodModel> call = api.getGoodsList(pharmacyId, cid, currPage, ROWS);
        call.enqueue(new JztNetCallback<GoodModel>().setJztNetExecute(this).setFlag(GOODS_LIST).build());
    }
    //领取优惠券
    @Override
    public void getCoupon(String couponId) {
        // On success onSuccess calls startLoadPharmacy again, so the pharmacy and its coupon list
        // are reloaded, and it shows the server's message as a toast.
        getPView().getViewSelf().get().showDialog();
        Call<EmptyDataModel> call = api.getCoupon(couponId);
        call.enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(this).setFlag(GET_COUPON).build());
    }

    //购物车个数请求
    @Override
    public void getCartNumber() {
        // The reply goes to the anonymous JztNetExecute below rather than to this presenter, so it
        // bypasses the flag switch and leaves the dialog and swipe refresh alone.
        Call<CardGoodsNum> call = api.getGoodsCount("");
        call.enqueue(new JztNetCallback<CardGoodsNum>().setJztNetExecute(new JztNetExecute() {
            @Override
            public void onSuccess(Call call, Response response, int flag) {
                int num = ((CardGoodsNum) response.body()).getSum();
                // The badge is capped at 99: a sum of 150 shows 99, while 42 shows 42.
                if(num >=99 ){
                    num = 99;
                }
                //回调，参数为请求到的购物车数量
                getPView().setCartIconNumber(num);
            }

            // Failures and special replies are ignored here, so the icon keeps its previous
            // number.
            @Override
            public void onFailure(Call call, Throwable t, int flag) {
            }

            @Override
            public void onSpecial(Response response, int type, int flag) {
            }
        }).setHideToast(true).build());

    }


    //数据返回
    @Override
    public void onSuccess(Call call, Response response, int flag) {
        //请求成功取消弹窗
        getPView().getViewSelf().get().delDialog();
        // For every flag, the dialog and the swipe-refresh indicator are cleared first, including
        // replies to requests that never opened a dialog.
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        //区分数据请求
        switch (flag) {
            //药店数据请求
            case PHARMACY_DETAIL:
                // The model is stored before the check so that executePharmacy and the getters
                // below read this reply; without pharmacy info the goods list is not requested.
                PharmacyModel model = (PharmacyModel) response.body();
                getPModelImpl().setModel(model);
                if (model.getData().getPharmacyInfo() == null) {
                    // The second argument to hasData differs by path: 1 here, 2 in onFailure and 3
                    // in onSpecial.
                    getPView().hasData(false, 1);
                } else {
                    //调用药品请求
                    startLoadGoods(getPModelImpl().getPharmacyId(), -1);
                    //数据展示
                    executePharmacy();
                    //判断当前营业状态
                    Integer isBusiness = getPModelImpl().getIsBusiness();
                    // A null business flag is treated like open; only the value 0 shows the
                    // not-in-business view.
                    if (isBusiness != null && isBusiness == 0) {
                        //非营业状态
                        getPView().showIsNotBusiness();
                    }
                }
                break;
            //店内药品列表请求
            case GOODS_LIST:
                // totalPage is updated before executeGood because executeGood chooses between the
                // plain and the load-more adapter by comparing totalPage with 1.
                GoodModel goodModel = (GoodModel) response.body();
                getPModelImpl().setGoodsModel(goodModel);
                //给总页数赋值
                totalPage = getPModelImpl().getGoodsModel().getPagination().getTotalPage();
                executeGood();
                getPView().getViewSelf().get().showDefaultLayout(-1, false);
                break;
            //加载更多药品
            case GOODS_LIST_MORE:
                // The page is handed to the existing mAdapter, which sits inside mLoadMoreWrapper,
                // so notifying the wrapper redraws the list with its header and footer.
                GoodModel beanMore = (GoodModel) response.body();
                mAdapter.setData(beanMore.getData());
                totalPage = beanMore.getPagination().getTotalPage();
                mLoadMoreWrapper.notifyDataSetChanged();
                break;
            //添加购物车成功
            case ADD_TO_CART:
                // The cart badge is refreshed after a successful add, using the interceptor path
                // in getCartNum.
                getCartNum();
                ToastUtil.showToast("加入成功");
                break;
            //领券成功
            case GET_COUPON:
                // The whole pharmacy is reloaded so the claimed coupon's new state is shown.
                startLoadPharmacy();
                ToastUtil.showToast(((EmptyDataModel) response.body()).getMsg());
                break;
            //联想搜索成功
            case SEARCH_BY_KEY:
                // The suggestion list is read from the body without a null check.
                SearchInputWordsModel searchInputWordsModel = (SearchInputWordsModel) response.body();
                //弹出shopwindow,显示下拉数据
                getPView().getViewSelf().get().showSearchWindow(searchInputWordsModel.getData().getList());
                break;
            default:
                break;
        }
    }

    //数据失败
    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getViewSelf().get().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        // Only PHARMACY_DETAIL reports missing data to the view; the other flags only clear the
        // indicators.
        if (flag == PHARMACY_DETAIL) {
            getPView().hasData(false, 2);
        }
        // Undoes the increment made in loadMoreData so the same page is requested next time.
        if (flag == GOODS_LIST_MORE) {
            currPage = currPage - 1;
        }
        // A failed load-more keeps the current list on screen; any other failure replaces it with
        // the default layout in state 2.
        if (flag != GOODS_LIST_MORE)
            getPView().getViewSelf().get().showDefaultLayout(2, true);
    }

    //数据错误
    @Override
    public void onSpecial(Response response, int type, int flag) {
        getPView().getViewSelf().get().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        // Same pattern as onFailure, but with 3 passed to hasData and 1 passed to the default
        // layout.
        if (flag == PHARMACY_DETAIL) {
            getPView().hasData(false, 3);
        }
        if(flag == GOODS_LIST){
            getPView().getViewSelf().get().cancelSwipeRefreshView();
        }
        if (flag != GOODS_LIST_MORE) {
            getPView().getViewSelf().get().showDefaultLayout(1, true);
        }
    }

    /**
     * 药店数据展示
     */
    private void executePharmacy() {
        //数据有效
        getPView().hasData(getPModelImpl().hasPharmacyInfo(), 1);
        //详细数据解析
        getPView().setPharmacyName(getPModelImpl().getPharmacyName());
        //药店配送信息
        getPView().setPharmacyDelivery(getPModelImpl().getDelivery());
        //店内活动展示
        getPView().setPharmacyActivity(getPModelImpl().getActivityList());
        //店内领券展示
        getPView().setPharmacyCoupons(getPModelImpl().getCouponList());
        //店内营业时间
        getPView().setPharmacyBusinessTime(getPModelImpl().getBusinessTime());
        //店内药品总数
        getPView().setPharmacyGoodsCounts(getPModelImpl().getGoodsCounts());
        //店内电话号码
        getPView().setPharmacyPhoneNumber(getPModelImpl().getPharmacyTel());
        //店内地址信息
        getPView().setPharmacyAddress(getPModelImpl().getPharmacyAddress());
        //药品条目展示
        getPView().setCategoryList(getPModelImpl().getCategoryList());
    }

    /**
     * The header is inflated only once and reused, while a new adapter is built on every
     * GOODS_LIST reply from the model's goods list.
     */
    private void executeGood() {
        if (headerView == null)
            initHeadView();

        mAdapter = new PharmacyGoodsRightAdapter((Context) getPView().getViewSelf().get(), getPModelImpl().getGoodsList());
        //给适配器加上头布局
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headerView);

        // The set adapter includes the header wrapper and the load-more footer only when totalPage
        // is above 1; with a single page, mAdapter is set on its own.
        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    //先判断是否还有下一页
                    if (currPage < totalPage) {
                        loadMoreData();
                    } else {
                        //延迟后移除加载项并提示没有更多
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 2000 ms, on the Looper of the thread that created the
                                // Handler, the footer is dropped and notified as removed at its
                                // position, the new count, and the no-more toast is shown.
                                mLoadMoreWrapper.setLoadMoreView(0);
                                mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                                mLoadMoreWrapper.notifyItemRangeChanged
                                        (mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                                ToastUtil.showToast("没有更多啦");
                            }
                        }, 2000);
                    }
                }
            });
            //加载更多
            getPView().getViewSelf().get().setAdapter(mLoadMoreWrapper);
        }else {
            //不加载更多
            getPView().getViewSelf().get().setAdapter(mAdapter);
        }
    }

    /**
     * headerView survives rebuilds; mAdapter and mLoadMoreWrapper are replaced on each GOODS_LIST
     * reply and read later by GOODS_LIST_MORE and the delayed runnable.
     */
    private View headerView;
    /**
     * Static, so it is shared by all presenters and replaced by both getGridItems and
     * initHeadView.
     */
    private static ArrayList<GridItem> gridItems;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private PharmacyGoodsRightAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * 用来拼装gridView的item实体类
     */
    public static class GridItem {
        /**
         * These defaults are always overwritten by the only constructor.
         */
        private String text = "男性";
        private int imgResId = R.drawable.ic_lx;

        GridItem(String txt, int resId) {
            this.text = txt;
            this.imgResId = resId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }
    }

    /**
     * 对外提供一个方法来获得 GridItem
     */
    public static ArrayList<GridItem> getGridItems() {
        // Builds a new list of the same 15 entries on every call and also stores it in the static
        // field; a later initHeadView replaces the field but not the list already returned.
        gridItems = new ArrayList<>();
        gridItems.add(new GridItem("男性", R.drawable.ic_lx));
        gridItems.add(new GridItem("女性", R.drawable.ic_nx));
        gridItems.add(new GridItem("呵护儿童", R.drawable.ic_etzq));
        gridItems.add(new GridItem("孝敬父母", R.drawable.ic_zllr));
        gridItems.add(new GridItem("职场减压", R.drawable.ic_sbz));
        gridItems.add(new GridItem("皮炎皮疹", R.drawable.ic_pypz));
        gridItems.add(new GridItem("肝病", R.drawable.ic_gb));
        gridItems.add(new GridItem("风湿骨痛", R.drawable.ic_fsgt));
        gridItems.add(new GridItem("肿瘤用药", R.drawable.ic_zlyy));
        gridItems.add(new GridItem("运动塑身", R.drawable.ic_ydss));
        gridItems.add(new GridItem("中药滋补", R.drawable.ic_zyzb));
        gridItems.add(new GridItem("营养保健", R.drawable.ic_yybj));
        gridItems.add(new GridItem("慢性疾病", R.drawable.ic_mxjb));
        gridItems.add(new GridItem("感冒呼吸", R.drawable.ic_gmhx));
        gridItems.add(new GridItem("康复器械", R.drawable.ic_kfqx));

        return gridItems;
    }

    /**
     * 初始化HeadView
     */
    private void initHeadView() {
        // The same 15 entries as getGridItems, each made of label text and an icon resource.
        gridItems = new ArrayList<>();
        gridItems.add(new GridItem("男性", R.drawable.ic_lx));
        gridItems.add(new GridItem("女性", R.drawable.ic_nx));
        gridItems.add(new GridItem("呵护儿童", R.drawable.ic_etzq));
        gridItems.add(new GridItem("孝敬父母", R.drawable.ic_zllr));
        gridItems.add(new GridItem("职场减压", R.drawable.ic_sbz));
        gridItems.add(new GridItem("皮炎皮疹", R.drawable.ic_pypz));
        gridItems.add(new GridItem("肝病", R.drawable.ic_gb));
        gridItems.add(new GridItem("风湿骨痛", R.drawable.ic_fsgt));
        gridItems.add(new GridItem("肿瘤用药", R.drawable.ic_zlyy));
        gridItems.add(new GridItem("运动塑身", R.drawable.ic_ydss));
        gridItems.add(new GridItem("中药滋补", R.drawable.ic_zyzb));
        gridItems.add(new GridItem("营养保健", R.drawable.ic_yybj));
        gridItems.add(new GridItem("慢性疾病", R.drawable.ic_mxjb));
        gridItems.add(new GridItem("感冒呼吸", R.drawable.ic_gmhx));
        gridItems.add(new GridItem("康复器械", R.drawable.ic_kfqx));
        //加载View
        headerView = LayoutInflater.from((Context) getPView().getViewSelf().get()).inflate(R.layout.head_main_list, null);

        RecyclerView rv_grid = (RecyclerView) headerView.findViewById(R.id.rv_grid);
        // Five columns, so the 15 items lay out as three rows.
        rv_grid.setLayoutManager(new GridLayoutManager((Context) getPView().getViewSelf().get(), 5));
        // The divider is given a transparent color, so it only adds 30 of space between the rows.
        rv_grid.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder((Context) getPView().getViewSelf().get())
                        .color(getPView().getViewSelf().get().getResources().getColor(R.color.trans))
                        .size(30)
                        .build()
        );
        rv_grid.setAdapter(
                new CommonAdapter<GridItem>(
                        (Context) getPView().getViewSelf().get(),
                        R.layout.item_main_grid,
                        gridItems) {
                    @Override
                    protected void convert(ViewHolder holder, GridItem gridItem, int position) {
                        // The label is copied to a final local for each bound item, so every click
                        // handler searches with its own item's text.
                        final String keyword = gridItem.getText();
                        holder.setText(R.id.tv_text, gridItem.getText());
                        holder.setImageResource(R.id.iv_img, gridItem.getImgResId());
                        // Only the icon is clickable; the click routes to the search-result page
                        // with the keyword as an extra.
                        holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //以按钮文字作为keyword参数 跳转到searchResult界面
                                Router.build("haoyaoshi://toSearchResult")
                                        .with("keyword", keyword)
                                        .go((Context) getPView().getViewSelf().get());
                            }
                        });

                    }
                });
    }

}
