/*
 * Downloads a new APK and hands it to the system installer. onStartCommand reads the URL extra and
 * picks external or internal storage. If a file for this version is already there and passes
 * checkApkFile, it installs it. Otherwise it posts a progress notification, runs updateRunnable on
 * a worker thread and shows a progress dialog. The worker calls download, checks the result and
 * sends DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to MyHandler, which installs or toasts, clears
 * notification 0, stops the service and closes the dialog.
 */
package com.garneno.utilsmodule.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garneno.constantresmodule.constants.ConstantsValue;
import com.garneno.utilsmodule.R;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.router.Router;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 应用升级功能
 */
@SuppressLint("NewApi")
public class QmyUpgradeService extends Service implements ConstantsValue {
    private static final int DOWNLOAD_COMPLETE = 0; // 下载结束
    private static final int DOWNLOAD_FAIL = 1; // 下载失败
    private static final int DATA_BUFFER = 8192; // 每次读取的字节8k
    /**
     * Given to HttpConnectionParams in milliseconds: 10 s to connect and 40 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000; // 网络连接超时
    private static final int DATA_TIMEOUT = 40000; // 网络读取超时

    private File updateDir = null;
    private File updateFile = null;
    private String mDownloadUrl = null;
    /**
     * Volatile because the dialog button writes it on the main thread while the download loop
     * reads it on the worker thread.
     */
    private volatile boolean mCancelled = false;

    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private RemoteViews rv = null;
    /**
     * Appended to the external storage root or to the app files directory; it is public, static
     * and not final, so it can be changed before a start.
     */
    public static String mDownloadPath = "/HaoYaoShi/download";

    /**
     * Created when the service is built on the main thread, so handleMessage and posted runnables
     * run there.
     */
    private Handler updateHandler = new MyHandler(this);

    static class MyHandler extends Handler {
        private QmyUpgradeService mService;

        public MyHandler(QmyUpgradeService service) {
            mService = service;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    // 安装文件
                    Uri uri = Uri.fromFile(mService.updateFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    mService.startActivity(installIntent);
                    mService.updateNotificationManager.cancel(0);
                    mService.stopSelf();
                    mService.dismissDialog();
                    break;
                case DOWNLOAD_FAIL:
                    // 下载失败
                    Toast.makeText(mService, "下载失败", Toast.LENGTH_SHORT).show();
                    mService.updateNotificationManager.cancel(0);
                    mService.stopSelf();
                    mService.dismissDialog();
                    break;
                default:
                    mService.stopSelf();
                    mService.dismissDialog();
                    break;
            }
        }
    }

    public ProgressDialog dialog;

