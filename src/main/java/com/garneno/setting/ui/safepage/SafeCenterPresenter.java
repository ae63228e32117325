/*
 * Runs the security-centre network calls and passes results between SafeModelImpl and the view.
 * loadOtherBindingData fetches the binding flags and hands them to the view once the model accepts
 * them. bindingOther sends a third-party bind request. If the returned account already has a
 * mobile bound, the view shows a confirm dialog, whose continue button calls changeBinding.
 * changeBinding resends the parameters the model kept from the last bindingOther call. Every
 * callback dismisses the progress dialog before doing anything else.
 */
package com.garneno.setting.ui.safepage;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.setting.httpapi.SettingHttpApi;
import com.garneno.setting.model.OtherBindingModle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SafeCenterPresenter extends SafeCenterContract.Presenter {


    private SettingHttpApi settingHttpApi;
    private String phoneNum;
    private SafeCenterContract.BindingCallback bindingCallback;


    public SafeCenterPresenter(SafeCenterContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new SafeModelImpl());
        settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }

    @Override
    public void loadOtherBindingData() {
        getPView().getViewSelf().get().showDialog();
        Call<OtherBindingModle> call = settingHttpApi.getOthersBindingDate(true);
        call.enqueue(new JztNetCallback<OtherBindingModle>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setJztNetExecute(new JztNetExecute<OtherBindingModle>() {
                    @Override
                    public void onSuccess(Call call, Response<OtherBindingModle> response, int requestCode) {
                        getPView().getViewSelf().get().delDialog();
                        // The model rejects a null body or null data, in which case the view keeps
                        // its current rows.
                        if (getPModelImpl().saveBindingdata(response.body())) {
                            getPView().showBindingData(getPModelImpl().getBindingData());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int requestCode) {
                        getPView().getViewSelf().get().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<OtherBindingModle> response, int errorType, int requestCode) {
                        getPView().getViewSelf().get().delDialog();
                    }
                }).build());
    }

    @Override
    public void changeBinding() {
        // Null until bindingOther has built parameters, in which case no dialog is shown and no
        // request is sent.
        Map<String, String> para = getPModelImpl().creadChangeBindReqData();
        if (para != null) {
            getPView().getViewSelf().get().showDialog();
            Call<EmptyDataModel> call = settingHttpApi.changeBinding(para);
            call.enqueue(new JztNetCallback<EmptyDataModel>()
                    .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                        @Override
                        public void onSuccess(Call call, Response<EmptyDataModel> response, int requestCode) {
                            getPView().getViewSelf().get().delDialog();
                            if (bindingCallback != null) {
                                bindingCallback.onBingdingSucc();
                            }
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
    }

    private void bindingOther(Map<String, String> reg, final int loginType, final SafeCenterContract.BindingCallback bingdingCallBack) {
        // reg carries the provider's login result; its uid becomes the unionId. The model returns
        // null when reg or the phone number is empty.
        Map<String, String> para = getPModelImpl().getBindingPara(reg, phoneNum, loginType);
        if (para != null) {
            getPView().getViewSelf().get().showDialog();
            Call<Account> call = settingHttpApi.bindingOther(para);
            call.enqueue(new JztNetCallback<Account>().setJztNetExecute(new JztNetExecute<Account>() {
                @Override
                public void onSuccess(Call call, Response<Account> response, int requestCode) {
                    getPView().getViewSelf().get().delDialog();
                    // checkAccount stores the returned account so that isBindMobile can read it on
                    // the next line; reversing the calls would read stale data.
                    if (getPModelImpl().checkAccount(response.body())) {
                        if (getPModelImpl().isBindMobile()) {
                            // loginType selects the provider name in the question: 1 for WeChat, 2
                            // for Sina Weibo and 3 for QQ.
                            getPView().repeatBindingDialog(getPModelImpl().getRepeatBindingDialogTitle(loginType));
                        } else {
                            bingdingCallBack.onBingdingSucc();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t, int requestCode) {
                    getPView().getViewSelf().get().delDialog();
                }

                @Override
                public void onSpecial(Response<Account> response, int errorType, int requestCode) {
                    getPView().getViewSelf().get().delDialog();

                }
            }).build());
        }
    }


}
