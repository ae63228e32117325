package com.garneno.basemodule;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.garneno.utilsmodule.ApplicationForModule;

/**
 * Idle watchdog of the kiosk. A bound client sends what=0 with replyTo and gets what=1 back, whose
 * obj is Boolean.TRUE once nobody has touched the screen for IDLE_LIMIT.
 */
public class SleepingService extends Service implements Handler.Callback {
    /**
     * Two minutes without a touch end the session.
     */
    public static final long IDLE_LIMIT = 2 * 60 * 1000L;

    private final Messenger mMessenger = new Messenger(new Handler(this));

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && msg.replyTo != null) {
            boolean idle = System.currentTimeMillis() - ApplicationForModule.touchingTime >= IDLE_LIMIT;
            try {
                msg.replyTo.send(Message.obtain(null, 1, idle));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
