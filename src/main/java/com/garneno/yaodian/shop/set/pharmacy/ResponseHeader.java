/*
 * Status pair of a response, a code and a message, compared and hashed by value.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import java.io.Serializable;

public class ResponseHeader implements Serializable {

    private int respCode;
    private String respMessage;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseHeader that = (ResponseHeader) o;

        // Equal when the codes match and the messages are both null or equal.
        if (respCode != that.respCode) return false;
        return respMessage != null ? respMessage.equals(that.respMessage) : that.respMessage == null;
    }

    @Override
    public int hashCode() {
        // Computes 31 * code plus the message hash, using 0 for a null message, so it agrees with
        // equals: code 200 with a null message gives 6200.
        int result = respCode;
        result = 31 * result + (respMessage != null ? respMessage.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResponseHeader{" +
                "respCode=" + respCode +
                ", respMessage='" + respMessage + '\'' +
                '}';
    }
}
