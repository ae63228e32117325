/*
 * Fetches suggestions for a keyword through a Retrofit service and feeds the result to the view.
 * startToLoad queues the call asynchronously, and the network callback reports back through
 * onSuccess, onFailure or onSpecial. Each callback first checks through a weak reference that the
 * fragment and its activity still exist, then dismisses the activity's dialog. Only onSuccess
 * stores the response body in the model wrapper and asks the view to build its adapter; the other
 * two leave the list unchanged.
 */
package com.garneno.searchmodule.inputwords;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.searchmodule.SearchHttpApi;

import retrofit2.Call;
import retrofit2.Response;

public class SearchInputWordsPresenter extends SearchInputWordsContract.Presenter implements JztNetExecute {

    /**
     * Each presenter builds its own service proxy from the shared Retrofit instance.
     */
    private SearchHttpApi api = HttpUtils.getInstance().getRetrofit().create(SearchHttpApi.class);

    public SearchInputWordsPresenter(SearchInputWordsContract.View pBaseView) {
        super(pBaseView);
        // Set here so that getPModelImpl already holds a model wrapper when the first callback
        // arrives.
        setModelImpl(new SearchInputWordsModelImpl());
    }

    /**
     * 获取类型转化Model
     */
    public SearchInputWordsModelImpl getPModelImpl() {

        // The cast holds because the constructor sets a SearchInputWordsModelImpl.
        return (SearchInputWordsModelImpl) super.getPModelImpl();

    }

    private SearchInputWordsFragment liveFragment() {
        SearchInputWordsFragment fragment = getPView().getViewSelf().get();
        // Returns null when the weak reference was cleared or the fragment has no activity, so
        // callbacks never touch a detached screen.
        return fragment == null || fragment.getBaseAct() == null ? null : fragment;
    }

    public void startToLoad(String keyword) {
        Call<SearchInputWordsModel> call = api.getSearchSuggesstion(keyword);
        // This presenter is the callback target; the builder is also told to hide its toasts.
        call.enqueue(new JztNetCallback<SearchInputWordsModel>()
                .setJztNetExecute(this).setHideToast(true)
                .build());
    }

    @Override
    public void onSuccess(Call call, Response response, int requestType) {

        SearchInputWordsFragment fragment = liveFragment();
        if (fragment == null) {
            return;
        }
        fragment.getBaseAct().delDialog();

        SearchInputWordsModel pBean=(SearchInputWordsModel)response.body();
        // The previous model is overwritten, so only the latest response is shown.
        getPModelImpl().setModel(pBean);

        getPView().initAdapter(getPModelImpl());
    }

    @Override
    public void onFailure(Call call, Throwable t, int requestType) {
        SearchInputWordsFragment fragment = liveFragment();
        if (fragment != null) {
            fragment.getBaseAct().delDialog();
        }

    }

    @Override
    public void onSpecial(Response response, int code, int requestType) {

        SearchInputWordsFragment fragment = liveFragment();
        if (fragment != null) {
            fragment.getBaseAct().delDialog();
        }

    }
}
