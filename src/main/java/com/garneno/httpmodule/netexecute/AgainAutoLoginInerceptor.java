/*
 * Sends an HTTP_CODE_MOVE login response to the execute's onSpecial with specialType 1, and gives
 * every other response the base JztHttpInterceptor handling.
 */
package com.garneno.httpmodule.netexecute;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztHttpInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgainAutoLoginInerceptor extends JztHttpInterceptor {
    @Override
    public void executeResponse(Callback callback, Call call, Response response, int type, boolean hideToast) {
        if(response.code()==HttpUtils.ServiceCodeInterceptor.HTTP_CODE_MOVE){
            jztNetExecute.onSpecial(response,1,type);
        } else {
            super.executeResponse(callback,call,response,type,hideToast);
        }
    }
}
