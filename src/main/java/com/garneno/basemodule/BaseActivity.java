/*
 * Base landscape activity that fixes one start-up order for its subclasses, builds an optional
 * title bar, keeps one shared loading dialog and records each touch as the screen-saver time.
 * onCreate sets the window flags and orientation, then calls create, registers a receiver, and
 * calls initData, setContentLayout, initMapView, initView, initListener and initPresenter in that
 * order. The title helpers work inside the view with id fr_base_parentLayout, so the subclass
 * layout must contain it before any initTitle call. Most lifecycle overrides only log; onDestroy
 * also unregisters the receiver and dismisses a showing dialog, while the contract methods are
 * empty for subclasses to override.
 */
package com.garneno.basemodule;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.basemodule.model.UniversalType;
import com.garneno.constantresmodule.constants.ConstantsValue;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.PermissionUtils;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.router.Router;
import com.garneno.widgetmodule.widget.LightProgressDialog;

public abstract class BaseActivity extends AppCompatActivity implements ConstantsValue, WakeClickLisenter, YaoDianFragmentContract {

    /**
     * Simple name of the runtime subclass, used as the log tag and as the broadcast action prefix,
     * so each subclass listens on its own action.
     */
    public final String TAG = getClass().getSimpleName();
    protected String pageId = "-1";
    /**
     * Built and registered in initBroadCast during onCreate and unregistered in onDestroy; its
     * onReceive does nothing.
     */
    protected BroadcastReceiver mBroadcast;
    protected ImageView leftBtn;
    protected ImageView rightBtn;
    protected TextView tRightBtn;
    protected TextView title;
    protected View titlePLayout;
    protected View dividerLine;
    /**
     * Static, so one value is shared by every instance of this class and all its subclasses.
     */
    public static boolean needToTop = false;
    /**
     * Because create runs before initBroadCast, actions a subclass adds here in create are
     * registered too.
     */
    protected IntentFilter mIntentFilter = new IntentFilter();
    protected int requestCode;
    protected String tag;
    protected IModelConnection mConnection;

    /**
     * Hook that runs before the receiver, initData and setContentView, so no views exist yet.
     */
    protected void create() {
    }

    @Override
    public void setGoodsCount(int str) {

    }

    @Override
    public void showLoginDialog(boolean isCart) {

    }

