/*
 * Base for response callbacks: each instance records at construction the type argument it was
 * declared with, so a response body can be turned into that type, then hears back through one of
 * three methods for request failure, parsed success, or an error code.
 */
package com.yx.fitness.okhttpclient;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * YxOkHttpManger的回调，type是要解析成的类型
 */
public abstract class BaseHttpCallBack<T> {
    public Type type;

    public BaseHttpCallBack() {
        // Reads T from the direct superclass of the runtime class, so callbacks must subclass with
        // a concrete argument, e.g. new BaseHttpCallBack<UpdateImage>(){...} yields UpdateImage; a
        // raw subclass makes this cast throw.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onFailure(Request request, IOException e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
