/*
 * Builds one shared OkHttp client, a Retrofit instance and a small thread pool for the module's
 * API calls. setBaseUrl must run before the first getInstance, because init reads the domain for
 * Retrofit's base URL and for the session cookie. Every request goes through
 * ServiceCodeInterceptor, which adds the shared header map and, for form posts, the shared public
 * parameters, and then through a logging interceptor. Cookies are kept in an in-memory store
 * behind the client's cookie jar. The AccountManager session id is placed there as a "sid" cookie
 * for the domain root at init and by setOkHttpCookie, and removeOkHttpCookie clears it.
 */
package com.garneno.httpmodule;

import android.text.TextUtils;
import android.util.Log;

import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.BuildConfigUtils;
import com.garneno.utilsmodule.FileUtils;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile HttpUtils sHttpUtils;
    private static OkHttpClient lOkHttpClient;
    private static ExecutorService sExecutorService;
    private static ServiceCodeInterceptor sInterceptor;
    private static Retrofit retrofit;
    private static final int THREAD_AMOUNT = 10;

    /**
     * Read when init builds Retrofit and by the cookie methods; changing it after init changes the
     * cookie URL but not Retrofit's base URL.
     */
    private static String WEB_DOMAIN;

    /**
     * Replaced as a whole by setHttpPublicHeaderValue; volatile so interceptor threads see the
     * newest map.
     */
    private static volatile Map<String, String> headerParamsMap;
    /**
     * Mutated in place both by setHttpPublicParamsValue and, through PublicHeaderParamsUtils, by
     * the interceptor on request threads.
     */
    private static Map<String, String> publicParamsMap;

    private HttpUtils() {
    }

    /**
     * Public, and calling it again rebuilds the client with empty parameter maps and a new cookie
     * store; the singleton is assigned last.
     */
    public static void init() {
        initOkHttp();
        initExcutor();
        sHttpUtils = new HttpUtils();
    }

    private static void initExcutor() {
        // With no core threads and a SynchronousQueue, each task either takes an idle thread or
        // starts a new one, up to 10. An 11th concurrent task is rejected under the default
        // policy. Idle threads end after 60 seconds.
        sExecutorService = new ThreadPoolExecutor(0, THREAD_AMOUNT, 60L, TimeUnit
                .SECONDS, new SynchronousQueue<>());
    }

    public static HttpUtils getInstance() {
        if (sHttpUtils == null) {
            // Locks on SettingsManager's class object, sharing that monitor with any other code
            // synchronized on it.
            synchronized (SettingsManager.class) {
                if (sHttpUtils == null) {
                    init();
                }
            }
        }
        return sHttpUtils;
    }

    public void setOkHttpCookie() {
        // With no session id the store is left as it was, including any earlier cookies.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getSid())) {
            HttpUrl httpUrl = HttpUrl.parse(WEB_DOMAIN + "/");
            Cookie cookie = Cookie.parse(httpUrl, "sid=" + AccountManager.getInstance().getSid());
            // Clears the list the store returns for the domain root and puts the single sid cookie
            // in it; requests see this only if that list is the store's own.
            List<Cookie> cookieList = getCookieStore().get(httpUrl);
            cookieList.clear();
            cookieList.add(cookie);
        }
    }

    public static void setBaseUrl(String url) {
        WEB_DOMAIN = url;
    }

    /**
     * 设置http 公用 HeaderParam
     */
    public void setHttpPublicHeaderValue(Map<String, String> newParams) {
        // Replaces the contents rather than merging. The interceptor reads the current map on each
        // request, so new values apply from the next call. Values set before init are replaced by init.
        headerParamsMap = new HashMap<>(newParams);
    }

    /**
     * 设置http的公用参数
     */
    public void setHttpPublicParamsValue(Map<String, String> newParams) {
        // Keeps the same map object, unlike the header setter; keys absent from newParams are
        // dropped.
        publicParamsMap.clear();
        publicParamsMap.putAll(newParams);
    }

    private static OkHttpClient getlOkHttpClient() {
        return lOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static void initOkHttp() {

        // New maps on each init, so values set on an earlier client do not carry over.
        headerParamsMap = new HashMap<>();
        publicParamsMap = new HashMap<>();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        MemoryCookieStore memoryCookieStore = new MemoryCookieStore();

        if (!TextUtils.isEmpty(AccountManager.getInstance().getSid())) {
            HttpUrl httpUrl = HttpUrl.parse(WEB_DOMAIN + "/");
            Cookie cookie = Cookie.parse(httpUrl, "sid=" + AccountManager.getInstance().getSid());
            List<Cookie> cookieList = memoryCookieStore.get(httpUrl);
            cookieList.clear();
            cookieList.add(cookie);
        }

        sInterceptor = new ServiceCodeInterceptor();
        JZTHttpLoggingInterceptor httpLoggingInterceptor = new JZTHttpLoggingInterceptor(new JZTHttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("cgi", message);
            }
        });
        // BODY logs full requests and responses when the build's DEBUG flag is true; otherwise
        // nothing is logged.
        httpLoggingInterceptor.setLevel(BuildConfigUtils.getBuildConfigValue("DEBUG", false) ? JZTHttpLoggingInterceptor.Level.BODY : JZTHttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so the logger sees requests after headers and
        // public params are added. With redirects off, a 302 reaches the caller as the response.
        lOkHttpClient = okHttpClientBuilder.cookieJar(new CookieJarImpl(memoryCookieStore))
                .addInterceptor(sInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .followRedirects(false)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(WEB_DOMAIN)
                .client(getlOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 清除当前域名下的cookie
     */
    public void removeOkHttpCookie() {

        // Drops every cookie stored for the domain root, including sid.
        HttpUrl httpUrl = HttpUrl.parse(WEB_DOMAIN + "/");
        List<Cookie> cookieList = getCookieStore().get(httpUrl);
        cookieList.clear();
    }

    private CookieStore getCookieStore() {
        CookieStore cookieStore = null;

        CookieJar cookieJar = lOkHttpClient.cookieJar();
        if (cookieJar == null) {
            CookieJarImpl.Exceptions.illegalArgument("you should invoked okHttpClientBuilder.cookieJar() to set a cookieJar.");
        }

        // Returns null when the jar does not implement HasCookieStore.
        if (cookieJar instanceof HasCookieStore) {
            cookieStore = ((HasCookieStore) cookieJar).getCookieStore();
        }
        return cookieStore;
    }

    public ExecutorService getExecutorService() {
        return sExecutorService;
    }

    /**
     * Streams the body to the path from FileUtils, overwriting it; returns false on any
     * IOException, including one thrown while closing.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File file = new File(FileUtils.getAddrFilePath());
            Log.d("file path", ": " + file.getAbsolutePath());

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // OkHttp reports -1 when the length is unknown; the value is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Logs once per read, e.g. a 10000-byte body takes at least three reads of at
                    // most 4096 bytes and ends at "10000 of 10000".
                    Log.d("file download", ": " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static class ServiceCodeInterceptor implements okhttp3.Interceptor {

        public static final int HTTP_CODE_MOVE = 302;
        public static final int HTTP_CODE_NOT_FOUND = 404;
        public static final int HTTP_CODE_BAD_GATEWAY = 502;
        public static final int HTTP_CODE_SERVICE_UNAVAILABLE = 503;
        public static final int HTTP_CODE_ACCEPT = 202;

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request original = chain.request();
            // Holds the request's own form fields, still encoded, for the cityId check and the
            // log.
            Map<String, String> params = new HashMap<>() ;

            Request.Builder lBuilder = original.newBuilder();
            // header参数
            for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
                // URL-encoded as UTF-8 so non-ASCII values fit in a header, e.g. "a b" becomes
                // "a+b"; addHeader keeps any same-named header already present.
                lBuilder.addHeader(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            FormBody.Builder newFormBody = new FormBody.Builder();
            // Only form bodies get public parameters; GET requests and other body types pass with
            // headers only.
            if (original.body() instanceof FormBody) {
                FormBody oidFormBody = (FormBody) original.body();
                // 添加原有post参数
                for (int i = 0; i < oidFormBody.size(); i++) {
                    // addEncoded copies names and values as already encoded, so they are not
                    // encoded twice.
                    newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    params.put(oidFormBody.encodedName(i),oidFormBody.encodedValue(i));
                }
                try {
                    // Passes the shared map to PublicHeaderParamsUtils; on a SecurityException the
                    // user is asked to grant phone permission and the request continues with the
                    // map as it stands.
                    PublicHeaderParamsUtils.addCommonParams(publicParamsMap);
                } catch (SecurityException e) {
                    ToastUtil.showToast("请退出应用并授予电话相关权限");
                }
                // 添加公用post参数
                for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                    // A request's own cityId wins, e.g. request cityId=12 with public cityId=5
                    // sends only 12. A literal "null" does not count, so "null" and 5 are both
                    // sent.
                    if (params.get("cityId") != null && !"null".equals(params.get("cityId")) && entry.getKey().equals("cityId")){
                        continue;
                    }
                    // Empty or null values are skipped and logged rather than sent as empty
                    // fields.
                    if (TextUtils.isEmpty(entry.getValue())){
                        PrintLog.e("newFormBody",entry.getKey() + "=" + entry.getValue());
                        continue;
                    }
                    newFormBody.add(entry.getKey(), entry.getValue());
                }
                // 生成带公用post参数的新构建
                lBuilder.method(original.method(), newFormBody.build());
            }
            Response response = chain.proceed(lBuilder.build());
            PrintLog.v("HttpUtilInterceptor request url ",response.request().url()+"" );
            PrintLog.v("HttpUtilInterceptor request method ",response.request().method() +"" );
            PrintLog.v("HttpUtilInterceptor request publicParams ",publicParamsMap.toString() );
            PrintLog.v("HttpUtilInterceptor request params",params.toString());

            // Only 302 and 404 have cases, and neither acts; every other code is logged. The
            // response is always returned unchanged.
            switch (response.code()) {
                case HTTP_CODE_MOVE:
                    break;
                case HTTP_CODE_NOT_FOUND:
                    break;
                default:
                    PrintLog.v("httpUtils", ""+response.code());
                    break;
            }

            return response;
        }
    }

}
