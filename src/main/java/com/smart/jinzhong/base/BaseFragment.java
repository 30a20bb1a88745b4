/*
 * Base fragment that wraps each subclass layout in a shared base_fragment shell. onCreateView
 * inflates the shell, keeps its status-bar spacer v_base_states and adds the getContentViewId
 * layout into ll_base_fragment. onActivityCreated then creates the preferences helper, registers
 * with the default EventBus and calls initDetail; onDestroy unregisters. setStatus sizes the
 * spacer to the status bar height on API 21 and above. Permission requests go through the fragment
 * with request code 121 and the shared permissionRunnable callback.
 */
package com.smart.jinzhong.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Layout placed inside ll_base_fragment; returning 0 makes onCreateView throw.
     */
    protected abstract int getContentViewId();

    protected SharedPreferencesHelper sharedPreferencesHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout attributes on the shell's root element are
        // not turned into layout params here.
        View view = inflater.inflate(R.layout.base_fragment, null);
        v_base_states = view.findViewById(R.id.v_base_states);
        int contentViewId = getContentViewId();
        if (contentViewId == 0) {
            throw new RuntimeException("未设置界面布局");
        } else {
            alabSetContentView(view, contentViewId);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initDetail so subclasses can read preferences there.
        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(getContext());//预设置管理
        // onActivityCreated can run again when the view is recreated; this check avoids a second
        // register of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDetail();
    }

    /**
     * Status-bar spacer from the shell, shown and sized only by setStatus.
     */
    View v_base_states;

    /**
     * Inflates against the container for LinearLayout params but attaches only through addView, as
     * in the activity.
     */
    private void alabSetContentView(View view, int layoutResId) {
        LinearLayout ll_base_fragment = (LinearLayout) view.findViewById(R.id.ll_base_fragment);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLin = inflater.inflate(layoutResId, ll_base_fragment, false);
        ll_base_fragment.addView(viewLin);
    }

    /**
     * Called at the end of onActivityCreated, after the preferences helper exists and EventBus
     * registration is done.
     */
    protected abstract void initDetail();

    /**
     * EVENT BUS       事件
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEventMainThread(EventMessage message) {

    }

    /**
     * Empty sticky subscribers for subclasses, one per thread mode; each gets the last sticky
     * EventMessage as soon as registration happens in onActivityCreated.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMessageEventBackgroundThread(EventMessage message) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMessageEventPostThread(EventMessage message) {

    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onMessageEventAsync(EventMessage message) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onActivityCreated, so it is undone here once, when the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On API 21 and above, sets the spacer to the status bar height, fills it with the given
     * colour and shows it; older versions leave it unchanged. The cast requires the spacer's
     * parent in base_fragment to be a LinearLayout.
     */
    public void setStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_base_states.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            v_base_states.setLayoutParams(layoutParams);
            v_base_states.setBackgroundColor(color);
            v_base_states.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setStatus(int) but keeps the spacer's existing background.
     */
    public void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_base_states.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            v_base_states.setLayoutParams(layoutParams);
            v_base_states.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    protected int getStatusBarHeight() {
        // Same lookup as the activity: 0 when the platform dimension is not found.
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public void showToastShort(String msg) {
        // Uses the same my_toast layout and tv_mutoast view as the activity, with the host
        // activity as the toast context.
        View view = getLayoutInflater(getArguments()).inflate(R.layout.my_toast, null);
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView text = (TextView) view.findViewById(R.id.tv_mutoast);
        text.setText(msg);
        toast.show();

    }

    public void showToastLong(String msg) {
        View view = getLayoutInflater(getArguments()).inflate(R.layout.my_toast, null);
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView text = (TextView) view.findViewById(R.id.tv_mutoast);
        text.setText(msg);
        toast.show();
    }

    /**
     * Differs from the activity's 123 so the two do not collide; the request goes out through the
     * fragment, so its result comes back here.
     */
    public final static int REQUEST_CODE_ASK_CALL_PHONE = 121;
    /**
     * Callback for the pending request; kept until a later requestPermission call passes a
     * non-null one.
     */
    public PermissionRunnable permissionRunnable;

    /**
     * Same flow as the activity: the callback runs at once when already granted or below API 23;
     * a null argument runs the previously stored callback.
     */
    protected void requestPermission(String permission, PermissionRunnable permissionRunnable) {
        // 有时权限已经获取到，需要去判断执行runnable
        if (permissionRunnable != null) {
            this.permissionRunnable = permissionRunnable;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    getContext(), permission
            ) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(
                        new String[]{permission},
                        REQUEST_CODE_ASK_CALL_PHONE);
            else {
                // Uses the field, so a null argument runs the previously stored callback.
                this.permissionRunnable.allowable();
            }
        } else {
            this.permissionRunnable.allowable();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 有些时候需要调用系统onRequestPermissionsResult方法同时执行调用方法区分对待

        if (requestCode == REQUEST_CODE_ASK_CALL_PHONE) {
            // An empty result array runs nothing, a null stored callback is skipped, and only the
            // first result is checked.
            if (grantResults.length > 0) {
                if (permissionRunnable != null) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionRunnable.allowable();
                    } else {
                        if (permissionRunnable != null) {
                            permissionRunnable.disallowable();
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Separate from BaseActivity.PermissionRunnable, so callbacks written for one type cannot be
     * passed to the other.
     */
    public interface PermissionRunnable {
        void allowable();

        void disallowable();
    }
}
