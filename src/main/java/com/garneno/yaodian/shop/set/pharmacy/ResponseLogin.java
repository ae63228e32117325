/*
 * Holds the reply to a login request as a serializable bean: a ResponseHeader carrying the result
 * code and message, the session ID that later requests send back, and a set of courier and
 * pharmacy figures. Gson fills it from JSON in SearchSuggestionFragment, which reads only the
 * header and the session ID. Every value except role is kept as a String, so counts and amounts
 * must be parsed by whoever uses them. equals, hashCode and toString each work over the same
 * sixteen fields.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one, and any field missing
 * from the JSON keeps its default value.
 */
public  class ResponseLogin implements Serializable {

    /**
     * In SearchSuggestionFragment a respCode other than 0 stops handling before sessionId is read,
     * so the other fields matter only on a successful reply.
     */
    private ResponseHeader responseHeader;
    /**
     * Copied into SettingsManager after a successful login and sent as the session on each later
     * pharmacy query.
     */
    private String sessionId;//会话ID
    /**
     * Counts like this one arrive as text, so a reader must parse them before doing arithmetic and
     * must handle null or non-numeric values there.
     */
    private String completeCnt;      //骑手配送完成数
    /**
     * Kept as text, so no rounding or decimal scale is applied to the amount here.
     */
    private String recvAmount;       //配送金额
    private String courierId;       //骑手ID
    private String courierName;       //骑手名称
    private String pharmNames;       //接入药店名
    /**
     * A single String, not a list, so the reader has to split it by whatever separator the server
     * uses.
     */
    private String pharmIds;       //接单的药店ID列表
    private String waitingCnt;       //待处理订单数
    private String sendCnt;       //配送中订单数量
    private String accessCnt;       //接入药店数量
    private String currStatus;       //当前骑手状态
    /**
     * Kept as text rather than a boolean, so a check must compare against the exact string the
     * server sends.
     */
    private String isOnline;       //是否在线
    private String todayCnt;       //今天该骑手送达的订单数
    private String stationPharm;       //需要指派的药店ID
    /**
     * The only primitive field; it reads as 0 when the reply does not include it.
     */
    private int role;//角色
    private String isSign;
    /**
     * Like role, it is also left out of toString, so it never appears in logged output.
     */
    private String receivingCnt;//待接单数

    public String getReceivingCnt() {
        return receivingCnt;
    }

