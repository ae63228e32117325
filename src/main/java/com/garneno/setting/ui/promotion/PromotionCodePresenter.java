/*
 * Drives the promotion-code screen. loadList fetches the list in one of three modes, stores the
 * response in PromotionCodeModelImpl and tells the view to redraw or show an error. saveCode
 * submits a promo code and patches the matching row in place before asking the view to update that
 * single item. The model list is shared between both paths, so positions passed in are indexes
 * into that full list, header and footer rows included.
 */
package com.garneno.setting.ui.promotion;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.setting.model.PromotionOrderModel;
import com.garneno.setting.httpapi.SettingHttpApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionCodePresenter extends PromotionCodeContract.Presenter {

    private SettingHttpApi settingHttpApi;

    public PromotionCodePresenter(PromotionCodeContract.View mBaseView) {
        super(mBaseView);
        setModelImpl(new PromotionCodeModelImpl());
        settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }


    @Override
    public void initData() {
        loadList(0);
    }

    @Override
    public void refreshData() {
        loadList(1);
    }

    @Override
    public void loadMoreData() {
        loadList(2);
    }

    @Override
    public void uploadOrderCode(String promotionCode, int pageNum) {
        // pageNum is a position in the model list, header rows included; the order id is taken
        // from the goods row at that position.
        saveCode(getPModelImpl().getPromoGoodsBeanArrayList().get(pageNum).getOrderId(), promotionCode, pageNum);
    }

    @Override
    public void uploadAppCode(String promotionCode, int pageNum) {
        // A null order id is what makes saveCode treat the submission as the app-wide promo code.
        saveCode(null, promotionCode, pageNum);
    }

    /**
     * mode: 0 第一页(出错时显示异常view), 1 下拉刷新, 2 下一页
     */
    private void loadList(final int mode) {
        final PromotionCodeContract.ModelImpl m = getPModelImpl();
        // Only the initial load blocks with a progress dialog; refresh relies on the swipe spinner
        // and load-more shows nothing.
        if (mode == 0) {
            getPView().getViewSelf().get().showDialog();
        }
        // Refresh always requests page 1, while initial and next-page loads use the model's
        // current cursor.
        Call<PromotionOrderModel> call = settingHttpApi.getPromotionList(mode == 1 ? m.getRefresPromotionListParas() : m.getPromotionListParas());
        call.enqueue(new JztNetCallback<PromotionOrderModel>().setJztNetExecute(new JztNetExecute<PromotionOrderModel>() {
            @Override
            public void onSuccess(Call call, Response<PromotionOrderModel> response, int requestCode) {
                // The indicator is dismissed before the model is touched, so it closes even when
                // the response is rejected.
                done();
                if (mode == 1 ? m.saveRefresPromotionOrderModel(response.body()) : m.savePromotionOrderModel(response.body())) {
                    if (mode == 0) {
                        getPView().initDataView();
                    } else {
                        getPView().refresDataView();
                    }
                } else if (mode == 0) {
                    getPView().dataErrorView();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                done();
                if (mode == 0) {
                    getPView().netErrorView();
                }
            }

            @Override
            public void onSpecial(Response<PromotionOrderModel> response, int errorType, int requestCode) {
                done();
                if (mode == 0) {
                    getPView().dataErrorView();
                }
            }

            private void done() {
                if (mode == 0) {
                    getPView().getViewSelf().get().delDialog();
                } else if (mode == 1) {
                    getPView().cancalSwipeRefreshView();
                }
            }
        }).build());
    }

    /**
     * orderId为空时提交的是APP推广码
     */
    private void saveCode(final String orderId, final String promotionCode, final int position) {
        getPView().getViewSelf().get().showDialog();
        Call<EmptyDataModel> call = settingHttpApi.savePromoCode(orderId, promotionCode);
        call.enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call call, Response<EmptyDataModel> response, int requestCode) {
                getPView().getViewSelf().get().delDialog();
                // The row is looked up again by position when the reply arrives, so the position
                // must still point to the same row.
                PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean bean = getPModelImpl().getPromoGoodsBeanArrayList().get(position);
                // Submissions with no order id go to the promo-code header row's app code field;
                // all others go to an order row's code.
                if (orderId == null) {
                    bean.setAppPromoCode(promotionCode);
                } else {
                    bean.setPromoCode(promotionCode);
                }
                getPView().closeSoftInput();
                getPView().updataItem(position);
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int errorType, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }
        }).build());
    }

    @Override
    public boolean verificationOrderCode(String promotionCode) {

        // Accepts one or more characters, each either in the CJK range U+4E00 to U+9FA5, an ASCII
        // letter or a digit. For example, "abc123" passes, while "ab-1" and the empty string fail.
        String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher mat = pattern.matcher(promotionCode);

       return mat.matches();
    }

    @Override
    public void closeSoftInput() {
        getPView().getViewSelf().get().closeSoftInput();
    }

}
