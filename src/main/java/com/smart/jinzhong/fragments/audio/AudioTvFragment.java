/*
 * Lists television program entries in a two-column staggered grid and can open the classroom web
 * page. onCreateView inflates the layout itself, initDetail reads the saved sid and attaches a
 * TvAdapter to the shared list, and each onResume fetches the sub-columns of lmid 15 and replaces
 * the list contents. A "kzkt" event either prompts login when no sid is stored or calls
 * classRoomLogin, which requests a classroom url for the sid and opens it in WebViewActivity. An
 * "update" event re-reads sid.
 */
package com.smart.jinzhong.fragments.audio;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.lzy.okgo.request.base.Request;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.adapter.audio.TvAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.AudioTvEntity;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.KeTangEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.views.LoadDlialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioTvFragment extends BaseFragment {


    RecyclerView recyclerView;
    Unbinder unbinder;
    private String sid;
    private TvAdapter adapter;
    private String TAG = AudioTvFragment.class.getName();

    /**
     * TvAdapter is given this exact list, so getList clears and refills it in place instead of
     * assigning a new list.
     */
    private List<AudioTvEntity.LmlistBean> list = new ArrayList<>();
    AudioTvEntity.LmlistBean entity = null;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_audio_tv;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates directly instead of calling super.onCreateView, so the ButterKnife binding is
        // made on this view.
        View view = inflater.inflate(R.layout.fragment_audio_tv, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initDetail() {
        sid = sharedPreferencesHelper.getString("sid", "");
        // Two columns are laid out vertically, and items may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new TvAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

    }


    public void getList() {
        OkGo.<String>get(Contlor.GetSubLmlList)
                .params("lmid", 15)
                .execute(new HttpCallBack(getActivity()) {
                    @Override
                    protected void success(String response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<AudioTvEntity> wrpRspEntity = gson.fromJson(response, new TypeToken<WrpRspEntity<AudioTvEntity>>() {
                        }.getType());
                        // Only status 1 replaces the list; any other status leaves the current
                        // items shown.
                        if (wrpRspEntity.getStatus() == 1) {
                            list.clear();
                            list.addAll(wrpRspEntity.getData().getLmlist());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so returning to this page reloads it.
        getList();
    }

    public void classRoomLogin() {
        OkGo.<String>get(Contlor.KeTang)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens at request start and is closed in
                        // onSuccess or onError.
                        LoadDlialog.getInstance(getActivity(), "正在加载", true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadDlialog.dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        KeTangEntity entity = gson.fromJson(response.body(), new TypeToken<KeTangEntity>() {
                        }.getType());
                        // Status 1 opens the returned url in WebViewActivity under the classroom
                        // title; any other status shows the login dialog instead.
                        if (entity.getStatus() == 1) {
                            String url = entity.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", "空中课堂");
                            ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        } else {
                            DialogUtil.isLogin(getActivity(), 2);
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvenMainThread(EventMessage event) {
        if (event.getMsg().equals("kzkt")) {//空中课堂
            // A null or empty sid means no login is stored, so the user is asked to log in and no
            // request is sent.
            if (sid == null || sid.isEmpty()) {
                DialogUtil.isLogin(getActivity(), 2);
            } else {
                classRoomLogin();
            }

        }
        if (event.getMsg().equals("update")) {
            // Re-reads sid so that later classroom requests use the new login.
            sid = sharedPreferencesHelper.getString("sid", "");
        }
    }
}
