/*
 * Stores Java-serialized objects and lists as private files in the app's internal storage and
 * reads them back, so each file name acts as a cache key. init must run first, because every
 * method finds its file through the stored Context. Saves and reads all hold one shared lock, so
 * within this process a read never overlaps a write. A missing file reads as null. A file whose
 * stored class no longer matches is deleted before the error is rethrown.
 */
package com.garneno.utilsmodule;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class FileIOUtils {

    /**
     * Set only by init. Until then it is null, and any call fails with a NullPointerException.
     */
    private static Context context;
    /**
     * Lock shared by the save and read methods.
     */
    private static Object obj = new Object();

    public static void init(Context pContext) {
        context = pContext;
    }

    public static boolean saveListObject(List sers, String file)
            throws IOException {
        synchronized (obj) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                // MODE_PRIVATE replaces any existing file of the same name, so each save
                // overwrites the file instead of appending to it.
                fos = context.openFileOutput(file, context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                // Every element of the list must be Serializable, or writeObject throws and the
                // exception reaches the caller.
                oos.writeObject(sers);
                oos.flush();
            } finally {
                // Close errors are ignored. If openFileOutput threw, both streams are still null,
                // and the NullPointerException is swallowed here so the original exception
                // propagates.
                try {
                    oos.close();
                } catch (Exception e) {
                }
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            // Failures come out as exceptions, so reaching this line means the write completed.
            return true;
        }
    }

    public static boolean saveObject(Serializable ser, String file)
            throws IOException {
        synchronized (obj) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = context.openFileOutput(file, context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(ser);
                oos.flush();
            } finally {
                try {
                    oos.close();
                } catch (Exception e) {
                }
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            return true;
        }
    }

    public static List readListObject(String file) throws Exception {
        synchronized (obj) {
            // A missing file gives null rather than an exception, so callers must check for null.
            if (!isExistDataCache(file))
                return null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(file);
                ois = new ObjectInputStream(fis);
                return (List) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // 反序列化失败 - 删除缓存文件
                if (e instanceof InvalidClassException) {
                    File data = context.getFileStreamPath(file);
                    data.delete();
                }
                // The exception is rethrown after logging, so the caller still sees it.
                throw e;
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static Serializable readObject(String file) throws Exception {
        synchronized (obj) {
            if (!isExistDataCache(file))
                return null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(file);
                ois = new ObjectInputStream(fis);
                return (Serializable) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // 反序列化失败 - 删除缓存文件
                if (e instanceof InvalidClassException) {
                    File data = context.getFileStreamPath(file);
                    data.delete();
                }
                throw e;
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteObject(String file) {
        // Returns false only when the file is absent; the result of delete itself is not checked.
        if (!isExistDataCache(file))
            return false;
        File data = context.getFileStreamPath(file);
        data.delete();
        return true;
    }

    /**
     * 判断文件是否存在
     *
     * @param cachefile
     * @return
     */
    private static boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        // getFileStreamPath resolves the name inside the same private directory that
        // openFileOutput writes to.
        File data = context.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }
}
