/*
 * Follows a registered user through my page in MainActivity and the profile screen
 * MyDetailsActivity. Nickname, sex, mail, avatar, password and logout are each changed through
 * dialogs and checked both on screen and against what the server reports for the session.
 * serverProfile reads the profile for the sid stored in prefs, picture writes a solid blue PNG to
 * pick as the avatar, and centreColour renders an ImageView's drawable to read its middle pixel.
 * Order matters: changing the password logs out, so the later login uses the new password and the
 * final logout runs on a fresh profile screen. Native graphics mode lets bitmaps be compressed and
 * drawn with real pixels.
 */
package com.smart.jinzhong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.LoginActivity;
import com.smart.jinzhong.activitys.MyDetailsActivity;
import com.smart.jinzhong.common.Contlor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.confirm;
import static com.smart.jinzhong.account.Accounts.edits;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.latestAlert;
import static com.smart.jinzhong.account.Accounts.next;
import static com.smart.jinzhong.account.Accounts.prefs;
import static com.smart.jinzhong.account.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page and my profile: MyFragment and MyDetailsActivity against the server's account. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * One client shared by every request in the class.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void loggedOut() {
        Accounts.freshStart();
        ShadowDialog.reset();
    }

    static byte[] get(String url) throws Exception {
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The profile the server keeps for a session. */
    static JsonObject serverProfile(String sid) throws Exception {
        // Asks the server's UserInfo endpoint about the session and returns the data object of the
        // JSON answer.
        String body = new String(get(Contlor.UserInfo + "?sid=" + sid), "UTF-8");
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * A 40 by 40 image of one colour, so the avatar on my page can be recognised by its centre
     * pixel.
     */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour in the middle of what an image view shows. */
    static int centreColour(ImageView view) {
        Drawable d = view.getDrawable();
        // Returns 0 for a missing drawable or one without an intrinsic size; that value never
        // equals the opaque blue the test waits for.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            return 0;
        }
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        // OR with 0xFF000000 forces full alpha, so 0x001E88E5 becomes 0xFF1E88E5 and compares
        // equal to Color.rgb(30, 136, 229), which is always opaque.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xFF000000;
    }

    @Test
    public void viewAndEditMyProfile() throws Exception {
        String name = Accounts.freshName("me");
        Accounts.register(name, PASSWORD);
        MainActivity main = Accounts.startApp();
        click(main, R.id.tab_my);
        Screens.waitFor("my page shows the user", () -> Screens.texts(main).contains(name));

        click(main, R.id.isLogin_btn);
        MyDetailsActivity details = next(main, MyDetailsActivity.class);
        // "未设置" appears once the profile has loaded, for the fields not yet set.
        Screens.waitFor("profile", () -> Screens.texts(details).contains("未设置"));
        assertTrue(Screens.texts(details).contains(name));

        click(details, R.id.rl_name);
        AlertDialog dialog = latestAlert();
        // The dialog's first EditText holds the nickname; the new one must reach both my page and
        // the profile.
        edits(dialog).get(0).setText("晋中小王");
        confirm(dialog);
        Screens.waitFor("new nickname on my page", () -> Screens.texts(main).contains("晋中小王"));
        Screens.waitFor("new nickname on the profile", () -> Screens.texts(details).contains("晋中小王"));

        click(details, R.id.rl_sex);
        // Item 1 of the sex list is "女", which the server later reports as "2".
        shadowOf(latestAlert()).clickOnItem(1);
        Screens.waitFor("sex", () -> Screens.texts(details).contains("女"));

        click(details, R.id.rl_mail);
        dialog = latestAlert();
        edits(dialog).get(0).setText("wang@mail");
        confirm(dialog);
        // A mail without a dot in the domain is refused with a toast, and the dialog must be
        // opened again for the next try.
        assertEquals("邮箱格式不正确", lastToast());
        click(details, R.id.rl_mail);
        dialog = latestAlert();
        edits(dialog).get(0).setText("wang@mail.example");
        confirm(dialog);
        Screens.waitFor("mail", () -> Screens.texts(details).contains("wang@mail.example"));

        // The avatar comes from the gallery and is uploaded to the server's upload host.
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        click(details, R.id.rl_1);
        shadowOf(latestAlert()).clickOnItem(1);
        Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File picture = picture();
        // Answers the pick with a file URI for the picture written to the cache folder.
        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String sid = prefs().getString("sid", "");
        // Polls the server until the avatar URL points at the upload show path, then checks that
        // the served bytes match the picked file and that the sex chosen earlier was kept.
        Screens.waitFor("avatar saved", () -> serverProfile(sid).get("userface").getAsString().contains("ApiUps/show"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), get(serverProfile(sid).get("userface").getAsString()));
        assertEquals("2", serverProfile(sid).get("sex").getAsString());
        ImageView face = (ImageView) main.findViewById(R.id.img_photo);
        // My page's avatar must render the picked blue at its centre.
        Screens.waitFor("new avatar on my page", () -> centreColour(face) == Color.rgb(30, 136, 229));

        click(details, R.id.rl_pwd);
        dialog = latestAlert();
        // The three fields take the old password, then the new one twice.
        edits(dialog).get(0).setText(PASSWORD);
        edits(dialog).get(1).setText("New#pass2024");
        edits(dialog).get(2).setText("New#pass2024");
        confirm(dialog);
        // A changed password logs out: my page forgets the user and the login screen opens.
        Screens.waitFor("logged out", () -> Screens.texts(main).contains("点击登录"));
        assertEquals("", prefs().getString("sid", ""));
        assertTrue(details.isFinishing());
        LoginActivity login = next(details, LoginActivity.class);
        // Ticks the login screen's checkbox, then logs in with the same user name and the new
        // password.
        click(login, R.id.checkbox);
        type(login, R.id.et_phone, name);
        type(login, R.id.et_pass, "New#pass2024");
        click(login, R.id.sms_Login);
        Screens.waitFor("my page back with the new password", () -> Screens.texts(main).contains("晋中小王"));

        click(main, R.id.isLogin_btn);
        MyDetailsActivity again = next(main, MyDetailsActivity.class);
        // Logging out asks for confirmation, then finishes the profile, clears sid and returns my
        // page to its logged-out text.
        click(again, R.id.tv_logout);
        confirm(latestAlert());
        assertTrue(again.isFinishing());
        Screens.waitFor("logged off", () -> Screens.texts(main).contains("点击登录"));
        assertEquals("", prefs().getString("sid", ""));
    }
}
