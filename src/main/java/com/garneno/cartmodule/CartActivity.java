/*
 * Hosts the cart screen: it inflates activity_cart, places a CartFragment in the container, and
 * passes every touch event to a registered OnActivityTouchListener before normal dispatch.
 */
package com.garneno.cartmodule;

import android.view.MotionEvent;

import com.garneno.basemodule.BaseActivity;
import com.garneno.widgetmodule.widget.recyclerviewtouch.OnActivityTouchListener;
import com.garneno.widgetmodule.widget.recyclerviewtouch.RecyclerTouchListener;

public class CartActivity extends BaseActivity implements RecyclerTouchListener.RecyclerTouchListenerHelper {
    private OnActivityTouchListener touchListener;
    @Override
    protected void initData() throws NullPointerException {
        this.tag = "200003";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        // The fragment is added into R.id.container unless one was already restored there.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,new CartFragment()).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are handed over before super dispatches the event, so the listener sees each
        // touch even when a child view consumes it.
        if(touchListener != null)touchListener.getTouchCoordinates(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        // Only one listener is kept: a later call replaces it, and null stops the forwarding.
        this.touchListener = listener;
    }
}
