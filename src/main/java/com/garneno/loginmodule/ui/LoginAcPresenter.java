/*
 * Presenter for the login screen; it installs a LoginAcModelImpl when constructed and opens the
 * user-protocol web page on request.
 */
package com.garneno.loginmodule.ui;

import android.content.Context;
import android.content.Intent;

import com.garneno.utilsmodule.router.Router;

/**
 * 登录界面的p
 */

class LoginAcPresenter extends LoginAcContract.Presenter {

    LoginAcPresenter(LoginAcContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new LoginAcModelImpl());
    }

    @Override
    public void toUserProtocolView() {
        getPView().getViewSelf().get().startActivity(
                ((Intent)Router.invoke((Context) getPView().getViewSelf().get(),"haoyaoshi://toWeb"))
                .putExtra("PARAM_WEB_URL",com.garneno.constantresmodule.constants.Urls.GET_REGISTER_PROTOCOL_HTML)
                        .putExtra("web_title","用户使用协议")
                        .putExtra("isShareShow",false));

    }
}
