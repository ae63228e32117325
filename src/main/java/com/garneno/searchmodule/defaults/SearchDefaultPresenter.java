/*
 * Requests hot words through SearchHttpApi when startToLoad runs, and shows the activity's dialog
 * until a callback arrives. Each callback closes the dialog. On success the body is stored in the
 * model and its list is passed to the view. A failure or special response shows the saved history
 * instead. Callbacks come through JztNetCallback, which is given this presenter as its
 * JztNetExecute.
 */
package com.garneno.searchmodule.defaults;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.searchmodule.SearchHttpApi;

import retrofit2.Call;
import retrofit2.Response;

public class SearchDefaultPresenter extends SearchDefaultContract.Presenter implements JztNetExecute {

    private SearchHttpApi api;

    public SearchDefaultPresenter(SearchDefaultContract.View pBaseView) {
        super(pBaseView);
        // Retrofit builds the API implementation from the shared instance; the model must be set
        // before any callback uses getPModelImpl.
        api = HttpUtils.getInstance().getRetrofit().create(SearchHttpApi.class);
        setModelImpl(new SearchDefaultModelImpl());
    }

    @Override
    public SearchDefaultFragment getPView() {
        return (SearchDefaultFragment) super.getPView();
    }

    @Override
    public SearchDefaultModelImpl getPModelImpl() {
        return (SearchDefaultModelImpl) super.getPModelImpl();
    }

    @Override
    public void startToLoad() {
        getPView().getBaseAct().showDialog();
        // 100 is sent as the rows form field.
        Call<SearchDefaultModel> call = api.getHotSearch(100);
        call.enqueue(new JztNetCallback<SearchDefaultModel>().setJztNetExecute(this).build());
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        getPView().getBaseAct().delDialog();
        // The raw Response is cast here to the type requested in startToLoad.
        SearchDefaultModel model = (SearchDefaultModel) response.body();
        getPModelImpl().setModel(model);
        getPView().setHotWords(getPModelImpl().getHotWords());
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getBaseAct().delDialog();
        // getCachedKeywords may return null; setHistories then shows empty history views.
        getPView().setHistories(getPView().getBaseAct().getCachedKeywords());
    }

    @Override
    public void onSpecial(Response response, int type, int flag) {
        getPView().getBaseAct().delDialog();
        getPView().setHistories(getPView().getBaseAct().getCachedKeywords());
    }
}
