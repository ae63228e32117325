/*
 * MVP contract for the login screen: a view told when login succeeds, a presenter that can also
 * open the user-protocol page, and a model holding an Account plus a third-party user profile.
 */
package com.garneno.loginmodule.ui;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.loginmodule.model.Other_userInfo;

import java.util.Map;

interface LoginAcContract {
    interface View extends BaseView<LoginActivity>{
        void onLoginSuccess();
    }

    abstract class Presenter extends BasePresenter<View,ModelImpl>{

        Presenter(View pBaseView) {
            super(pBaseView);
        }
        public abstract void toUserProtocolView();
    }
    interface ModelImpl extends BaseModelImpl<Account>{
        Other_userInfo getOtherUser();
        /**
         * Builds the third-party profile from a key/value map and stores it; getOtherUser returns
         * that stored value.
         */
        Other_userInfo setOtherUser(Map<String, String> userMap, int logingType);
        Map<String, String> getOthierReqMap();
    }
}
