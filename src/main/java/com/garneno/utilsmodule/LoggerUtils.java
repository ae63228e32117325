package com.garneno.utilsmodule;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import org.joda.time.DateTime;

public class LoggerUtils {

    /**
     * Read once when the class loads. If BuildConfig cannot supply DEBUG, logging stays off.
     */
    private static boolean isDebuggable = BuildConfigUtils.getBuildConfigValue("DEBUG", false);

    /**
     * Clears log.
     */
    public static void clear() {
        if (isDebuggable)
            Logger.clear();
    }

    /**
     * It is used to get context of method execution: class name, method name,
     * thread name, line number and source file name
     *
     * @return
     */
    public static Printer t(String tag) {
        // Not gated by isDebuggable. Logger applies the tag to the next log call only.
        return Logger.t(tag);
    }

    /**
     * It is used to send a message to logcat using custom method count
     *
     * @param methodCount
     * @return
     */
    public static Printer t(int methodCount) {
        return Logger.t(methodCount);
    }

    /**
     * It is used to send a message to logcat using custom tag and method count
     *
     * @param methodCount
     * @return
     */
    public static Printer t(String tag, int methodCount) {
        return Logger.t(tag, methodCount);
    }

    /**
     * It is used to send a verb message to logcat
     *
     * @param message
     * @param args
     */
    public static void v(String message, Object... args) {
        if (isDebuggable)
            Logger.v(message, args);
    }

    /**
     * It is used to send a debug message to logcat
     *
     * @param message
     * @param args
     */
    public static void d(String message, Object... args) {
        if (isDebuggable)
            Logger.d(message, args);
    }

    /**
     * It is used to send a info message to logcat
     *
     * @param message
     * @param args
     */
    public static void i(String message, Object... args) {
        if (isDebuggable)
            Logger.i(message, args);
    }

    /**
     * It is used to send a warning message to logcat
     *
     * @param message
     * @param args
     */
    public static void w(String message, Object... args) {
        if (isDebuggable)
            Logger.w(message, args);
    }

    /**
     * It is used to send a error message to logcat
     *
     * @param message
     * @param args
     */
    public static void e(String message, Object... args) {
        if (isDebuggable)
            Logger.e(null, message, args);
    }

    /**
     * It is used to send a error message to logcat
     *
     * @param message
     * @param args
     */
    public static void e(Throwable throwable, String message, Object... args) {
        if (isDebuggable)
            Logger.e(throwable, message, args);
    }

    /**
     * It is used to send a what a terrible failure message to logcat
     *
     * @param message
     * @param args
     */
    public static void wtf(String message, Object... args) {
        if (isDebuggable)
            Logger.wtf(message, args);
    }

    /**
     * A call with exactly two Strings, such as d(tag, msg), binds here rather than to the varargs
     * overload, so the first String is taken as a tag. The current time is appended to the
     * message.
     */
    public static void d(String tag, String message) {
        if (isDebuggable) {
            // The tag is set right before the log call so that it applies to this line.
            t(tag);
            d(message + " " + new DateTime());
        }
    }

    public static void e(String tag, String message) {
        if (isDebuggable) {
            t(tag);
            // The cast routes to the throwable overload. Without it, e(null, String) would bind to
            // this method again and recurse.
            e((Throwable) null, message + " " + new DateTime());
        }
    }

    public static void e(Throwable throwable, String tag, String message) {
        if (isDebuggable) {
            t(tag);
            e(throwable, message + " " + new DateTime());
        }
    }

    public static void i(String tag, String message) {
        if (isDebuggable) {
            t(tag);
            i(message + " " + new DateTime());
        }
    }

    public static void v(String tag, String message) {
        if (isDebuggable) {
            t(tag);
            v(message + " " + new DateTime());
        }
    }

    public static void w(String tag, String message) {
        if (isDebuggable) {
            t(tag);
            w(message + " " + new DateTime());
        }
    }

    public static void wtf(String tag, String message) {
        if (isDebuggable) {
            t(tag);
            wtf(message + " " + new DateTime());
        }
    }

    /**
     * Formats the given json content and print it
     *
     * @param json
     */
    public static void json(String json) {
        if (isDebuggable)
            Logger.json(json);
    }

    /**
     * Formats the given xml content and print it
     *
     * @param xml
     */
    public static void xml(String xml) {
        if (isDebuggable)
            Logger.xml(xml);
    }


}
