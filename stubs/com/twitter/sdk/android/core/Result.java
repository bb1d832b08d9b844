// Stand-in for Twitter Kit (core): Result, the data of a successful call (the response is unused).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
