/*
 * Loads the flash-sale scene list and drives the tab fragment from the result. The constructor
 * builds the Retrofit API, installs a FlashSaleTabModelImpl and caches the host activity for its
 * progress dialog; startToloadData then posts the request with flag 1, and the callbacks store the
 * response in the model and pick the pager, empty, network-error or server-error display,
 * dismissing the dialog on each of these paths.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.widgetmodule.widget.DefaultLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class FlashSaleTabPresenter extends FlashSaleTabContract.Presenter implements JztNetExecute {


    private FlashSaleHttpApi api;
    private FlashSaleActivity flashSaleActivity;

    public FlashSaleTabPresenter(FlashSaleTabContract.View pBaseView) {
        super(pBaseView);
        api = HttpUtils.getInstance().getRetrofit().create(FlashSaleHttpApi.class);
        setModelImpl(new FlashSaleTabModelImpl());
        // getBaseAct returns the activity the fragment stored in its initView, so the presenter
        // must be built after that step.
        flashSaleActivity = getPView().getViewSelf().get().getBaseAct();
    }

    @Override
    protected void executeDataToView(int type) {

    }

    @Override
    public void startToloadData() {
        flashSaleActivity.showDialog();
        Call<FlashSaleNoBean> call = api.getFlashSaleNoList(new HashMap<String, String>());
        // Flag 1 routes the success result to the only case in onSuccess.
        call.enqueue(new JztNetCallback<FlashSaleNoBean>().setJztNetExecute(this).setFlag(1).build());
    }

    private void initLayout() {
        getPView().getViewSelf().get().setViewpager((FlashSaleTabModelImpl) getPModelImpl());
    }


    @Override
    public void onSuccess(Call call, Response response, int flag) {
        switch (flag) {
            case 1:
                flashSaleActivity.delDialog();
                FlashSaleNoBean bean = (FlashSaleNoBean) response.body();
                getPModelImpl().setModel(bean);
                // The model is set before this check so the model cast in initLayout already holds
                // the bean that setViewpager reads; -1 hides the default layout.
                if (bean.getData().size() > 0) {
                    initLayout();
                    getPView().getViewSelf().get().showDefaultLayout(-1, false);
                    // A single scene shows its page without the tab strip.
                    getPView().getViewSelf().get().showTab(bean.getData().size() > 1);
                } else {
                    getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.FLASH_SALE_EMPTY, true);
                    getPView().getViewSelf().get().showTab(false);
                }
                break;
        }
    }


    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getViewSelf().get().showTab(false);
        flashSaleActivity.delDialog();
        getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.NET_ERROR, true);
    }

    @Override
    public void onSpecial(Response response, int type, int flag) {
        getPView().getViewSelf().get().showTab(false);
        flashSaleActivity.delDialog();
        getPView().getViewSelf().get().showDefaultLayout(DefaultLayout.SERVICE_ERROR, true);
    }

}
