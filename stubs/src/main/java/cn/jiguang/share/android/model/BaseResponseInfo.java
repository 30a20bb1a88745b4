// Stand-in for JiGuang JShare's cn.jiguang.share.android.model.BaseResponseInfo: what a platform
// answered, with its raw text.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {

    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{originData=" + originData + "}";
    }
}
