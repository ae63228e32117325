/*
 * Holds the shared status, msg and data envelope of a JSON reply. JsonAdapter lets Gson fill it by
 * re-reading the element with org.json.
 */
package com.garneno.httpmodule;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    public static class JsonAdapter implements JsonDeserializer<JsonWrapper> {
        @Override
        public JsonWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsJsonObject makes Gson throw if the element is not a JSON object, e.g. an
                // array.
                String jsonRoot = json.getAsJsonObject().toString();
                JsonWrapper wrapper = new JsonWrapper();
                JSONObject jsobRespData = new JSONObject(jsonRoot);
                wrapper.status = jsobRespData.getInt("status");
                wrapper.msg = jsobRespData.getString("msg");
                // data keeps org.json's type: JSONObject, JSONArray, a boxed primitive or
                // JSONObject.NULL. A missing status, msg or data raises JSONException, which is
                // rethrown as JsonParseException.
                wrapper.data = jsobRespData.get("data");
                return wrapper;
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }
    public int status;
    public String msg;
    public Object data;
}
