/*
 * Defines the view, model and presenter roles for the security-centre screen, linking
 * SafeCenterActivity, SafeModelImpl and SafeCenterPresenter through the base MVP classes. The
 * presenter reaches the view through getViewSelf and the model through getPModelImpl.
 */
package com.garneno.setting.ui.safepage;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.setting.model.OtherBindingModle;

import java.util.Map;

public interface SafeCenterContract {

    interface View extends BaseView<SafeCenterActivity> {
        void showBindingData(OtherBindingModle.OtherBindingBean date);

        void repeatBindingDialog(String obj);
    }

    interface Model extends BaseModelImpl<OtherBindingModle> {

        OtherBindingModle.OtherBindingBean getBindingData();

        boolean saveBindingdata(OtherBindingModle data);

        /**
         * Returns the parameters kept from the last getBindingPara call, or null if none have been
         * built.
         */
        Map<String, String> creadChangeBindReqData();

        /**
         * Returns null when the provider data or phone number is empty; callers then send nothing.
         */
        Map<String, String> getBindingPara(Map<String, String> reg, String phoneNum, int loginType);

        boolean checkAccount(Account data);

        boolean isBindMobile();

        String getRepeatBindingDialogTitle(int Type);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void loadOtherBindingData();

        public abstract void changeBinding();
    }


    /**
     * Notified when a bind or rebind request succeeds on the server.
     */
    interface BindingCallback {
        void onBingdingSucc();
    }
}
