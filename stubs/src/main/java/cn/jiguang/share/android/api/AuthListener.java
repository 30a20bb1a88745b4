// Stand-in for JiGuang JShare's cn.jiguang.share.android.api.AuthListener: told how an
// authorization, its removal or a user-info request ended.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
