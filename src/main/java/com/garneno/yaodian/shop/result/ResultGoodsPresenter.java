/*
 * Drives a paged goods list for four kinds of query: plain search, second-level search, activity
 * goods and coupon goods. It also handles add-to-cart and the cart badge count. Each entry method
 * stores its query fields and the kind of request, then refreshData rebuilds the query from those
 * fields, resets to page 1 of 6 rows and sends it with the kind as the callback flag. loadMoreData
 * reuses the same stored fields for later pages under a separate flag. The JztNetExecute callbacks
 * route by flag: a first page replaces the model and adapter content, while a later page is
 * appended to the model and shown by page number.
 */
package com.garneno.yaodian.shop.result;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.searchmodule.SearchHttpApi;
import com.garneno.searchmodule.results.SearchResultAdapter;
import com.garneno.searchmodule.results.SearchResultModel;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.utilModel.CartVO;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ResultGoodsPresenter extends ResultGoodsContract.Presenter implements JztNetExecute {

    /**
     * The first four codes serve both as the value of currentRequest and as the callback flag for
     * a first page. ADD_TO_CART and GOODS_LIST_MORE are only ever used as callback flags.
     */
    private static final int SEARCH_RESULT = 0X01;  // 搜索结果
    private static final int ADD_TO_CART = 0X02;  // 加入购物车
    private static final int SECOND = 0X03;  // 二次搜索
    private static final int ACTIVITY_GOODS = 0X04;//活动搜索结果
    private static final int COUPON_GOODS = 0X05;//优惠券搜索结果
    private static final int GOODS_LIST_MORE = 0X06;  // 加载更多商品

    private SearchHttpApi api = HttpUtils.getInstance().getRetrofit().create(SearchHttpApi.class);
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private SearchResultAdapter adapter;
    /**
     * Image view of the tapped add-to-cart button, set by the adapter click handler and handed to
     * addCartNumber when the add succeeds.
     */
    private ImageView animImage;
    /**
     * Kind of list asked for by the last entry method; entry methods pass it to refreshData, and
     * loadMoreData picks the endpoint from it.
     */
    private int currentRequest = SEARCH_RESULT;


    /**
     * nowPage is the page on screen, currPage the last page requested from the server, and
     * totalPage how many pages the list is known or expected to reach.
     */
    private int nowPage = 1;
    private int currPage;
    private int totalPage;
    private String wordType;
    private String type;
    private String desc;
    private String keywords;

    private String ids;
    private long pharmacyId;
    private int Cid;
    private String activityId;
    private String couponId;

    public ResultGoodsPresenter(ResultGoodsContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new ResultGoodsModelImpl());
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
        // Only the page on screen moves, with no range check here; updateGoodsByPage then shows
        // that page from the model.
        nowPage--;
    }

    @Override
    public void nextPage() {
        nowPage++;
    }

    @Override
    public void startToLoad(String keywords, int Cid, long pharmacyId, String ids, String type, String desc, String wordType) {
        currentRequest = SEARCH_RESULT;
        this.keywords = keywords;
        this.Cid = Cid;
        this.type = type;
        this.desc = desc;
        this.pharmacyId = pharmacyId;
        this.ids = ids;
        this.wordType = wordType;

        // refreshData puts these same keys again from the stored fields and adds the paging keys,
        // so this map only seeds the request.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(keywords))
            map.put("searchGoodsBrief", keywords);
        if (Cid > 0) map.put("cid", Cid + "");
        map.put("descs", desc);
        map.put("type", type);
        if (pharmacyId > 0) map.put("pharmacyId", pharmacyId + "");
        if (ids != null) map.put("shippingId", ids);
        if (!TextUtils.isEmpty(wordType)) map.put("wordType", wordType);
        // The loading dialog opened here is closed by delDialog in onSuccess, onFailure or
        // onSpecial.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        refreshData(currentRequest, map);
    }

    @Override
    public void secondToLoad(String keywords, int Cid, String type, String desc, String wordType) {
        // Unlike the other entry methods, this one shows no dialog and leaves pharmacyId and ids
        // as the previous call stored them.
        currentRequest = SECOND;
        this.keywords = keywords;
        this.Cid = Cid;
        this.type = type;
        this.desc = desc;
        this.wordType = wordType;

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(keywords))
            map.put("searchGoodsBrief", keywords);
        if (Cid > 0) map.put("cid", Cid + "");
        if (!TextUtils.isEmpty(wordType)) map.put("wordType", wordType);
        map.put("descs", desc);
        map.put("type", type);
        refreshData(currentRequest, map);
    }

    @Override
    public void addToCart(String pharmacyId, long goodsId, float price) {
        // Adding to cart leaves currentRequest and the page counters untouched, so the list state
        // survives; the reply comes back under the ADD_TO_CART flag.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<EmptyDataModel> call = api.addToCart(CartVO.executeToCartJson(pharmacyId, goodsId, price));
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(ADD_TO_CART).build());
    }

    @Override
    public void getActivityGoods(String activityId, String ids, String type, String desc,String keywords) {
        currentRequest = ACTIVITY_GOODS;
        this.activityId = activityId;
        this.keywords = keywords;
        this.ids = ids;
        this.type = type;
        this.desc = desc;
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        if (ids != null) map.put("shippingId", ids);
        if (!TextUtils.isEmpty(keywords))
            map.put("searchGoodsBrief",keywords);
        map.put("descs", desc);
        map.put("type", type);
        getPView().getViewSelf().get().getBaseAct().showDialog();
        refreshData(currentRequest, map);
    }

    @Override
    public void getCouponGoods(String couponId, String ids, String type, String desc,String keywords) {
        currentRequest = COUPON_GOODS;
        this.couponId = couponId;
        this.keywords = keywords;
        this.ids = ids;
        this.type = type;
        this.desc = desc;
        Map<String, String> map = new HashMap<>();
        map.put("couponId", couponId);
        if (ids != null) map.put("shippingId", ids);
        if (!TextUtils.isEmpty(keywords))
            map.put("searchGoodsBrief",keywords);
        map.put("descs", desc);
        map.put("type", type);
        getPView().getViewSelf().get().getBaseAct().showDialog();
        refreshData(currentRequest, map);
    }


    @Override
    public void refreshData(int currentRequest, Map<String, String> map) {
        // Stored fields are laid over the caller's map, so the request always carries the query of
        // the last entry method, even when the map passed in lacks some keys.
        if (!TextUtils.isEmpty(keywords)) map.put("searchGoodsBrief", keywords);
        map.put("descs", desc);
        map.put("type", type);
        if (!TextUtils.isEmpty(couponId)) map.put("couponId", couponId);
        if (!TextUtils.isEmpty(activityId)) map.put("activityId", activityId);

        if (Cid > 0) map.put("cid", Cid + "");
        // For a second-level search the pharmacy id is left out even when a positive one is still
        // stored from an earlier startToLoad.
        if (pharmacyId > 0 && currentRequest != SECOND) map.put("pharmacyId", pharmacyId + "");
        if (ids != null) map.put("shippingId", ids);

        // Every refresh restarts at page 1 with 6 rows. Any page reached before is dropped from
        // both counters, so load-more continues from 2.
        nowPage = currPage = 1;
        map.put("page", currPage + "");
        map.put("rows", "6");

        // Each case tags the call with the same code as the request kind, so onSuccess treats the
        // reply as a fresh first page; any other code sends nothing.
        switch (currentRequest) {
            case SEARCH_RESULT:
                Call<SearchResultModel> call = api.getSearchResult(map);
                call.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(SEARCH_RESULT).build());
                break;
            case SECOND:
                Call<SearchResultModel> secondCall = api.getSearchResult(map);
                secondCall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(SECOND).build());
                break;
            case ACTIVITY_GOODS:
                Call<SearchResultModel> actCall = api.getActivityGoodsList(map);
                actCall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(ACTIVITY_GOODS).build());
                break;
            case COUPON_GOODS:
                Call<SearchResultModel> couponcall = api.getCouponGoodsList(map);
                couponcall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(COUPON_GOODS).build());
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMoreData(boolean flag) {
        // With flag true this reloads page 1 under the first-page flag, so the reply replaces the
        // list. With flag false it asks for the next page: after a first page currPage goes from 1
        // to 2 and page 2 is requested.
        if (flag) nowPage = currPage = 1;
        else currPage++;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(keywords))
            map.put("searchGoodsBrief", keywords);
        map.put("descs", desc);
        map.put("type", type);
        if (!TextUtils.isEmpty(couponId)) map.put("couponId", couponId);
        if (!TextUtils.isEmpty(activityId)) map.put("activityId", activityId);
        if (Cid > 0) map.put("cid", Cid + "");
        if (pharmacyId > 0) map.put("pharmacyId", pharmacyId + "");
        if (ids != null) map.put("shippingId", ids);
        map.put("page", currPage + "");
        map.put("rows", "6");
        if (flag){
            switch (currentRequest) {
                case SEARCH_RESULT:
                    Call<SearchResultModel> call = api.getSearchResult(map);
                    call.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(SEARCH_RESULT).build());
                    break;
                case SECOND:
                    Call<SearchResultModel> secondCall = api.getSearchResult(map);
                    secondCall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(SECOND).build());
                    break;
                case ACTIVITY_GOODS:
                    Call<SearchResultModel> actCall = api.getActivityGoodsList(map);
                    actCall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(ACTIVITY_GOODS).build());
                    break;
                case COUPON_GOODS:
                    Call<SearchResultModel> couponcall = api.getCouponGoodsList(map);
                    couponcall.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(COUPON_GOODS).build());
                    break;
                default:
                    break;
            }
        }else {
            Call<SearchResultModel> call = null;
            switch (currentRequest) {
                case SEARCH_RESULT:
                case SECOND:
                    // In the load-more branch only the two search kinds open the loading dialog;
                    // activity and coupon pages load without it.
                    getPView().getViewSelf().get().getBaseAct().showDialog();
                    call = api.getSearchResult(map);
                    break;
                case ACTIVITY_GOODS:
                    call = api.getActivityGoodsList(map);
                    break;
                case COUPON_GOODS:
                    call = api.getCouponGoodsList(map);
                    break;
                default:
                    break;
            }
            // Every kind shares the GOODS_LIST_MORE flag here, so onSuccess appends the reply
            // whichever endpoint answered.
            call.enqueue(new JztNetCallback<SearchResultModel>().setJztNetExecute(this).setFlag(GOODS_LIST_MORE).build());
        }

    }

    @Override
    public void getCartNumber(){
        // Badge count request; errors stay silent because the toast is hidden and onFailure and
        // onSpecial do nothing.
        Call<CardGoodsNum> call = api.getCartNumber("");
        call.enqueue(new JztNetCallback<CardGoodsNum>().setJztNetExecute(new JztNetExecute() {
            @Override
            public void onSuccess(Call call, Response response, int flag) {
                CardGoodsNum goodsNum = (CardGoodsNum) response.body();
                int num = goodsNum.getSum();
                // The badge shows at most 99, so a cart sum of 150 is shown as 99.
                if (num >= 99) num = 99;
                getPView().setCartIconNumber(num);
            }

            @Override
            public void onFailure(Call call, Throwable t, int flag) {

            }

            @Override
            public void onSpecial(Response response, int type, int flag) {
            }
        }).setHideToast(true).build());
    }

    private void updateGoods(List<SearchResultModel.DataBean.GoodsListBean> goods) {
        // The page indicator is refreshed from nowPage and totalPage before the goods change.
        getPView().getViewSelf().get().updatePageInfo(nowPage, totalPage);
        // The adapter is built on the first data and handed to the view once; later calls only
        // replace its data.
        if (adapter == null) {
            adapter = new SearchResultAdapter(getPView().getViewSelf().get().getBaseAct(), goods, false, new SearchResultAdapter.BuyCallback() {
                @Override
                public void clickToLogin() {
                    getPView().getViewSelf().get().getBaseAct().showLoginDialog(false);
                }
            }) {
                @Override
                public void setPharmacyName(TextView tv) {

                }

                @Override
                public void clickToGoodsDetail(int position, String pharmacyId, long goodsId) {
                    getPView().getViewSelf().get().getBaseAct().toGoodsDetail(Long.valueOf(pharmacyId), goodsId);
                }

                @Override
                public void clickAddToCart(int position, String pharmacyId, long goodsId, float price, ImageView imageView) {
                    // The request is sent first and the tapped image stored for the ADD_TO_CART
                    // success branch, which passes it to addCartNumber.
                    ResultGoodsPresenter.this.addToCart(pharmacyId, goodsId, price);
                    ResultGoodsPresenter.this.animImage = imageView;
                }
            };
            getPView().setAdapter(adapter);
        } else {
            adapter.resetData(goods);
        }
    }

    @Override
    public void updateGoodsByPage() {
        // Asks the model for the goods of the page now on screen, so prevPage and nextPage take
        // effect through this call.
        updateGoods(getPModelImpl().getGoodsByPage(nowPage));
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        // The swipe-refresh indicator is stopped for every flag, including cart adds and later
        // pages.
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        switch (flag) {
            case SEARCH_RESULT:
            case SECOND:
            case ACTIVITY_GOODS:
            case COUPON_GOODS:
                getPModelImpl().setModel((SearchResultModel) response.body());
                // A full first page of 6 or more suggests another page may exist, so totalPage
                // becomes 2; fewer goods means a single page. For example, 6 goods gives 2 and 4
                // goods gives 1.
                if (getPModelImpl().getGoodsList() != null && getPModelImpl().getGoodsList().size() >= 6) {
                    totalPage = 2;
                } else {
                    totalPage = 1;
                }
                // The empty-result layout is shown when the list is missing or has no goods, and
                // hidden otherwise.
                if (getPModelImpl() == null || getPModelImpl().getGoodsList() == null || getPModelImpl().getGoodsList().size() == 0) {
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.RESULT_SEARCH_EMPTY, true);
                } else {
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.RESULT_SEARCH_EMPTY, false);
                }
                getPView().setActivityText(getPModelImpl().getActivityText());
                // A missing list is replaced by an empty one so the adapter always receives a
                // list.
                updateGoods(getPModelImpl().getGoodsList() != null ? getPModelImpl().getGoodsList() : new ArrayList<SearchResultModel.DataBean.GoodsListBean>());
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
            case ADD_TO_CART:
                getPView().addCartNumber(animImage);
                ToastUtil.showToast("加入成功");

                // After a successful add the cart sum is fetched again so the badge matches the
                // server.
                getCartNumber();
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
            case GOODS_LIST_MORE:
                SearchResultModel model = (SearchResultModel) response.body();
                // A full page raises totalPage by one. For example, if pages 1 and 2 both hold 6
                // goods, totalPage goes from 2 to 3 when page 2 arrives.
                if (model.getData().getGoodsList() != null && model.getData().getGoodsList().size() >= 6) {
                    totalPage++;
                }
                // An empty page undoes the expected page: with totalPage 2 and currPage 2, an
                // empty reply leaves totalPage 1, currPage 1 and nowPage 1. A partial page of 3
                // keeps totalPage 2, is appended to the model and shown as page 2.
                if (model.getData().getGoodsList() == null || model.getData().getGoodsList().size() == 0) {
                    totalPage--;
                    currPage--;
                    nowPage = currPage;
                    getPView().getViewSelf().get().updatePageInfo(nowPage, totalPage);
                } else {
                    getPModelImpl().addGoodsToModel(model.getData());
                    nowPage = currPage;
                    updateGoodsByPage();
                }
                getPView().getViewSelf().get().getBaseAct().delDialog();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        // The dialog and refresh indicator are cleared first so no flag leaves them showing after
        // an error.
        getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        switch (flag) {
            case SEARCH_RESULT:
            case SECOND:
            case ACTIVITY_GOODS:
            case COUPON_GOODS:
                // Any of the four first-page kinds reports to the view that there is no data.
                getPView().hasData(false, 2);
                break;
            case GOODS_LIST_MORE:
                // Rolling back lets the next load-more ask for the same page again: a failed
                // request for page 2 sets currPage back to 1, and a retry asks for 2. nowPage is
                // left as it was.
                currPage--;
                break;
        }
    }

    @Override
    public void onSpecial(Response response, int t, int flag) {
        // Same cleanup as onFailure, but the first-page kinds report no data with code 3 instead
        // of 2, and a failed later page is rolled back the same way.
        getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().getViewSelf().get().cancelSwipeRefreshView();
        switch (flag) {
            case SEARCH_RESULT:
                getPView().hasData(false, 3);
                break;
            case SECOND:
                getPView().hasData(false, 3);
                break;
            case ACTIVITY_GOODS:
            case COUPON_GOODS:
                getPView().hasData(false, 3);
                break;
            case GOODS_LIST_MORE:
                currPage--;
                break;
        }
    }


}
