/*
 * Shows one BaoliaoList item passed in the starting intent, hosts a ReplyFragemnt for its detail,
 * and lets a signed-in user post a comment on it. initViews reads the item, builds the comment
 * popup, puts the fragment into the frame, and wires the like and comment buttons. The comment
 * button slides the popup in, and the popup's upload button runs startupload, which validates the
 * text and then calls sendComment. The isSendCommenting flag is shared between startupload and the
 * network callbacks and blocks a second send until the first one has answered.
 */
package com.smart.jinzhong.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.ReplyFragemnt;
import com.smart.jinzhong.newproject.bean.BaseResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ReplyActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
@BindView(R.id.title)
    TextView titleview;
@BindView(R.id.reply_zan)
    View reply_zan;
@BindView(R.id.reply_comment)
    View reply_comment;


    private View parentView;
    private LinearLayout baoliao_popup;
    private PopupWindow pop = null;
    /**
     * Set once in initViews from the "send_object" extra; the fragment, the like handler and the
     * comment request all use it.
     */
    private BaoliaoList.Items item;
    private ReplyFragemnt fragment;
    private EditText commentEdit_pop;
    private TextView upload;
    /**
     * True from the moment a comment is submitted until the success, server-error or failure
     * callback resets it; startupload refuses to send while it is set.
     */
    private boolean isSendCommenting = false;

    /**
     * Builds the popup once: the BitmapDrawable background together with outside-touchable lets a
     * tap outside the popup dismiss it, and focusable lets the EditText take keyboard input.
     */
    private void Initpop() {
        pop = new PopupWindow(this);
        View popView = getLayoutInflater().inflate(R.layout.newsplayer_pop, null);
        baoliao_popup = (LinearLayout) popView
                .findViewById(R.id.ll_newsplayer_pop);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popView);
        RelativeLayout parent = (RelativeLayout) popView
                .findViewById(R.id.parent_newsplayer);

        // Tapping the popup's root layout closes it and stops the slide animation that was started
        // when it was shown.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                baoliao_popup.clearAnimation();
            }
        });
        upload = (TextView) popView.findViewById(R.id.upload_newsplayer);
        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startupload();
            }
        });
        commentEdit_pop = (EditText) popView.findViewById(R.id.input_newsplayer);

    }

    /**
     * Posts the comment for the current item under the user's uid, with quoteid, uid_s and
     * username_s always sent empty; bindToLifecycle ties the request to the activity's lifecycle.
     */
    private void sendComment(String text) {
        Map map = new HashMap<String, String>();
        map.put("uid", MyApplication.getInstance().getCurrentUser().getUid());
        Log.e("uiduiduid1", ""+MyApplication.getInstance().getCurrentUser().getUid());
        map.put("id", "" + item.getId());
        map.put("content", text);
        map.put("quoteid", "");
        map.put("uid_s", "");
        map.put("username_s", "");

        RetrofitHelper.getJinZhongApi().postBlConmment(map)
                .compose(this.<BaseResultBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean baseResultBean) throws Exception {
                        // Only success clears the input, so after a rejected post the text stays
                        // for another try; every outcome resets the send flag.
                        if (baseResultBean.isOK()){
                            ToastHelper.showToastShort("评论成功");
                            commentEdit_pop.setText("");
                            isSendCommenting = false;
                        }else {
                            ToastHelper.showToastShort("" + baseResultBean.getErrMessage());
                            isSendCommenting = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败");
                        isSendCommenting = false;
                    }
                });

    }

    /**
     * Checks in order: without a logged-in user the login screen opens; otherwise the send must
     * not already be in progress and the text must be at least two characters. For example "好"
     * (length 1) shows the too-short toast, while "好的" goes on to sendComment.
     */
    private void startupload() {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    String content = commentEdit_pop.getText().toString();
                    if (TextUtils.isEmpty(content) || content.length() < 2 || isSendCommenting) {
                        // A pending send takes precedence, so while sending, even a short text
                        // shows the "sending" message instead of the length message.
                        if ( isSendCommenting){
                            ToastHelper.showToastShort(R.string.comment_is_sending);
                        }else {
                            ToastHelper.showToastShort("评论字数不能小于两个字");
                        }
                    } else {
                        isSendCommenting = true;
                        sendComment(content);
                    }
                } else {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(ReplyActivity.this,UserLoginActivity.class);
                    startActivity(intent);
                }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The starting intent must carry the item under "send_object", and it is read first
        // because the fragment and the click handlers depend on it.
        item = (BaoliaoList.Items) getIntent().getExtras().getSerializable("send_object");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("详情");
        fragment = ReplyFragemnt.newInstance(item);
        // A second, separate inflation of the activity layout serves as the parent view passed to
        // showAtLocation.
        parentView = getLayoutInflater()
                .inflate(R.layout.activity_reply, null);
        // Must run before the comment handler can fire, since that handler uses baoliao_popup and
        // pop.
        Initpop();
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.reply_frame, fragment)
                .commit();
        reply_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startDianZan(item);
            }
        });
        reply_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoliao_popup.startAnimation(AnimationUtils.loadAnimation(
                        ReplyActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
        });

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
}
