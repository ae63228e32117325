/*
 * Holds the data a quick-login presenter needs between requests: the account from a login
 * response, the verification-code response whose sid is exposed, third-party login info set for
 * binding, and a replacement phone number. From these it builds parameter maps for the bind and
 * change-bind requests, and each builder returns null when a needed piece is missing.
 */
package com.garneno.loginmodule.ui.quicklogin;

import android.text.TextUtils;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.model.VCodeModel;
import com.garneno.loginmodule.model.Other_userInfo;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginModelImpl implements QuickLoginContract.ModelImpl {
    private Account account;
    private VCodeModel vCodeModel;
    /**
     * Set only by checkAccount. isBindMobile reads it, so it answers false until an account has
     * been checked.
     */
    private Account.DataBean dataBean;

    //用来存储openId 和  unionId
    private Other_userInfo other_userInfo;

    private String changePhoneNum;//更换绑定手机号

    @Override
    public void setModel(Account model) {
        this.account = model;
    }

    @Override
    public void setVCodeModel(VCodeModel vCodeModel) {
        this.vCodeModel = vCodeModel;
    }

    /**
     * Returns an empty string instead of null when no response, data or sid is present.
     */
    @Override
    public String getSid() {
        if (vCodeModel != null && vCodeModel.getData() != null && !TextUtils.isEmpty(vCodeModel.getData().getSid())) {
            return vCodeModel.getData().getSid();
        }
        return "";
    }

    @Override
    public void setOtherUserInfo(Other_userInfo other_userInfo) {
        this.other_userInfo = other_userInfo;
    }

    /**
     * Stores the account and its data only when both are non-null, and returns whether it did.
     */
    @Override
    public boolean checkAccount(Account account) {
        boolean valid = false;
        if (account != null && account.getData() != null) {
            setModel(account);
            dataBean = account.getData();
            valid = true;
        }
        return valid;
    }

    /**
     * Returns null without third-party info. The openid and unionId keys are added only when
     * non-empty, so the map holds 3 to 5 entries.
     */
    @Override
    public Map<String, String> creadBindReqData(String mobileNum, String mobileCode) {
        Map<String, String> param = null;
        if (other_userInfo != null) {
            param = new HashMap<>();
            param.put("mobile", mobileNum);
            param.put("code", mobileCode);
            param.put("loginType", Integer.toString(other_userInfo.getType()));
            if (!TextUtils.isEmpty(other_userInfo.getOpenid())) {
                param.put("openid", other_userInfo.getOpenid());
            }
            if (!TextUtils.isEmpty(other_userInfo.getUnionid())) {
                param.put("unionId", other_userInfo.getUnionid());
            }
        }

        return param;
    }

    /**
     * The account must have non-null data here. Nothing changes when no third-party info was set.
     */
    @Override
    public void addOtherInfo4Acc(Account account) {
        if (other_userInfo != null) {
            account.getData().setLoginType(other_userInfo.getType());
            account.getData().setUnionId(other_userInfo.getUnionid());
        }
    }

    @Override
    public Account getAccount() {
        return account != null ? account : null;
    }

    @Override
    public boolean isBindMobile() {
        return dataBean != null ? dataBean.getIsBindMobile() == 1 : false;
    }

    /**
     * Types 1, 2 and 3 fill in a platform name. Any other type, or no third-party info, gives the
     * generic message.
     */
    @Override
    public String getRepeatBindingDialogTitle() {
        String format="此手机号以绑定别的%s账号,是否继续绑定？";
        if (other_userInfo != null) {
            switch (other_userInfo.getType()) {
                case 1:
                    format=String.format(format,"微信");
                    return format;
                case 2:
                    format=String.format(format,"新浪微博");
                    return format;
                case 3:
                    format=String.format(format,"QQ");
                    return format;
                default:
                    break;
            }
        }
        return "此手机号以绑定别的账号,是否继续绑定？";
    }
    
    @Override
    public String getChangePhoneNum() {
      return changePhoneNum;
    }

    @Override
    public void setChangePhoneNum(String phoneNum) {
        this.changePhoneNum = phoneNum;
    }
    
    /**
     * Returns null unless both a replacement phone and third-party info are set.
     */
    @Override
    public Map<String, String> creadChangeBindReqData() {
        Map<String, String> param = null;

        if (!TextUtils.isEmpty(changePhoneNum) && other_userInfo != null) {
            param = new HashMap<>();
            param.put("unionId", other_userInfo.getUnionid());
            param.put("mobile", changePhoneNum);
            param.put("loginType", other_userInfo.getType() + "");
        }

        return param;

    }


}
