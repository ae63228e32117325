/*
 * Plain container for one bridge message in either direction, with JSON conversion both ways. A
 * call uses handlerName, data and callbackId; a reply uses responseId and responseData. toJson
 * writes the object that _handleMessageFromJava parses, and toArrayList reads the array returned
 * by _fetchQueue.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条 JS 桥消息：调用（handlerName/data/callbackId）或回复（responseId/responseData）
 */
public class WJMessage {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON instead of being
            // written as null.
            o.putOpt("callbackId", callbackId);
            o.putOpt("responseId", responseId);
            o.putOpt("responseData", responseData);
            o.putOpt("data", data);
            o.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public static List<WJMessage> toArrayList(String json) {
        List<WJMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                WJMessage m = new WJMessage();
                // A missing key becomes Java null rather than an empty string, which is what the
                // null checks in WJBridgeWebView.handleMessages rely on.
                m.callbackId = o.optString("callbackId", null);
                m.responseId = o.optString("responseId", null);
                m.responseData = o.optString("responseData", null);
                m.data = o.optString("data", null);
                m.handlerName = o.optString("handlerName", null);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
