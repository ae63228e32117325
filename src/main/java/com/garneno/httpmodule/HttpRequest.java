package com.garneno.httpmodule;

import java.nio.charset.Charset;

/**
 * Helpers for building request values.
 */
public class HttpRequest {

    public static class Base64 {
        /**
         * Base64 of the UTF-8 bytes of the text, on one line.
         */
        public static String encode(String text) {
            return android.util.Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
        }
    }
}
