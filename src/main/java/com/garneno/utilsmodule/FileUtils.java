package com.garneno.utilsmodule;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * File the address data is saved to, in the app's files directory.
     */
    public static String getAddrFilePath() {
        return new File(ApplicationForModule.appContext.getFilesDir(), "address.json").getPath();
    }

    /**
     * Base64 (no line breaks) of the file's bytes, or null when it cannot be read.
     */
    public static String fileToBase64(String path) {
        FileInputStream in = null;
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            in = new FileInputStream(file);
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return Base64.encodeToString(bytes, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
