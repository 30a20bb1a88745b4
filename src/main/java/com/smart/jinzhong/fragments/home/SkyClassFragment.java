package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * A page of the home and audio pagers. The pager builds its neighbours ahead of time, so unlike
 * ClassRoomFragment nothing opens by itself: the enter button asks Ketang for the classroom url
 * with the stored sid and opens it in WebViewActivity. Without a sid, or when Ketang refuses, the
 * login prompt shows.
 */
public class SkyClassFragment extends BaseFragment {
    private String TAG = SkyClassFragment.class.getName();
    private String sid;

    TextView skyClassEnter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sky_class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        skyClassEnter = (TextView) view.findViewById(R.id.sky_class_enter);
        return view;
    }

    @Override
    protected void initDetail() {
        setColor1(sharedPreferencesHelper.getString("colors", ""));
        skyClassEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap, so a login made meanwhile is used.
                sid = sharedPreferencesHelper.getString("sid", "");
                if (TextUtils.isEmpty(sid)) {
                    DialogUtil.isLogin(getActivity(), 2);
                } else {
                    classRoomLogin();
                }
            }
        });
    }

    /**
     * Paints the enter button in the saved theme colour; unknown or empty names get red.
     */
    public void setColor1(String colors) {
        switch (colors) {
            case "紫":
                skyClassEnter.setBackgroundResource(R.drawable.bg_zi_10);
                break;
            case "蓝":
                skyClassEnter.setBackgroundResource(R.drawable.bg_lan_10);
                break;
            case "绿":
                skyClassEnter.setBackgroundResource(R.drawable.bg_lv_10);
                break;
            case "黄":
                skyClassEnter.setBackgroundResource(R.drawable.bg_huang_10);
                break;
            case "青":
                skyClassEnter.setBackgroundResource(R.drawable.bg_qing_10);
                break;
            default:
                skyClassEnter.setBackgroundResource(R.drawable.bg_red_10);
                break;
        }
    }

    public void classRoomLogin() {
        OkGo.<String>get(Contlor.KeTang)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LoadDlialog.getInstance(getActivity(), "正在加载", true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        KeTangEntity entity = gson.fromJson(response.body(), new TypeToken<KeTangEntity>() {
                        }.getType());
                        if (entity != null && entity.getStatus() == 1 && !TextUtils.isEmpty(entity.getUrl())) {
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
                        showToastShort("网络请求失败，请稍后重试");
                    }
                });
    }
}
