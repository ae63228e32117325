/*
 * Calls utility classes directly on a bare Activity under Robolectric. It covers InputDialog's
 * clamped quantity field and its callback, the forced update dialog's branching on network type,
 * AnimUtil's repeating animation and AddToCartAnim's overlay. Time-driven behaviour is advanced by
 * idling the main looper for a set number of milliseconds. Network state is faked through the
 * shadow ConnectivityManager before each upgrade click.
 */
package com.garneno.utilsmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garneno.utilsmodule.version.QmyUpgradeService;
import com.garneno.utilsmodule.version.VersionModel;
import com.garneno.utilsmodule.version.VersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ToastUtil is initialised with the application so that toasts from the code under test
        // can be read back through ShadowToast.
        ToastUtil.init(activity.getApplication());
    }

    /**
     * Advances the main looper clock by ms and runs every message due in that window; idle(0) runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void inputDialogKeepsTheNumberWithinOneAndStoreAndHandsItOn() {
        final List<Integer> got = new ArrayList<>();
        // From the assertions, 3 is the upper limit and 2 the starting value. Starting at 2, two
        // plus clicks stop at 3 and three minus clicks stop at 1. Typing 9 is pulled back to 3 and
        // typing 0 is raised to 1.
        InputDialog d = new InputDialog(activity, 3, 2).newInstance(new InputDialog.InputCallback() {
            @Override
            public void getNumber(int i) {
                got.add(i);
            }
        });
        d.show();
        assertEquals("2", d.etNumber.getText().toString());
        d.ivPlus.performClick();
        d.ivPlus.performClick();
        assertEquals("3", d.etNumber.getText().toString());
        d.ivMinus.performClick();
        d.ivMinus.performClick();
        d.ivMinus.performClick();
        assertEquals("1", d.etNumber.getText().toString());
        d.etNumber.setText("9");
        assertEquals("3", d.etNumber.getText().toString());
        d.etNumber.setText("0");
        assertEquals("1", d.etNumber.getText().toString());
        d.etNumber.setText("2");
        d.btSure.performClick();
        assertEquals("[2]", got.toString());
        assertFalse(d.isShowing());

        // A starting value of 5 is above the limit of 3 and stays as given. Confirming it shows
        // the stock toast and leaves the dialog open, so the null callback is never reached.
        InputDialog over = new InputDialog(activity, 3, 5).newInstance(null);
        over.show();
        assertEquals("5", over.etNumber.getText().toString());
        over.btSure.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(over.isShowing());
        over.btCancel.performClick();
        assertFalse(over.isShowing());
    }

    /**
     * A negative type means offline: the active network is a disconnected WiFi entry. Otherwise
     * the active network is connected with the given type. The WiFi and mobile entries are set so
     * that only the one equal to type is connected. For TYPE_ETHERNET, the active network is
     * connected while WiFi and mobile both read disconnected.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager s = shadowOf(cm);
        s.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(type < 0 ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                type < 0 ? ConnectivityManager.TYPE_WIFI : type, 0, type >= 0, type < 0 ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED));
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            s.setNetworkInfo(t, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /**
     * The dialog shows a fixed message, not the bean's msg, and cannot be cancelled. Each call
     * shows a fresh dialog, fetched as the latest one.
     */
    private AlertDialog mustUpdate() {
        VersionModel.VersionBean bean = new VersionModel.VersionBean();
        bean.setUrl("http://download.example/yaodian.apk");
        bean.setMsg("新版说明");
        VersionUtils.showMustUpdateDialog(bean, activity);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本过低，请使用新版查看", shadowOf(d).getMessage().toString());
        assertFalse(shadowOf(d).isCancelable());
        return d;
    }

    private void upgrade(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that any work the button posts runs before the assertions.
        idle(0);
    }

    @Test
    public void mustUpdateDialogUpgradesByNetworkOrClosesTheScreen() {
        // When offline, confirming only shows the no-network toast and starts no service.
        network(-1);
        upgrade(mustUpdate());
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // Ethernet is neither WiFi nor mobile, and here the download service starts at once with
        // the bean's URL in the DOWNLOAD_URL extra.
        network(ConnectivityManager.TYPE_ETHERNET);
        upgrade(mustUpdate());
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(QmyUpgradeService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://download.example/yaodian.apk", started.getStringExtra("DOWNLOAD_URL"));

        // On mobile data, a second dialog carrying the bean's message asks first, and the service
        // starts only after that dialog's positive button.
        network(ConnectivityManager.TYPE_MOBILE);
        upgrade(mustUpdate());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版说明", shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        upgrade(ask);
        assertEquals("http://download.example/yaodian.apk",
                shadowOf(activity.getApplication()).getNextStartedService().getStringExtra("DOWNLOAD_URL"));

        AlertDialog d = mustUpdate();
        // The negative button of the forced dialog finishes the activity instead of dismissing to
        // it.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts startAnimation calls and keeps the last animation, without running any of them.
     */
    static class CountingView extends View {
        int starts;
        Animation last;

        CountingView(Context c) {
            super(c);
        }

        @Override
        public void startAnimation(Animation animation) {   // counted only: Robolectric's frame runner never ends a restarted animation
            starts++;
            last = animation;
        }
    }

    @Test
    public void animUtilRepeatsTheAnimationUntilStopped() throws Exception {
        CountingView v = new CountingView(activity);
        activity.setContentView(v);
        AnimUtil.init();
        // the framework's fade_in is loaded here with no usable duration, so a 500 ms one is put in its place
        Field anim = AnimUtil.class.getDeclaredField("operatingAnim");
        // The swap must come after init and before startAnimation, since startAnimation then uses
        // the stored animation, as assertSame shows.
        anim.setAccessible(true);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(500);
        anim.set(AnimUtil.getInstance(), fade);
        AnimUtil.getInstance().startAnimation(activity, v, android.R.anim.fade_in);
        assertSame(fade, v.last);
        assertTrue(AnimUtil.getInstance().isAnimRunning());
        assertEquals(1, v.starts);
        // With the 500 ms animation, starts grow by one per duration: the first start plus
        // restarts at 500 and 1000 ms gives 3.
        idle(1000);
        assertEquals(3, v.starts);
        AnimUtil.getInstance().stopAnimation();
        assertFalse(AnimUtil.getInstance().isAnimRunning());
        // After stopAnimation no further restart happens even across three more durations.
        idle(1500);
        assertEquals(3, v.starts);
    }

    @Test
    public void addToCartAnimFliesToTheButtonThenClearsTheLayerAndReportsTheEnd() {
        Button cart = new Button(activity);
        activity.setContentView(cart);
        final int[] ended = {0};
        // The drawable flies from point 100,200 toward the cart button. Its overlay layer is
        // attached to the decor view holding one child. By 1600 ms animationEnd has run once and
        // the child is removed.
        AddToCartAnim anim = new AddToCartAnim(activity, cart, new ColorDrawable(0xFFFF0000), new int[]{100, 200}) {
            @Override
            public void animationEnd() {
                ended[0]++;
            }
        };
        FrameLayout layer = anim.getAnimation_viewGroup();
        assertTrue(layer.getParent() == activity.getWindow().getDecorView());
        assertEquals(1, layer.getChildCount());
        idle(1600);
        assertEquals(1, ended[0]);
        assertEquals(0, layer.getChildCount());
    }
}
