/*
 * Shows the pharmacies that match a keyword as a clickable list and hands the chosen one to the
 * hosting activity. newInstance stores the keyword in the fragment arguments, and onCreate reads
 * it into the keywords field and calls doSearch, which posts a query using the session ID saved in
 * SettingsManager. A reply with code 0 replaces the adapter's rows, code 980903 leads to doLogin,
 * which stores a fresh session ID and runs doSearch again with the keywords field, and any other
 * code is shown as a toast. The request objects and requestHeader are fields reused by every call,
 * and row clicks go through the callback set in onAttach.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.basemodule.BaseFragment;
import com.garneno.constantresmodule.constants.PharmacyModel;
import com.garneno.utilsmodule.DataHandler;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.yaodian.R;
import com.garneno.yaodian.shop.set.SetActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionFragment extends BaseFragment {
    @Override
    protected void initPresenter() {

    }

    /**
     * Bundle key used by both newInstance and onCreate.
     */
    private static final String ARG_KEYWORDS = "ARG_KEYWORDS";
    /**
     * Reused for every search; doSearch overwrites its session, header and keyword before each
     * send.
     */
    private RequestQueryPharmacy requestQueryPharmacy = new RequestQueryPharmacy();

    /**
     * Shared by doSearch and doLogin. The userId of "0" that doLogin writes stays on this object
     * for later searches unless HttpxUtils.addHeader replaces it.
     */
    private RequestHeader requestHeader = new RequestHeader();

    private RecyclerView rv_pharmacys;
    private CommonAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public SetActivity getBaseAct() {
        // The cast throws ClassCastException if the host is not a SetActivity. initView relies on
        // it for the layout manager, the divider and the adapter.
        return (SetActivity) getActivity();
    }

    public static SearchSuggestionFragment newInstance(String keywords) {
        SearchSuggestionFragment fragment = new SearchSuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORDS, keywords);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The success path writes to mAdapter, which is assigned only in initView, so a reply has to
     * arrive after the view has been built.
     */
    public void doSearch(String keywords){

        HttpxUtils.addHeader(requestHeader);
        requestQueryPharmacy.setSessionId(SettingsManager.getInstance().getQsySid());
        requestQueryPharmacy.setReqHeader(requestHeader);
        requestQueryPharmacy.setKeyword(keywords);

        DataHandler handler = new DataHandler(requestQueryPharmacy, "http://logistics-api.example/mdsl-web/queryPharmacy", new DataHandler.DataListener() {
            @Override
            public void getDataStart() {

            }

            @Override
            public void getDataSuccess(String result) {
                // A null body is ignored, and the list stays as it was.
                if(result!=null){
                    Type type = new TypeToken<ResponseQueryPharmacy>(){}.getType();
                    ResponseQueryPharmacy responseQueryPharmacy = new Gson().fromJson(result,type);
                    if(responseQueryPharmacy.getResponseHeader().getRespCode()!=0){
                        // 980903: session invalid, log in again
                        if(responseQueryPharmacy.getResponseHeader().getRespCode() == 980903){
                            doLogin();
                        }else{
                            ToastUtil.showToast(responseQueryPharmacy.getResponseHeader().getRespMessage());
                        }
                   }else{
                        // Clearing first makes the list show only this reply, so an empty or
                        // missing pharmList empties the list instead of keeping the old rows.
                        mAdapter.getDatas().clear();
                        if(responseQueryPharmacy.getPharmList()!=null) {
                            List<PharmacyModel.DataBean.Pharmacy> pharmacyList = responseQueryPharmacy.getPharmList();
                            mAdapter.getDatas().addAll(pharmacyList);
                        }
                        mAdapter.notifyDataSetChanged();
                   }

                }
            }

            // A failed request leaves the screen unchanged and shows no message.
            @Override
            public void getDataFailure() {

            }
        });

        handler.start();

    }

    /**
     * Set only in onCreate. The doSearch parameter does not update it, so the retry after a login
     * always repeats the keyword from the arguments.
     */
    private  String keywords;

    private void doLogin(){

        RequestLogin requestLogin = new RequestLogin();

        HttpxUtils.addHeader(requestHeader);

        requestLogin.setLoginType("2");//1-手机号登陆，2-工号登陆
        requestHeader.setUserId("0");


        requestLogin.setRequestHeader(requestHeader);
        requestLogin.setUsername("YOUR_USERNAME");
        requestLogin.setPassword("YOUR_PASSWORD");


        DataHandler handler = new DataHandler(getActivity(),requestLogin, "http://logistics-api.example/mdsl-web/login", new DataHandler.DataListener() {
            @Override
            public void getDataStart() {

            }

            @Override
            public void getDataSuccess(String result) {
                Type type = new TypeToken<ResponseLogin>(){}.getType();
                ResponseLogin responseLogin = new Gson().fromJson(result,type);
                // A failed login only shows a toast; the search is not retried.
                if(responseLogin.getResponseHeader().getRespCode()!=0){

                    ToastUtil.showToast(responseLogin.getResponseHeader().getRespMessage());

                }else{

                    // The session is saved before doSearch is called because doSearch reads it
                    // back from SettingsManager as its first step.
                    SettingsManager.getInstance().setQsySid(responseLogin.getSessionId());
                    doSearch(keywords);
                }

            }

            @Override
            public void getDataFailure() {
                ToastUtil.showToast("链接失败");
            }
        });

        handler.start();


    }


    private OnKeywordsClickCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement OnKeywordsClickCallback, or attaching throws
        // ClassCastException.
        callback = (OnKeywordsClickCallback)activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        Bundle bundle = getArguments();
        // Without arguments, keywords stays null and the search is still sent with a null keyword.
        if (bundle != null) {
            keywords = bundle.getString(ARG_KEYWORDS);

        }

        doSearch(keywords);

    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_suggest;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initView(View pParentView) {
        rv_pharmacys = (RecyclerView) pParentView.findViewById(R.id.rv_pharmacys);
        rv_pharmacys.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        rv_pharmacys.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseAct()).color(getBaseAct().getResources().getColor(R.color.alertdialog_line)).size(1).build());

        // The adapter starts with an empty mutable list, so the clear and addAll in doSearch
        // always have a list to work on.
        mAdapter = new CommonAdapter<PharmacyModel.DataBean.Pharmacy>(getBaseAct(), R.layout.f_search_suggesstion,new ArrayList<PharmacyModel.DataBean.Pharmacy>()) {
            @Override
            protected void convert(ViewHolder holder, final PharmacyModel.DataBean.Pharmacy pharmacy, int position) {
                holder.setText(R.id.tv_text, pharmacy.getPharmName());
                // Each bind sets a new listener that captures this row's pharmacy, so a recycled
                // view reports the item it is showing now.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onClick(pharmacy);
                    }
                });
            }
        };
        rv_pharmacys.setAdapter(mAdapter);

    }
}
