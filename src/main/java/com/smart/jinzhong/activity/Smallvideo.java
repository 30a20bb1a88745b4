/*
 * Plays a short user video from a serialized BaoliaoList.Items in a looping VideoView, next to the
 * author, description, comment count and like count. The activity acts as listener for both the
 * player callbacks and the button clicks, and onClick routes each view id to its action. A like is
 * sent to the Baoliao API and then recorded in a local DBHelper table, which also blocks a second
 * like. Comments open in a CommentDialogFragment. startupload and sendComment post a comment and
 * use isSendCommenting to keep one request in flight at a time.
 */
package com.smart.jinzhong.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.CommentDialogFragment;
import com.smart.jinzhong.glide.GlideCircleTransform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Smallvideo extends RxBaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer
        .OnPreparedListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    @BindView(R.id.mp_player_view)
    VideoView mVideoView;

    /**
     * The item passed in the intent under "send_object"; its id keys the like, the comment dialog
     * and the comment request.
     */
    private BaoliaoList.Items object;
    /**
     * Stays empty unless the item has at least one file; the share action sends this path as its
     * link.
     */
    private String mPlayPath = "";
    private ShareTools myshare;
    @BindView(R.id.smallvideo_des)
    TextView smallvideo_des;
    @BindView(R.id.smallvideo_username)
    TextView smallvideo_username;
    @BindView(R.id.smallvideo_icon)
    ImageView smallvideo_icon;
    @BindView(R.id.smallvideo_write)
    ImageView smallvideo_write;
    @BindView(R.id.smallvideo_zan)
    ImageView smallvideo_zan;
    @BindView(R.id.smallvideo_commit)
    ImageView smallvideo_commit;
    @BindView(R.id.smallvideo_share)
    ImageView smallvideo_share;
    @BindView(R.id.smallvideo_close)
    AppCompatImageView smallvideo_close;
    @BindView(R.id.smallvideo_commitnumber)
    TextView smallvideo_commitnumber;
    @BindView(R.id.smallvideo_zannumber)
    TextView smallvideo_zannumber;


    /**
     * Assigned only inside the file branch of initViews, and passed to every comment dialog as its
     * label.
     */
    private String commentLabel;

    //调用评论等
    private CommentDialogFragment pop;
    /**
     * Used both to choose between first show and replace in onClick and as the dialog's fragment
     * tag, so a count of 0 gives the tag "0".
     */
    private int commentShowCount = 0;
    //软键盘是否显示
    private boolean isSoftKeybordShow = false;
    //控制软键盘是否回弹判断
    private boolean isLastShow = false;
    //软键盘高度
    private int softKeybordHieght = 0;
    //评论输入框
    private EditText commentEdit_pop;
    //发送按钮
    private TextView upload;

    //是否正在评论
    private boolean isSendCommenting = false;
    /**
     * Opened when the activity object is constructed, before onCreate, and shared by every replace
     * in onClick.
     */
    private FragmentTransaction fragmentTransaction = getSupportFragmentManager().openTransaction();

    @Override
    public int getLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        object = (BaoliaoList.Items) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        // Playback and the comment label are only set up when the item has files; otherwise the
        // player stays idle.
        if (object.getFiles() != null && object.getFiles().size() > 0) {
            // A count of 0 gives the no-comment text, and a count of 5 gives "5条评论".
            if (object.getComment() == 0) {
                commentLabel = "暂无评论";
            } else {
                commentLabel = object.getComment() + "条评论";
            }

            // Only the first file is played; the list element is cast to BaoliaoList.Files to read
            // its path.
            mPlayPath = ((BaoliaoList.Files) object.getFiles().get(0)).getFile();
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            // The progress bar stays up until onPrepared or onError hides it.
            showProgressBar();
            mVideoView.setVideoURI(Uri.parse(mPlayPath));
            mVideoView.requestFocus();
        }

        // The write button is sized from the screen width: 4/5 of it wide and 12/125 of it high.
        // On a 1080-pixel screen that is 864 by 103, since integer division drops 103.68 to 103.
        // The 30 margins are raw pixels, and the button sits below bl_layout.
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(getApplicationContext()) * 4 / 5,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 12 / 125);
        LayoutParams.leftMargin = 30;
        LayoutParams.topMargin = 30;
        LayoutParams.bottomMargin = 30;
        LayoutParams.rightMargin = 30;
        LayoutParams.addRule(RelativeLayout.BELOW, R.id.bl_layout);
        smallvideo_write.setLayoutParams(LayoutParams);

        if (object.getUserface() != null && object.getUserface().length() > 0) {
            GlideApp.with(this)
                    .load(object.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_myicon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(this))
                    .into(smallvideo_icon);
        }

        // The like icon starts filled when the local database already records a like for this item
        // id.
        if (DBHelper.getInstance().isClick(object.getId())) {
            smallvideo_zan.setBackgroundResource(R.drawable.smallvideo_zan_holo);
        } else {
            smallvideo_zan.setBackgroundResource(R.drawable.smallvideo_zan);
        }
        // Concatenating with "" turns the numeric counts into text for the TextViews.
        smallvideo_des.setText("" + object.getContent());
        smallvideo_username.setText("" + object.getUsername());
        smallvideo_commitnumber.setText("" + object.getComment());
        smallvideo_zannumber.setText("" + object.getDiggs());

        smallvideo_close.setOnClickListener(this);
        smallvideo_write.setOnClickListener(this);
        smallvideo_zan.setOnClickListener(this);
        smallvideo_commit.setOnClickListener(this);
        smallvideo_share.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion makes the video loop until the activity closes.
        mVideoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts only once the player is prepared, which is also when the loading
        // indicator goes away.
        hideProgressBar();
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        // initViews registers this activity on five views; the upload_newsplayer case runs only if
        // another view sends its click here.
        switch (v.getId()) {
            case R.id.smallvideo_close:
                finish();
                break;
            case R.id.smallvideo_commit:
            case R.id.smallvideo_write:
                // On the first show a new dialog is created directly. Otherwise the old dialog is
                // removed and destroyed, then a fresh one is built with the same id and label.
                if (commentShowCount == 0) {
                    pop = CommentDialogFragment.newInstance(object.getId(), commentLabel);
                    pop.show(getSupportFragmentManager(), "" + commentShowCount);
                } else {
                    fragmentTransaction.remove(pop);
                    fragmentTransaction.addToBackStack(null);
                    pop.onDestroy();
                    pop = null;
                    pop = CommentDialogFragment.newInstance(object.getId(), commentLabel);
                    pop.show(getSupportFragmentManager(), "" + commentShowCount);
                }
                break;
            case R.id.smallvideo_zan:
                StartClick();
                break;
            case R.id.smallvideo_share:
                // Shares the item content as both title and text, with the video path as the link
                // and no picture.
                myshare.showShareDialog(object.getContent(), mPlayPath, "", object.getContent(), null);
                break;
            case R.id.upload_newsplayer:
                startupload();
                break;
        }
    }

    private void StartClick() {
        // The local record of past likes is checked first, so a repeat tap only shows a toast and
        // sends nothing.
        if (DBHelper.getInstance().isClick(object.getId())) {
            ToastHelper.showToastShort("已点过赞啦");
        } else {
            // The token is the MD5 of the current temp date, the app's api token and "bl_diggs".
            // The same date value is sent alongside it so the request can be checked.
            String apitoken = StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "bl_diggs");
            RetrofitHelper.getBaoliaoAPI()
                    .Digg(apitoken, DateUtil.getTempDate(), object.getId())
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       BaseInfo mbaseinfo = (BaseInfo) o;
                                       // A status of 1 means the like was accepted; any other
                                       // status shows the server's message.
                                       if (mbaseinfo.getStatus() == 1) {
                                           // The UI changes only if the local record is saved too.
                                           // The shown count is the item's count plus one, so 7
                                           // likes display as "8" and the icon turns filled.
                                           if (DBHelper.getInstance().addClick(object.getId(), DateUtil.getDate(new Date()))) {
                                               ToastHelper.showToastShort("点赞成功");
                                               int number = object.getDiggs();
                                               ++number;
                                               smallvideo_zannumber.setText("" + number);
                                               smallvideo_zan.setBackgroundResource(R.drawable.smallvideo_zan_holo);
                                           }
                                       } else {
                                           ToastHelper.showToastShort("" + mbaseinfo.getMessage());
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   // Network errors are ignored, leaving the icon and count
                                   // unchanged.
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {

                                   }
                               }
                    );
        }
    }

    //开始评论
    private void startupload() {
        // Comments need a signed-in user; without one the login screen opens.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String content = commentEdit_pop.getText().toString();
            // The content must have at least two characters and no send may be in flight. The flag
            // is set before the request starts so a second tap cannot send twice. If a send is
            // already running, the "sending" toast wins even when the new text is too short.
            if (!TextUtils.isEmpty(content) && content.length() >= 2 && !isSendCommenting) {
                isSendCommenting = true;
                sendComment(content);
            } else if (isSendCommenting) {
                ToastHelper.showToastShort(R.string.comment_is_sending);
            } else {
                ToastHelper.showToastShort("评论字数不能小于两个字");
            }
        } else {
            ToastHelper.showToastShort(R.string.comment_need_login);
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }

    //发送评论
    private void sendComment(String content) {
        Map<String, String> params = new HashMap<String, String>();
        // The sid parameter is filled with the current user's uid.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getUid());
        params.put("target", object.getId() + "");
        params.put("content", content);
        params.put("from", "2");
        params.put("type", "0");
        // Same token scheme as the like request, but with "usercomment" as the suffix.
        params.put("apitoken", StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "usercomment"));
        params.put("sendstatus", "0");
        params.put("time", DateUtil.getTempDate());
        RetrofitHelper.getBaoliaoAPI()
                .upLoadcomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo mbaseinfo = (BaseInfo) o;
                                   // On success the input box is cleared and the flag reset, so
                                   // the next comment can be sent.
                                   if (mbaseinfo.getStatus() == 1) {
                                       ToastHelper.showToastShort("评论成功");
                                       commentEdit_pop.setText("");
                                       isSendCommenting = false;
                                   } else {
                                       ToastHelper.showToastShort("" + mbaseinfo.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // A failed request reports the failure and resets the flag so
                                   // the user can retry.
                                   ToastHelper.showToastShort("评论失败");
                                   isSendCommenting = false;
                               }
                           }
                );

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The indicator is hidden on failure as well, so it never spins after an error.
        hideProgressBar();
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {


        return false;
    }
}
