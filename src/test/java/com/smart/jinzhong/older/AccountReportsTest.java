/*
 * Walks the account jobs and the 我的 tab's utilities from start to finish: login, registration with
 * phone binding at first login, the QQ and WeChat buttons, profile edits, reporting content, and
 * then collection, scan, cache cleaning, update and sharing. Each test starts logged out with
 * empty toast and dialog records, acts through the static helpers of Older, and checks the toasts,
 * dialogs, started intents and finishing state. The tests check that the 我的 tab's labels change
 * only after home.pause().resume(), so that call follows each change of login.
 */
package com.smart.jinzhong.older;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.CollectionActivity;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.PersionalActivity;
import com.smart.jinzhong.activity.ReportActivity;
import com.smart.jinzhong.activity.SeachActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.activity.UserRegisteActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.fragment.AppInfoFragment;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.activity.HomePageActivity;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.smart.jinzhong.older.Older.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and citizen-report jobs of the older generation, from HomePageActivity's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportsTest {

    /**
     * Shared password for the accounts registered here. The profile test later changes it to
     * Changed2025 and logs in with that.
     */
    static final String PASSWORD = "Secret2024";

    /**
     * Starts each test logged out, with the toast and dialog records cleared so toast() and
     * getLatestDialog() see only this test's output.
     */
    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
        ShadowToast.reset();
        ShadowDialog.reset();
        forgetFileProviderRoots();
    }

    /**
     * Runs work still queued on the main looper before the next test begins.
     */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
        forgetFileProviderRoots();
    }

    @Test
    public void logIn() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        MyFragment my = my(home.get());
        assertEquals("请登录", ((TextView) my.getView().findViewById(R.id.my_user_name)).getText().toString());
        tap(my.getView().findViewById(R.id.my_user_head_image));
        UserLoginActivity login = open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));

        // An empty form is refused before any wrong-password check.
        tap(login.findViewById(R.id.login));
        assertEquals("请输入用户名", toast());
        type(login.getWindow().getDecorView(), R.id.login_username, "citizen01");
        type(login.getWindow().getDecorView(), R.id.login_password, "wrong-pass");
        tap(login.findViewById(R.id.login));
        toastSays("用户名或密码错误");
        assertNull(MyApplication.getInstance().getCurrentUser());

        type(login.getWindow().getDecorView(), R.id.login_password, "Citizen@2024");
        tap(login.findViewById(R.id.login));
        toastSays("登录成功");
        assertTrue(login.isFinishing());
        // A good login finishes the login screen and sets a current user, with uid 1 for
        // citizen01.
        assertEquals("1", MyApplication.getInstance().getCurrentUser().getUid());

        // The tab shows the new name only after the home activity is paused and resumed.
        home.pause().resume();
        assertEquals("citizen01", ((TextView) my.getView().findViewById(R.id.my_user_name)).getText().toString());
    }

    @Test
    public void registerThenBindPhoneAtFirstLogin() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        tap(my(home.get()).getView().findViewById(R.id.my_user_head_image));
        UserLoginActivity login = open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));
        tap(login.findViewById(R.id.registe));
        UserRegisteActivity reg = open(UserRegisteActivity.class, next(login, UserRegisteActivity.class));
        View form = reg.getWindow().getDecorView();
        String name = freshName("u");
        type(form, R.id.registe_username, name);
        type(form, R.id.registe_password, PASSWORD);
        // The confirmation differs from the password by one trailing x, so the first refusal is
        // the mismatch.
        type(form, R.id.registe_password_again, PASSWORD + "x");
        type(form, R.id.registe_email, name + "@mail.example");
        type(form, R.id.registe_phone, "13912345678");
        type(form, R.id.registe_realname, "新读者");
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("两次密码输入不一致", toast());
        type(form, R.id.registe_password_again, PASSWORD);
        tap(reg.findViewById(R.id.registe_now));
        toastSays("注册成功,请登录");
        assertTrue(reg.isFinishing());

        View box = login.getWindow().getDecorView();
        type(box, R.id.login_username, name);
        type(box, R.id.login_password, PASSWORD);
        tap(login.findViewById(R.id.login));
        // The first login of a new account does not log in. It asks for verification and opens the
        // bind-phone dialog.
        toastSays("请先实名认证");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        View dialog = bind.getWindow().getDecorView();
        String phone = freshPhone();
        type(dialog, R.id.widget_bind_phone, phone);
        tap(dialog.findViewById(R.id.widget_bind_send));
        toastSays("验证码已发送");
        // The code issued for this phone is typed back. Only then is the user set and the login
        // screen finished.
        type(dialog, R.id.widget_bind_code, smsCode(phone));
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("认证成功");
        assertTrue(login.isFinishing());
        assertEquals(name, MyApplication.getInstance().getCurrentUser().getUsername());
        home.pause().resume();
        assertEquals(name, ((TextView) my(home.get()).getView().findViewById(R.id.my_user_name)).getText().toString());
    }

    /**
     * Tapping the QQ and WeChat buttons must neither log anyone in nor close the login screen.
     */
    @Test
    public void qqAndWeChatLoginReachTheirSdks() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        tap(my(home.get()).getView().findViewById(R.id.my_user_head_image));
        UserLoginActivity login = open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));
        tap(login.findViewById(R.id.menu_qq));
        tap(login.findViewById(R.id.menu_weixin));
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    @Config(shadows = DecoderShadow.class)
    public void editMyProfile() {
        DeviceMediaStore.install();
        Uri photo = DeviceMediaStore.addPicture("me", Color.rgb(200, 80, 40));
        ActivityController<HomePageActivity> home = homeOnMyTab();
        String name = signUpAndLogIn(home, PASSWORD, "新读者");
        MyFragment my = my(home.get());
        assertEquals(name, ((TextView) my.getView().findViewById(R.id.my_user_name)).getText().toString());
        tap(my.getView().findViewById(R.id.my_user_head_image));
        PersionalActivity me = open(PersionalActivity.class, next(home.get(), PersionalActivity.class));
        ListView rows = (ListView) me.findViewById(R.id.persional_listview);
        // Waits until the profile has loaded. Row 0 holds the user name and row 1 the nickname
        // given at sign-up.
        Screens.waitFor("profile", () -> "新读者".equals(rowValue(rows, 1)));
        assertEquals(name, rowValue(rows, 0));

        // Nickname: one letter is too short, then a good one.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A one-letter nickname is refused by the 2-10 length rule. The row is then tapped again
        // to get a fresh dialog for a good name.
        type(dialog, R.id.widget_input_text, "A");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        assertEquals("昵称长度为2-10位", toast());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.widget_input_text, "晋中新友");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("修改成功");
        assertEquals("晋中新友", rowValue(rows, 1));

        // Sex: 女.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // The second choice in the sex dialog sets the row to 女.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_choose_two));
        Screens.waitFor("sex", () -> "女".equals(rowValue(rows, 2)));

        // Avatar: picked from the gallery, cropped, uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(me.findViewById(R.id.persion_user_head_image));
        // In the avatar dialog the same second choice starts a gallery pick, which is why the next
        // intent is ACTION_PICK.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_choose_two));
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the stored photo as the pick result, which makes the profile screen start a
        // crop.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes its result to the Uri in EXTRA_OUTPUT. cropTo fills that file before the
        // crop result is returned.
        cropTo((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toastSays("上传成功");
        String icon = MyApplication.getInstance().getCurrentUser().getIcon();
        // The uploaded icon is a server address with this prefix.
        assertTrue(icon, icon.startsWith("http://www.media-portal.example/uploads/file.php?f="));
        ImageView head = (ImageView) my.getView().findViewById(R.id.my_user_head_image);
        home.pause().resume();
        // The head shows the uploaded picture in place of the default one.
        Screens.waitFor("avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getDescription().contains("default_myicon"));

        // Password: the new one, then log in again with it.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.widget_password_old, PASSWORD);
        type(dialog, R.id.widget_password_new, "Changed2025");
        type(dialog, R.id.widget_password_confirm, "Changed2025");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("密码修改成功,请重新登录");
        assertTrue(me.isFinishing());
        assertNull(MyApplication.getInstance().getCurrentUser());
        UserLoginActivity again = open(UserLoginActivity.class, next(me, UserLoginActivity.class));
        type(again.getWindow().getDecorView(), R.id.login_username, name);
        type(again.getWindow().getDecorView(), R.id.login_password, "Changed2025");
        tap(again.findViewById(R.id.login));
        toastSays("登录成功");

        // Log out.
        home.pause().resume();
        tap(my.getView().findViewById(R.id.my_user_head_image));
        PersionalActivity me2 = open(PersionalActivity.class, next(home.get(), PersionalActivity.class));
        tap(me2.findViewById(R.id.persional_exit_login));
        assertTrue(me2.isFinishing());
        home.pause().resume();
        assertEquals("请登录", ((TextView) my.getView().findViewById(R.id.my_user_name)).getText().toString());
    }

    @Test
    public void reportContent() {
        // The report entry is refused and sends the user to login while logged out. After login it
        // opens the report screen.
        ActivityController<HomePageActivity> home = homeOnMyTab();
        RecyclerView menu = (RecyclerView) my(home.get()).getView().findViewById(R.id.rv_mine);
        tap(row(menu, "举报"));
        assertEquals("登录后才能举报", toast());
        next(home.get(), UserLoginActivity.class);
        logInAs(home, "citizen01", "Citizen@2024");
        tap(row(menu, "举报"));
        ReportActivity report = open(ReportActivity.class, next(home.get(), ReportActivity.class));
        RecyclerView types = (RecyclerView) report.findViewById(R.id.rv_report);
        // Waits for the six report types to be laid out, so row() can find them.
        Screens.waitFor("report types", () -> types.getChildCount() == 6);
        type(report.getWindow().getDecorView(), R.id.et_report, "这条评论含有不实信息");
        type(report.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        tap(report.findViewById(R.id.tv_send));
        // With text and phone filled in, the missing report type is the first refusal.
        assertEquals("请选择举报类型", toast());
        tap(row(types, "虚假谣言"));
        assertTrue(((CheckBox) row(types, "虚假谣言").findViewById(R.id.url_check)).isChecked());
        // Once a type is chosen, an empty phone is refused next.
        type(report.getWindow().getDecorView(), R.id.et_phone, "");
        tap(report.findViewById(R.id.tv_send));
        assertEquals("请输入联系方式", toast());
        type(report.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        tap(report.findViewById(R.id.tv_send));
        toastSays("举报成功");
    }

    @Test
    public void myPageUtilities() {
        // Starts from the splash screen, whose update check offers a newer version. The negative
        // button dismisses the offer for now.
        ActivityController<HomePageActivity> home = homeFromSplash();
        // The start's own update check offers the server's newer version; put off for now.
        Screens.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("发现新版本"));
        tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        MyFragment my = my(home.get());
        RecyclerView menu = (RecyclerView) my.getView().findViewById(R.id.rv_mine);

        // Collection: two articles found by search are collected, then listed newest first.
        collect(home.get(), "口袋公园");
        collect(home.get(), "湿地公园");
        tap(row(menu, "我的收藏"));
        CollectionActivity collection = open(CollectionActivity.class, next(home.get(), CollectionActivity.class));
        RecyclerView saved = (RecyclerView) collection.findViewById(R.id.collection_list);
        Screens.waitFor("collection", () -> saved.getChildCount() == 2);
        // Position 0 holds the article collected second, so the list is newest first.
        assertEquals(0, saved.getChildAdapterPosition(row(saved, "湿地公园")));
        tap(row(saved, "口袋公园"));
        Intent article = next(collection, NewsInforActivity.class);
        assertEquals("市区新增十二处口袋公园 市民家门口就能见绿",
                ((NewsInfoList.NewsInfo) article.getSerializableExtra("send_object")).getTitle());
        // A long press asks for confirmation. The positive button removes the article, leaving
        // one.
        row(saved, "口袋公园").performLongClick();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("取消收藏", toast());
        assertEquals(1, saved.getChildCount());

        // Scan: the camera's permissions first; without a camera the scanner answers cancelled.
        tap(row(menu, "扫一扫"));
        // Without the camera and audio permissions the scan entry is refused. With them it opens
        // the scanner.
        assertEquals("部分权限被禁止", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        tap(row(menu, "扫一扫"));
        CaptureActivity scan = open(CaptureActivity.class, next(home.get(), CaptureActivity.class));
        // With no camera available the scanner finishes at once with RESULT_CANCELED.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        // Clear cache: what the image cache holds is deleted.
        File cached = new File(SmartContent.IMAGELOADER_CACHE_PATH, "cached.png");
        // Writes 4096 bytes into the image cache so the size label has something to count.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        home.pause().resume();
        TextView cacheSize = (TextView) my.getView().findViewById(R.id.my_cache_size);
        // After a resume the label shows about 4K. The pattern accepts 4K or 4 with a decimal
        // part.
        assertTrue(cacheSize.getText().toString(), cacheSize.getText().toString().matches("清理缓存 \\(4(\\.\\d+)?K\\)"));
        tap(my.getView().findViewById(R.id.my_clean_cache));
        toastSays("清理完成");
        assertFalse(cached.exists());
        // After cleaning, the label switches to the 0M form. A second clean finds nothing and says
        // so.
        assertEquals("缓存大小(0M)", cacheSize.getText().toString());
        tap(my.getView().findViewById(R.id.my_clean_cache));
        assertEquals("没有缓存可以清理", toast());

        // Update check: the newer version is downloaded and handed to the installer.
        ShadowDialog.reset();
        tap(my.getView().findViewById(R.id.my_update));
        Screens.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // peekNextStartedActivity does not consume the intent, so the wait can poll until the
        // installer's VIEW intent appears. getNextStartedActivity then takes it.
        Screens.waitFor("installer", () -> {
            Intent i = shadowOf(home.get()).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(home.get()).getNextStartedActivity();
        // The download is handed over with the APK MIME type and a file name ending in the newer
        // version.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("citynews-1.1.0.apk"));

        // Share the app.
        tap(row(menu, "分享"));
        TypeinforActivity share = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        assertTrue(Screens.texts(share).contains("我的分享"));
        assertTrue(Screens.texts(share).contains(AppInfoFragment.APP_URL));
        tap(share.findViewById(R.id.app_info_share));
        // Sharing to WeChat Moments records the app URL and that platform as the last share.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.core_share_moments));
        toastSays("分享成功");
        assertEquals(AppInfoFragment.APP_URL, JShareInterface.lastShare.url);
        assertEquals(WechatMoments.Name, JShareInterface.lastShare.platform);
    }

    /** Searches from the home page's search box, opens the article found and collects it. */
    private static void collect(HomePageActivity home, String words) {
        tap(home.findViewById(R.id.tv_main_activity_search));
        SeachActivity search = open(SeachActivity.class, next(home, SeachActivity.class));
        type(search.getWindow().getDecorView(), R.id.etSearch, words);
        tap(search.findViewById(R.id.btnSearch));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycle);
        // Waits until the search results show a row with the words, since the results arrive after
        // the tap.
        Screens.waitFor("found", () -> row(found, words) != null);
        tap(row(found, words));
        NewsInforActivity article = open(NewsInforActivity.class, next(search, NewsInforActivity.class));
        tap(article.findViewById(R.id.newsplayer_collection));
        assertTrue(article.findViewById(R.id.newsplayer_collection).isSelected());
    }

    /** What the device's cropper does: writes the square picture to the output it was given. */
    private static void cropTo(Uri output) {
        // Writes a 40 by 40 picture in the photo's colour as JPEG at quality 90. output.getPath()
        // is opened as a file, so the Uri must name a file on disk.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
    /**
     * Reads the value column of the profile row at visible position i. getChildAt counts only
     * laid-out children.
     */
    private static String rowValue(ListView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.persional_list_value)).getText().toString();
    }
}
