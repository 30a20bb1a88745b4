// Stand-in for OkGo 3.x's com.lzy.okgo.callback.Callback: what a request reports to, all on the
// main thread except convertResponse, which reads the body on the network thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Before the request goes out. */
    void onStart(Request<T, ? extends Request> request);

    /** The request got a 2xx answer whose body converted. */
    void onSuccess(Response<T> response);

    /** The request failed: no connection, a non-2xx status or a body that did not convert. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** Turns the raw response into the body type; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