    /**
     * Back and outside taps can't close the dialog; only the cancel button or the end of the
     * download does. Max 100 matches the percentage computed in download.
     */
    private void initProgressDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("正在下载...");
        dialog.setMax(100);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag stops the read loop at its next check; the service stops and
                        // the dialog closes at once, without waiting for the worker.
                        mCancelled = true;
                        stopSelf();
                        dismissDialog();
                    }
                });
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            // TYPE_SYSTEM_ALERT lets a dialog built from a service context show without an
            // activity window; this window type needs the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
    }

    /**
     * 消除对话框
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts the service; there is no URL then, so the
        // service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        initProgressDialog();
        mDownloadUrl = intent.getStringExtra("DOWNLOAD_URL");

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            updateDir = new File(Environment.getExternalStorageDirectory().getPath()
                    + mDownloadPath);
            // The file name joins a fixed prefix, the new version from SettingsManager and ".apk",
            // so each version gets its own file.
            updateFile = new File(updateDir.getPath() + "/" + "HAOYAOSHI" + SettingsManager.getInstance().getNewVersion() + ".apk");
        } else {
            updateDir = new File(getFilesDir() + mDownloadPath);
            updateFile = new File(updateDir.getPath() + "/" + "HAOYAOSHI" + SettingsManager.getInstance().getNewVersion() + ".apk");
        }

        // A file left from an earlier run is installed at once if it is this app's package with
        // the same signatures. Any other file at that path is deleted, so the worker starts from
        // an empty file.
        if (updateDir.exists()) {
            if (updateFile.exists() && updateFile.isFile()
                    && checkApkFile(updateFile.getPath())) {
                install(updateFile);
                QmyUpgradeService.this.stopSelf();
                // Returns without a notification or worker, so MyHandler never runs on this path.
                return super.onStartCommand(intent, flags, startId);
            } else {
                updateFile.delete();
            }
        }

        updateNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        updateNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(com.garneno.utilsmodule.R.drawable.logoicon)
                .build();
        // Tapping the progress notification opens the activity the router resolves for the main
        // route.
        updateIntent = (Intent) Router.invoke(this, "haoyaoshi://toMain");
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);

        rv = new RemoteViews(getApplication().getPackageName(), R.layout.qmy_upgrade_notification);
        updateNotification.contentView = rv; // 指定个性化视图
        updateNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
        updateNotification.contentIntent = updatePendingIntent; // 指定个性化视图中的Intent
        // Posted with id 0; download updates this id and MyHandler cancels it.
        updateNotificationManager.notify(0, updateNotification);

        // 开启线程下载
        new Thread(new updateRunnable()).start();
        showDialog();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class updateRunnable implements Runnable {
        /**
         * Obtained once when the runnable is built; run rewrites what and sends it at most once.
         */
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                // Success needs a positive byte count and no cancel. A cancelled download only
                // removes the notification and sends nothing, because the cancel button already
                // stopped the service.
                if (download(mDownloadUrl, updateFile) > 0 && !mCancelled) {
                    // A finished file from another package or with other signatures is deleted and
                    // reported as a failure.
                    if (!checkApkFile(updateFile.getPath())) {
                        updateFile.delete();
                        throw new Exception("check apk file fail");
                    }
                    updateHandler.sendMessage(message);
                } else if (mCancelled) {
                    updateNotificationManager.cancel(0);
                } else {
                    throw new Exception("Download file empty: " + mDownloadUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Parses the archive and requires its package name to equal this app's. Then it compares its
     * signatures with those of the installed app. Any exception or missing info yields false.
     */
    public boolean checkApkFile(String apkFilePath) {
        boolean result = false;
        try {
            PackageManager pManager = getPackageManager();
            PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (pInfo != null && getPackageName().equals(pInfo.packageName)) {
                PackageInfo selfInfo = pManager.getPackageInfo(getPackageName(),
                        PackageManager.GET_SIGNATURES);
                result = sameSignatures(pInfo.signatures, selfInfo.signatures);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Order-insensitive comparison: both arrays must be non-empty and hold the same distinct
     * signatures, so {A,B} matches {B,A} but not {A}.
     */
    private static boolean sameSignatures(Signature[] a, Signature[] b) {
        if (a == null || b == null || a.length == 0 || b.length == 0) {
            return false;
        }
        Set<Signature> setA = new HashSet<>(Arrays.asList(a));
        Set<Signature> setB = new HashSet<>(Arrays.asList(b));
        return setA.equals(setB);
    }

    /**
     * NEW_TASK is required because a service has no activity task to start the installer in.
     */
    public void install(File apkFile) {
        Uri uri = Uri.fromFile(apkFile);
        Intent installFile = new Intent(Intent.ACTION_VIEW);
        installFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installFile.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installFile);
    }

    /**
     * Returns the bytes written in this call. If the status is not 200, totalSize stays -1 and the
     * method throws.
     */
    public long download(String downloadUrl, File saveFile) throws Exception {
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = -1;

        if (saveFile.exists() && saveFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(saveFile);
                // For a local file, available() gives the bytes left to read, which here is its
                // length, used as the resume offset.
                currentSize = fis.available(); //断点续传时
            } catch (IOException e) {
                throw e;
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }

        HttpGet request = new HttpGet(downloadUrl);
        if (currentSize > 0) {
            // Asks for bytes from the offset on; for a 1000-byte file already present this sends
            // "bytes=1000-".
            request.addHeader("RANGE", "bytes=" + currentSize + "-"); //断点续传时
        }
        HttpParams httpParams = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, DATA_TIMEOUT);

        HttpClient httpClient = new DefaultHttpClient(httpParams);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                is = response.getEntity().getContent();
                totalSize = 0;
                // The length is -1 when unknown; progress updates are then skipped but the
                // download continues.
                long updateTotalSize = response.getEntity().getContentLength();
                // 网络支持，文件压缩，解压缩
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(is);
                }
                fos = new FileOutputStream(saveFile);

                byte[] buffer = new byte[DATA_BUFFER];
                int readsize = 0;
                // The cancel flag is checked before every read, so a cancel takes effect within
                // one buffer.
                while (!mCancelled && (readsize = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, readsize);
                    totalSize += readsize;
                    // Limits updates to about one per three percent. The first chunk always
                    // updates; later chunks update only once the percentage exceeds downloadCount
                    // by more than 3, and then downloadCount grows by 3. With a 1000-byte total
                    // and downloadCount 3, 80 bytes gives 8%: 8-3=5>3, so it updates and
                    // downloadCount becomes 6.
                    if (updateTotalSize > 0 && (downloadCount == 0
                            || (int) (totalSize * 100 / updateTotalSize) - 3 > downloadCount)) {
                        downloadCount += 3;
                        // Capped at 100 for when more bytes arrive than the reported length, as
                        // after gzip decompression.
                        int rate = (int) Math.min(100, totalSize * 100 / updateTotalSize);
                        // 激活Notification
                        updateNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, rate, false);
                        updateNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, rate + "%");
                        updateNotificationManager.notify(0, updateNotification);
                        // The dialog is updated on the handler's thread, so the worker posts the
                        // change instead of calling setProgress itself.
                        updateHandler.post(() -> dialog.setProgress(rate));
                    }
                }
                if (totalSize < 0) {
                    totalSize = 0;
                }
            }
        } finally {

            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            // Streams and the client are released whether the loop finished, was cancelled or
            // threw.
            httpClient.getConnectionManager().shutdown();
        }

        if (totalSize < 0) {
            throw new Exception("Download file fail: " + downloadUrl);
        }
        return totalSize;
    }
}
