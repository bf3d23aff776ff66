// Stand-in for EasyHttp's cache mode.
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT, USE_CACHE_AFTER_FAILURE
}
