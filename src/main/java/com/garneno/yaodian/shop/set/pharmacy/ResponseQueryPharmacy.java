/*
 * Carries the reply to a pharmacy search: a ResponseHeader with the result code and message, plus
 * the list of matching pharmacies that SearchSuggestionFragment displays. Gson builds it from
 * JSON, and pharmList stays null when the reply omits it, which the fragment checks for.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import com.garneno.constantresmodule.constants.PharmacyModel;

import java.io.Serializable;
import java.util.List;

public  class ResponseQueryPharmacy implements Serializable {

    private ResponseHeader responseHeader;
    /**
     * Stored as received, and getPharmList returns this same list object, so a caller that adds to
     * it changes this response.
     */
    private List<PharmacyModel.DataBean.Pharmacy> pharmList;

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public List<PharmacyModel.DataBean.Pharmacy> getPharmList() {
        return pharmList;
    }

    public void setPharmList(List<PharmacyModel.DataBean.Pharmacy> pharmList) {
        this.pharmList = pharmList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseQueryPharmacy that = (ResponseQueryPharmacy) o;

        if (responseHeader != null ? !responseHeader.equals(that.responseHeader) : that.responseHeader != null) return false;
        // List.equals compares element by element in order, so the same pharmacies in a different
        // order are not equal.
        return pharmList != null ? pharmList.equals(that.pharmList) : that.pharmList == null;
    }

    @Override
    public int hashCode() {
        int result = responseHeader != null ? responseHeader.hashCode() : 0;
        result = 31 * result + (pharmList != null ? pharmList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResponseQueryPharmacy{" +
                "responseHeader=" + responseHeader +
                ", pharmList=" + pharmList +
                '}';
    }
}
