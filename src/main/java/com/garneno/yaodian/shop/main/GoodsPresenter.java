/*
 * Presenter for a pharmacy shop screen. It loads the pharmacy detail and a paged goods list, adds
 * goods to the cart, claims coupons and reads the cart count through Retrofit calls sent with
 * JztNetCallback. Each call is tagged with a flag constant so the shared onSuccess, onFailure and
 * onSpecial handlers can tell the request kinds apart. A pharmacy detail that has info stores the
 * model, requests the first goods page for category -1, then pushes the pharmacy fields to the
 * view. Paging uses three counters: currPage is the last page requested, nowPage the page on
 * screen, and totalPage comes from the server's pagination.
 */
package com.garneno.yaodian.shop.main;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyGoodsRightAdapter;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.router.Router;
import com.garneno.utilsmodule.KeyBoardUtils;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.utilModel.CartVO;
import com.garneno.yaodian.R;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The presenter is itself the JztNetExecute for every flagged request; getCartNumber is the one
 * call that supplies its own anonymous handler.
 */
public class GoodsPresenter extends GoodsContract.Presenter implements JztNetExecute {
    /**
     * Flags are only matched against each other in the shared callbacks, so each must stay
     * distinct.
     */
    private static final int PHARMACY_DETAIL = 1;
    private static final int GOODS_LIST = 2;
    private static final int GOODS_LIST_MORE = 3;
    private static final int ADD_TO_CART = 4;
    private static final int GET_COUPON = 5;
    /**
     * Page size sent with every goods list request, whether first load, refresh or load-more.
     */
    public static final int ROWS = 6;

    //使用网络
    private PharmacyGoodHttpApi api;
    /**
     * Category of the current listing, remembered so that loadMoreData asks for further pages of
     * the same category.
     */
    private int cid;
    private int nowPage = 1;//goods列表一页显示的page
    private int currPage = 1;//goods请求的page
    /**
     * Stays 1 until a goods list response overwrites it from the pagination block.
     */
    private int totalPage = 1;

    /**
     * mHeaderAndFooterWrapper is only declared here; mLoadMoreWrapper is built only in
     * executeGood.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Created lazily by updateGoods and then reused through resetData; executeGood replaces it
     * with a fresh instance.
     */
    private PharmacyGoodsRightAdapter mAdapter;

    /**
     * Both headerView and gridItems are filled by initHeadView.
     */
    private View headerView;
    private ArrayList<GridItem> gridItems;

