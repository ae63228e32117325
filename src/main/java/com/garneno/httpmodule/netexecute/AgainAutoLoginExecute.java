/*
 * Retries a request after an automatic re-login. It keeps the original Call and Callback. On login
 * success it stores the account through LoginExecute, then re-sends a clone of the call and
 * forwards that result to the original callback.
 */
package com.garneno.httpmodule.netexecute;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.RedirectUtils;
import com.garneno.httpmodule.manager.AccountManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgainAutoLoginExecute<T> extends LoginExecute {
    private Call<T> lastCall;
    private Callback<T> lastCallBack;

    public AgainAutoLoginExecute(Call call,Callback callback){
        this.lastCall=call;
        this.lastCallBack=callback;
    }

    @Override
    public void onSuccess(Call call, Response<Account> response, int type) {
        super.onSuccess(call,response,type);
        // clone() is needed because a Retrofit Call can be executed only once, and the original
        // has already run.
        lastCall.clone().enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A second HTTP_CODE_MOVE after re-login is reported to the original callback as a
                // failure, so there is no further retry.
                if(response.code()==HttpUtils.ServiceCodeInterceptor.HTTP_CODE_MOVE){
                    lastCallBack.onFailure(call,new Throwable());
                } else {
                    lastCallBack.onResponse(call,response);

                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                lastCallBack.onFailure(call,t);
            }
        });
    }

    @Override
    public void onSpecial(Response response, int specialType, int type) {
        // specialType 0 with HTTP 200 opens the login screen and clears the stored account. Any
        // other case, including specialType 1 sent by AgainAutoLoginInerceptor, fails the original
        // call.
        if(specialType==0&&response.code()==200){
            RedirectUtils.get().toLoginAc();

            toLogout();
        } else {
            lastCallBack.onFailure(lastCall, new Throwable());

        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int type) {
        // Replaces the base toast by failing the original callback.
        lastCallBack.onFailure(call,t);
    }

    /**
     * 退出了
     * */
    private void toLogout(){
        AccountManager.getInstance().removeAccountInfo();
    }
}
