// Stand-in for OkGo 3.x's com.lzy.okgo.request.base.Request: the base of GET and POST requests.
// It gathers parameters and headers, then runs the call on okhttp3's own threads and reports
// onStart, onSuccess or onError, and onFinish to the callback on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        synchronized (go) {
            params.put(go.getCommonParams());
        }
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** Builds the okhttp3 request from the url, parameters and headers. */
    protected abstract okhttp3.Request buildRequest();

    protected okhttp3.Request.Builder newBuilder(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        return newBuilder(httpUrl);
    }

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * Sends the request. onStart runs on the main thread first, then the call goes out on
     * okhttp3's threads; its outcome comes back on the main thread.
     */
    public void execute(Callback<? extends T> callback) {
        final Callback<T> cb = (Callback<T>) callback;
        final Handler main = new Handler(Looper.getMainLooper());
        final Request<T, R> request = this;
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onStart(request);
                okhttp3.Request rawRequest;
                try {
                    rawRequest = buildRequest();
                } catch (Throwable e) {
                    cb.onError(Response.<T>error(null, null, e));
                    cb.onFinish();
                    return;
                }
                Call call = OkGo.getInstance().getOkHttpClient().newCall(rawRequest);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverError(main, cb, Response.<T>error(call, null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response rawResponse) {
                        if (!rawResponse.isSuccessful()) {
                            rawResponse.close();
                            IOException e = new IOException("HTTP " + rawResponse.code() + " "
                                    + rawResponse.message() + " for " + rawResponse.request().url());
                            deliverError(main, cb, Response.<T>error(call, rawResponse, e));
                            return;
                        }
                        final T body;
                        try {
                            body = cb.convertResponse(rawResponse);
                        } catch (Throwable e) {
                            deliverError(main, cb, Response.<T>error(call, rawResponse, e));
                            return;
                        }
                        final Response<T> success = Response.success(body, call, rawResponse);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onSuccess(success);
                                cb.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }

    private static <T> void deliverError(Handler main, final Callback<T> cb, final Response<T> error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(error);
                cb.onFinish();
            }
        });
    }
}