    /**
     * The model implementation must be set before any request, because the callbacks read and
     * write it.
     */
    public GoodsPresenter(GoodsContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new GoodsModelImpl());
        api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);
    }

    //第一次获得数据 或者 下拉刷新
    @Override
    public void refreshData(int cid) {
        // Resets both counters so the view returns to page 1. The pharmacy id comes from the
        // stored model, whereas loadMoreData takes the code from ParamsConfig.
        this.cid = cid;
        currPage = 1;
        nowPage = 1;
        Call<GoodModel> call = api.getGoodsList(getPModelImpl().getPharmacyId(), cid, 1, ROWS);
        call.enqueue(new JztNetCallback<GoodModel>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    @Override
    public void loadMoreData() {
        // Incremented before sending so the request asks for the next page; both failure paths
        // decrement it again for GOODS_LIST_MORE. Example: currPage 2 becomes 3 and is sent, and a
        // failure returns it to 2.
        currPage++;
        // The dialog is dismissed by delDialog in the load-more success branch and in both failure
        // handlers.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<GoodModel> call = api.getGoodsList(ParamsConfig.getPharmacy().getPharmCode(),
                cid, currPage, ROWS);
        call.enqueue(new JztNetCallback<GoodModel>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST_MORE)
                .build());
    }

    @Override
    public void startLoadPharmacy() {
        // On success with pharmacy info this dialog is not dismissed here. It stays up until the
        // follow-up GOODS_LIST response calls delDialog.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<PharmacyModel> call = api.getPharmacyDetail(ParamsConfig.getPharmacy().getPharmCode());
        // setHideToast(true) keeps the callback from toasting errors for this request; the view
        // still gets hasData codes 2 or 3.
        call.enqueue(new JztNetCallback<PharmacyModel>()
                .setJztNetExecute(this)
                .setFlag(PHARMACY_DETAIL)
                .setHideToast(true)
                .build());
    }

    @Override
    public void addToCart(long goodsId, float price) {
        // The body is JSON built by CartVO from the pharmacy code, goods id and price. On success
        // the view increments its own cart badge rather than refetching the count.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<EmptyDataModel> call = api.addToCart(CartVO.executeToCartJson(
                ParamsConfig.getPharmacy().getPharmCode(), goodsId, price));
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(this)
                .setFlag(ADD_TO_CART)
                .build());
    }

    public void submitOrder() {

    }

    @Override
    public int getCurrPage() {
        return currPage;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int getNowPage() {
        return nowPage;
    }

    @Override
    public void prevPage() {
        // prevPage and nextPage only move nowPage and do not check it against totalPage or
        // currPage. The caller then calls updateGoodsByPage to show the new page.
        nowPage--;
    }

    @Override
    public void nextPage() {
        nowPage++;
    }

    @Override
    public void startLoadGoods(String pharmacyId, int cid) {
        // Unlike refreshData, this resets currPage but leaves nowPage as it was.
        currPage = 1;
        this.cid = cid;
        Call<GoodModel> call = api.getGoodsList(pharmacyId, cid, currPage, ROWS);
        call.enqueue(new JztNetCallback<GoodModel>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    @Override
    public void getCoupon(String couponId) {
        // On success the whole pharmacy detail is reloaded, which also re-requests the first goods
        // page, and the server's message is toasted.
        getPView().getViewSelf().get().getBaseAct().showDialog();

        Call<EmptyDataModel> call = api.getCoupon(couponId);
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(this)
                .setFlag(GET_COUPON)
                .build());
    }

    @Override
    public void getCartNumber() {
        Call<CardGoodsNum> call = api.getGoodsCount("");
        call.enqueue(new JztNetCallback<CardGoodsNum>()
                .setJztNetExecute(new JztNetExecute() {
                    // Only the count is handled; the empty onFailure and onSpecial with hidden
                    // toasts make failures silent.
                    @Override
                    public void onSuccess(Call call, Response response, int flag) {
                        CardGoodsNum res = (CardGoodsNum) response.body();
                        int num = res.getSum();
                        // Caps the badge value, so any sum of 99 or more shows 99. For example 150
                        // becomes 99, while 42 stays 42.
                        if (num >= 99) num = 99;
                        getPView().setCartIconNumber(num);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {

                    }

                    @Override
                    public void onSpecial(Response response, int type, int flag) {

                    }
                })
                .setHideToast(true)
                .build());
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        // Every success first stops the pull-to-refresh spinner, whatever the flag.
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        switch (flag) {
            case PHARMACY_DETAIL:
                PharmacyModel model = (PharmacyModel) response.body();
                getPModelImpl().setModel(model);
                // Without pharmacy info no goods request follows, so the dialog has to be removed
                // here. The view gets hasData code 1.
                if (model.getData().getPharmacyInfo() == null) {
                    getPView().hasData(false, 1);
                    getPView().getViewSelf().get().getBaseAct().delDialog();
                } else {
                    // Category -1 is sent for the first goods page after the detail loads.
                    startLoadGoods(getPModelImpl().getPharmacyId(), -1);
                    //详细信息的显示
                    executePharmacy();
                    //显示未营业遮罩
                    Integer isBusiness = getPModelImpl().getIsBusiness();
                    // The null check avoids unboxing a missing value; only an explicit 0 shows the
                    // not-in-business overlay.
                    if (isBusiness != null && isBusiness == 0) {
                        getPView().showIsNotBusiness();
                    }
                }
                break;
            case GOODS_LIST:
                GoodModel goodModel = (GoodModel) response.body();
                getPModelImpl().setGoodsModel(goodModel);
                // The first-page response replaces the stored goods model, and totalPage is read
                // back from it.
                totalPage = getPModelImpl().getGoodsModel().getPagination().getTotalPage();
                // An empty list leaves the adapter untouched and only switches on the GOODS_EMPTY
                // layout.
                if (goodModel.getData().getGoodsList().size() != 0) {
                    updateGoods(goodModel.getData().getGoodsList());
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.GOODS_EMPTY, false);
                } else {
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.GOODS_EMPTY, true);
                }
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
            case GOODS_LIST_MORE:
                GoodModel beanMore = (GoodModel) response.body();
                // Load-more reads pagination straight from the response and appends its data to
                // the goods already held in the model.
                totalPage = beanMore.getPagination().getTotalPage();
                getPModelImpl().addGoodsToModel(beanMore.getData());
                // Jumps the display to the page just fetched. Example: nowPage 1 and currPage 2
                // make nowPage 2, then page 2's slice is shown.
                nowPage = currPage;
                updateGoodsByPage();
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
            case ADD_TO_CART:
                getPView().addCartNumber();
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
            case GET_COUPON:
                // The dialog shown by getCoupon is not removed here. startLoadPharmacy shows it
                // again and the later loads dismiss it.
                startLoadPharmacy();
                ToastUtil.showToast(((EmptyDataModel) response.body()).getMsg());
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        // Dialog and spinner are cleared for every flag. PHARMACY_DETAIL reports hasData code 2,
        // while onSpecial uses 3 and a missing pharmacy uses 1.
        getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        if (flag == PHARMACY_DETAIL) {
            getPView().hasData(false, 2);
        }
        // Every flag except load-more, including ADD_TO_CART and GET_COUPON, shows the
        // network-error layout. Load-more instead rolls back the currPage increment made in
        // loadMoreData.
        if (flag != GOODS_LIST_MORE) {
            getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.NET_ERROR, true);
        } else {
            currPage--;
        }
    }

    /**
     * Handles the callback's special responses the same way as onFailure, but with the
     * SERVICE_ERROR layout and hasData code 3.
     */
    @Override
    public void onSpecial(Response response, int type, int flag) {
        getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        if (flag == PHARMACY_DETAIL) {
            getPView().hasData(false, 3);
        }
        if (flag == GOODS_LIST) {
            getPView().getViewSelf().get().cancelSwipeRefreshView();
        }
        if (flag != GOODS_LIST_MORE) {
            getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.SERVICE_ERROR, true);
        } else {
            currPage--;
        }
    }

    /**
     * Reads every field from the model stored just before by setModel and pushes each one to the
     * view, ending with the category list.
     */
    private void executePharmacy() {
        getPView().hasData(getPModelImpl().hasPharmacyInfo(), 1);
        getPView().setPharmacyName(getPModelImpl().getPharmacyName());
        getPView().setPharmacyDelivery(getPModelImpl().getDelivery());
        getPView().setPharmacyActivity(getPModelImpl().getActivityList());
        getPView().setPharmacyCoupons(getPModelImpl().getCouponList());
        getPView().setPharmacyBusinessTime(getPModelImpl().getBusinessTime());
        getPView().setPharmacyGoodsCounts(getPModelImpl().getGoodsCounts());
        getPView().setPharmacyPhoneNumber(getPModelImpl().getPharmacyTel());
        getPView().setPharmacyAddress(getPModelImpl().getPharmacyAddress());
        getPView().setCategoryList(
                getPModelImpl().getCategoryList());
    }

    /**
     * Page info is pushed first. The first call builds the adapter and attaches it; later calls
     * use resetData so the same adapter stays attached.
     */
    private void updateGoods(List<GoodModel.DataBean.GoodBean> goods) {
        getPView().getViewSelf().get().updatePageInfo(nowPage, totalPage);
        if (mAdapter == null) {
            mAdapter = new PharmacyGoodsRightAdapter(getPView().getViewSelf().get().getBaseAct(), goods);
            getPView().getViewSelf().get().setAdapter(mAdapter);
        } else {
            mAdapter.resetData(goods);
        }
    }

    @Override
    public void updateGoodsByPage() {
        // The model supplies the slice for nowPage out of the goods accumulated by the list and
        // load-more responses.
        updateGoods(getPModelImpl().getGoodsByPage(nowPage));
    }

    /**
     * Builds a new adapter over the model's goods list and wraps it in a LoadMoreWrapper only when
     * there is more than one page. Otherwise the plain adapter is attached.
     */
    private void executeGood() {
        mAdapter = new PharmacyGoodsRightAdapter(getPView().getViewSelf().get().getBaseAct(),
                getPModelImpl().getGoodsList());
        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper<>(mAdapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // While pages remain, scrolling to the footer fetches the next one. Example:
                    // totalPage 3 and currPage 3 send nothing; after 2000 ms the footer is cleared
                    // and a no-more toast appears.
                    if (currPage < totalPage) {
                        loadMoreData();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // A layout id of 0 clears the loading footer, and the notify calls
                                // make the RecyclerView drop its row.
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
            getPView().getViewSelf().get().setAdapter(mAdapter);
        }
    }

    /**
     * Builds fifteen fixed shortcut entries, each pairing a label with a drawable. The 5-column
     * grid lays them out in three rows.
     */
    private void initHeadView() {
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


        headerView = LayoutInflater.from(getPView().getViewSelf().get().getBaseAct())
                .inflate(R.layout.head_main_list, null);
        final RecyclerView rv_grid = headerView.findViewById(R.id.rv_grid);
        rv_grid.setLayoutManager(new GridLayoutManager(getPView().getViewSelf().get().getBaseAct(), 5));
        // The transparent divider of size 30 only adds spacing between grid rows.
        rv_grid.addItemDecoration(new HorizontalDividerItemDecoration.Builder
                (getPView().getViewSelf().get().getBaseAct())
                .color(getPView().getViewSelf().get().getResources().getColor(R.color.trans))
                .size(30)
                .build());

        rv_grid.setAdapter(new CommonAdapter<GridItem>(getPView().getViewSelf().get().getBaseAct(),
                R.layout.item_main_grid, gridItems) {
            @Override
            protected void convert(ViewHolder holder, final GridItem gridItem, int position) {
                final String keyword = gridItem.getText();
                holder.setText(R.id.tv_text, gridItem.getText());
                holder.setImageResource(R.id.iv_img, gridItem.getImgResId());
                // Only the image is clickable. It routes to the search result page with the
                // entry's label as keyword, then hides the soft keyboard.
                holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("haoyaoshi://toSearchResult")
                                .with("keyword", keyword)
                                .go((Fragment) getPView().getViewSelf().get());
                        KeyBoardUtils.hideSoftInput(getPView().getViewSelf().get().getActivity());
                    }
                });
            }
        });
    }

    /**
     * Holds one shortcut's label and drawable id. The field defaults are always overwritten by the
     * only constructor.
     */
    class GridItem {
        private String text = "男性";
        private int imgResId = R.drawable.ic_lx;

        GridItem(String txt, int resId) {
            text = txt;
            imgResId = resId;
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
}
