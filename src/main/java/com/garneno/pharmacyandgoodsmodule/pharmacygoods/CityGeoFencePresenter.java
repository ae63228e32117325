/*
 * Loads the city geo-fence data each time startToLoad is called and hands it to the view. A
 * progress dialog is shown before the request is enqueued and is dismissed in each of the success,
 * failure and special-response callbacks. On success, the response body is stored in the model
 * before initAdapter runs, because the view's click handler later reads images back from that
 * model.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CityGeoFencePresenter extends CityGeoFenceContract.Presenter {

    /**
     * The API client is created from the shared Retrofit instance when the presenter is
     * constructed.
     */
    private PharmacyGoodHttpApi api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);

    public CityGeoFencePresenter(CityGeoFenceContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new CityGeoFenceModelImpl());
    }

    @Override
    public void startToLoad() {
        getPView().getViewSelf().get().showDialog();
        Call<CityGeoFenceModel> call = api.getCityGeoFences("");
        call.enqueue(new JztNetCallback<CityGeoFenceModel>().setJztNetExecute(new JztNetExecute() {
            @Override
            public void onSuccess(Call call, Response response, int flag) {
                getPView().getViewSelf().get().delDialog();
                CityGeoFenceModel model = (CityGeoFenceModel) response.body();
                getPModelImpl().setModel(model);
                getPView().initAdapter((List) model.getData());
            }

            @Override
            public void onFailure(Call call, Throwable t, int flag) {
                getPView().getViewSelf().get().delDialog();
            }

            @Override
            public void onSpecial(Response response, int type, int flag) {
                getPView().getViewSelf().get().delDialog();
            }
        }).build());

    }
}
