/*
 * Exercises the account screens against the stub server: registering, logging in, the forced
 * change of a weak password, the third-party login buttons, and the login prompt that guards
 * actions for logged-out users. Accounts.freshStart runs before each test, so every test begins
 * logged out. Throughout, the "sid" preference is read as the sign of a session. New users get
 * names from freshName, unique within the JVM, so accounts created on the server by one test never
 * collide with another's. Validation results are read from the last toast shown.
 */
package com.smart.jinzhong.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.MyDetailsActivity;
import com.smart.jinzhong.activitys.MyScActivity;
import com.smart.jinzhong.activitys.RegisteActivity;
import com.smart.jinzhong.activitys.UpdatePassActivity;
import com.smart.jinzhong.common.Contlor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.next;
import static com.smart.jinzhong.account.Accounts.prefs;
import static com.smart.jinzhong.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, log in (and the forced password change), the login gate. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void loggedOut() {
        Accounts.freshStart();
        // Resetting the dialog history lets each test find its own prompt with getLatestDialog.
        ShadowDialog.reset();
    }

    @Test
    public void register() {
        String name = Accounts.freshName("reg");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_registe_login);
        // The register link closes LoginActivity and opens RegisteActivity, which next() checks
        // and builds.
        assertTrue(login.isFinishing());
        RegisteActivity reg = next(login, RegisteActivity.class);
        click(reg, R.id.checkbox);
        type(reg, R.id.et_phone, name);
        type(reg, R.id.et_pwd, PASSWORD);
        type(reg, R.id.et_pwd1, PASSWORD + "x");
        // The confirmation differs by one trailing character, so the local check refuses it and no
        // session is saved.
        click(reg, R.id.registe_btn);
        assertEquals("密码不一致，请重新输入", lastToast());
        assertEquals("", prefs().getString("sid", ""));

        // Both fields are typed again because the mismatch clears the password field, as the rules
        // test also checks.
        type(reg, R.id.et_pwd, PASSWORD);
        type(reg, R.id.et_pwd1, PASSWORD);
        click(reg, R.id.registe_btn);
        Screens.waitFor("logged in", () -> !prefs().getString("sid", "").isEmpty());
        assertTrue(reg.isFinishing());
        assertEquals(name, prefs().getString("userName", ""));
        // MainActivity is started after the session is saved, so the test waits by peeking before
        // it takes the intent.
        Screens.waitFor("main screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesTermsEmptyFieldsWeakAndMismatchedPasswords() {
        // Each click meets the first failing check, so the toasts pin the order: terms, empty
        // name, empty password, strength, then mismatch. "abcd1234" has letters and digits but no
        // special character, so it fails the strength check.
        RegisteActivity reg = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        click(reg, R.id.registe_btn);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", lastToast());
        click(reg, R.id.checkbox);
        click(reg, R.id.registe_btn);
        assertEquals("用户名不能为空", lastToast());
        type(reg, R.id.et_phone, Accounts.freshName("rule"));
        click(reg, R.id.registe_btn);
        assertEquals("密码不能为空", lastToast());
        type(reg, R.id.et_pwd, "abcd1234");
        type(reg, R.id.et_pwd1, "abcd1234");
        click(reg, R.id.registe_btn);
        assertEquals("密码长度8-20位，且必须包含数字、字母、特殊符号", lastToast());
        type(reg, R.id.et_pwd, PASSWORD);
        type(reg, R.id.et_pwd1, "Abc@54321");
        click(reg, R.id.registe_btn);
        assertEquals("密码不一致，请重新输入", lastToast());
        assertEquals("", ((android.widget.EditText) reg.findViewById(R.id.et_pwd)).getText().toString());
        assertFalse(reg.isFinishing());
        // None of the refusals closes registration or starts a screen.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void logIn() {
        String name = Accounts.freshName("login");
        Accounts.register(name, PASSWORD);
        // Registering leaves a session, so clearing the settings logs out again before the login
        // screen is tested.
        Screens.clearSettings();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.checkbox);
        type(login, R.id.et_phone, name);
        type(login, R.id.et_pass, "Wrong@123");
        click(login, R.id.sms_Login);
        Screens.waitFor("refused", () -> "密码错误".equals(lastToast()));
        // The refused attempt leaves the password field empty. Typing only the name therefore
        // reaches the empty-password check, which answers at once without the server.
        type(login, R.id.et_phone, name);
        click(login, R.id.sms_Login);
        assertEquals("密码不能为空", lastToast());
        assertEquals("", prefs().getString("sid", ""));

        // A strong password goes on to the main screen.
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.sms_Login);
        Screens.waitFor("logged in", () -> !prefs().getString("sid", "").isEmpty());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A weak one (seeded from before the strength rule) must be changed first.
        Screens.clearSettings();
        LoginActivity weak = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(weak, R.id.checkbox);
        // "oldfan" is an account the stub server already holds, with a password that fails the
        // strength rule. Logging in saves a session but opens UpdatePassActivity, showing the
        // account name, instead of MainActivity.
        type(weak, R.id.et_phone, "oldfan");
        type(weak, R.id.et_pass, "jinzhong2019");
        click(weak, R.id.sms_Login);
        Screens.waitFor("logged in", () -> !prefs().getString("sid", "").isEmpty());
        UpdatePassActivity change = next(weak, UpdatePassActivity.class);
        assertTrue(weak.isFinishing());
        assertTrue(Screens.texts(change).contains("账号：oldfan"));
        type(change, R.id.et_new_pwd, "New#pass2024");
        type(change, R.id.et_new_pwd1, "New#pass2024");
        click(change, R.id.update_pass_btn);
        // The change is confirmed by the server's toast, after which the change screen starts
        // MainActivity.
        Screens.waitFor("changed", () -> "密码修改成功".equals(lastToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // The old password no longer works, the new one does.
        Screens.clearSettings();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.checkbox);
        type(again, R.id.et_phone, "oldfan");
        type(again, R.id.et_pass, "jinzhong2019");
        click(again, R.id.sms_Login);
        Screens.waitFor("old password refused", () -> "密码错误".equals(lastToast()));
        type(again, R.id.et_phone, "oldfan");
        type(again, R.id.et_pass, "New#pass2024");
        click(again, R.id.sms_Login);
        Screens.waitFor("logged in with the new password", () -> !prefs().getString("sid", "").isEmpty());
    }

    @Test
    public void qqAndWechatLoginNeedTheTermsAndEndCancelledLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both third-party buttons refuse without the terms checkbox, like the password login.
        click(login, R.id.tv_loagin_1);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", lastToast());
        click(login, R.id.checkbox);
        // The toast count is taken after ticking the checkbox, so any new toast from either button
        // would show up.
        int before = Accounts.toasts().size();
        click(login, R.id.tv_loagin_1);
        click(login, R.id.tv_loagin_2);
        // Both go to the share SDK's authorization, which answers cancelled: nothing else happens.
        assertEquals(before, Accounts.toasts().size());
        assertEquals("", prefs().getString("sid", ""));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void gatedActionLoggedOutOpensLoginPromptAndReturnsLoggedIn() {
        // Logged out, the My tab shows its login label, and tv_main_2 opens a prompt instead of a
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        Screens.waitFor("my tab", () -> Screens.texts(main).contains("点击登录"));
        click(main, R.id.tv_main_2);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // The prompt passes id 1 to LoginActivity. The same intent builds the login screen so that
        // extra reaches it.
        assertEquals(1, open.getExtras().getInt("id"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        click(login, R.id.checkbox);
        // citizen01 is a user the stub server already holds with a strong password.
        type(login, R.id.et_phone, "citizen01");
        type(login, R.id.et_pass, "Citizen@2024");
        click(login, R.id.sms_Login);
        Screens.waitFor("logged in", () -> !prefs().getString("sid", "").isEmpty());
        // id 1: back to the screen that asked, not on to the password change.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The My tab picks up the login without being rebuilt and shows the user's text from the
        // server. The same button then opens MyScActivity.
        Screens.waitFor("my tab shows the user", () -> Screens.texts(main).contains("城市观察员"));
        click(main, R.id.tv_main_2);
        assertEquals(MyScActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusingTheSessionOpensTheLoginPrompt() {
        // This is a well-formed session id that the server does not know. MyScActivity's request
        // is refused, and the prompt appears only after that answer, hence the wait on both the
        // dialog's type and its showing.
        prefs().putString("sid", "0123456789abcdef0123456789abcdef");
        MyScActivity sc = Robolectric.buildActivity(MyScActivity.class).setup().get();
        Screens.waitFor("login prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent open = shadowOf(sc).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void loginAndPasswordChangeRefuseBadInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.checkbox);
        click(login, R.id.sms_Login);
        assertEquals("用户名不能为空", lastToast());
        // An unknown name passes the local checks and is refused by the server.
        type(login, R.id.et_phone, Accounts.freshName("nobody"));
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.sms_Login);
        Screens.waitFor("unknown user", () -> "用户不存在".equals(lastToast()));

        String name = Accounts.freshName("pwd");
        Accounts.register(name, PASSWORD);
        // The screen gets the old password hashed with Contlor.md5 and the account name as extras,
        // the values its checks compare against.
        Intent open = new Intent(login, UpdatePassActivity.class)
                .putExtra("oldPwd", Contlor.md5(PASSWORD)).putExtra("name", name);
        UpdatePassActivity change = Robolectric.buildActivity(UpdatePassActivity.class, open).setup().get();
        click(change, R.id.update_pass_btn);
        assertEquals("密码不能为空", lastToast());
        // "abcdefgh" has letters only, so it fails the strength check.
        type(change, R.id.et_new_pwd, "abcdefgh");
        type(change, R.id.et_new_pwd1, "abcdefgh");
        click(change, R.id.update_pass_btn);
        assertEquals("密码长度8-20位，且必须包含数字、字母、特殊符号", lastToast());
        type(change, R.id.et_new_pwd, "New#pass2024");
        type(change, R.id.et_new_pwd1, "New#pass2025");
        click(change, R.id.update_pass_btn);
        assertEquals("密码不一致，请重新输入", lastToast());
        type(change, R.id.et_new_pwd, PASSWORD);
        type(change, R.id.et_new_pwd1, PASSWORD);
        click(change, R.id.update_pass_btn);
        // The new password equals the registered one, so the comparison with the old value refuses
        // it at once.
        assertEquals("新密码不能与原密码相同", lastToast());

        // On my profile the server checks the old password.
        MyDetailsActivity details = Robolectric.buildActivity(MyDetailsActivity.class).setup().get();
        click(details, R.id.rl_pwd);
        // The change dialog's three fields are old, new and confirmation, in layout order; only
        // the old one is wrong here.
        AlertDialog dialog = Accounts.latestAlert();
        Accounts.edits(dialog).get(0).setText("Wrong@123");
        Accounts.edits(dialog).get(1).setText("New#pass2024");
        Accounts.edits(dialog).get(2).setText("New#pass2024");
        Accounts.confirm(dialog);
        Screens.waitFor("old password refused", () -> "原密码错误".equals(lastToast()));
        assertFalse(details.isFinishing());
        // The refusal keeps the session saved by registering.
        assertFalse(prefs().getString("sid", "").isEmpty());
    }
}
