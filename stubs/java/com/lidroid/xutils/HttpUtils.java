// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), not served by any registry: only what DataHandler calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request on a background thread; onStart runs at once on the caller's thread,
 * onSuccess/onFailure on the main looper. The answer body is read as UTF-8 text.
 */
public class HttpUtils {
    private int timeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod(method.name());
                    HttpEntity entity = params == null ? null : params.getBodyEntity();
                    if (entity != null) {
                        String type = params.getContentType() != null ? params.getContentType()
                                : entity.getContentType() != null ? entity.getContentType().getValue() : null;
                        if (type != null) {
                            conn.setRequestProperty("Content-Type", type);
                        }
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            bytes.write(buf, 0, n);
                        }
                        in.close();
                    }
                    conn.disconnect();
                    final String body = bytes.toString("UTF-8");
                    if (code >= 300) {
                        fail(main, callBack, new HttpException(code, body), body);
                    } else {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<String>(body));
                            }
                        });
                    }
                } catch (Exception e) {
                    fail(main, callBack, new HttpException(code, e.toString()), e.toString());
                }
            }
        }).start();
    }

    private static void fail(Handler main, final RequestCallBack<String> callBack, final HttpException e, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
