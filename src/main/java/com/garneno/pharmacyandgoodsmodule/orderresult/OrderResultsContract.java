/*
 * Declares the package-private view, model and presenter contract for an order result screen. The
 * presenter loads results by order type, clears a timer and sets a status. The view shows the pay
 * time, the timer text, styled amount and pay-type text and a two-flag submit state, and can
 * return to main.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import android.text.SpannableString;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.Account;

interface OrderResultsContract {
    interface View extends BaseView<OrderResultsFragment> {
        void hint(String payTime);

        void resetTime(String timeInfo);

        void costAmount(SpannableString spannableString);

        void payType(SpannableString spannableString);

        void submitStatus(boolean is, boolean is2);

        void toMain();
    }

    interface ModelImpl extends BaseModelImpl<Account> {

    }

    /**
     * A class nested in an interface is implicitly public and static. Subclasses must provide the
     * three abstract methods, which are package-private.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl> {


        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        abstract void getResults(String orderType, int type);

        abstract void clearTime();

        abstract void setStatus();
    }
}
