/*
 * Placed in an okhttp3 chain, intercept logs the outgoing request through LogUtils.i, times
 * chain.proceed, then logs status, URL and duration, adding the body only when isText accepts its
 * media type. A failed call is logged through LogUtils.e and the same IOException is rethrown. The
 * response handed back is the one the chain returned, unchanged.
 */
package com.smart.jinzhong.manager;

import com.smart.jinzhong.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp3 interceptor that logs every request (method, URL, headers) and its answer (code, time
 * taken, and a text body up to 64 KB). The body is only peeked at, so the caller still reads it
 * whole.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * peekBody buffers at most this many bytes, so a larger body appears cut off in the log.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i("--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.e("<-- HTTP FAILED: " + request.url() + " " + e.toString());
            // Rethrown so the caller's own error handling still runs.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        StringBuilder log = new StringBuilder();
        log.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            log.append('\n').append(response.peekBody(MAX_LOGGED_BODY).string());
        }
        LogUtils.i(log.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        // Example: application/json with a charset has subtype json and passes; image/png and a
        // missing type do not.
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
