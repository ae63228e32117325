/*
 * Exposes a cookie store; HttpUtils looks for this on the client's cookie jar.
 */
package com.garneno.httpmodule;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
