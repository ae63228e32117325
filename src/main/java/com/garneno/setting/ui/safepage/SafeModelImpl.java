/*
 * Holds the state behind the security-centre presenter: the latest binding flags, the last bind
 * request parameters and the account returned by a bind. getBindingPara keeps its map so that
 * creadChangeBindReqData can hand the same parameters to a rebinding request. checkAccount must
 * run before isBindMobile, which reads the account that checkAccount stored.
 */
package com.garneno.setting.ui.safepage;

import android.text.TextUtils;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.setting.model.OtherBindingModle;

import java.util.HashMap;
import java.util.Map;

public class SafeModelImpl implements SafeCenterContract.Model{

    private OtherBindingModle otherBindingModle;

    private OtherBindingModle.OtherBindingBean bindingBean;

    private Map<String, String> bindingPara;
    private Account.DataBean dataBean;

    public SafeModelImpl(){

    }

    @Override
    public void setModel(OtherBindingModle otherBindingModle) {
        this.otherBindingModle = otherBindingModle;
    }

    @Override
    public boolean saveBindingdata(OtherBindingModle data) {
        boolean isSave = false;
        // A null response or null data is rejected, and the previously stored flags stay in place.
        if (data != null && data.getData() != null){
            setModel(data);
            bindingBean = data.getData();
            isSave = true;
        }
        return isSave;
    }

    @Override
    public OtherBindingModle.OtherBindingBean getBindingData() {
        return bindingBean;
    }

    @Override
    public Map<String, String> getBindingPara(Map<String, String> reg, String phoneNum, int loginType) {
        Map<String, String> para = null;
        // Builds the map only when provider data and the phone number are present. It holds
        // "mobile" and "loginType" (for example, type 2 becomes "2"), plus "unionId" when reg
        // contains "uid".
        if (reg != null && !reg.isEmpty() && !TextUtils.isEmpty(phoneNum)){
            para = new HashMap<>();
            para.put("mobile", phoneNum);
            para.put("loginType", loginType +"");
            if (reg.containsKey("uid")) {
                para.put("unionId", reg.get("uid"));
            }
            // Kept so that a later rebind can resend exactly these parameters.
            bindingPara = para;
        }
        return para;
    }

    @Override
    public boolean checkAccount(Account data) {
        boolean isPass = false;
        if (data!= null && data.getData() != null){
            dataBean = data.getData();
            isPass = true;
        }
        return isPass;
    }

    @Override
    public boolean isBindMobile() {
        boolean isBind = false;
        if (dataBean != null){
            // Only the value 1 means a mobile is bound; with no stored account, this returns
            // false.
            if (dataBean.getIsBindMobile() == 1){
                isBind = true;
            }
        }
        return isBind;
    }

    @Override
    public String getRepeatBindingDialogTitle(int Type) {
        String title = "此手机号以绑定别的%s账号,是否继续绑定？";
        // Types 1 to 3 fill the %s placeholder with the provider name, so type 3 gives the QQ
        // version. Any other type falls back to a generic question with no provider name.
        switch (Type){
            case 1:
                title = String.format(title, "微信");
                break;
            case 2:
                title = String.format(title, "新浪微博");
                break;
            case 3:
                title = String.format(title, "QQ");
                break;
            default:
                title = "此手机号以绑定别的账号,是否继续绑定？";
                break;

        }
        return title;
    }

    @Override
    public Map<String, String> creadChangeBindReqData() {
        return bindingPara;
    }
}
