package com.garneno.utilsmodule;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public interface Callback {
        void clearFinish();
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Size of the disk cache, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        double size = folderSize(Glide.getPhotoCacheDir(context));
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        }
        return df.format(size / 1024 / 1024) + "MB";
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /**
     * Clears the memory cache at once (call on the main thread), then the disk cache on a
     * background thread; callback runs on handler's thread afterwards.
     */
    public void clearImageAllCache(Context context, final Handler handler, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        Glide.get(appContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.clearFinish();
                    }
                });
            }
        }).start();
    }
}
