package com.garneno;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.basemodule.SleepingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): starts the stand-in server, runs the app from the manifest's launcher
 * activity (the main screen) with the application the manifest names, prints the welcome screen it opens on
 * top, taps its ring the way a user comes in, waits for the main screen's goods, prints its visible texts and
 * saves it as target/start-screen.png.
 * Run: mvn -B -o test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", server " + server.baseUrl());
        // Robolectric runs no bound service by itself: hand the app the real idle service's binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SleepingService.class), Robolectric.setupService(SleepingService.class).onBind(null));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[start] activity " + intent.getComponent().getClassName());
        ActivityController<? extends Activity> main = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle(2000);
        // the main screen opens the welcome screen on top of itself
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        System.out.println("[start] activity " + next.getComponent().getClassName());
        main.pause().stop();
        ActivityController<? extends Activity> welcome = Robolectric.buildActivity(Class.forName(
                next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        idle(1000);
        System.out.println("[start] screen " + welcome.get().getClass().getName() + ":");
        printTexts(welcome.get().getWindow().getDecorView());
        // the way in: a tap on the ring closes the welcome screen and shows the main screen again
        System.out.println("[start] tap on the welcome ring");
        welcome.get().findViewById(com.garneno.yaodian.R.id.c_welcome).performClick();
        System.out.println("[start] welcome screen finishing: " + welcome.get().isFinishing());
        welcome.pause().stop().destroy();
        main.restart().resume();
        Activity activity = main.get();
        waitFor(() -> {
            RecyclerView goods = activity.findViewById(com.garneno.yaodian.R.id.rv_main);
            return goods != null && goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0;
        });
        idle(1500);
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("[start] screen " + activity.getClass().getName() + ":");
        printTexts(root);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File("target/start-screen.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }

    /** Runs the main looper for the given time, so the server's replies arrive and are shown. */
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