    public void setReceivingCnt(String receivingCnt) {
        this.receivingCnt = receivingCnt;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCompleteCnt() {
        return completeCnt;
    }

    public void setCompleteCnt(String completeCnt) {
        this.completeCnt = completeCnt;
    }

    public String getRecvAmount() {
        return recvAmount;
    }

    public void setRecvAmount(String recvAmount) {
        this.recvAmount = recvAmount;
    }

    public String getCourierId() {
        return courierId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getPharmNames() {
        return pharmNames;
    }

    public void setPharmNames(String pharmNames) {
        this.pharmNames = pharmNames;
    }

    public String getPharmIds() {
        return pharmIds;
    }

    public void setPharmIds(String pharmIds) {
        this.pharmIds = pharmIds;
    }

    public String getWaitingCnt() {
        return waitingCnt;
    }

    public void setWaitingCnt(String waitingCnt) {
        this.waitingCnt = waitingCnt;
    }

    public String getSendCnt() {
        return sendCnt;
    }

    public void setSendCnt(String sendCnt) {
        this.sendCnt = sendCnt;
    }

    public String getAccessCnt() {
        return accessCnt;
    }

    public void setAccessCnt(String accessCnt) {
        this.accessCnt = accessCnt;
    }

    public String getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(String currStatus) {
        this.currStatus = currStatus;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getTodayCnt() {
        return todayCnt;
    }

    public void setTodayCnt(String todayCnt) {
        this.todayCnt = todayCnt;
    }

    public String getStationPharm() {
        return stationPharm;
    }

    public void setStationPharm(String stationPharm) {
        this.stationPharm = stationPharm;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    // role and receivingCnt are not part of equality
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, then an exact class check rather than instanceof, so an
        // instance of a subclass is never equal to a plain ResponseLogin.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseLogin that = (ResponseLogin) o;

        // Each field is compared null-safely: two nulls match and a single null fails. The header
        // comparison is delegated to ResponseHeader.equals.
        if (responseHeader != null ? !responseHeader.equals(that.responseHeader) : that.responseHeader != null) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        if (completeCnt != null ? !completeCnt.equals(that.completeCnt) : that.completeCnt != null) return false;
        if (recvAmount != null ? !recvAmount.equals(that.recvAmount) : that.recvAmount != null) return false;
        if (courierId != null ? !courierId.equals(that.courierId) : that.courierId != null) return false;
        if (courierName != null ? !courierName.equals(that.courierName) : that.courierName != null) return false;
        if (pharmNames != null ? !pharmNames.equals(that.pharmNames) : that.pharmNames != null) return false;
        if (pharmIds != null ? !pharmIds.equals(that.pharmIds) : that.pharmIds != null) return false;
        if (waitingCnt != null ? !waitingCnt.equals(that.waitingCnt) : that.waitingCnt != null) return false;
        if (sendCnt != null ? !sendCnt.equals(that.sendCnt) : that.sendCnt != null) return false;
        if (accessCnt != null ? !accessCnt.equals(that.accessCnt) : that.accessCnt != null) return false;
        if (currStatus != null ? !currStatus.equals(that.currStatus) : that.currStatus != null) return false;
        if (isOnline != null ? !isOnline.equals(that.isOnline) : that.isOnline != null) return false;
        if (todayCnt != null ? !todayCnt.equals(that.todayCnt) : that.todayCnt != null) return false;
        if (stationPharm != null ? !stationPharm.equals(that.stationPharm) : that.stationPharm != null) return false;
        return isSign != null ? isSign.equals(that.isSign) : that.isSign == null;
    }

    @Override
    public int hashCode() {
        // Folds the same sixteen fields as equals, in the same order, with each null counting as
        // 0. For example, if only sessionId is set, to "a", the result is 97 multiplied by 31 once
        // for each of the fourteen later fields, wrapping on int overflow. Leaving out role and
        // receivingCnt here as well keeps equal objects on equal hashes.
        int result = responseHeader != null ? responseHeader.hashCode() : 0;
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (completeCnt != null ? completeCnt.hashCode() : 0);
        result = 31 * result + (recvAmount != null ? recvAmount.hashCode() : 0);
        result = 31 * result + (courierId != null ? courierId.hashCode() : 0);
        result = 31 * result + (courierName != null ? courierName.hashCode() : 0);
        result = 31 * result + (pharmNames != null ? pharmNames.hashCode() : 0);
        result = 31 * result + (pharmIds != null ? pharmIds.hashCode() : 0);
        result = 31 * result + (waitingCnt != null ? waitingCnt.hashCode() : 0);
        result = 31 * result + (sendCnt != null ? sendCnt.hashCode() : 0);
        result = 31 * result + (accessCnt != null ? accessCnt.hashCode() : 0);
        result = 31 * result + (currStatus != null ? currStatus.hashCode() : 0);
        result = 31 * result + (isOnline != null ? isOnline.hashCode() : 0);
        result = 31 * result + (todayCnt != null ? todayCnt.hashCode() : 0);
        result = 31 * result + (stationPharm != null ? stationPharm.hashCode() : 0);
        result = 31 * result + (isSign != null ? isSign.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes, so a null field prints as 'null' and cannot
        // be told apart from the literal text null. The header is printed through its own
        // toString.
        return "ResponseLogin{" +
                "responseHeader=" + responseHeader +
                ", sessionId='" + sessionId + '\'' +
                ", completeCnt='" + completeCnt + '\'' +
                ", recvAmount='" + recvAmount + '\'' +
                ", courierId='" + courierId + '\'' +
                ", courierName='" + courierName + '\'' +
                ", pharmNames='" + pharmNames + '\'' +
                ", pharmIds='" + pharmIds + '\'' +
                ", waitingCnt='" + waitingCnt + '\'' +
                ", sendCnt='" + sendCnt + '\'' +
                ", accessCnt='" + accessCnt + '\'' +
                ", currStatus='" + currStatus + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", todayCnt='" + todayCnt + '\'' +
                ", stationPharm='" + stationPharm + '\'' +
                ", isSign='" + isSign + '\'' +
                '}';
    }
}
