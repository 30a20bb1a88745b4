/*
 * Builds the account screen: once the layout is inflated and its views are bound, finishCreateView
 * fills the user area from the current user held by MyApplication, wires the click handlers, and
 * initRv lays out a two-column grid of six menu tiles. Taps on tiles and on bound views lead into
 * the startTo* methods, which open other activities, check for updates or start cache cleaning.
 * Cleaning may first ask for storage permission under request code 123; onRequestPermissionsResult
 * then resumes it, and CleanAsyncTask deletes the cache folder off the main thread and updates the
 * size label afterwards. onResume, and onHiddenChanged when the screen is shown again, redraw the
 * user area so that login changes appear.
 */
package com.smart.jinzhong.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.pili.droid.shortvideo.demo.PermissionChecker;
import com.smart.GlideApp;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.CollectionActivity;
import com.smart.jinzhong.activity.PersionalActivity;
import com.smart.jinzhong.activity.ReportActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.adapter.MyGridAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.bean.MyFragmentListBean;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFragment extends RxFragment implements OnClickListener {

    protected boolean loaded = false;
    /**
     * Mirrors the last hint passed to setUserVisibleHint.
     */
    protected boolean userVisible;
    @BindView(R.id.center_line)
    View center_line;
    @BindView(R.id.my_clean_cache)
    View my_clean_cache;
    @BindView(R.id.my_collect)
    View my_collect;

    @BindView(R.id.my_upload)
    View my_upload;

    @BindView(R.id.my_share)
    View my_share;
    @BindView(R.id.my_update)
    View my_update;
    @BindView(R.id.my_identifying_code)
    View my_identifying_code;
    @BindView(R.id.my_cache_size)
    TextView my_cache_size;
    @BindView(R.id.my_sign)
    ImageView my_sign;
    /**
     * Binding made in onCreateView, released in onDestroyView after bind.
     */
    Unbinder viewUnbinder;
    @BindView(R.id.my_version)
    TextView my_version;
    @BindView(R.id.my_point)
    TextView my_point;
    private View parentView;
    @BindView(R.id.my_user_name)
    TextView nickName;
    @BindView(R.id.my_user_head_image)
    ImageView headImage;
    private MyGridAdapter mGVAdapter;

    private List<String> mListtitle;
    /**
     * When true, onDestroyView skips releasing bind and only releases viewUnbinder; set through
     * setMulti.
     */
    private boolean isMulti = false;
    /**
     * The grid adapter uses this list directly, so its order fixes which action each tile position
     * gets in the click switch below.
     */
    private List<MyFragmentListBean> mMyFragmentListBeans = new ArrayList<>();
    private List<String> mListStrtitle = new ArrayList<>();
    /**
     * Cached host, set in onAttach and onCreateView and cleared in onDetach; getApplicationContext
     * prefers it over getActivity().
     */
    private FragmentActivity activity;
    /**
     * Second binding over the same view fields, made in onViewCreated.
     */
    private Unbinder bind;

    private BaseQuickAdapter<MyFragmentListBean, BaseViewHolder> baseMyListAdapter;
    @BindView(R.id.rv_mine)
    RecyclerView rvMine;


    private void GoToSign() {

    }

    private void UpdateReferce(String referceString) {

    }

    private void initRv() {
        // The tiles are added before the adapter is built over the same list, so all six entries
        // exist when the RecyclerView first binds.
        initMenuItems();
        baseMyListAdapter = new BaseQuickAdapter<MyFragmentListBean, BaseViewHolder>(R.layout.my_gv_item, mMyFragmentListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MyFragmentListBean item) {
                // Each tile shows the bean's title and description, and Glide, tied to the host
                // activity, loads the bean's id into the tile icon.
                helper.setText(R.id.my_title, item.getTitle());
                helper.setText(R.id.my_midtitle, item.getDes());
                Glide.with(MyFragment.this.getActivity()).load(item.getId()).into((ImageView) helper.getView(R.id.my_gv_img));
            }
        };
        baseMyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions follow the add order in initMenuItems. For example, the fourth tile is
                // position 3 and calls startToCleanCache. Positions above 5 match no case and do
                // nothing.
                switch (position) {
                    case 0:
                        startToCollect();
                        break;
                    case 1:
                        PermissionChecker checker = new PermissionChecker(MyFragment.this.getActivity());
                        // Below API 23 the check short-circuits and the checker is never asked.
                        // From 23 on, a refusal shows a toast and the scanner stays closed.
                        boolean isPermissionOK = Build.VERSION.SDK_INT < 23 || checker.checkPermission();
                        if (!isPermissionOK) {
                            ToastHelper.showToastShort("部分权限被禁止");
                            return;
                        } else {
                            startToSaomiao();
                        }
                        break;
                    case 2:
                        // Same extras as the my_share handler in finishCreateView, opening
                        // TypeinforActivity with AppInfoFragment as the fragment type.
                        Intent intent2 = new Intent();
                        intent2.setClass(MyFragment.this.getActivity(), TypeinforActivity.class);
                        intent2.putExtra("send_title", "我的分享");
                        intent2.putExtra("send_int", 1);
                        intent2.putExtra("send_fragmenttype", "AppInfoFragment");
                        startActivity(intent2);
                        break;
                    case 3:
                        startToCleanCache();
                        break;
                    case 4:
                        startToUpdate();
                        break;
                    case 5:

                        // Reporting needs a current user; without one a toast is shown and the
                        // login screen opens instead.
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            ToastHelper.showToastShort("登录后才能举报");
                            Intent intent3 = new Intent(MyFragment.this.getActivity(), UserLoginActivity.class);
                            startActivity(intent3);
                            return;
                        }

                        Intent intent4 = new Intent(MyFragment.this.getActivity(), ReportActivity.class);
                        getActivity().startActivity(intent4);
                        break;
                }
            }
        });
        // Two columns, so the six tiles form three rows.
        rvMine.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvMine.setAdapter(baseMyListAdapter);
    }


    private void showReferceDialog() {

    }

    private void startToCleanCache() {

        // The size is turned into text and compared with "0M". Only that exact text skips cleaning
        // with a toast; any other text goes on to clean.
        String fileSize = "" + FileUtil.getCacheSize();
        if ("0M".equals(fileSize)) {
            ToastHelper.showToastShort("没有缓存可以清理");
            return;
        }
        //执行一部操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M, write access to external storage is checked at run time. Without it,
            // the request goes out with code 123 and cleaning resumes in
            // onRequestPermissionsResult once access is granted.
            int i = getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (i != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return;
            } else {
                new CleanAsyncTask().execute();
            }
        } else {
            new CleanAsyncTask().execute();
        }
    }

    private void startToCollect() {
        startActivity(new Intent(getActivity(), CollectionActivity.class));
    }

    private void startToLogin() {
        Intent intent = new Intent();
        // The head image opens login when no user is set, and the personal page otherwise.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), PersionalActivity.class);
        }
        startActivity(intent);
    }

    private void startToSaomiao() {

        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // The scanner is opened with beep and vibration switched on in the ZxingConfig extra.
        ZxingConfig zx = new ZxingConfig();
        zx.setPlayBeep(true);
        zx.setShake(true);
        intent.putExtra("zxingConfig", zx);

        getContext().startActivity(intent);
    }

    private void startToUpdate() {

        new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int result) {

                // Only result 0 gets a toast here; other results show nothing from this callback.
                if (result == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }
            }
        }).checkUpdateInfo();


    }

    protected void onVisibleData() {

    }

    protected void onUserInvisible() {

    }

    protected void initMenuItems() {

        // Appends without clearing the list, so each call adds six more entries. The version
        // tile's description includes the current version name.
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_collection, "我的收藏", "视频、新闻"));
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_scanning, "扫一扫", "扫描二维码"));
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_share, "分享", "app分享"));
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_clean, "清理缓存", "清理图片、安装包"));
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_edition_, "版本信息", "当前版本" + MyApplication.getInstance().getVersionName()));
        mMyFragmentListBeans.add(new MyFragmentListBean(R.drawable.icon_mine_report, "举报", "发表、举报"));
    }

    public void finishCreateView(Bundle state) {
        // Runs from onViewCreated after both bindings, so every bound view is set. The my_strs2
        // titles are copied into mListStrtitle, which is appended to and not replaced.
        mListtitle = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));
        for (int i = 0; i < mListtitle.size(); i++) {
            mListStrtitle.add(mListtitle.get(i));
        }
        mGVAdapter = new MyGridAdapter(getActivity(), Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs1)), mListStrtitle, getActivity().getResources().obtainTypedArray(R.array.my_imgs1));
        // These four views share onClick, which dispatches on the view id.
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        initRv();
        // Logged in: the name and a circular avatar come from the current user, and the divider
        // and the referrer-code entry are hidden. Logged out: a placeholder name and zero points
        // are shown, and the code entry is made visible.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText(MyApplication.getInstance().getCurrentUser().getUsername());
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getIcon())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);
            center_line.setVisibility(View.GONE);
            my_identifying_code.setVisibility(View.GONE);
        } else {
            nickName.setText("请登录");
            my_point.setText("0分");
            my_identifying_code.setVisibility(View.VISIBLE);
        }

        // onResume runs after this and rewrites this label and the version label with its own
        // wording.
        my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");

        my_version.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");

        // Signing in and entering a referrer code both need a current user; otherwise a toast is
        // shown and the login screen opens.
        my_sign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能签到");
                    Intent intent3 = new Intent(MyFragment.this.getActivity(), UserLoginActivity.class);
                    startActivity(intent3);
                    return;
                } else {
                    GoToSign();
                }
            }
        });
        my_identifying_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能填写推荐人");
                    Intent intent3 = new Intent(MyFragment.this.getActivity(), UserLoginActivity.class);
                    startActivity(intent3);
                    return;
                } else {
                    showReferceDialog();
                }
            }
        });
        // Opens TypeinforActivity and passes ListTalkaboutFragment as the send_fragmenttype extra.
        my_upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyFragment.this.getActivity(), TypeinforActivity.class);
                intent.putExtra("send_title", "我的爆料");
                intent.putExtra("send_int", 1);
                intent.putExtra("send_fragmenttype", "ListTalkaboutFragment");
                startActivity(intent);
            }
        });
        my_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyFragment.this.getActivity(), TypeinforActivity.class);
                intent.putExtra("send_title", "我的分享");
                intent.putExtra("send_int", 1);
                intent.putExtra("send_fragmenttype", "AppInfoFragment");
                startActivity(intent);
            }
        });

    }

    public Context getApplicationContext() {
        // Falls back to getActivity() when no host is cached and returns null when neither is
        // present. Callers such as the avatar transform and the permission check therefore need an
        // attached fragment.
        if (this.activity == null) {
            return this.getActivity() == null ? null : this.getActivity().getApplicationContext();
        } else {
            return this.activity.getApplicationContext();
        }
    }

    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    public ActionBar getSupportActionBar() {
        return this.getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }


    @Override
    public void onClick(View v) {
        // Only the four views registered in finishCreateView reach here; any other id matches no
        // case.
        switch (v.getId()) {

            case R.id.my_user_head_image: {
                startToLogin();
                break;
            }

            case R.id.my_collect: {
                startToCollect();
                break;
            }

            case R.id.my_clean_cache: {
                startToCleanCache();
                break;
            }

            case R.id.my_update:
                startToUpdate();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching: the container only supplies layout parameters, and the
        // framework adds the returned view itself.
        this.parentView = inflater.inflate(this.getLayoutResId(), container, false);
        this.activity = this.getSupportActivity();

        // First of two bindings over the same fields; onViewCreated binds again.
        viewUnbinder = ButterKnife.bind(this, parentView);
        return this.parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With isMulti set, only viewUnbinder runs. After unbinding, the bound fields are null,
        // and CleanAsyncTask checks for that.
        if (!this.isMulti) {
            bind.unbind();
        }
        viewUnbinder.unbind();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 123 pairs with the request sent in startToCleanCache.
        if (requestCode == 123) {
            // an interrupted request delivers empty arrays
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                new CleanAsyncTask().execute();
            } else {
                ToastHelper.showToastShort("需要授予存储权限");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redone on each resume so the size reflects cleaning or new cache, replacing the texts
        // set in finishCreateView.
        my_cache_size.setText("清理缓存 (" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");
        //设置头像
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText(MyApplication.getInstance().getCurrentUser().getUsername());
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getIcon())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);

            center_line.setVisibility(View.GONE);

            my_identifying_code.setVisibility(View.GONE);

        } else {
            // Clearing the Glide target drops any earlier avatar before the default background is
            // set, so a logged-out screen shows no previous image.
            GlideApp.with(getContext())
                    .clear(headImage);
            headImage.setBackgroundResource(R.drawable.default_myicon);
            nickName.setText("请登录");
            my_sign.setBackgroundResource(R.drawable.my_toppoints);
            my_point.setText("0分");
        }
    }

    /**
     * HomePageActivity switches its tabs by hiding and showing them: shown again, the screen is
     * refreshed as on resume, so a login finished meanwhile (such as the start's auto-login) shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        this.finishCreateView(savedInstanceState);
    }

    public void setMulti(final boolean isMulti) {
        this.isMulti = isMulti;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super has stored it. The framework or a pager may call this
        // before any view exists, so neither hook touches views.
        if (this.getUserVisibleHint()) {
            this.userVisible = true;
            this.onUserVisible();
        } else {
            this.userVisible = false;
            this.onUserInvisible();
        }
    }

    protected void onUserVisible() {
        this.onVisibleData();
    }

    /**
     * Non-static inner task: it keeps a reference to the fragment, so its UI step can reach the
     * bound fields.
     */
    private class CleanAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; execute() is called with no arguments, so params is
            // empty.
            return CleanAsyncTask.this.clearCache(params);
        }

        @Override
        protected void onPostExecute(String result_img) {
            CleanAsyncTask.this.onCacheCleared(result_img);
        }

        protected String clearCache(String... params) {
            // Deletes the folder at SmartContent.APP_CACHE_PATH. The returned empty string is only
            // passed on to super.onPostExecute.
            FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
            return "";
        }

        protected void onCacheCleared(String result_img) {

            ToastHelper.showToastShort("清理完成");

            // Writes to a bound view from onPostExecute; if the view was destroyed during the
            // cleanup, my_cache_size is null by then and the label is left alone.
            if (my_cache_size != null) {
                my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
            }
            // AsyncTask's own onPostExecute does nothing; it is called here with the same result.
            super.onPostExecute(result_img);
        }
    }
}
