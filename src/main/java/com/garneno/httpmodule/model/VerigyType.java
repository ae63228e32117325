/*
 * Maps each verification purpose, SMS or voice, login, rebinding or checking the current number,
 * to an integer code read with getType.
 */
package com.garneno.httpmodule.model;

public enum VerigyType {
    Message_Login(13),//短信登陆
    Voice_Login(26),//语音登陆
    ReplaceBinding_voice(33),//语音换绑
    Verification_PhoneNun_voice(34),//语音验证当前手机号
    ReplaceBinding(10),//短信换绑
    Verification_PhoneNun(30);//短信验证当前手机号

    private int type;

    VerigyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