    /**
     * 触摸屏幕事件，重置屏保时间
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so the timer is updated even when a child view consumes the
        // touch.
        resetTouchTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否有软键盘弹出，然后自动关闭
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches no view handled, so a press on blank space hides
        // the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks keep the call off a null focus or a view not attached to a window.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 19 and up the status bar turns translucent and the window goes fullscreen before
        // any content is set.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        create();//初始化时在数据前面初始化
        Log.i(TAG, "onCreate()");
        // The receiver is registered before initData, so it exists until onDestroy unregisters it.
        initBroadCast();
        initData();
        // The layout is set after initData, so initData can't find views, while initView runs
        // after it and can.
        setContentView(setContentLayout());
        initMapView(savedInstanceState);
        initView();
        initListener();
        initPresenter();
    }

    protected void initMapView(Bundle savedInstanceState) {
    }

    /**
     * Not called from onCreate; on API 19 and up it adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, clears
     * and then sets FLAG_TRANSLUCENT_STATUS again, and on API 21 and up makes the status bar
     * transparent.
     */
    protected void initTitleStyle() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {//透明状态栏
            Window window = getWindow();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {//SDK21以下没有这API
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 在子类activity复写
     */
    protected abstract int setContentLayout();


    /**
     * Runs before setContentView, so it should only prepare data, not touch views.
     */
    protected abstract void initData() throws NullPointerException;

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initPresenter();

    /**
     * Empty click handler from WakeClickLisenter; subclasses override it to handle clicks they
     * route here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrintLog.i(TAG, "onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        PrintLog.i(TAG, "onStart()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PrintLog.i(TAG, "onSaveInstanceState()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        PrintLog.i(TAG, "onCreate(PersistableBundle)");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrintLog.i(TAG, "onPause()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PrintLog.i(TAG, "onRestart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        PrintLog.i(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made in onCreate through initBroadCast.
        unregisterReceiver(mBroadcast);
        // Dismissing a still-showing dialog here keeps its window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        PrintLog.i(TAG, "onDestroy()");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PrintLog.i(TAG, "onRestoreInstanceState()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure, such as a null data Intent or a missing or non-UniversalType "data" extra,
        // is caught and only printed.
        try {
            // requestCode is the parameter, not the field; for example a result started with code
            // 5 whose REQUSET_CODE extra is 5 opens the web route with the item's link URL, a
            // fixed title and sharing on, while any other value or none (default -1) does nothing.
            if (data.getIntExtra("REQUSET_CODE", -1) == requestCode) {
                startActivity(((Intent) Router.invoke(this, "haoyaoshi://toWeb"))
                        .putExtra("PARAM_WEB_URL", ((UniversalType) data.getSerializableExtra("data")).getLinkUrl())
                        .putExtra("web_title", "促销优惠")
                        .putExtra("isShareShow", true));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBroadCast() {
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        // For a subclass named MainActivity the action becomes
        // "MainActivityaction_base_broadcast".
        mIntentFilter.addAction(TAG + "action_base_broadcast");
        registerReceiver(mBroadcast, mIntentFilter);
    }

    //loading dialog

    private AlertDialog progressDialog;
    private final int DEFAULT_NON = -1;
    /**
     * Sentinel meaning "not given" for the title's text, background and colour arguments; any
     * argument equal to -1 is skipped.
     */
    protected final int DEFAULT_STATUS = -1;

    /**
     * Lazily creates the one dialog shared by every showDialog overload; this one skips show while
     * the activity is finishing, lets back or an outside touch cancel it, and resets the touch
     * timer.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.create(this);
        }
        if (!BaseActivity.this.isFinishing()) {
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        resetTouchTime();
    }

    /**
     * Unlike showDialog(), it shows without the isFinishing check and doesn't reset the timer; b
     * sets both cancel modes.
     */
    public void showDialog(boolean b) {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.create(this);
        }
        progressDialog.setCanceledOnTouchOutside(b);
        progressDialog.setCancelable(b);
        progressDialog.show();
    }

    @Deprecated
    public void showDialog(String str) {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.create(this);
        }
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    /**
     * Dismisses and drops the dialog so the next show builds a fresh one; with no dialog it only
     * resets the timer.
     */
    public void delDialog() {
        resetTouchTime();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 重置屏保
     */
    protected void resetTouchTime() {
        // A static field of ApplicationForModule, so every activity writes the same value.
        ApplicationForModule.touchingTime = System.currentTimeMillis();
    }

    //初始化标题栏样式
    protected void initTitle() {
        // Type 0 hides the whole title bar.
        initTitleType(0, DEFAULT_STATUS, null, DEFAULT_STATUS, DEFAULT_STATUS);
    }

    /**
     * @param type   --1只有标题，0无标题
     */
    protected void initTitle(int type, int pTitle) {
        initTitleType(type, pTitle, null, DEFAULT_STATUS, DEFAULT_STATUS);
    }

    /**
     * @param type   --1只有标题，0无标题，2含有点击事件
     */
    public void initTitle(int type, int pTitle, titleClick pClick) {
        initTitleType(type, pTitle, pClick, DEFAULT_STATUS, DEFAULT_STATUS);
    }

    protected void initTitle(int type, int pTitle, titleClick pClick, int pRightText) {
        initTitleType(type, pTitle, pClick, pRightText, DEFAULT_STATUS);
    }
    protected void initTitle(int type, int pTitle, titleClick pClick, int pRightText, int pRightBackground) {
        initTitleType(type, pTitle, pClick, pRightText, pRightBackground);
    }

    protected void titleColor(int color) {
        // The argument is used as a resource id, not an ARGB value, and titlePLayout is only set
        // once an initTitle call has run.
        titlePLayout.setBackgroundResource(color);
    }

    /**
     * @param type  --０无标题，１无点击事件，２没有右边按钮，３有右边按钮
     */
    private void initTitleType(int type, int pTitle, titleClick rightClick, int pRightText, int pRightBackground) {

        // Found again on every call; if the content layout lacks this id, the later calls on
        // titlePLayout get null.
        titlePLayout = BaseActivity.this.findViewById(R.id.fr_base_parentLayout);

        // By the code: 0 hides the bar, 1 shows only text, 2 and 4 add the left button, 3 also
        // shows the right image, and any other value hides the bar; type 2 ignores
        // pRightBackground.
        switch (type) {
            case 0:
                nonTitle();
                break;
            case 1:
                initTitle(pTitle);
                break;
            case 2:
            case 4:
                setTitle(pTitle, rightClick, false, pRightText, DEFAULT_STATUS);
                break;
            case 3:
                setTitle(pTitle, rightClick, true, pRightText, pRightBackground);
                break;
            default:
                nonTitle();
                break;
        }

    }

    /**
     * @param isMoreBtn - true --标题右侧有更多按钮
     */
    private void setTitle(int pTitle, final titleClick pClick, boolean isMoreBtn, int pRightText, int pRightBackground) {
        // With no titleClick the left button finishes the activity; otherwise leftClick replaces
        // that.
        leftBtn = (ImageView) titlePLayout.findViewById(R.id.iv_base_left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pClick == null) {
                    finish();
                } else {
                    pClick.leftClick();
                }
            }
        });
        // The right image always calls pClick.rightClick, so type 3 needs a non-null titleClick.
        if (isMoreBtn) {
            rightBtn = (ImageView) titlePLayout.findViewById(R.id.iv_base_right);
            rightBtn.setVisibility(View.VISIBLE);
            if (pRightBackground != DEFAULT_STATUS) {
                rightBtn.setBackgroundResource(pRightBackground);
            }
            rightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pClick.rightClick(v);
                }
            });
        }
        // The text button appears whenever a text id is given, for type 2 or 3, but only gets a
        // click handler when pClick isn't null.
        if (pRightText != DEFAULT_STATUS) {
            tRightBtn = (TextView) titlePLayout.findViewById(R.id.tv_base_right);
            tRightBtn.setVisibility(View.VISIBLE);
            tRightBtn.setText(getText(pRightText));
            if (pClick != null) {
                tRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pClick.rightClick(v);
                    }
                });
            }
        }
        // Done last, and also fills the title and dividerLine fields that the text setters rely
        // on.
        initTitle(pTitle);
    }

    /**
     * Needs tRightBtn, which is only set by an initTitle call given a right text; color is a
     * colour value, not a resource id, and -1 skips either part.
     */
    protected void setRightText(int pRightText, int color) {
        if (pRightText != DEFAULT_STATUS) {
            tRightBtn.setText(getText(pRightText));
        }
        if (color != DEFAULT_STATUS) {
            tRightBtn.setTextColor(color);
        }
    }

    /**
     * title is only set by initTitle types 1 to 4; after type 0 it stays null.
     */
    protected void setTitleText(String str) {
        title.setText(str);
    }

    protected void appenTitleText(CharSequence str) {
        title.append(str);
    }


    private void nonTitle() {
        titlePLayout.setVisibility(View.GONE);
    }

    private void initTitle(int pTitle) {
        title = (TextView) titlePLayout.findViewById(R.id.tv_base_title);
        dividerLine = titlePLayout.findViewById(R.id.divider_line);
        title.setText(getText(pTitle));
    }

    /**
     * Replaces Activity.setTitle(int) so the text goes into the custom title view, which must
     * already be set.
     */
    @Override
    public void setTitle(int pTitle) {
        title.setText(getText(pTitle));
    }

    /**
     * leftClick replaces the default finish; rightClick gets the view clicked, either the right
     * image or the right text.
     */
    public interface titleClick {
        void leftClick();

        void rightClick(View v);
    }

    /**
     * android6.0 需要同意权限回调到当前activit
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to PermissionUtils first, then to the framework handling in super.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 使用默认配置，不随系统设置缩放
     */
    @Override
    public Resources getResources() {
        // A fresh default Configuration replaces the current one on every call, so the user's font
        // scale never reaches these resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * The navigation calls from the contract are empty here; a subclass overrides the ones it
     * supports and the rest do nothing.
     */
    @Override
    public void toGoodsDetails(long gId) {

    }

    @Override
    public void toCart() {

    }

    @Override
    public void toOrder(Bundle bundle) {

    }

    @Override
    public void toPay() {

    }

    @Override
    public void toSearch() {

    }

    @Override
    public void toMain() {

    }

    @Override
    public void toOrderResult(String orderId, String orderCost, int orderStatus, float price, boolean isCOD, boolean hasRxException) {

    }
}
