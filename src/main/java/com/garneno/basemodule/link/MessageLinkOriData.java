/*
 * Holds a message-center link whose target arrives as an escaped JSON string in messageType, and
 * exposes it parsed as a MessageLinkType. Parsing happens eagerly in setMessageType. It also
 * happens lazily in getObj_MessageType while the cached object is still null, for instance after
 * the fields were filled without the setter. equals and hashCode go through that getter, so they
 * can trigger a parse too.
 */
package com.garneno.basemodule.link;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.utilsmodule.PrintLog;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 主要逻辑：消息中心链接跳转数据对象
 */
public class MessageLinkOriData extends BaseModel {

    /**
     * messageType : {"activityId":11,"categoryId":22,"couponId":44,"goodsId":34,"keyWords":"关键字","linkType":2,"linkUrl":"http://www.baidu.com","pharmacyId":33}
     * type : type
     */

    private String messageType;
    /**
     * Normally derived from messageType; setObj_MessageType can replace it without touching
     * messageType, and the next setMessageType overwrites it again.
     */
    private MessageLinkType obj_MessageType;
    private String type;


    @Override
    public String toString() {
        return "MessageLinkOriData{" +
                "messageType='" + messageType + '\'' +
                ", obj_MessageType=" + obj_MessageType +
                ", type='" + type + '\'' +
                '}';
    }

    public MessageLinkOriData() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageLinkOriData that = (MessageLinkOriData) o;

        if (messageType != null ? !messageType.equals(that.messageType) : that.messageType != null) return false;
        // Uses the getter rather than the field so an unparsed side is parsed before comparing; a
        // malformed messageType therefore makes equals throw from Gson.
        MessageLinkType thisObj = getObj_MessageType();
        MessageLinkType thatObj = that.getObj_MessageType();
        if (thisObj != null ? !thisObj.equals(thatObj) : thatObj != null)
            return false;
        return type != null ? type.equals(that.type) : that.type == null;

    }

    @Override
    public int hashCode() {
        int result = messageType != null ? messageType.hashCode() : 0;
        // Goes through the getter for the same reason as equals, so equal objects keep equal
        // hashes.
        MessageLinkType parsed = getObj_MessageType();
        result = 31 * result + (parsed != null ? parsed.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
        // Reparses at once so the cached object follows the new string; a malformed string makes
        // this setter throw.
        initMessageLinkType();
    }

    public MessageLinkType getObj_MessageType() {
        // With an empty messageType the parse yields null again, so every call repeats the
        // attempt.
        if (obj_MessageType == null) {
            initMessageLinkType();
        }
        return obj_MessageType;
    }

    public void setObj_MessageType(MessageLinkType obj_MessageType) {
        this.obj_MessageType = obj_MessageType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // messageType 是转义过的 JSON 字符串，先反转义再解析
    private void initMessageLinkType() {
        if (!TextUtils.isEmpty(messageType)) {
            // Undoes Java-style escapes first, e.g. {\"linkType\":2} becomes {"linkType":2}, which
            // Gson can read.
            String messageInfo = StringEscapeUtils.unescapeJava(messageType);
            PrintLog.e("zc", "MessageLinkOriData -> messageInfo - > " + messageInfo);
            Gson gson = new Gson();
            // fromJson leaves fields missing from the JSON at their defaults of 0 or null.
            Type jsonType = new TypeToken<MessageLinkType>() {
            }.getType();
            obj_MessageType = gson.fromJson(messageInfo, jsonType);
        } else {
            // Clears any earlier result so an emptied messageType does not keep an outdated
            // object.
            obj_MessageType = null;
        }
    }
}
