package com.it.lepandiscount.net.bean;

/**
 * The envelope of every answer of the API server.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }

    /**
     * 1001: the access token has expired (1000 is "not logged in").
     */
    public boolean isTokenOutTime() {
        return code == 1001;
    }
}
