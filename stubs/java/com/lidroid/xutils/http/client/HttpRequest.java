// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest), not served by any registry: only the method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
