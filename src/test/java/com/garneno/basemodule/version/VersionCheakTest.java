/*
 * Runs VersionCheak against the test server's latest version and follows the upgrade through
 * QmyUpgradeService. A newer version shows a prompt whose positive button starts the service; the
 * test builds that service from the captured intent and checks the installer intent, the saved
 * file and the progress dialog. With no newer version no prompt appears, and a rejected or missing
 * download ends in a failure toast without an install.
 */
package com.garneno.basemodule.version;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneno.ShopTestBase;
import com.garneno.basemodule.BaseLifecycleTest;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.version.QmyUpgradeService;
import com.garneno.widgetmodule.widget.LightProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheakTest extends ShopTestBase {
    private Application app;

    /** Takes the downloaded file as a package of this app signed like it: the stand-in serves no real APK. */
    public static class AcceptingUpgradeService extends QmyUpgradeService {
        @Override
        public boolean checkApkFile(String apkFilePath) {
            // Any non-empty download passes, letting the test reach the install step.
            return new File(apkFilePath).length() > 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with wifi reported as connected.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static AlertDialog updateDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be the service's LightProgressDialog; that case returns null so
        // only the upgrade prompt counts.
        return d instanceof LightProgressDialog ? null : d;
    }

    private Intent askAndUpgrade() throws Exception {
        // A fresh RecordingActivity hosts the check; its hooks only record their names.
        VersionCheak.cheakVersion(Robolectric.buildActivity(BaseLifecycleTest.RecordingActivity.class).setup().get());
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertEquals("当前版本过低，请使用新版查看", shadowOf(dialog).getMessage().toString());
        // Accepting the prompt starts QmyUpgradeService; idling the main looper runs any work the
        // click posted before the start is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric records the start instead of running the service, so the intent is popped
        // and replayed into a service built by the test.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void newerVersionOffersTheUpgradeAndTheServiceDownloadsAndInstalls() throws Exception {
        server.setLatestVersion(104);
        Intent start = askAndUpgrade();
        // The check stores the server's version as 104.0.
        assertEquals("104.0", SettingsManager.getInstance().getNewVersion());
        assertEquals(server.baseUrl() + "download/yaodian-1.0.4.apk", start.getStringExtra("DOWNLOAD_URL"));

        // startCommand(0, 1): no flags, start id 1.
        QmyUpgradeService service = Robolectric.buildService(AcceptingUpgradeService.class, start).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the installer launch, or stops early once the progress dialog closes without
        // one, so the assertions below report that failure.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || !service.dialog.isShowing());
        Intent install = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved file's name carries the stored version string 104.0.
        assertEquals("HAOYAOSHI104.0.apk", apk.getName());
        // The content must equal the body the server sends for this download, so the whole file
        // was written.
        assertEquals("stand-in upgrade package 104", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(100, service.dialog.getProgress());
        // No notification with id 0 remains once the install is launched.
        assertNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        // With 103 served the stored version still updates, which marks the check as finished
        // before the absence of a prompt is asserted.
        server.setLatestVersion(103);
        VersionCheak.cheakVersion(Robolectric.buildActivity(BaseLifecycleTest.RecordingActivity.class).setup().get());
        waitFor(() -> "103.0".equals(SettingsManager.getInstance().getNewVersion()));
        assertNull(updateDialog());
    }

    @Test
    public void aFileThatIsNoPackageOfThisAppOrAFailedDownloadToasts() throws Exception {
        server.setLatestVersion(104);
        Intent start = askAndUpgrade();
        // The plain service applies its real package check, which the served file fails after a
        // complete download.
        QmyUpgradeService service = Robolectric.buildService(QmyUpgradeService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, service.dialog.getProgress());   // fetched, then rejected by the package check
        assertFalse(service.dialog.isShowing());

        // Reset so the next wait sees the second run's toast, not the first.
        ShadowToast.reset();
        // A path the server does not serve, so the download itself fails.
        start.putExtra("DOWNLOAD_URL", server.baseUrl() + "download/missing.apk");
        // A new service with start id 2 for the second run.
        service = Robolectric.buildService(QmyUpgradeService.class, start).create().startCommand(0, 2).get();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Progress stays 0 because nothing was received.
        assertEquals(0, service.dialog.getProgress());
        // Neither run launched an installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
