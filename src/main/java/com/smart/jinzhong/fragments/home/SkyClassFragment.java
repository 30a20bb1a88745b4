package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.KeTangEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.views.LoadDlialog;

/**
 * 空中课堂
 * A page of the home and audio pagers. Like ClassRoomFragment, each time the page is shown it asks
 * Ketang for the classroom url with the stored sid and opens it in WebViewActivity; without a sid,
 * or when Ketang refuses, the login prompt shows. The pager also builds the pages beside the one
 * shown, which stay hidden (setUserVisibleHint false) and do nothing.
 */
public class SkyClassFragment extends BaseFragment {
    private String TAG = SkyClassFragment.class.getName();
    private String sid;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sky_class;
    }

    @Override
    protected void initDetail() {
        // Only the page actually on screen opens the classroom. Neighbour pages built by the pager
        // stay idle until setUserVisibleHint(true) reaches them.
        if (getUserVisibleHint()) {
            openClassRoom();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that is not running yet opens the classroom in initDetail.
        if (isVisibleToUser && isResumed()) {
            openClassRoom();
        }
    }

    private void openClassRoom() {
        // The sid is read afresh on every showing, so a login made since the last showing is
        // picked up. An empty sid means not logged in.
        sid = sharedPreferencesHelper.getString("sid", "");
        if (TextUtils.isEmpty(sid)) {
            DialogUtil.isLogin(getActivity(), 2);
        } else {
            classRoomLogin();
        }
    }

    /**
     * Asks Ketang for the classroom url. Any answer other than status 1 with a non-empty url,
     * including a null entity, gets the login prompt instead of the page.
     */
    public void classRoomLogin() {
        OkGo.<String>get(Contlor.KeTang)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed again in both onSuccess and
                        // onError.
                        LoadDlialog.getInstance(getActivity(), "正在加载", true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        KeTangEntity entity = gson.fromJson(response.body(), new TypeToken<KeTangEntity>() {
                        }.getType());
                        if (entity != null && entity.getStatus() == 1 && !TextUtils.isEmpty(entity.getUrl())) {
                            // Only a usable url reaches WebViewActivity; it is passed as "url"
                            // with a fixed title.
                            Log.e(TAG, "success: " + entity.getUrl());
                            Bundle bundle = new Bundle();
                            bundle.putString("url", entity.getUrl());
                            bundle.putString("title", "空中课堂");
                            ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        } else {
                            DialogUtil.isLogin(getActivity(), 2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();
                        // A network failure only shows a toast. The login prompt is kept for a
                        // refused or empty answer.
                        showToastShort("网络请求失败，请稍后重试");
                    }
                });
    }
}
