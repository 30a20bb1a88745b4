/*
 * Base class for OkGo string requests: onStart shows a loading dialog on the given activity, and
 * onSuccess and onError both dismiss it. On success the body is parsed into WrpRspEntity with the
 * tolerant Gson factory. If its message is one of the two session-failure texts, the login dialog
 * is shown through DialogUtil.isLogin; otherwise the raw body is passed to the subclass's success.
 * Any exception in that path, including one thrown from success, is logged and dropped.
 */
package com.smart.jinzhong.common;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.LoadDlialog;

public abstract class HttpCallBack extends StringCallback {

    private String TAG = HttpCallBack.class.getName();
    private Activity activity;
    private Dialog dialog;

    public HttpCallBack(Activity activity) {
        this.activity = activity;
    }


    /**
     * 在主网络请求之前显示dialog
     */
    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        Log.e(TAG, "onStart: ");
        LoadDlialog.getInstance(activity, "正在加载", true);
    }

    /**
     * 纯文本请求求返回的数据，可以直接使用
     */
    @Override
    public void onSuccess(Response<String> response) {
        LoadDlialog.dismissLoadDialog();
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                    .create();
            // The parse only checks the message; subclasses get the raw body text and parse it
            // again for their own needs.
            WrpRspEntity wrpRsp = gson.fromJson(response.body(), WrpRspEntity.class);
            Log.e(TAG, "HttpCallBack: " + wrpRsp.getMessage());
            String message = wrpRsp.getMessage();
            // A null parse result or a null message makes this line throw; the catch below then
            // logs it, and neither the login dialog nor success runs.
            if (message.equals("用户无效") || message.equals("登录超时")) {
                DialogUtil.isLogin(activity, 1);
            } else {
                if (response.body() == null || response.body() == "") {
                    Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show();
                } else {
                    // success is called inside this try, so an exception thrown by a subclass is
                    // caught and logged here and does not reach OkGo.
                    success(response.body());
                }
            }
        } catch (Exception e) {
            LogUtils.i("接口报错——" + e.toString());
        }

    }

    /**
     * 网络请求之后调用
     **/
    @Override
    public void onFinish() {
        super.onFinish();
        Log.e(TAG, "onFinish: ");
    }

    protected abstract void success(String body);

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LoadDlialog.dismissLoadDialog();
        // The toast appears only when the error response still carries a body; the log line below
        // is written for every error.
        if(response.body() != null) {
            Toast.makeText(activity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        Log.e(TAG, "onError: " + response.getRawResponse() + "-" + response.getException() + "-" + response.getRawCall());

    }

}
