package com.smart.jinzhong.older;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.VideoView;
import android.widget.ListView;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.BaoliaoActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.jinzhong.activity.CollectionActivity;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.PersionalActivity;
import com.smart.jinzhong.activity.SeachActivity;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.fragment.AppInfoFragment;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.ScanPictureActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.ReportActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.activity.UserRegisteActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.WechatMoments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

/** Account and citizen-report jobs of the older generation, from HomePageActivity's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportsTest {

    static final String PASSWORD = "Secret2024";

    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
        ShadowToast.reset();
        ShadowDialog.reset();
        forgetFileProviderRoots();
    }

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
        assertEquals("1", MyApplication.getInstance().getCurrentUser().getUid());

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
        toastSays("请先实名认证");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        View dialog = bind.getWindow().getDecorView();
        String phone = freshPhone();
        type(dialog, R.id.widget_bind_phone, phone);
        tap(dialog.findViewById(R.id.widget_bind_send));
        toastSays("验证码已发送");
        type(dialog, R.id.widget_bind_code, smsCode(phone));
        tap(dialog.findViewById(R.id.widget_dialog_ok));
        toastSays("认证成功");
        assertTrue(login.isFinishing());
        assertEquals(name, MyApplication.getInstance().getCurrentUser().getUsername());
        home.pause().resume();
        assertEquals(name, ((TextView) my(home.get()).getView().findViewById(R.id.my_user_name)).getText().toString());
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
        Screens.waitFor("profile", () -> "新读者".equals(rowValue(rows, 1)));
        assertEquals(name, rowValue(rows, 0));

        // Nickname: one letter is too short, then a good one.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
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
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_choose_two));
        Screens.waitFor("sex", () -> "女".equals(rowValue(rows, 2)));

        // Avatar: picked from the gallery, cropped, uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(me.findViewById(R.id.persion_user_head_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_choose_two));
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        cropTo((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toastSays("上传成功");
        String icon = MyApplication.getInstance().getCurrentUser().getIcon();
        assertTrue(icon, icon.startsWith("http://www.media-portal.example/uploads/file.php?f="));
        ImageView head = (ImageView) my.getView().findViewById(R.id.my_user_head_image);
        home.pause().resume();
        Screens.waitFor("avatar", () -> !(head.getDrawable() instanceof BitmapDrawable)
                || !shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getDescription().contains("default_myicon"));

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
        ActivityController<HomePageActivity> home = homeOnMyTab();
        RecyclerView menu = (RecyclerView) my(home.get()).getView().findViewById(R.id.rv_mine);
        tap(row(menu, "举报"));
        assertEquals("登录后才能举报", toast());
        next(home.get(), UserLoginActivity.class);
        logInAs(home, "citizen01", "Citizen@2024");
        tap(row(menu, "举报"));
        ReportActivity report = open(ReportActivity.class, next(home.get(), ReportActivity.class));
        RecyclerView types = (RecyclerView) report.findViewById(R.id.rv_report);
        Screens.waitFor("report types", () -> types.getChildCount() == 6);
        type(report.getWindow().getDecorView(), R.id.et_report, "这条评论含有不实信息");
        type(report.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        tap(report.findViewById(R.id.tv_send));
        assertEquals("请选择举报类型", toast());
        tap(row(types, "虚假谣言"));
        assertTrue(((CheckBox) row(types, "虚假谣言").findViewById(R.id.url_check)).isChecked());
        type(report.getWindow().getDecorView(), R.id.et_phone, "");
        tap(report.findViewById(R.id.tv_send));
        assertEquals("请输入联系方式", toast());
        type(report.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        tap(report.findViewById(R.id.tv_send));
        toastSays("举报成功");
    }

    @Test
    public void browseCitizenReportsAndComment() {
        ActivityController<HomePageActivity> home = homeOnMyTab();
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity feed = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        assertTrue(Screens.texts(feed).contains("我的爆料"));
        RecyclerView posts = (RecyclerView) feed.findViewById(R.id.recycle);
        View post = find(posts, "健身器材");
        TextView likes = (TextView) post.findViewById(R.id.talkabout_digg);
        int before = Integer.parseInt(likes.getText().toString());

        // A like needs a login: the login screen comes, then the like counts.
        tap(post.findViewById(R.id.bottom_good_image));
        assertEquals("登录后才可以点赞哦", toast());
        logInOn(open(UserLoginActivity.class, next(feed, UserLoginActivity.class)), "citizen01", "Citizen@2024");
        tap(post.findViewById(R.id.bottom_good_image));
        toastSays("点赞成功");
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(post.findViewById(R.id.bottom_good_image).isSelected());
        tap(post.findViewById(R.id.bottom_good_image));
        assertEquals("已点过赞啦", toast());

        // A report's comments, and a new one.
        tap(find(posts, "信号灯"));
        TypeinforActivity talk = open(TypeinforActivity.class, next(feed, TypeinforActivity.class));
        assertTrue(Screens.texts(talk).contains("评论"));
        RecyclerView comments = (RecyclerView) talk.findViewById(R.id.recycle);
        assertTrue(find(comments, "同感，早上这个路口经常堵。") != null && find(comments, "已经反映到交警部门了") != null);
        String mine = "支持调整配时 " + freshName("#");
        type(talk.getWindow().getDecorView(), R.id.comment_edittext, mine);
        tap(talk.findViewById(R.id.comment_send));
        toastSays("评论成功");
        assertEquals("", ((TextView) talk.findViewById(R.id.comment_edittext)).getText().toString());
        // Opened again, the report lists it first.
        tap(find(posts, "信号灯"));
        TypeinforActivity again = open(TypeinforActivity.class, next(feed, TypeinforActivity.class));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycle);
        Screens.waitFor("my comment", () -> list.getChildCount() > 0 && row(list, mine) == list.getChildAt(0));
    }

    @Test
    public void postCitizenReportWithPhotosOrVideo() {
        DeviceMediaStore.install();
        for (int i = 0; i < 7; i++) {
            DeviceMediaStore.addPicture("street" + i, Color.rgb(30 * i, 120, 200));
        }
        DeviceMediaStore.addVideo("sunset", new byte[64 * 1024], 4000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HomePageActivity> home = homeOnMyTab();
        logInAs(home, "citizen01", "Citizen@2024");
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity feed = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        tap(feed.findViewById(R.id.baoliao_upload));
        BaoliaoActivity post = open(BaoliaoActivity.class, next(feed, BaoliaoActivity.class));

        // Six pictures from the device's gallery; the picker refuses a seventh.
        GridView chosen = (GridView) post.findViewById(R.id.noScrollgridview);
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        BoxingActivity picker = open(BoxingActivity.class, pick);
        GridView gallery = (GridView) picker.findViewById(R.id.widget_boxing_grid);
        Screens.waitFor("gallery", () -> gallery.getAdapter().getCount() == 8);
        for (int i = 1; i <= 7; i++) {
            gallery.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择6张图片", toast());
        assertEquals("完成(6/6)", ((TextView) picker.findViewById(R.id.widget_boxing_ok)).getText().toString());
        tap(picker.findViewById(R.id.widget_boxing_ok));
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(6, chosen.getAdapter().getCount());

        // Text is required.
        tap(post.findViewById(R.id.upload_baoliao));
        assertEquals("请输入爆料内容", toast());
        String text = "小区门口路灯坏了 " + freshName("#");
        type(post.getWindow().getDecorView(), R.id.input_baoliao, text);
        tap(post.findViewById(R.id.upload_baoliao));
        toastSays("上传成功");
        assertEquals(1, chosen.getAdapter().getCount());

        // A video from the gallery instead.
        tap(post.findViewById(R.id.choose_video));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_shoot_album));
        Intent video = shadowOf(post).getNextStartedActivityForResult().intent;
        BoxingActivity videos = open(BoxingActivity.class, video);
        GridView clips = (GridView) videos.findViewById(R.id.widget_boxing_grid);
        Screens.waitFor("videos", () -> clips.getAdapter().getCount() == 1);
        clips.performItemClick(null, 0, 0);
        shadowOf(post).receiveResult(video, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        String clip = "晚霞视频 " + freshName("#");
        type(post.getWindow().getDecorView(), R.id.input_baoliao, clip);
        tap(post.findViewById(R.id.upload_baoliao));
        toastSays("上传成功");

        // Both are in the feed, newest first.
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity again = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        RecyclerView posts = (RecyclerView) again.findViewById(R.id.recycle);
        Screens.waitFor("new reports", () -> row(posts, clip) == posts.getChildAt(0) && row(posts, text) == posts.getChildAt(1));
        assertEquals(6, ((GridView) posts.getChildAt(1).findViewById(R.id.talk_gridviwe)).getAdapter().getCount());
        assertEquals(View.VISIBLE, posts.getChildAt(0).findViewById(R.id.content_type).getVisibility());
    }

    /**
     * ReplyActivity is started by nothing in the app: it is opened here by its Intent, with a
     * report as the feed's request (baoliao.php) hands it out.
     */
    @Test
    public void viewReportPostLikeAndReply() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class)
                .putExtra("send_object", report("信号灯"));
        ReplyActivity reply = open(ReplyActivity.class, open);
        RecyclerView list = (RecyclerView) reply.findViewById(R.id.recycle);
        assertTrue(find(list, "同感，早上这个路口经常堵。") != null);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View head = list.getChildAt(0);
        assertTrue(Screens.texts(head).contains("城市观察员"));
        GridView pictures = (GridView) head.findViewById(R.id.talk_gridviwe);
        assertEquals(2, pictures.getAdapter().getCount());

        // Its second picture, full screen.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        ScanPictureActivity scan = open(ScanPictureActivity.class, next(reply, ScanPictureActivity.class));
        assertEquals("2/2", ((TextView) scan.findViewById(R.id.picture_status)).getText().toString());

        // Like: after logging in on the screen it opens.
        TextView likes = (TextView) head.findViewById(R.id.talkabout_digg);
        int before = Integer.parseInt(likes.getText().toString());
        tap(reply.findViewById(R.id.reply_zan));
        assertEquals("登录后才可以点赞哦", toast());
        logInOn(open(UserLoginActivity.class, next(reply, UserLoginActivity.class)), "citizen01", "Citizen@2024");
        tap(reply.findViewById(R.id.reply_zan));
        toastSays("点赞成功");
        assertTrue(Integer.parseInt(likes.getText().toString()) > before);

        // A reply to a comment, and a comment on the post.
        tap(find(list, "同感，早上这个路口经常堵。"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String answer = "确实如此 " + freshName("#");
        type(popup, R.id.input_newsplayer, answer);
        tap(popup.findViewById(R.id.upload_newsplayer));
        toastSays("评论成功");
        tap(reply.findViewById(R.id.reply_comment));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(popup, R.id.input_newsplayer, "好");
        tap(popup.findViewById(R.id.upload_newsplayer));
        assertEquals("评论字数不能小于两个字", toast());
        String comment = "希望尽快调整 " + freshName("#");
        type(popup, R.id.input_newsplayer, comment);
        tap(popup.findViewById(R.id.upload_newsplayer));
        toastSays("评论成功");

        ReplyActivity again = open(ReplyActivity.class, open);
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recycle);
        Screens.waitFor("new comments", () -> list2.getAdapter().getItemCount() > 4);
        View mine = find(list2, comment);
        View answered = find(list2, answer);
        assertEquals(1, list2.getChildAdapterPosition(mine));
        assertEquals(2, list2.getChildAdapterPosition(answered));
        assertEquals("晨读者", ((TextView) answered.findViewById(R.id.talkabout_name_s)).getText().toString());
    }

    /**
     * Smallvideo is started by nothing in the app: it is opened here by its Intent with a video
     * report. Its like goes through the older API, signed with the key SplashActivity fetches.
     */
    @Test
    public void playReportVideoLikeAndComment() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(SplashActivity.class, null);
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null);
        BaoliaoList.Items item = report("今天傍晚的晚霞太美了");
        Smallvideo player = open(Smallvideo.class, new Intent(RuntimeEnvironment.getApplication(), Smallvideo.class)
                .putExtra("send_object", item));
        VideoView video = (VideoView) player.findViewById(R.id.mp_player_view);
        assertEquals("http://www.media-portal.example/vod/baoliao/50003.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertTrue(Screens.texts(player).contains(item.getContent()));

        tap(player.findViewById(R.id.smallvideo_zan));
        toastSays("点赞成功");
        assertEquals(String.valueOf(item.getDiggs() + 1),
                ((TextView) player.findViewById(R.id.smallvideo_zannumber)).getText().toString());

        // The comment sheet: its comments, and one more after logging in.
        tap(player.findViewById(R.id.smallvideo_write));
        View sheet = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("0")).getView();
        RecyclerView comments = (RecyclerView) sheet.findViewById(R.id.dialog_comment_list);
        Screens.waitFor("comments", () -> row(comments, "拍得真好看！") != null);
        String mine = "真漂亮 " + freshName("#");
        type(sheet, R.id.dialog_comment_input, mine);
        tap(sheet.findViewById(R.id.dialog_comment_send));
        logInOn(open(UserLoginActivity.class, next(player, UserLoginActivity.class)), "citizen01", "Citizen@2024");
        tap(sheet.findViewById(R.id.dialog_comment_send));
        toastSays("评论成功");
        Screens.waitFor("my comment", () -> row(comments, mine) == comments.getChildAt(0));
    }

    @Test
    public void myPageUtilities() {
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
        assertEquals(0, saved.getChildAdapterPosition(row(saved, "湿地公园")));
        tap(row(saved, "口袋公园"));
        Intent article = next(collection, NewsInforActivity.class);
        assertEquals("市区新增十二处口袋公园 市民家门口就能见绿",
                ((NewsInfoList.NewsInfo) article.getSerializableExtra("send_object")).getTitle());
        row(saved, "口袋公园").performLongClick();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("取消收藏", toast());
        assertEquals(1, saved.getChildCount());

        // Scan: the camera's permissions first; without a camera the scanner answers cancelled.
        tap(row(menu, "扫一扫"));
        assertEquals("部分权限被禁止", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        tap(row(menu, "扫一扫"));
        CaptureActivity scan = open(CaptureActivity.class, next(home.get(), CaptureActivity.class));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        // Clear cache: what the image cache holds is deleted.
        File cached = new File(SmartContent.IMAGELOADER_CACHE_PATH, "cached.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        home.pause().resume();
        TextView cacheSize = (TextView) my.getView().findViewById(R.id.my_cache_size);
        assertTrue(cacheSize.getText().toString(), cacheSize.getText().toString().matches("清理缓存 \\(4(\\.\\d+)?K\\)"));
        tap(my.getView().findViewById(R.id.my_clean_cache));
        toastSays("清理完成");
        assertFalse(cached.exists());
        assertEquals("缓存大小(0M)", cacheSize.getText().toString());
        tap(my.getView().findViewById(R.id.my_clean_cache));
        assertEquals("没有缓存可以清理", toast());

        // Update check: the newer version is downloaded and handed to the installer.
        ShadowDialog.reset();
        tap(my.getView().findViewById(R.id.my_update));
        Screens.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.waitFor("installer", () -> {
            Intent i = shadowOf(home.get()).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("citynews-1.1.0.apk"));

        // Share the app.
        tap(row(menu, "分享"));
        TypeinforActivity share = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        assertTrue(Screens.texts(share).contains("我的分享"));
        assertTrue(Screens.texts(share).contains(AppInfoFragment.APP_URL));
        tap(share.findViewById(R.id.app_info_share));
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
        Screens.waitFor("found", () -> row(found, words) != null);
        tap(row(found, words));
        NewsInforActivity article = open(NewsInforActivity.class, next(search, NewsInforActivity.class));
        tap(article.findViewById(R.id.newsplayer_collection));
        assertTrue(article.findViewById(R.id.newsplayer_collection).isSelected());
    }

    /** The citizen report whose text contains text, as the server's report list gives it. */
    private static BaoliaoList.Items report(String text) {
        for (BaoliaoList.Items item : RetrofitHelper.getJinZhongApi().getBaoLiaoList(new HashMap<>()).blockingFirst().getData()) {
            if (item.getContent().contains(text)) {
                return item;
            }
        }
        throw new AssertionError("no report " + text);
    }

    /** What the device's cropper does: writes the square picture to the output it was given. */
    private static void cropTo(Uri output) {
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String rowValue(ListView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.persional_list_value)).getText().toString();
    }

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
}
