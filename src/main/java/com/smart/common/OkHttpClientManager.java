package com.smart.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * HTTP for the oldest screens (com.smart.fragment), on one shared OkHttp 2 client. getAsyn makes
 * a GET request in the background and hands the answer to the callback on the main thread: the
 * body parsed by Gson into the callback's type argument (a String callback gets the body as it
 * is), or onError with the request and what went wrong (no connection, an HTTP error status, a
 * body that does not parse). Requests made with a tag can be cancelled together by cancelTag.
 */
public class OkHttpClientManager {

    /**
     * Made on first getInstance call, under its class lock; never replaced.
     */
    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // Limits: 15 s to connect, 20 s between reads or writes. A timeout reaches the callback as
        // onError.
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        // Every callback is posted to the main looper, whichever OkHttp thread got the answer.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * GET url; the answer goes to callback on the main thread.
     */
    public static void getAsyn(String url, ResultCallback<?> callback) {
        // Without a tag the request cannot be reached by cancelTag.
        getInstance().getAsynRequest(url, callback, null);
    }

    /**
     * GET url, tagged with tag (for cancelTag); the answer goes to callback on the main thread.
     */
    public static void getAsyn(String url, ResultCallback<?> callback, Object tag) {
        getInstance().getAsynRequest(url, callback, tag);
    }

    /**
     * Cancels the requests made with this tag that have not answered yet; their callbacks are not
     * called.
     */
    public static void cancelTag(Object tag) {
        if (tag != null) {
            getInstance().mOkHttpClient.cancel(tag);
        }
    }

    private void getAsynRequest(String url, final ResultCallback<?> callback, Object tag) {
        Request.Builder builder = new Request.Builder().url(url);
        if (tag != null) {
            builder.tag(tag);
        }
        final Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // OkHttp 2 reports a cancelled call as an IOException with the message "Canceled".
                // It is dropped, so cancelled requests never reach the callback.
                if ("Canceled".equals(e.getMessage())) {
                    return;
                }
                sendFailedCallback(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                // With no callback, the body is only closed, so its connection is freed.
                if (callback == null) {
                    closeQuietly(response);
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        // The body is closed before the throw. The catch below turns the status
                        // into onError, e.g. "HTTP 404 Not Found".
                        closeQuietly(response);
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // string() reads the whole body into memory and closes it; this runs on
                    // OkHttp's thread, not the main one.
                    String body = response.body().string();
                    Object result;
                    // mType is canonicalized, so a plain String type argument still compares equal
                    // to String.class.
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        // Gson returns null for an empty body, so onResponse can then receive
                        // null.
                        result = mGson.fromJson(body, callback.mType);
                    }
                    sendSuccessCallback(result, callback);
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    private static void closeQuietly(Response response) {
        try {
            response.body().close();
        } catch (IOException ignored) {
        }
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendSuccessCallback(final Object result, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
            }
        });
    }

    /**
     * Receives one answer; T, given as the type argument of the (anonymous) subclass, is what the
     * body is parsed into.
     */
    public abstract static class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            // Read from the concrete class, so the type argument must be written where the
            // subclass is declared, e.g. new ResultCallback<List<Col>>() {}. A raw subclass throws
            // here, at construction.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new IllegalArgumentException("ResultCallback needs a type argument");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Canonicalizing gives Gson's own form of the type, which compares by value.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
