/*
 * Robolectric tests that drive EtPhoneActivity to bind a phone number to a freshly registered
 * account. The first test follows the full path, from requesting an SMS code through saving and
 * the countdown running out. The second checks that a missing number, a malformed number, a
 * missing code and a wrong code are each refused. Both read the outcome from toasts, from whether
 * the activity is finishing, and from the "mobile" preference. The code that was actually sent is
 * read back from the stub server's Store class by reflection.
 */
package com.smart.jinzhong.account;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.EtPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.prefs;
import static com.smart.jinzhong.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone by SMS code on EtPhoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    @Before
    public void loggedOut() {
        // Runs before every test, so each test registers its own user from a logged-out state
        // instead of inheriting a session.
        Accounts.freshStart();
    }

    /** The code the stub server sent to a phone; the server lives in the JVM's system class loader. */
    static String smsCode(String phone) throws Exception {
        // The class is loaded through the system class loader rather than the test's own, because
        // Robolectric runs tests in its own instrumenting loader; passing true initialises its
        // statics. Because lastCode is static, the receiver is null; the success test relies on it
        // returning null once the code has been used.
        Class<?> store = Class.forName("stubserver.Store", true, ClassLoader.getSystemClassLoader());
        return (String) store.getMethod("lastCode", String.class).invoke(null, phone);
    }

    static String freshPhone() {
        // Builds an 11-digit number from the prefix and the low eight decimal digits of nanoTime,
        // zero-padded. For example, nanoTime 123456789012 gives the prefix followed by 56789012.
        // Because the number changes on every call, separate tests rarely share one on the server.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void bindPhoneBySmsCode() throws Exception {
        String name = Accounts.freshName("phone");
        Accounts.register(name, PASSWORD);
        String phone = freshPhone();
        EtPhoneActivity bind = Robolectric.buildActivity(EtPhoneActivity.class).setup().get();
        assertTrue(Screens.texts(bind).contains("绑定手机号码"));
        TextView getCode = (TextView) bind.findViewById(R.id.tv_getCode);

        type(bind, R.id.et_phone, phone);
        click(getCode);
        // The label changes to the 60-second countdown only after the request has been handled, so
        // the test waits for it before checking that the button is disabled.
        Screens.waitFor("countdown", () -> getCode.getText().toString().equals("60秒后重新获取"));
        assertFalse(getCode.isEnabled());
        String code = smsCode(phone);
        assertEquals(6, code.length());

        // Saving while the code field is still empty must be refused with a toast, before the real
        // code is typed.
        click(bind, R.id.tv_save);
        assertEquals("请输入验证码", lastToast());
        type(bind, R.id.et_phone_code, code);
        click(bind, R.id.tv_save);
        // Success shows up as the activity finishing, after which the bound number is in the
        // mobile preference.
        Screens.waitFor("bound", () -> bind.isFinishing());
        assertEquals(phone, prefs().getString("mobile", ""));
        // The server used the code up.
        assertNull(smsCode(phone));

        // Advancing the main looper's clock by the full 60 seconds lets the countdown run out; the
        // button is then enabled again with its retry label.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void bindPhoneRefusesBadPhoneEmptyCodeAndWrongCode() throws Exception {
        Accounts.register(Accounts.freshName("phone"), PASSWORD);
        EtPhoneActivity bind = Robolectric.buildActivity(EtPhoneActivity.class).setup().get();
        click(bind, R.id.tv_getCode);
        assertEquals("请输入手机号码", lastToast());
        // A number with this prefix is refused as malformed, and the field is cleared, as the next
        // assertion checks.
        type(bind, R.id.et_phone, "12812345678");
        click(bind, R.id.tv_getCode);
        assertEquals("请输入正确的手机号码", lastToast());
        assertEquals("", ((EditText) bind.findViewById(R.id.et_phone)).getText().toString());

        String phone = freshPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.tv_save);
        assertEquals("请输入验证码", lastToast());
        click(bind, R.id.tv_getCode);
        // There is no countdown check here, so the test polls the server until a code for this
        // number exists; an exception from the reflective call counts as not yet.
        Screens.waitFor("code sent", () -> {
            try {
                return smsCode(phone) != null;
            } catch (Exception e) {
                return false;
            }
        });
        // Picks a six-digit code that must differ from the real one: 000000, unless that happens
        // to be the sent code, in which case 111111.
        String wrong = smsCode(phone).equals("000000") ? "111111" : "000000";
        type(bind, R.id.et_phone_code, wrong);
        click(bind, R.id.tv_save);
        // The server refuses the wrong code and keeps the right one; nothing is bound.
        for (int i = 0; i < 20; i++) {
            // About one second of real time (20 rounds of 50 ms), with the main looper drained
            // each round, gives the server's answer time to arrive; the activity must stay open
            // the whole time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(bind.isFinishing());
        }
        assertEquals("", prefs().getString("mobile", ""));
    }
}
