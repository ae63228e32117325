/*
 * Keeps the last third-party user built from a login result map and turns it into request
 * parameters. setOtherUser must run first, because getOtherUser and getOthierReqMap only read what
 * it stored.
 */
package com.garneno.loginmodule.ui;

import android.text.TextUtils;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.loginmodule.model.Other_userInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginAcModelImpl implements LoginAcContract.ModelImpl {
    private Account account;
    private Other_userInfo other_userInfo;
    @Override
    public void setModel(Account pData) {
        this.account = pData;
    }

    @Override
    public Other_userInfo setOtherUser(Map<String,String> usermap,int type){
        // A null or empty map clears any earlier user, so both getters then return null.
        if (usermap!=null&&!usermap.isEmpty()){
            other_userInfo = new Other_userInfo();
            other_userInfo.setType(type);
            // Missing keys leave the matching fields unset; only type is always set. For example,
            // {"uid":"u1"} with type 1 gives unionid "u1" and no nickname, avatar or gender.
            if (usermap.containsKey("uid")){
                other_userInfo.setUnionid(usermap.get("uid"));
            }
            if (usermap.containsKey("name")){
                other_userInfo.setNickname(usermap.get("name"));
            }
            if (usermap.containsKey("iconurl")){
                other_userInfo.setHeadimgurl(usermap.get("iconurl"));
            }
            if (usermap.containsKey("gender")){
                other_userInfo.setGender(usermap.get("gender"));
            }

        }
        else {
            other_userInfo = null;
        }
        return other_userInfo;
    }

    @Override
    public Other_userInfo getOtherUser() {
        return other_userInfo;
    }

    @Override
    public Map<String,String> getOthierReqMap(){
        // A map comes back only when a user exists and has a non-empty unionid; otherwise the
        // result is null. For example, type 1 with unionid "u1" gives {loginType:"1",
        // unionId:"u1"}.
        if (other_userInfo!=null){
            Map<String, String> map = new HashMap<>();
            map.put("loginType", ""+other_userInfo.getType());
            if (!TextUtils.isEmpty(other_userInfo.getUnionid())){
                map.put("unionId", other_userInfo.getUnionid());
                return map;
            }
        }
        return null;
    }
}
