/*
 * Connects OkHttp to a CookieStore. Replies hand their cookies to the store, and each request
 * takes from the store the live cookies that match its URL.
 */
package com.garneno.httpmodule;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar backed by a CookieStore. Requests get the stored cookies of their host that
 * match the URL and have not expired.
 */
public class CookieJarImpl implements CookieJar, HasCookieStore {
    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        if (cookieStore == null) {
            // Exceptions.illegalArgument always throws, so a null store is never assigned.
            Exceptions.illegalArgument("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Locks the store while iterating, since get may return the stored list itself.
        // MemoryCookieStore synchronizes on the same object, so add cannot change the list
        // mid-loop.
        synchronized (cookieStore) {
            for (Cookie cookie : cookieStore.get(url)) {
                // Expired cookies are skipped but stay in the store; one expiring exactly now is
                // skipped too.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public static class Exceptions {
        public static void illegalArgument(String msg) {
            throw new IllegalArgumentException(msg);
        }
    }
}
