/*
 * Drives the business-card screens under Robolectric. editMyBusinessCard opens PersonActivity with
 * a card that carries only a mobile number and feeds it a gallery picture through the nested
 * Gallery provider. It then checks the validation toasts and reads the saved card back from the
 * server's Card class by reflection. shareOrSaveMyBusinessCard opens CheckCardActivity with a full
 * card, saves the card picture into the DCIM camera folder and shares it to WeChat, counting the
 * shares recorded on JShareInterface. cardScreensRefuseIncompleteCards checks that both screens
 * refuse a card without a name or with a malformed mail.
 */
package com.smart.jinzhong.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activitys.CheckCardActivity;
import com.smart.jinzhong.activitys.PersonActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.CardAdd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.smart.jinzhong.account.Accounts.PASSWORD;
import static com.smart.jinzhong.account.Accounts.click;
import static com.smart.jinzhong.account.Accounts.lastToast;
import static com.smart.jinzhong.account.Accounts.prefs;
import static com.smart.jinzhong.account.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business card: PersonActivity saves it to the card service (TLS), CheckCardActivity shows and shares it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    /** The device's gallery: answers the file path of a picked picture, as the media store does. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance that Robolectric creates and the test share one file; it
         * must be set before the app queries the provider, since query calls getAbsolutePath on
         * it.
         */
        static File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query, whatever its URI, projection or selection, with one row holding
            // only the DATA column, the media-store column that carries a picture's file path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picked.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, matching the picture the test writes.
            return "image/png";
        }

        /**
         * Insert, delete and update change nothing and report no row; the activity only reads from
         * this provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs before each test; ShadowDialog.reset clears Robolectric's record of shown dialogs, so
     * getLatestDialog only sees dialogs from the current test.
     */
    @Before
    public void loggedOut() {
        Accounts.freshStart();
        ShadowDialog.reset();
    }

    /**
     * Fetches a URL with a new OkHttp client and returns the whole body; try-with-resources closes
     * the response after the bytes are read.
     */
    static byte[] get(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** A card as the card service keeps it; the server runs in the JVM's system class loader. */
    static JsonObject savedCard(String id) throws Exception {
        // Loads Card through the system class loader rather than Robolectric's sandbox loader, so
        // the test reads the class the running server uses; true initialises it.
        Class<?> card = Class.forName("stubserver.Card", true, ClassLoader.getSystemClassLoader());
        // card is a static method (invoked with a null target) returning the stored card as JSON,
        // or null, which savedCard passes on as null.
        String json = (String) card.getMethod("card", String.class).invoke(null, id);
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Builds the CardAdd passed to both screens as the "info" extra, with createUserId fixed at
     * "1".
     */
    static CardAdd card(String id, String name, String mobile) {
        CardAdd card = new CardAdd();
        card.setId(id);
        card.setName(name);
        card.setMobile(mobile);
        card.setCreateUserId("1");
        return card;
    }

    @Test
    public void editMyBusinessCard() throws Exception {
        String user = Accounts.freshName("card");
        Accounts.register(user, PASSWORD);
        Accounts.startApp();
        // The card starts with only a mobile number, which the screen must show while name and
        // mail are still empty.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)
                .putExtra("info", card("", "", "13800000009"));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, open).setup().get();
        assertTrue(Screens.texts(person).contains("13800000009"));

        // The photo comes from the gallery, goes to the upload host, then to the card service.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // A solid colour PNG gives a file whose exact bytes can later be compared with what the
        // upload host serves back.
        bitmap.eraseColor(Color.rgb(67, 160, 71));
        Gallery.picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the authority com.example.gallery, the one in the content URI
        // handed back below, so a query for that URI reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "com.example.gallery");
        // Granted on the application before picking, so any check the screen makes for this
        // permission finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(person, R.id.iv_photo);
        // The album choice in the photo dialog must start a pick activity for result; the test
        // then plays the gallery by answering RESULT_OK with a content URI.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_choice_album));
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));
        // Polled rather than checked once, because the photo URL is stored only after the upload
        // answers.
        Screens.waitFor("photo kept by the card service", () -> prefs().getString("photo", "")
                .startsWith(Contlor.tsUrl + "/api/upload/show?f="));
        // Byte-for-byte equality shows the served file is exactly the picked PNG.
        assertArrayEquals(Files.readAllBytes(Gallery.picked.toPath()), get(prefs().getString("photo", "")));

        // Both saves below also have an empty name, yet the first toast is about the mail: the
        // mail is checked before the name, and each save stops at the first failing check.
        type(person, R.id.et_mail, "li@mail");
        click(person, R.id.tv_save);
        assertEquals("邮箱格式不正确", lastToast());
        type(person, R.id.et_mail, "li@mail.example");
        click(person, R.id.tv_save);
        assertEquals("姓名不能为空", lastToast());
        type(person, R.id.et_name, "李明");
        type(person, R.id.et_post, "记者");
        type(person, R.id.et_company, "城市新闻");
        click(person, R.id.tv_save);
        // The activity finishes only after a successful save, so isFinishing marks the server's
        // answer.
        Screens.waitFor("card saved", person::isFinishing);
        assertEquals("李明", prefs().getString("nick", ""));
        // Reads the stored card straight from the server under key "1" and checks each field that
        // was sent, the mobile carried over from the extra and the uploaded photo URL;
        // ApplicationId must be filled in even though the test never sets it.
        JsonObject saved = savedCard("1");
        assertEquals("李明", saved.get("Name").getAsString());
        assertEquals("li@mail.example", saved.get("Email").getAsString());
        assertEquals("13800000009", saved.get("Mobile").getAsString());
        assertEquals(prefs().getString("photo", ""), saved.get("PhotoUrl").getAsString());
        assertFalse(saved.get("ApplicationId").getAsString().isEmpty());
    }

    @Test
    public void shareOrSaveMyBusinessCard() {
        // A card with every field filled and id "7"; this test registers no user.
        CardAdd card = card("7", "李明", "13800000009");
        card.setPosiName("记者");
        card.setOrganName("城市新闻");
        card.setEmail("li@mail.example");
        card.setAddress("迎宾街1号");
        card.setDescribe("跑城建口");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckCardActivity.class).putExtra("info", card);
        CheckCardActivity check = Robolectric.buildActivity(CheckCardActivity.class, open).setup().get();
        List<String> shown = Screens.texts(check);
        // Position and company are expected on one line, joined as "记者 | 城市新闻".
        assertTrue(shown.containsAll(Arrays.asList("查看名片", "李明", "记者 | 城市新闻", "13800000009",
                "li@mail.example", "迎宾街1号", "跑城建口")));

        // The phone's camera folder, where the picture of the card is saved.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        // mkdirs returns false when the folder already exists, so isDirectory covers that case;
        // the save below writes into this folder.
        assertTrue(camera.mkdirs() || camera.isDirectory());
        click(check.findViewById(R.id.iv_right_image));
        // The right image opens a PopupWindow sheet, which Robolectric's application shadow
        // records as the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertTrue(Screens.texts(sheet).containsAll(Arrays.asList("李明", "城市新闻")));
        // Runs pending main-looper tasks, so anything the sheet posted to the main thread has run
        // before the card picture is taken.
        ShadowLooper.idleMainLooper();
        click(sheet.findViewById(R.id.card_save));
        assertEquals("图片保存成功", lastToast());
        // The picture is written as a file named "card" in the camera folder; a non-zero length
        // shows image data was written.
        assertTrue(new File(camera, "card").length() > 0);

        // shares grows by one per share, so comparing the counts before and after checks that
        // exactly one share was made.
        int before = JShareInterface.shares.size();
        click(sheet.findViewById(R.id.share_wx));
        assertFalse(popup.isShowing());
        assertEquals(before + 1, JShareInterface.shares.size());
        JShareInterface.SharedItem shared = JShareInterface.lastShare;
        assertEquals(Wechat.Name, shared.platform);
        assertEquals(2, shared.shareType);
        // hasImageData checks that the shared item carries a picture.
        assertTrue(shared.hasImageData);
    }

    @Test
    public void cardScreensRefuseIncompleteCards() {
        // Registers a user first; the card opened below has neither name nor mail.
        Accounts.register(Accounts.freshName("card"), PASSWORD);
        CardAdd card = card("", "", "13800000009");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckCardActivity.class).putExtra("info", card);
        CheckCardActivity check = Robolectric.buildActivity(CheckCardActivity.class, open).setup().get();
        // Asking to share a card with no name gives the "complete your info" toast.
        click(check.findViewById(R.id.iv_right_image));
        assertEquals("请完善信息", lastToast());

        card.setName("李明");
        open = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class).putExtra("info", card);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, open).setup().get();
        // A name of blanks counts as empty.
        type(person, R.id.et_name, "  ");
        click(person, R.id.tv_save);
        assertEquals("姓名不能为空", lastToast());
        type(person, R.id.et_name, "李明");
        type(person, R.id.et_mail, "li.mail.example");
        click(person, R.id.tv_save);
        assertEquals("邮箱格式不正确", lastToast());
        // Neither failed save finishes the activity.
        assertFalse(person.isFinishing());
    }
}
