/*
 * Holds the logged-in account as a process-wide singleton whose state lives in SettingsManager.
 * saveAccountInfo copies fields from a login response there and sets the HTTP cookie,
 * removeAccountInfo blanks them and removes the cookie, and the getters read them back. Login
 * status is derived only from the stored sid. autoLogin replays the stored credentials through the
 * lazily created PublicHttpApi and delivers the outcome to a LoginExecute through a
 * JztNetCallback.
 */
package com.garneno.httpmodule.manager;

import android.text.TextUtils;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.api.PublicHttpApi;
import com.garneno.httpmodule.netexecute.AgainAutoLoginInerceptor;
import com.garneno.httpmodule.netexecute.LoginExecute;
import com.garneno.utilsmodule.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AccountManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    //移除账户信息
    public void removeAccountInfo() {
        // Strings are cleared to null, and account id, member id, level and login type to -1, so
        // -1 is their logged-out value. openId and unionId are cleared here even though
        // saveAccountInfo never sets them.
        SettingsManager.getInstance().setUserName(null);
        SettingsManager.getInstance().setPassword(null);
        SettingsManager.getInstance().setSid(null);
        SettingsManager.getInstance().setAccountId(-1L);
        SettingsManager.getInstance().setMemberId(-1L);
        SettingsManager.getInstance().setMobile(null);
        SettingsManager.getInstance().setName(null);
        SettingsManager.getInstance().setLevel(-1);
        SettingsManager.getInstance().setLoginType(-1);
        SettingsManager.getInstance().setOpenId(null);
        SettingsManager.getInstance().setUnionId(null);
        SettingsManager.getInstance().setUcenterMemberId(null);
        SettingsManager.getInstance().setUserHeadImgUrl(null);
        // The cookie is removed after every stored field has been cleared.
        HttpUtils.getInstance().removeOkHttpCookie();
    }

    public String getSid() {
        return SettingsManager.getInstance().sid();
    }

    public boolean hasLogin() {
        // Null and empty sid both count as logged out, so the null sid written by
        // removeAccountInfo ends the session.
        return !TextUtils.isEmpty(SettingsManager.getInstance().sid());
    }

    public String getName(){
        return SettingsManager.getInstance().name();
    }

    public String getMobile(){
        return SettingsManager.getInstance().mobile();
    }

    public long getMemberId(){
        return SettingsManager.getInstance().memberId();
    }

    public void saveAccountInfo(Account accountModel) {
        // Assumes accountModel and its getData() are non-null; a null response body throws on this
        // first line, before any field is stored.
        SettingsManager.getInstance().setUserName(accountModel.getData().getUsername());
        SettingsManager.getInstance().setPassword(accountModel.getData().getPassword());
        SettingsManager.getInstance().setSid(accountModel.getData().getSid());
        SettingsManager.getInstance().setAccountId(accountModel.getData().getAccountId());
        SettingsManager.getInstance().setMemberId(accountModel.getData().getMemberId());
        SettingsManager.getInstance().setMobile(accountModel.getData().getMobile());
        SettingsManager.getInstance().setName(accountModel.getData().getName());
        SettingsManager.getInstance().setLevel(accountModel.getData().getLevel());
        SettingsManager.getInstance().setLoginType(accountModel.getData().getLoginType());
        SettingsManager.getInstance().setUcenterMemberId(accountModel.getData().getUcenter_member_id());
        SettingsManager.getInstance().setUserHeadImgUrl(accountModel.getData().getHeadImg());
        // Runs only after every account field, including sid, has been written.
        HttpUtils.getInstance().setOkHttpCookie();
    }

    public void setCachedNickName(String name) {
        SettingsManager.getInstance().setName(name);
    }

    public String getUserName() {
        return SettingsManager.getInstance().username();
    }

    public String getPassword() {
        return SettingsManager.getInstance().password();
    }

    public String getOpenId() {
        return SettingsManager.getInstance().getOpenId();
    }

    public int getLoginType() {
        return SettingsManager.getInstance().getLoginType();
    }

    public String getUnionId() {
        return SettingsManager.getInstance().getUnionId();
    }

    public long getAccountId() {
        return SettingsManager.getInstance().accountId();
    }
    public String getUcenterMemberId(){
        return SettingsManager.getInstance().getUcenterMemeberId();
    }

    private PublicHttpApi publicHttpApi;

    public PublicHttpApi getPublicHttpApi() {
        // Built on first use and then reused. This check is not synchronized, so first calls from
        // two threads can each build a proxy, and the last assignment is kept.
        if (publicHttpApi == null) {
           publicHttpApi = HttpUtils.getInstance().getRetrofit().create(PublicHttpApi.class);
        }
        return publicHttpApi;
    }
    //------------------------ 自动登陆-------------------

    public boolean autoLogin(final LoginExecute loginExecute) {
        String userName = getUserName();
        String password = getPassword();
        String mobile = getMobile();
        boolean loginResult = false;
        // Needs a password plus either a username or a mobile. For example, an empty mobile with a
        // stored userName still proceeds.
        if ((!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(mobile)) && !TextUtils.isEmpty(password)) {
            Map<String, String> map = new HashMap<>();
            // Mobile takes precedence when both are present, and either value is sent under the
            // same "username" field.
            if (!TextUtils.isEmpty(mobile)) {
                map.put("username", mobile);
            } else {
                map.put("username", userName);
            }
            map.put("password", password);
            map.put("auto", "auto");
            Call<Account> lAccountCall = getPublicHttpApi().loginLoader(map);
            // Asynchronous. AgainAutoLoginInerceptor passes an HTTP_CODE_MOVE response to
            // loginExecute.onSpecial with specialType 1, and every other response goes through the
            // base interceptor handling.
            lAccountCall.enqueue(new JztNetCallback<Account>().setInterceptor(new AgainAutoLoginInerceptor()).setJztNetExecute(loginExecute).build());
            // true only means the request was queued, not that login succeeded. false means the
            // stored credentials were insufficient and nothing was sent.
            loginResult = true;
        }
        return loginResult;
    }
}
