package com.garneno.httpmodule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory, one list per host. get hands out the stored list itself, so callers
 * can edit it in place.
 */
public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        List<Cookie> stored = get(uri);
        // A new cookie replaces a stored one of the same name.
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = allCookies.get(uri.host());
        if (cookies == null) {
            cookies = new ArrayList<>();
            allCookies.put(uri.host(), cookies);
        }
        return cookies;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (List<Cookie> list : allCookies.values()) {
            cookies.addAll(list);
        }
        return cookies;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(uri.host());
        return cookies != null && cookies.remove(cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
