/*
 * Runs a username/password login over the public HTTP API and notifies an optional listener when
 * it succeeds. The constructor attaches a NormalLoginModelImpl. dologin builds the form map, shows
 * the activity's dialog, and enqueues the call through a JztNetCallback that wraps a LoginExecute.
 * Each outcome (success, failure or the special case) dismisses the dialog before passing control
 * to LoginExecute's own handling.
 */
package com.garneno.loginmodule.ui.normallogin;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.httpmodule.netexecute.LoginExecute;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NormalLoginPresenter extends NormalLoginContract.Presenter {

    /**
     * Set from the fragment; null is allowed and means no one is told about a successful login.
     */
    private NormalLoginResult normalLoginResult;

    public NormalLoginPresenter(NormalLoginContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new NormalLoginModelImpl());
    }

    @Override
    public void dologin( String pPhone, String pCode) {
        Map<String, String> params = new HashMap<>();
        // The phone field is sent under the key "username".
        params.put("username", pPhone);
        params.put("password", pCode);
        Call<Account> call = AccountManager.getInstance().getPublicHttpApi().loginLoader(params);
        // The dialog is shown before enqueueing so that each of the three callbacks below has one
        // to dismiss.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        call.enqueue(new JztNetCallback<Account>().setJztNetExecute(new LoginExecute() {

            @Override
            public void onSuccess(Call call, Response<Account> response, int requestCode) {
                // The dialog goes first, then LoginExecute's handling, then the listener; the
                // listener is read at callback time, so one set after dologin still fires.
                dismissLoginDialog();
                super.onSuccess(call, response, requestCode);
                if(normalLoginResult != null){
                    normalLoginResult.onSuccess4normal();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                dismissLoginDialog();
                super.onFailure(call, t, requestCode);
            }

            @Override
            public void onSpecial(Response response, int special, int requestCode) {
                dismissLoginDialog();
                super.onSpecial(response, special, requestCode);
            }
        }).build());
    }

    /**
     * Called by every callback; getBaseAct can return null once the fragment has left its
     * activity, and in that case nothing is dismissed.
     */
    private void dismissLoginDialog() {
        // The view itself is held by this presenter; only its activity goes once the screen is left.
        if (getPView().getViewSelf().get().getBaseAct() != null) {
            getPView().getViewSelf().get().getBaseAct().delDialog();
        }
    }

    @Override
    public NormalLoginPresenter.NormalLoginResult getNormalLoginResult() {
        return normalLoginResult;
    }

    @Override
    public void setNormalLoginResult(NormalLoginPresenter.NormalLoginResult pNormalLoginResult) {
        normalLoginResult = pNormalLoginResult;
    }

    /**
     * Single callback for a completed normal login, supplied by the fragment's owner through
     * setNormalLoginResult.
     */
    public interface NormalLoginResult {
        void onSuccess4normal();
    }

}
