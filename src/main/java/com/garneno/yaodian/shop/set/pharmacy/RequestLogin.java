/*
 * Setter-only login body; each field name becomes its JSON key.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import java.io.Serializable;

/**
 * Body of the logistics platform's login call (sent as Gson JSON).
 */
public class RequestLogin implements Serializable {
    private String loginType;
    /**
     * Serialized under the key requestHeader, whereas RequestQueryPharmacy names its header field
     * reqHeader.
     */
    private RequestHeader requestHeader;
    private String username;
    private String password;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
