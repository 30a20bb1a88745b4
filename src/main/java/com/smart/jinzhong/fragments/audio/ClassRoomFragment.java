package com.smart.jinzhong.fragments.audio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.KeTangEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;

/**
 * Opens the sky-class web page as soon as the fragment initialises, or shows the login prompt when
 * there is no sid.
 */
public class ClassRoomFragment extends BaseFragment {
    private String sid;
    private Unbinder unbinder;
    private String TAG = ClassRoomFragment.class.getName();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class_room;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initDetail() {
        // sid is read once here, so a later login is not seen until initDetail runs again.
        sid = sharedPreferencesHelper.getString("sid", "");
        if (sid == null || sid.isEmpty()) {
            DialogUtil.isLogin(getActivity(), 2);
        } else {
            classRoomLogin();
        }
    }

    /**
     * Status 1 opens the returned url; any other status (the sid is no longer valid) shows the
     * login prompt, as in AudioTvFragment.
     */
    public void classRoomLogin() {
        OkGo.<String>get(Contlor.KeTang)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        KeTangEntity entity = gson.fromJson(response.body(), new TypeToken<KeTangEntity>() {
                        }.getType());
                        if (entity.getStatus() != 1) {
                            DialogUtil.isLogin(getActivity(), 2);
                            return;
                        }
                        // The url is logged as JSON, so a null url logs as the text null.
                        Log.e(TAG, "success: " + new Gson().toJson(entity.getUrl()));
                        String url = entity.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", "空中课堂");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                    }
                });
    }
}
