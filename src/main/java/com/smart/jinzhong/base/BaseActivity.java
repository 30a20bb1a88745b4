/*
 * Base screen for the app's activities. onCreate installs the shared base_activity shell with its
 * title bar and inflates the subclass layout from getContentViewId into the shell's ll_layout
 * container. It then binds views, tints the status bar and title bar from a saved colour
 * preference, and calls initTitleView and then initDetail. Title-bar helpers fill the left, centre
 * and right slots and show or hide the normal and search title rows. Each instance registers with
 * the default EventBus in onCreate and unregisters in onDestroy. requestPermission and
 * onRequestPermissionsResult share permissionRunnable and request code 123 to route a
 * single-permission request back to its callback.
 */
package com.smart.jinzhong.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate just before the preferences helper is created; null before that
     * point.
     */
    protected Context mContext;

    //设置状态栏方法
    protected void setFullscreen() {
    }

    ;

    /**
     * The bundle passed to onCreate, kept for subclasses; null on a fresh start.
     */
    protected Bundle savedInstanceState;

    /**
     * Created in onCreate before the colour preference is read, so it is ready by the time
     * initTitleView and initDetail run.
     */
    protected SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Layout resource that alabSetContentView inflates into the shell's ll_layout container;
     * returning 0 makes onCreate throw.
     */
    protected abstract int getContentViewId();

    /**
     * Called last in onCreate, after the views are bound, the colours applied and initTitleView
     * has run.
     */
    protected abstract void initDetail();

    /**
     * Called in onCreate after the title bar has been coloured, so setters used here act on views
     * that already exist.
     */
    protected abstract void initTitleView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell must be set first, because every findViewById below and the container lookup
        // in alabSetContentView search it.
        setContentView(R.layout.base_activity);
        this.savedInstanceState = savedInstanceState;
        ivLeftImage = (ImageView) this.findViewById(R.id.iv_left_image);
        tvLeftText = (TextView) this.findViewById(R.id.tv_left_text);

        tvTextTitle = (TextView) this.findViewById(R.id.tv_text_title);

        ivRightImage = (ImageView) this.findViewById(R.id.iv_right_image);
        tvRightText = (TextView) this.findViewById(R.id.tv_right_text);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        vLins = findViewById(R.id.v_lins);
        linear_title = (LinearLayout) findViewById(R.id.linear_title);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        notice_btn = (ImageView) findViewById(R.id.notice_btn);
        // Both handlers only log the click; subclasses can reach the search button through
        // getSearch to attach their own listener.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: search_btn");

            }
        });
        notice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: notice_btn");
            }
        });
        // The check prevents a second register of the same instance, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        int contentViewId = getContentViewId();
        // The layout id is checked only after the shell, the title views and the EventBus
        // registration are in place.
        if (contentViewId == 0) {
            throw new RuntimeException("未设置界面布局");
        } else {
            //设置创建空子父布局
            alabSetContentView(contentViewId);
            //初始化框架
            ButterKnife.bind(this);
            mContext = this;
            // Preferences come from the helper's shared instance, obtained with this activity as
            // the context.
            sharedPreferencesHelper = SharedPreferencesHelper.getInstance(BaseActivity.this);//预设置管理
            // An absent key yields the empty default, which no case matches.
            colors = sharedPreferencesHelper.getString("colors", "");
            // Example: a stored "蓝" tints both the status bar and rlLayout with R.color.lan; any
            // unmatched value, including the empty default, uses R.color.red.
            switch (colors) {
                case "红":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.hong));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.hong));
                    break;
                case "紫":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.zi));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.zi));
                    break;
                case "蓝":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.lan));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.lan));
                    break;
                case "绿":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.lv));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.lv));
                    break;
                case "黄":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.huang));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.huang));
                    break;
                case "青":
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.qing));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.qing));
                    break;
                default:
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red));
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.red));
                    break;
            }
            // Runs after the colour switch, so title-view setup can override the background it
            // applied.
            initTitleView();
            initDetail();
        }
    }

    /**
     * Value last read from the "colors" preference in onCreate.
     */
    private String colors;//保存的颜色


    /**
     * With true, sets FLAG_FULLSCREEN in the window attributes and adds FLAG_LAYOUT_NO_LIMITS;
     * with false, clears both, so repeating a call with the same argument leaves the window
     * unchanged.
     */
    public void full(boolean enable) {

        if (enable) {

            WindowManager.LayoutParams lp = getWindow().getAttributes();

            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            getWindow().setAttributes(lp);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {

            WindowManager.LayoutParams attr = getWindow().getAttributes();

            // Masks out only the fullscreen bit, so any other window flags are kept.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().setAttributes(attr);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

    }

    // 不调用父类方法，不保存界面状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * In the shown code only the binding class assigns this field; alabSetContentView uses its own
     * local lookup.
     */
    LinearLayout llLayout;//底层容器布局
    RelativeLayout rlLayout; //头部布局
    ImageView ivLeftImage;//左边图片
    TextView tvLeftText;//左边文字
    TextView tvTextTitle;//中间标题
    ImageView ivRightImage;//右边图片
    TextView tvRightText;//右边文字
    LinearLayout linear_title;//发现标题
    ImageView search_btn;//发现标题搜索
    ImageView notice_btn;//发现标题通知
    /**
     * Found in onCreate; hidetitle hides it together with the title rows.
     */
    View vLins;//横线

    /**
     * Inflates against the container so the child's root layout attributes are resolved as
     * LinearLayout params, and passes false so that addView attaches the view exactly once.
     */
    private void alabSetContentView(int layoutResId) {
        LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResId, llLayout, false);
        llLayout.addView(view);
    }


    /**
     * Each slot setter makes its view visible first; with 0 or null the view is shown but its
     * current image or text is kept.
     */
    public void setIvLeftImage(int imgid) {
        ivLeftImage.setVisibility(View.VISIBLE);
        if (imgid != 0) {
            ivLeftImage.setImageResource(imgid);
        }
    }

    public void setTvLeftText(String textid) {
        tvLeftText.setVisibility(View.VISIBLE);
        if (textid != null && textid != "") {
            tvLeftText.setText(textid);
        }
    }

    public void setTvTextTitle(String title) {
        tvTextTitle.setVisibility(View.VISIBLE);
        if (title != null && title != "") {
            tvTextTitle.setText(title);
        }
    }

    public void setIvRightImage(int imgid) {
        ivRightImage.setVisibility(View.VISIBLE);
        if (imgid != 0) {
            ivRightImage.setImageResource(imgid);
        }
    }

    public void setTvRightText(String textid) {
        tvRightText.setVisibility(View.VISIBLE);
        if (textid != null && textid != "") {
            tvRightText.setText(textid);
        }
    }

    /**
     * The getters give subclasses direct access to the title-bar views for changes the setters do
     * not cover.
     */
    public View getvLins() {
        return vLins;
    }

    public ImageView getIvLeftImage() {
        return ivLeftImage;
    }

    public ImageView getSearch() {
        return search_btn;
    }

    public ImageView getIvRightImage() {
        return ivRightImage;
    }

    public TextView getTvLeftText() {
        return tvLeftText;
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    public TextView getTvTextTitle() {
        return tvTextTitle;
    }

    public RelativeLayout getRlLayout() {
        return rlLayout;
    }

    /**
     *        隐藏标题
     */
    public void hidetitle() {
        // Hides the normal title bar, the divider line and the search title row together.
        rlLayout.setVisibility(View.GONE);
        vLins.setVisibility(View.GONE);
        linear_title.setVisibility(View.GONE);
    }

    /**
     *        显示普通标题
     */
    public void VisibleTitle() {
        // Shows only rlLayout; vLins and linear_title keep whatever visibility they had, for
        // example after hidetitle.
        rlLayout.setVisibility(View.VISIBLE);
    }
    /**
     *        显示搜索标题
     */
    public void VisibleSearchTitle() {
        // Shows the search row only; the normal bar's visibility is not changed.
        linear_title.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the toast on the application context with the custom my_toast layout, putting the
     * message in its tv_mutoast view.
     */
    public void showToastShort(String msg) {
        View view = getLayoutInflater().inflate(R.layout.my_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView text = (TextView) view.findViewById(R.id.tv_mutoast);
        text.setText(msg);
        toast.show();
    }

    /**
     * Same as showToastShort but with LENGTH_LONG.
     */
    public void showToastLong(String msg) {
        View view = getLayoutInflater().inflate(R.layout.my_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView text = (TextView) view.findViewById(R.id.tv_mutoast);
        text.setText(msg);
        toast.show();
    }


    /**
     * The only request code this class sends; results carrying any other code are passed to the
     * superclass.
     */
    public final static int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Callback for the pending request, replaced by each requestPermission call that passes a
     * non-null argument.
     */
    public PermissionRunnable permissionRunnable;


    /**
     * allowable runs when the permission is granted or already held, and disallowable when the
     * request comes back denied.
     */
    public interface PermissionRunnable {
        void allowable();

        void disallowable();
    }

    /**
     * EVENT BUS       事件
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEventMainThread(EventMessage message) {

    }

    /**
     * These four subscribers are empty hooks for subclasses, one per thread mode; being sticky,
     * each also receives the last sticky EventMessage as soon as onCreate registers.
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
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Below API 23 permissions are granted at install time, so the callback runs at once; on newer
     * versions a missing permission opens the system dialog and the answer arrives in
     * onRequestPermissionsResult.
     */
    protected void requestPermission(String permission, PermissionRunnable permissionRunnable) {
        // 有时权限已经获取到，需要去判断执行runnable
        if (permissionRunnable != null) {
            this.permissionRunnable = permissionRunnable;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this.getApplicationContext(), permission
            ) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_ASK_CALL_PHONE);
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
            // An empty result array runs neither callback; since one permission is requested at a
            // time, only the first entry is checked.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionRunnable.allowable();
                } else {
                    permissionRunnable.disallowable();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 获取状态栏高度
     *
     * @return
     */
    protected int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension and falls back to 0 when the resource
        // id is not found.
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelOffset converts the dimension to whole pixels by truncation.
            result = getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }
}
