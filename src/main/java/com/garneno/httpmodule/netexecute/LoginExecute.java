/*
 * Base handler for login requests. On success it saves the response body as the current account
 * through AccountManager. Failure and special responses show the same login-failed toast.
 * Subclasses change behavior by overriding these methods and calling super.
 */
package com.garneno.httpmodule.netexecute;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LoginExecute implements JztNetExecute<Account> {
    @Override
    public void onSuccess(Call call, Response<Account> response, int type) {
        // The body is not checked for null here, and saveAccountInfo dereferences it.
        AccountManager.getInstance().saveAccountInfo(response.body());
    }

    @Override
    public void onFailure(Call call, Throwable t, int type) {
        ToastUtil.showToast("登陆失败",1);
    }

    @Override
    public void onSpecial(Response response, int specialType, int type) {
        ToastUtil.showToast("登陆失败",1);
    }
}
