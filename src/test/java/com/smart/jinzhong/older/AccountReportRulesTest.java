/*
 * Drives the account and citizen-report screens from HomePageActivity's 我的 tab and checks where
 * each refuses input, in the order the checks run. Each test starts logged out with empty toast
 * and dialog records, then taps and types through the static helpers of Older and reads each
 * answer from the latest toast, the latest dialog or whether an activity is finishing. A refusal
 * is expected to leave the form open and the user logged out, so the next input can go into the
 * same screen.
 */
package com.smart.jinzhong.older;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.BaoliaoActivity;
import com.smart.jinzhong.activity.PersionalActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.activity.UserRegisteActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.smart.jinzhong.older.Older.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account and citizen-report jobs rest on: input checks, login gates, refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportRulesTest {

    /**
     * Shared password for the accounts these tests register and log in with: ten characters with
     * no spaces, so it passes the 6-16 length and no-space rules checked below.
     */
    static final String PASSWORD = "Secret2024";

    /**
     * Clears the current user so every test starts logged out, and resets the toast and dialog
     * records so toast() and getLatestDialog() see only this test's output.
     */
    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
        ShadowToast.reset();
        ShadowDialog.reset();
        forgetFileProviderRoots();
    }

    /**
     * Runs whatever is still queued on the main looper, so callbacks posted late in a test run now
     * and not in the next test.
     */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
        forgetFileProviderRoots();
    }

    /**
     * Covers the referrer gate, the local name and password checks, and a second login screen
     * opened while logged in.
     */
    @Test
    public void loginChecksNameAndPasswordRulesAndAnExistingLogin() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        // The referrer row asks for a login first.
        tap(OlderScreens.tappable(OlderScreens.find(my(home.get()).getView(), "填写推荐人")));
        assertEquals("登录后才能填写推荐人", toast());
        next(home.get(), UserLoginActivity.class);
        // A double tap on the head image opens the login screen twice.
        View head = my(home.get()).getView().findViewById(R.id.my_user_head_image);
        head.performClick();
        head.performClick();
        // The double tap queued two login screens. The first next() takes the first one and the
        // second next() takes the other, so both screens exist at once.
        UserLoginActivity first = open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));
        UserLoginActivity login = open(UserLoginActivity.class, next(home.get(), UserLoginActivity.class));
        View box = login.getWindow().getDecorView();
        // Each row holds a name, a password and the toast expected for them. Only one rule is
        // broken per row, so the toast shows which check caught it.
        String[][] refused = {
                {"citizen 01", "Citizen@2024", "用户名不能包含空格"},
                {"c", "Citizen@2024", "用户名长度为2-11位"},
                {"citizen01", "", "请输入密码"},
                {"citizen01", "12345", "密码长度为6-16位"},
                {"citizen01", "Citizen @2024", "密码不能包含空格"},
        };
        for (String[] r : refused) {
            type(box, R.id.login_username, r[0]);
            type(box, R.id.login_password, r[1]);
            tap(login.findViewById(R.id.login));
            assertEquals(r[2], toast());
        }
        // None of the five refused pairs may have logged anyone in.
        assertNull(MyApplication.getInstance().getCurrentUser());
        logInOn(login, "citizen01", "Citizen@2024");

        // Logged in, the other login screen only says so and closes.
        tap(first.findViewById(R.id.login));
        assertEquals("用户已登录", toast());
        assertTrue(first.isFinishing());
    }

    /**
     * Each tap fixes the field refused by the tap before it. The sequence of toasts therefore
     * fixes the order of the checks: name length, password length, email, phone, nickname, and
     * last the taken name.
     */
    @Test
    public void registrationChecksEachFieldAndTakenNames() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        UserLoginActivity login = loginScreen(home);
        tap(login.findViewById(R.id.registe));
        UserRegisteActivity reg = open(UserRegisteActivity.class, next(login, UserRegisteActivity.class));
        View form = reg.getWindow().getDecorView();
        type(form, R.id.registe_username, "a");
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("用户名长度为2-11位", toast());
        type(form, R.id.registe_username, "citizen01");
        type(form, R.id.registe_password, "12345");
        type(form, R.id.registe_password_again, "12345");
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("密码长度为6-16位", toast());
        type(form, R.id.registe_password, PASSWORD);
        type(form, R.id.registe_password_again, PASSWORD);
        type(form, R.id.registe_email, "not-a-mail");
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("邮箱格式不正确", toast());
        type(form, R.id.registe_email, "someone@mail.example");
        type(form, R.id.registe_phone, "12345");
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("手机号格式不正确", toast());
        // A well-formed number from freshPhone() passes the phone check, so the next refusal is
        // the empty nickname.
        type(form, R.id.registe_phone, freshPhone());
        tap(reg.findViewById(R.id.registe_now));
        assertEquals("请输入昵称", toast());
        type(form, R.id.registe_realname, "重名者");
        tap(reg.findViewById(R.id.registe_now));
        // Every local check passes here, and the refusal for the taken name comes last. The form
        // must stay open so it can be corrected.
        toastSays("用户名已存在");
        assertFalse(reg.isFinishing());
    }

    /**
     * Uses a newly registered account whose first login opens the bind-phone dialog.
     */
    @Test
    public void bindPhoneRefusesBadNumberWrongCodeAndEarlyResend() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        UserLoginActivity login = loginScreen(home);
        String name = register(login, PASSWORD, "待认证");
        View dialog = logInToBindPhone(login, name, PASSWORD);
        type(dialog, R.id.widget_bind_phone, "1391234");
        tap(dialog.findViewById(R.id.widget_bind_send));
        assertEquals("请输入正确的手机号", toast());
        String phone = freshPhone();
        type(dialog, R.id.widget_bind_phone, phone);
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        assertEquals("请输入验证码", toast());
        tap(dialog.findViewById(R.id.widget_bind_send));
        // Waits until a code has been issued for this phone, so the resend below counts as too
        // soon.
        Screens.waitFor("sms", () -> smsCode(phone) != null);
        // Cancelled, the account stays unverified.
        tap(dialog.findViewById(R.id.widget_dialog_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MyApplication.getInstance().getCurrentUser());

        // The next login asks again; a new code for the same phone so soon is refused.
        dialog = logInToBindPhone(login, name, PASSWORD);
        type(dialog, R.id.widget_bind_phone, phone);
        tap(dialog.findViewById(R.id.widget_bind_send));
        toastSays("验证码发送过于频繁，请稍后再试");
        // The refused resend leaves the send button enabled.
        assertTrue(dialog.findViewById(R.id.widget_bind_send).isEnabled());
        // A wrong code leaves the dialog open for another try; the right one logs in and closes it.
        String wrong = smsCode(phone).equals("000000") ? "111111" : "000000";
        type(dialog, R.id.widget_bind_code, wrong);
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("验证码错误");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MyApplication.getInstance().getCurrentUser());
        type(dialog, R.id.widget_bind_code, smsCode(phone));
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        // Login completes only after the right code, shown by the login screen finishing and the
        // dialog closing.
        Screens.waitFor("logged in", login::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Both the report upload and a comment are refused while logged out, and each refusal opens
     * the login screen.
     */
    @Test
    public void citizenReportActionsNeedALogin() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity feed = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        tap(feed.findViewById(R.id.baoliao_upload));
        BaoliaoActivity post = open(BaoliaoActivity.class, next(feed, BaoliaoActivity.class));
        type(post.getWindow().getDecorView(), R.id.input_baoliao, "路口积水严重");
        tap(post.findViewById(R.id.upload_baoliao));
        assertEquals("登录后才能上传", toast());
        next(post, UserLoginActivity.class);

        RecyclerView posts = (RecyclerView) feed.findViewById(R.id.recycle);
        // Opens the post whose row shows this text. Its comments come up in another
        // TypeinforActivity.
        tap(find(posts, "信号灯"));
        TypeinforActivity talk = open(TypeinforActivity.class, next(feed, TypeinforActivity.class));
        type(talk.getWindow().getDecorView(), R.id.comment_edittext, "同意楼上");
        tap(talk.findViewById(R.id.comment_send));
        assertEquals("登录后才可以评论", toast());
        next(talk, UserLoginActivity.class);
        // The refused comment stays in the box, so nothing typed is lost while the user logs in.
        assertEquals("同意楼上", ((TextView) talk.findViewById(R.id.comment_edittext)).getText().toString());
    }

    /**
     * Fills the device store with six pictures so the file limit can be reached.
     */
    @Test
    public void citizenReportLimitsSixFilesAndTheServersTextLimit() {
        DeviceMediaStore.install();
        for (int i = 0; i < 6; i++) {
            DeviceMediaStore.addPicture("flood" + i, Color.rgb(20, 40 * i, 90));
        }
        // The media, camera, audio and storage permissions are granted before the post screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HomePageActivity> home = homeOnMyTab();
        logInAs(home, "citizen01", "Citizen@2024");
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity feed = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        tap(feed.findViewById(R.id.baoliao_upload));
        BaoliaoActivity post = open(BaoliaoActivity.class, next(feed, BaoliaoActivity.class));
        GridView chosen = (GridView) post.findViewById(R.id.noScrollgridview);
        // Tapping the first cell of the chosen-files grid starts the picker for a result.
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        BoxingActivity picker = open(BoxingActivity.class, pick);
        GridView gallery = (GridView) picker.findViewById(R.id.widget_boxing_grid);
        // The gallery shows seven cells for the six pictures. The loop below clicks positions 1 to
        // 6 and leaves position 0 alone.
        Screens.waitFor("gallery", () -> gallery.getAdapter().getCount() == 7);
        for (int i = 1; i <= 6; i++) {
            gallery.performItemClick(null, i, i);
        }
        tap(picker.findViewById(R.id.widget_boxing_ok));
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the post screen here.
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Six pictures leave no room for a video.
        tap(post.findViewById(R.id.choose_video));
        assertEquals("最多选择6个文件", toast());

        // The server takes at most 1000 characters and says so; the text stays for editing.
        StringBuilder longText = new StringBuilder();
        // Appends two characters while the length is at most 1000. After 500 rounds the length is
        // exactly 1000, which is still allowed, so one more round gives 1002 characters, just over
        // the limit.
        while (longText.length() <= 1000) {
            longText.append("积水");
        }
        type(post.getWindow().getDecorView(), R.id.input_baoliao, longText.toString());
        tap(post.findViewById(R.id.upload_baoliao));
        toastSays("爆料内容不能超过1000字");
        // The refused upload keeps all six chosen files and the full text.
        assertEquals(6, chosen.getAdapter().getCount());
        assertEquals(longText.toString(), ((TextView) post.findViewById(R.id.input_baoliao)).getText().toString());
    }

    /**
     * Checks the email rules in the profile dialog, then a password change that the server
     * refuses.
     */
    @Test
    public void profileChecksEmailAndShowsTheServersRefusal() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        signUpAndLogIn(home, PASSWORD, "规则用户");
        tap(my(home.get()).getView().findViewById(R.id.my_user_head_image));
        PersionalActivity me = open(PersionalActivity.class, next(home.get(), PersionalActivity.class));
        ListView rows = (ListView) me.findViewById(R.id.persional_listview);
        // Waits until the profile has loaded, shown by the nickname in row 1.
        Screens.waitFor("profile", () -> "规则用户".equals(value(rows, 1)));

        rows.performItemClick(rows.getChildAt(4), 4, 4);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.widget_input_text, "");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        assertEquals("邮箱不能为空", toast());
        type(dialog, R.id.widget_input_text, "mail.example");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        assertEquals("邮箱格式不正确", toast());
        // The email row is tapped again to get a fresh input dialog for the good address.
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.widget_input_text, "rules@mail.example");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        Screens.waitFor("email", () -> "rules@mail.example".equals(value(rows, 4)));

        // A new password of five characters: the server refuses it, the user stays logged in.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.widget_password_old, PASSWORD);
        type(dialog, R.id.widget_password_new, "12345");
        type(dialog, R.id.widget_password_confirm, "12345");
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("密码为6-16位，不能包含空格");
        assertFalse(me.isFinishing());
        assertTrue(MyApplication.getInstance().getCurrentUser() != null);
    }

    /**
     * getChildAt counts visible children, so this reads the right row only while rows 0 to 4 are
     * on screen.
     */
    private static String value(ListView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.persional_list_value)).getText().toString();
    }
}
