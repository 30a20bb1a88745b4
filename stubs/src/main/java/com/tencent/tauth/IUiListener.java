// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener: told how a login or an API
// request ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
