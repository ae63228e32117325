package com.garneno.httpmodule;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    // Adds the specified cookie to the cookie store
    void add(HttpUrl uri, List<Cookie> cookie);

    /**
     * Returns the cookies held for this URL. HttpUtils clears and refills the returned list in
     * place.
     */
    List<Cookie> get(HttpUrl uri);

    // Returns all cookies in cookie store
    List<Cookie> getCookies();

    // Removes the specified cookie from cookie store
    boolean remove(HttpUrl uri, Cookie cookie);

    // Removes all of the cookies from cookie store
    boolean removeAll();

}
