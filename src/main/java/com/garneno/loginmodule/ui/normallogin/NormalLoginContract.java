/*
 * Ties the normal-login screen together: a View typed to NormalLoginFragment, a model over
 * Account, and a Presenter that is built from the View and adds a login call plus a getter and
 * setter for a success listener.
 */
package com.garneno.loginmodule.ui.normallogin;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.Account;

public interface NormalLoginContract {
    interface View extends BaseView<NormalLoginFragment> {
    }

    interface ModelImpl extends BaseModelImpl<Account> {
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void dologin(String pPhone, String pCode);

        /**
         * The listener type is declared inside NormalLoginPresenter, so this contract depends on
         * that concrete class.
         */
        public abstract NormalLoginPresenter.NormalLoginResult getNormalLoginResult();

        public abstract void setNormalLoginResult(NormalLoginPresenter.NormalLoginResult pNormalLoginResult);
    }
}
