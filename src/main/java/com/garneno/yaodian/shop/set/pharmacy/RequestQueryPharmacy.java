package com.garneno.yaodian.shop.set.pharmacy;

import java.io.Serializable;

/**
 * Body of the logistics platform's queryPharmacy call (sent as Gson JSON).
 */
public class RequestQueryPharmacy implements Serializable {
    private String sessionId;
    private RequestHeader reqHeader;
    private String keyword;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setReqHeader(RequestHeader reqHeader) {
        this.reqHeader = reqHeader;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
