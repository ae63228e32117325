/*
 * Abstract base screen that loads a URL from the launching Intent into a WJBridgeWebView and
 * manages the title bar around it. initData reads the URL, share flag and title. initView then
 * wires the refresh, back and close buttons, applies file-access and mixed-content settings, adds
 * the user-agent suffix and writes the sid cookie. After loading the page, it installs the load
 * callbacks through initWebView. firstPageNum counts how far navigation has moved away from the
 * first page and drives both the close button and goBack. Subclasses supply registerJsFunctions,
 * which runs again after every finished page and on refresh.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.constantresmodule.constants.ConstantsValue;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.webviewjsmodule.R;

import java.util.ArrayList;

public abstract class JsWebViewActivity extends BaseActivity implements ConstantsValue {
    protected String url;
    protected WJBridgeWebView mWebView;
    protected String titleTemp;
    protected String defaultTitle;
    protected ProgressBar bar;
    protected double lat = 0, lon = 0;//位置信息
    protected TextView titleView;
    protected ImageView back, close, refreshButton, ivShare;
    /**
     * Navigation depth away from the first URL. It resets to 0 when a loaded URL contains
     * firstUrl, goes up on other http(s) loads and goes down in goBack. The close button is shown
     * only while it is non-zero.
     */
    protected int firstPageNum = 0;
    /**
     * Set for the pharmacist-consult page so that page titles never replace its fixed title.
     */
    protected boolean isConsult = false;
    /**
     * The start URL without its query string, matched as a substring to recognise a return to the
     * first page.
     */
    protected String firstUrl;
    /**
     * Title stack used by goBack: the second-to-last entry becomes the title and the last one is
     * popped.
     */
    protected ArrayList<String> titleList;
    protected String activityIds;
    protected long couponId;

    /**
     * Defaults to true when the Intent has no isShareShow extra; applied to the share icon after
     * each page finishes.
     */
    protected boolean isShareShow = true;

    protected String cartString;

    @Override
    protected void initData() throws NullPointerException {
        url = getIntent().getStringExtra("PARAM_WEB_URL");
        isShareShow = getIntent().getBooleanExtra("isShareShow", true);//页面是否显示分享
        defaultTitle = getIntent().getStringExtra("web_title");
        if (null != url && !url.equals("")) {
            firstUrl = url.split("[?]")[0];
            defaultTitle = getIntent().getStringExtra("web_title");
            tag = "200013";
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_web_title);
        refreshButton = (ImageView) findViewById(R.id.iv_web_refresh);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次刷新都需要绑定jsbridge
                refreshWebView();
            }
        });
        back = (ImageView) findViewById(R.id.iv_web_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar closes the screen once goBack has no in-app step left to
                // undo.
                if (!goBack()) {
                    finish();
                }
            }
        });
        close = (ImageView) findViewById(R.id.iv_web_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList = new ArrayList<>();
        mWebView = (WJBridgeWebView) findViewById(R.id.detail_webview);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The consult page gets a fixed title and no refresh button, and isConsult keeps
        // onPageFinish from overwriting that title.
        if (url != null && url.contains("qumaiyao.com/#/consult-index")) {
            refreshButton.setVisibility(View.GONE);
            titleView.setText("药师咨询");
            isConsult = true;
        } else if (null != defaultTitle) {
            titleView.setText(defaultTitle);
        }


        // 禁止file协议页面跨域访问
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 混合内容使用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ivShare = (ImageView) findViewById(R.id.iv_web_share_redbag);
        setUserAgent();

        // The cookie and user agent are set before loadUrl, so the first request already carries
        // the sid cookie and the custom agent.
        initSyncSid();
        mWebView.loadUrl(url);
        initWebView();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    protected void setUserAgent() {
        // Appends a space, an app marker, a slash and the current version name to whatever agent
        // string the settings already hold.
        StringBuffer sb = new StringBuffer(mWebView.getSettings().getUserAgentString());
        sb.append(" ").append("haoyaoshi-android").append("/").append(AppManager.getInstance().getVersionName());
        mWebView.getSettings().setUserAgentString(sb.toString());
        PrintLog.e(TAG, "setUserAgentString => " + sb.toString());
    }

    public void refreshWebView() {
        // The reload is issued first; the agent, load callbacks and subclass JS handlers are then
        // set up again.
        mWebView.reload();
        setUserAgent();
        initWebView();
        registerJsFunctions();
    }

    /**
     * 将sid同步到WebView的cookie中
     */
    protected void initSyncSid() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears session cookies first, then sets sid for the root path of Urls.WEB_DOMAIN; sync()
        // flushes the store through CookieSyncManager.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(Urls.WEB_DOMAIN + "/", "sid=" + AccountManager.getInstance().getSid());
        CookieSyncManager.getInstance().sync();
    }


    public void initWebView() {
        // Replaces any previous load callback each time it runs, which is why navigation, back
        // steps and refresh all call it again.
        mWebView.setLoadProcess(new WJBridgeWebView.LoadProcesss() {

            @Override
            public void onPageFinish() {
                // Empty titles and titles of 20 or more characters are ignored, so in those cases
                // the bar keeps the previous title.
                if (!isConsult && !TextUtils.isEmpty(mWebView.getTitle()) && mWebView.getTitle().length() < 20) {
                    titleView.setText(mWebView.getTitle());
                    titleTemp = mWebView.getTitle();
                }

                ivShare.setVisibility(isShareShow ? View.VISIBLE : View.GONE);
                // Runs the subclass's handler registration after every finished page.
                registerJsFunctions();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WJWebLoader webView,String urlStr) {
                // URLs with the bridge scheme skip all handling here and return false.
                if (!urlStr.startsWith("wvjbscheme")) {
                    // alipays links are handed to an external app. True is returned even on
                    // failure, so the WebView never tries to load the scheme itself.
                    if (urlStr.startsWith("alipays:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(urlStr));
                            mWebView.getContext().startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            PrintLog.e("Alipay", "跳转本地支付宝支付失败!");
                            return true;
                        }
                    }

                    if (urlStr.startsWith("tel:")) {
                        // Takes the text after the last colon, so tel:12345 dials 12345.
                        // ACTION_DIAL only opens the dialer and does not place the call.
                        String mobile = urlStr.substring(urlStr.lastIndexOf(":") + 1);
                        Uri uri = Uri.parse("tel:" + mobile);
                        Intent in = new Intent(Intent.ACTION_DIAL, uri);
                        mWebView.getContext().startActivity(in);
                        return true;
                    }

                    if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                        if (urlStr.contains(firstUrl)) {
                            firstPageNum = 0;
                            close.setVisibility(View.GONE);
                        } else {
                            firstPageNum++;
                            if (firstPageNum > 0) {
                                close.setVisibility(View.VISIBLE);
                            }
                        }
                        initWebView();
                    } else {
                        // Any other scheme is handed to the system. If no app handles it, the
                        // error is only logged and true is still returned.
                        try {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                            startActivity(in);
                        } catch (Exception e) {
                            PrintLog.e(TAG, "no activity for " + urlStr);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and updates the progress,
                // so a new load makes it reappear.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Back presses that reach the WebView are consumed only when goBack steps back; otherwise
        // they pass on to the activity.
        mWebView.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PrintLog.e("mWebView", "goBack()");
                    if (goBack()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() tears the WebView down.
        mWebView.removeAllViews();
        mWebView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When goBack has nothing to undo, control falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrintLog.e("onKeyDown", "goBack()");
            if (goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean goBack() {
        PrintLog.e("goBack", "goBack()");
        // Steps back only when the WebView has history and depth is non-zero, so the first page
        // never navigates back inside the WebView even if it has history.
        if (mWebView != null && mWebView.canGoBack() && firstPageNum != 0) {
            mWebView.goBack();
            // With titles [A, B, C] the bar shows B and C is removed; a single entry is removed
            // without changing the title.
            if (titleList.size() > 1) {
                titleView.setText(titleList.get(titleList.size() - 2));
            }
            if (titleList.size() - 1 >= 0) {
                titleList.remove(titleList.size() - 1);
            }
            firstPageNum--;
            // Close is hidden again once the depth returns to 0.
            if (firstPageNum == 0) {
                close.setVisibility(View.GONE);
            } else {
                close.setVisibility(View.VISIBLE);
            }
            initWebView();
            return true;
        }
        return false;
    }


    /**
     * Subclasses register their bridge handlers here; it is invoked after each finished page and
     * on every refresh.
     */
    protected abstract void registerJsFunctions();

}
