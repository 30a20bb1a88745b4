/*
 * Drives the older citizen-report screens under Robolectric, starting each test from a real entry
 * point (the 我的 tab of HomePageActivity, or an Intent for screens nothing starts) and stepping
 * through them with the helpers statically imported from Older. Posts and comments are looked up
 * by their text, not by position, because the data come from the report list behind
 * RetrofitHelper. New posts and comments carry a freshName suffix, which later lookups match on.
 * Each test begins logged out, so any like or comment that needs a user first meets the login
 * prompt.
 */
package com.smart.jinzhong.older;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.jiguang.share.android.api.JShareInterface;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.jinzhong.R;
import com.smart.jinzhong.Screens;
import com.smart.jinzhong.activity.BaoliaoActivity;
import com.smart.jinzhong.activity.ReplyActivity;
import com.smart.jinzhong.activity.ScanPictureActivity;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.activity.SplashActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.util.HashMap;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Citizen-report (baoliao) jobs of the older generation, from HomePageActivity's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class CitizenReportsTest {

    /**
     * Runs before each test. Clearing the current user puts every test behind the login gate.
     * Resetting ShadowToast and ShadowDialog means latest-toast and latest-dialog lookups see only
     * this test's output.
     */
    @Before
    public void reset() {
        MyApplication.getInstance().setCurrentUser(null);
        ShadowToast.reset();
        ShadowDialog.reset();
        forgetFileProviderRoots();
    }

    /**
     * Idles the main looper so callbacks still queued by the test's last step run while its
     * activities exist, then clears the file-provider roots again.
     */
    @After
    public void finishQueuedWork() {
        ShadowLooper.idleMainLooper();
        forgetFileProviderRoots();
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
        // The count is read before any tap so the like can be checked as exactly one more; for
        // example, 12 before must read "13" afterwards.
        int before = Integer.parseInt(likes.getText().toString());

        // A like needs a login: the login screen comes, then the like counts.
        tap(post.findViewById(R.id.bottom_good_image));
        // Logged out, the tap does not count. It shows the login toast and starts
        // UserLoginActivity, which the next line opens and logs in on.
        assertEquals("登录后才可以点赞哦", toast());
        logInOn(open(UserLoginActivity.class, next(feed, UserLoginActivity.class)), "citizen01", "Citizen@2024");
        tap(post.findViewById(R.id.bottom_good_image));
        toastSays("点赞成功");
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(post.findViewById(R.id.bottom_good_image).isSelected());
        // A second tap on a post already liked must not count twice; the screen answers with the
        // already-liked toast instead.
        tap(post.findViewById(R.id.bottom_good_image));
        assertEquals("已点过赞啦", toast());

        // A report's comments, and a new one.
        tap(find(posts, "信号灯"));
        // A report tapped in the feed starts another TypeinforActivity, titled 评论, so one activity
        // class serves both the feed and a report's comments.
        TypeinforActivity talk = open(TypeinforActivity.class, next(feed, TypeinforActivity.class));
        assertTrue(Screens.texts(talk).contains("评论"));
        RecyclerView comments = (RecyclerView) talk.findViewById(R.id.recycle);
        assertTrue(find(comments, "同感，早上这个路口经常堵。") != null && find(comments, "已经反映到交警部门了") != null);
        // The freshName suffix is what the later row(list, mine) lookup matches on.
        String mine = "支持调整配时 " + freshName("#");
        type(talk.getWindow().getDecorView(), R.id.comment_edittext, mine);
        tap(talk.findViewById(R.id.comment_send));
        toastSays("评论成功");
        // The input box is emptied after a successful send.
        assertEquals("", ((TextView) talk.findViewById(R.id.comment_edittext)).getText().toString());
        // Opened again, the report lists it first.
        tap(find(posts, "信号灯"));
        // The feed is still alive behind the comment screen, so tapping the same row opens a fresh
        // comment screen that loads the list again.
        TypeinforActivity again = open(TypeinforActivity.class, next(feed, TypeinforActivity.class));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycle);
        // Polls until the reloaded list shows the new comment as its first child, which makes the
        // order newest first.
        Screens.waitFor("my comment", () -> list.getChildCount() > 0 && row(list, mine) == list.getChildAt(0));
    }

    @Test
    public void postCitizenReportWithPhotosOrVideo() {
        // Pictures and a video are placed in the device media store before any screen opens, so
        // the picker's gallery lists them.
        DeviceMediaStore.install();
        // Seven pictures, one more than the six the picker allows, so the last pick is refused.
        // The colours differ by 30 in red (0, 30, … 180), so each picture is distinct.
        for (int i = 0; i < 7; i++) {
            DeviceMediaStore.addPicture("street" + i, Color.rgb(30 * i, 120, 200));
        }
        DeviceMediaStore.addVideo("sunset", new byte[64 * 1024], 4000);
        // All media, camera and storage permissions are granted up front, so no permission prompt
        // stands between the taps.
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
        // Clicking the first cell of the empty chooser grid starts the picker for a result.
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        BoxingActivity picker = open(BoxingActivity.class, pick);
        GridView gallery = (GridView) picker.findViewById(R.id.widget_boxing_grid);
        // Eight cells for seven pictures. The loop below clicks positions 1 to 7, so the extra
        // cell is at position 0.
        Screens.waitFor("gallery", () -> gallery.getAdapter().getCount() == 8);
        for (int i = 1; i <= 7; i++) {
            gallery.performItemClick(null, i, i);
        }
        // Picks 1 to 6 are taken and the seventh is refused with the six-picture toast; the done
        // button then reads 6/6.
        assertEquals("最多只能选择6张图片", toast());
        assertEquals("完成(6/6)", ((TextView) picker.findViewById(R.id.widget_boxing_ok)).getText().toString());
        tap(picker.findViewById(R.id.widget_boxing_ok));
        // The picker's result is handed back to the posting screen by hand, together with the
        // Intent it was started with.
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(6, chosen.getAdapter().getCount());

        // Text is required.
        tap(post.findViewById(R.id.upload_baoliao));
        // Six pictures but no text is refused with the "enter content" toast.
        assertEquals("请输入爆料内容", toast());
        String text = "小区门口路灯坏了 " + freshName("#");
        type(post.getWindow().getDecorView(), R.id.input_baoliao, text);
        tap(post.findViewById(R.id.upload_baoliao));
        toastSays("上传成功");
        // After the upload the grid is down to a single cell, so the chosen pictures were cleared.
        assertEquals(1, chosen.getAdapter().getCount());

        // A video from the gallery instead.
        tap(post.findViewById(R.id.choose_video));
        // The choose-video button opens a dialog whose album option starts the picker in video
        // mode.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_shoot_album));
        Intent video = shadowOf(post).getNextStartedActivityForResult().intent;
        BoxingActivity videos = open(BoxingActivity.class, video);
        GridView clips = (GridView) videos.findViewById(R.id.widget_boxing_grid);
        // The store holds one video, so the picker shows one cell.
        Screens.waitFor("videos", () -> clips.getAdapter().getCount() == 1);
        clips.performItemClick(null, 0, 0);
        // Delivered by hand as with the pictures.
        shadowOf(post).receiveResult(video, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        String clip = "晚霞视频 " + freshName("#");
        type(post.getWindow().getDecorView(), R.id.input_baoliao, clip);
        tap(post.findViewById(R.id.upload_baoliao));
        toastSays("上传成功");

        // Both are in the feed, newest first.
        tap(my(home.get()).getView().findViewById(R.id.my_upload));
        TypeinforActivity again = open(TypeinforActivity.class, next(home.get(), TypeinforActivity.class));
        RecyclerView posts = (RecyclerView) again.findViewById(R.id.recycle);
        // Both rows must be on screen together: the video post is child 0 and the picture post is
        // child 1.
        Screens.waitFor("new reports", () -> row(posts, clip) == posts.getChildAt(0) && row(posts, text) == posts.getChildAt(1));
        // The picture post shows all six pictures in its grid. The video post shows its
        // content_type marker.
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
        // Position 0 is the report itself, above its comments. Scrolling there and idling lays it
        // out, so getChildAt(0) is that head row.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View head = list.getChildAt(0);
        assertTrue(Screens.texts(head).contains("城市观察员"));
        GridView pictures = (GridView) head.findViewById(R.id.talk_gridviwe);
        // The report comes with two pictures.
        assertEquals(2, pictures.getAdapter().getCount());

        // Its second picture, full screen.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        ScanPictureActivity scan = open(ScanPictureActivity.class, next(reply, ScanPictureActivity.class));
        // The status reads index/total, so 2/2 confirms the tapped second picture opened rather
        // than the first.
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
        // Tapping a comment opens a popup window, not an activity, so its content view is read
        // from the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String answer = "确实如此 " + freshName("#");
        type(popup, R.id.input_newsplayer, answer);
        tap(popup.findViewById(R.id.upload_newsplayer));
        toastSays("评论成功");
        tap(reply.findViewById(R.id.reply_comment));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A one-character comment is refused with the two-character minimum toast. The same popup
        // is then reused for a longer comment.
        type(popup, R.id.input_newsplayer, "好");
        tap(popup.findViewById(R.id.upload_newsplayer));
        assertEquals("评论字数不能小于两个字", toast());
        String comment = "希望尽快调整 " + freshName("#");
        type(popup, R.id.input_newsplayer, comment);
        tap(popup.findViewById(R.id.upload_newsplayer));
        toastSays("评论成功");

        // Reopening with the same Intent loads the report and its comments again. The wait needs
        // more than four items before positions are compared.
        ReplyActivity again = open(ReplyActivity.class, open);
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recycle);
        Screens.waitFor("new comments", () -> list2.getAdapter().getItemCount() > 4);
        View mine = find(list2, comment);
        View answered = find(list2, answer);
        // The head is at position 0, the new comment on the post at 1 and the reply at 2.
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
        // Blocks until SplashActivity has stored the API token in MyApplication, because the
        // video's like call is signed with it.
        Screens.waitFor("api key", () -> MyApplication.getInstance().getApitoken() != null);
        BaoliaoList.Items item = report("今天傍晚的晚霞太美了");
        Smallvideo player = open(Smallvideo.class, new Intent(RuntimeEnvironment.getApplication(), Smallvideo.class)
                .putExtra("send_object", item));
        VideoView video = (VideoView) player.findViewById(R.id.mp_player_view);
        assertEquals("http://www.media-portal.example/vod/baoliao/50003.mp4", shadowOf(video).getVideoURIString());
        // Robolectric's VideoView never prepares on its own, so the prepared listener is fired by
        // hand to let the screen start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertTrue(Screens.texts(player).contains(item.getContent()));

        // Unlike the other screens, this like succeeds while logged out; no login step comes
        // first.
        tap(player.findViewById(R.id.smallvideo_zan));
        toastSays("点赞成功");
        // The expected count is the report's diggs plus one; for example, 7 must read "8".
        assertEquals(String.valueOf(item.getDiggs() + 1),
                ((TextView) player.findViewById(R.id.smallvideo_zannumber)).getText().toString());

        // The comment sheet: its comments, and one more after logging in.
        tap(player.findViewById(R.id.smallvideo_write));
        // The comment sheet is a DialogFragment added under tag "0"; its view holds the list, the
        // input and the send button.
        View sheet = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("0")).getView();
        RecyclerView comments = (RecyclerView) sheet.findViewById(R.id.dialog_comment_list);
        Screens.waitFor("comments", () -> row(comments, "拍得真好看！") != null);
        String mine = "真漂亮 " + freshName("#");
        type(sheet, R.id.dialog_comment_input, mine);
        // The first send, logged out, starts UserLoginActivity instead of posting. After logging
        // in, the same input is sent again.
        tap(sheet.findViewById(R.id.dialog_comment_send));
        logInOn(open(UserLoginActivity.class, next(player, UserLoginActivity.class)), "citizen01", "Citizen@2024");
        tap(sheet.findViewById(R.id.dialog_comment_send));
        toastSays("评论成功");
        Screens.waitFor("my comment", () -> row(comments, mine) == comments.getChildAt(0));

        // The comment count opens the sheet too; the share button shares the video.
        ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("0")).dismissAllowingStateLoss();
        // The dismiss is allowed to lose state, and the looper is idled, so the sheet is gone
        // before the count button has to show it again.
        ShadowLooper.idleMainLooper();
        tap(player.findViewById(R.id.smallvideo_commit));
        assertTrue(((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("0")).getDialog().isShowing());
        tap(player.findViewById(R.id.smallvideo_share));
        // The WeChat button of the share dialog; JShareInterface.lastShare holds what was shared,
        // so its URL and title can be checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.core_share_wechat));
        assertEquals("http://www.media-portal.example/vod/baoliao/50003.mp4", JShareInterface.lastShare.url);
        assertEquals(item.getContent(), JShareInterface.lastShare.title);
    }

    /** The citizen report whose text contains text, as the server's report list gives it. */
    private static BaoliaoList.Items report(String text) {
        // Each call fetches the report list with an empty parameter map and blocks on the first
        // emission. The first item whose content contains the given text is returned, so that text
        // must match only one report.
        for (BaoliaoList.Items item : RetrofitHelper.getJinZhongApi().getBaoLiaoList(new HashMap<>()).blockingFirst().getData()) {
            if (item.getContent().contains(text)) {
                return item;
            }
        }
        // No report matches, which fails the calling test with the text that was sought.
        throw new AssertionError("no report " + text);
    }
}
