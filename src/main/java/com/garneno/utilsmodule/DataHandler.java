/*
 * Posts one request through xUtils HttpUtils and forwards its start, response body and failure to
 * a DataListener. Two constructors serialize an object with Gson into a UTF-8 application/json
 * body, and the third takes ready RequestParams. start uses a 30-second timeout, and start(int)
 * uses minute × 60000 ms. The callback is chosen by whether a context was given, though both
 * callbacks shown run the same code.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * Data handler
 */
public class DataHandler {

    private Context context;

    final RequestParams mParams;

    final String url;

    /*XUtils请求回调*/
    final RequestCallBack<String> mCallBack = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            // Every constructor assigns listener, and callbacks fire only after start(), so it is
            // set by then.
            listener.getDataStart();
        }

        @Override
        public void onLoading(long total, long current,
                              boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The full response body is logged at error level before being handed to the listener.
            Log.e("onSuccess", responseInfo.result);
            listener.getDataSuccess(responseInfo.result);
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // The exception code is appended to the log tag. The listener gets no error details.
            Log.e("onFailure" + e.getExceptionCode(), s);
            listener.getDataFailure();
        }
    };

    /*XUtils请求回调*/
    final RequestCallBack<String> mCallBackWithLoadingDialog = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            listener.getDataStart();
        }

        @Override
        public void onLoading(long total, long current,
                              boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.e("onSuccess", responseInfo.result);
            listener.getDataSuccess(responseInfo.result);
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.e("onFailure" + e.getExceptionCode(), s);
            listener.getDataFailure();
        }
    };

    private final DataListener listener;

    public interface DataListener {
        void getDataStart();

        void getDataSuccess(String result);

        void getDataFailure();
    }

    public DataHandler(Context context, Object jsonSrc, String url, DataListener l) {
        mParams = new RequestParams();
        this.url = url;
        this.listener = l;
        this.context = context;
        // Serialization and body errors are both caught, so the handler is always built, possibly
        // without a body.
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(jsonSrc);
            Log.e("jsonStr", jsonStr);
            try {
                mParams.setBodyEntity(new StringEntity(
                        jsonStr, "utf-8"));
                mParams.setContentType("application/json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("DataHandler", e.getMessage());
        }
    }
    /**
     * context stays null here and in the next constructor, so start() uses mCallBack.
     */
    public DataHandler(RequestParams params, String url, DataListener l) {
        mParams = params;
        this.url = url;
        this.listener = l;
    }

    public DataHandler(Object jsonSrc, String url, DataListener l) {
        Gson gson = new Gson();
        // Unlike the first constructor, serialization here is outside any try, so a Gson exception
        // propagates to the caller.
        String jsonStr = gson.toJson(jsonSrc);
        Log.e("jsonStr", jsonStr);
        mParams = new RequestParams();
        try {
            mParams.setBodyEntity(new StringEntity(jsonStr, "utf-8"));
            mParams.setContentType("application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.url = url;
        this.listener = l;
    }

    public void start() {
        // A new HttpUtils is created per call, so the timeout applies only to this request.
        HttpUtils http = new HttpUtils();
        http.configTimeout(30000);
        if (context == null){
            http.send(HttpRequest.HttpMethod.POST,
                    url, mParams, mCallBack);
        }else {
            http.send(HttpRequest.HttpMethod.POST,
                    url, mParams, mCallBackWithLoadingDialog);
        }
        Log.e("url",url);
    }

    public void start(int minute){
        HttpUtils http = new HttpUtils();
        // minute = 2 gives 120000 ms. Above 35791 the int product overflows.
        http.configTimeout(60000 * minute);
        if (context == null) {
            http.send(HttpRequest.HttpMethod.POST,
                    url, mParams, mCallBack);
        } else {
            http.send(HttpRequest.HttpMethod.POST,
                    url, mParams, mCallBackWithLoadingDialog);
        }
        Log.e("url", url);
    }
}
