/*
 * Plain Serializable bean with a getter and a setter per field, so it can be filled field by field
 * and passed in an Intent or Bundle.
 */
package com.garneno.loginmodule.model;

import java.io.Serializable;

/**
 * Third-party (WeChat 1 / Sina Weibo 2 / QQ 3) user to bind to a phone.
 */
public class Other_userInfo implements Serializable {
    /**
     * Takes the three values listed above; nothing here rejects other values.
     */
    private int type;
    /**
     * unionid and openid are separate String ids.
     */
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * Kept as a String and not parsed.
     */
    private String gender;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
