package com.smart.core.tools;

import android.text.Editable;
import android.widget.EditText;

import com.smart.jinzhong.app.SmartContent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * String helpers: the md5 used to sign requests and store passwords, and the input checks of the
 * login, registration and profile screens. A check that fails tells the user why in a toast and
 * returns false, so its callers only return.
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * matches() must cover the whole string, hence the .* on both sides of \s.
     */
    private static final Pattern BLANK = Pattern.compile(".*\\s.*");

    private StringUtil() {
    }

    /**
     * 32 lower-case hex digits of the MD5 of the text's UTF-8 bytes; null text counts as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null is hashed as "".
            byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking makes the byte unsigned: -1 becomes 255 ("ff"), not "ffffffff".
                int v = b & 0xff;
                // toHexString drops leading zeros, so 0x0a is padded to "0a" and the result always
                // has 32 characters.
                if (v < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these only wrap checked
            // exceptions.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 用户名：不为空，无空白，长度 USERNAME_MIN_LENGTH–USERNAME_MAX_LENGTH
     */
    public static boolean isUsernameOk(String username) {
        if (isEmpty(username)) {
            ToastHelper.showToastShort("请输入用户名");
            return false;
        }
        if (BLANK.matcher(username).matches()) {
            ToastHelper.showToastShort("用户名不能包含空格");
            return false;
        }
        // Length counts UTF-16 chars, not bytes.
        if (username.length() < SmartContent.USERNAME_MIN_LENGTH
                || username.length() > SmartContent.USERNAME_MAX_LENGTH) {
            ToastHelper.showToastShort("用户名长度为" + SmartContent.USERNAME_MIN_LENGTH + "-"
                    + SmartContent.USERNAME_MAX_LENGTH + "位");
            return false;
        }
        return true;
    }

    /**
     * 密码：不为空，无空白，长度 PASSWORD_MIN_LENGTH–PASSWORD_MAX_LENGTH
     */
    public static boolean isPaswordOk(String password) {
        if (isEmpty(password)) {
            ToastHelper.showToastShort("请输入密码");
            return false;
        }
        if (BLANK.matcher(password).matches()) {
            ToastHelper.showToastShort("密码不能包含空格");
            return false;
        }
        if (password.length() < SmartContent.PASSWORD_MIN_LENGTH
                || password.length() > SmartContent.PASSWORD_MAX_LENGTH) {
            ToastHelper.showToastShort("密码长度为" + SmartContent.PASSWORD_MIN_LENGTH + "-"
                    + SmartContent.PASSWORD_MAX_LENGTH + "位");
            return false;
        }
        return true;
    }

    /**
     * 昵称：去掉首尾空白后不为空，长度 NICKNAME_MIN_LENGTH–NICKNAME_MAX_LENGTH
     */
    public static boolean isNicknameOk(String nickname) {
        // Unlike user name and password, blanks are allowed here; only the ends are trimmed before
        // checking.
        String name = nickname == null ? "" : nickname.trim();
        if (name.length() == 0) {
            ToastHelper.showToastShort("请输入昵称");
            return false;
        }
        if (name.length() < SmartContent.NICKNAME_MIN_LENGTH
                || name.length() > SmartContent.NICKNAME_MAX_LENGTH) {
            ToastHelper.showToastShort("昵称长度为" + SmartContent.NICKNAME_MIN_LENGTH + "-"
                    + SmartContent.NICKNAME_MAX_LENGTH + "位");
            return false;
        }
        return true;
    }

    /**
     * 邮箱：不为空且格式正确
     */
    public static boolean isEmailOk(String email) {
        if (isEmpty(email)) {
            ToastHelper.showToastShort("请输入邮箱");
            return false;
        }
        // Trimmed only for the check; the caller's value keeps its blanks.
        if (!EMAIL.matcher(email.trim()).matches()) {
            ToastHelper.showToastShort("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 手机号：不为空且为 11 位手机号码
     */
    public static boolean isPhoneOk(String phone) {
        if (isEmpty(phone)) {
            ToastHelper.showToastShort("请输入手机号");
            return false;
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            ToastHelper.showToastShort("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Keeps an input at most PASSWORD_MAX_LENGTH characters: called from afterTextChanged with the
     * changed text, it removes the characters just typed past the limit (those before the cursor
     * of editText when s is that box's text, else those at the end of s).
     */
    public static void checkEditLength(EditText editText, Editable s) {
        // The password limit applies whatever box this is called for.
        int over = s.length() - SmartContent.PASSWORD_MAX_LENGTH;
        if (over <= 0) {
            return;
        }
        int end = s.length();
        // Identity check: only the box's own Editable matches its cursor.
        if (editText != null && editText.getText() == s) {
            int cursor = editText.getSelectionEnd();
            // cursor >= over keeps end - over at 0 or more. Example with a limit of 16: 18 chars
            // with the cursor at 10 removes chars 8-9.
            if (cursor >= over && cursor <= s.length()) {
                end = cursor;
            }
        }
        // The delete calls afterTextChanged again; over is then 0, so that call returns at once.
        s.delete(end - over, end);
        ToastHelper.showToastShort("最多输入" + SmartContent.PASSWORD_MAX_LENGTH + "个字符");
    }
}
