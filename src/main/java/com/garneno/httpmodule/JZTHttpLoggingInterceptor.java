package com.garneno.httpmodule;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and replies through the given Logger, at the chosen Level (NONE by default).
 * The work is done by OkHttp's HttpLoggingInterceptor.
 */
public class JZTHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;

    public JZTHttpLoggingInterceptor(final Logger logger) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(message);
            }
        });
    }

    public JZTHttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
