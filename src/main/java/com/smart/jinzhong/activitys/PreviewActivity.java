/*
 * Shows a vertically paged, full-screen video feed that starts at an index given in the launching
 * intent and plays one item at a time with a single VideoView moved between pages. initDetail
 * builds the player and controller, initRecyclerView wires the adapter callbacks and the pager
 * listener, and setVideoData then fills mVideoList and scrolls to the start index. The pager
 * listener calls startPlay when a page is selected and requests more items when the page three
 * from the end is released. Adapter callbacks send OkGo requests for digg state, digg toggling,
 * the comment list, posting a comment and sharing, and update mVideoList entries and holder views
 * when the reply has status 1. The sid field is sent with the user requests; it is read from
 * preferences at start and on clicks, and reread on an "update" event.
 */
package com.smart.jinzhong.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.ShareParams;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NewsPlAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.dsp.TikTokAdapter;
import com.smart.jinzhong.entity.DspsEntity;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.NewsItemStateEntity;
import com.smart.jinzhong.entity.NewsPlEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.util.Utils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.InputTextMsgDialog;
import com.smart.jinzhong.views.video.OnViewPagerListener;
import com.smart.jinzhong.views.video.TikTokController;
import com.smart.jinzhong.views.video.TikTokRenderViewFactory;
import com.smart.jinzhong.views.video.ViewPagerLayoutManager;
import com.smart.jinzhong.views.video.cache.PreloadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

public class PreviewActivity extends BaseActivity {

    /**
     * Set by PreviewActivity_ViewBinding, which also routes its clicks to onViewClicked.
     */
    ImageView btnBack;
    /**
     * Start index from the "position" extra, defaulting to 0; used both for the first scroll and
     * for the first startPlay in onInitComplete.
     */
    private int intent_position;
    private RecyclerView rv;
    public TikTokAdapter mTikTokAdapter;
    private List<DspsEntity.DataBean.ItemsBean> mVideoList = new ArrayList<>();
    public VideoView mVideoView;
    public TikTokController mController;
    /**
     * Index of the page that holds the player; it starts at 0 and is set only at the end of
     * startPlay.
     */
    private int mCurPos;
    private int dzState = 0;
    private int dspdz = 0;
    private int id = 0;
    /**
     * Comment rows shared by every comment popup; PlList replaces its contents.
     */
    private List<NewsPlEntity.DataBean> list = new ArrayList<>();
    private NewsPlAdapter plAdapter;
    /**
     * Session value; an empty string is treated as not logged in by the digg and comment-post
     * paths.
     */
    private String sid;

    /**
     * The extra must be a Collection of ItemsBean; its items are appended to mVideoList rather
     * than replacing it.
     */
    private void setVideoData(Serializable videoList) {
        mVideoList.addAll((Collection<? extends DspsEntity.DataBean.ItemsBean>) videoList);
        Log.e("deletelog", mVideoList.size() + "");
        mTikTokAdapter.notifyDataSetChanged();
        // Scrolls before the layout manager reports onInitComplete, which then plays the same
        // intent_position.
        rv.scrollToPosition(intent_position);
    }

    private void initRecyclerView() {
        mTikTokAdapter = new TikTokAdapter(mContext, mVideoList, new TikTokAdapter.CallBack() {
            @Override
            public void zanClick(TikTokAdapter.MyViewHolder holder, final int position) {
                Log.e("TAG", "zanClick: " + mVideoList.get(position).getTitle());
                // The toggle direction comes from the item's isdiggs: 1 sends type 0 (undo) and
                // anything else sends type 1. For example, isdiggs 1 and diggs 5 call diggnews(0,
                // ..., 5), and a status 1 reply shows 4.
                final int id = mVideoList.get(position).getId();
                final int dspdz = mVideoList.get(position).getDiggs();
                int isdiggs = mVideoList.get(position).getIsdiggs();
                Log.e("TAG", "zanClick: " + isdiggs);
                // Rereads sid here so that a login made after the screen opened is used; this also
                // overwrites the field for later requests.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", MODE_PRIVATE);
                sid = sharedPreferences.getString("sid", "");
                if (!TextUtils.isEmpty(sid)) {
                    if (isdiggs == 1) {
                        diggnews(0, holder, id, dspdz, position);
                    } else {
                        diggnews(1, holder, id, dspdz, position);

                    }
                } else {
                    // With no sid, only the login dialog is shown and no request is sent.
                    DialogUtil.isLogin(PreviewActivity.this, 2);
                }
            }

            @Override
            public void plClick(TikTokAdapter.MyViewHolder holder, int position) {
                Log.e("TAG", "plClick: " + position);
                // The count shown in the popup header comes from the item, not from the server
                // reply.
                int comment = mVideoList.get(position).getComment();
                final int id = mVideoList.get(position).getId();

                View view = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.dsp_pl_layout, null);
                // The popup fills the screen; a ColorDrawable background together with
                // outside-touchable lets the window be dismissed by outside touches.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                window.setFocusable(true);
                window.setBackgroundDrawable(new ColorDrawable());
                window.setOutsideTouchable(true);
                TextView dsp_pl_num = view.findViewById(R.id.dsp_pl_num);
                TextView dsp_pl_btn = view.findViewById(R.id.dsp_pl_btn);
                TextView dsp_finsh = view.findViewById(R.id.dsp_finsh);
                ListView dsp_pl_lv = view.findViewById(R.id.dsp_pl_lv);
                LinearLayout dsp_zwpl = view.findViewById(R.id.dsp_zwpl);
                // A new adapter is made for each popup but is backed by the same list field, so
                // comments from an earlier item stay shown until PlList clears the list on a
                // status 0 or 1 reply.
                plAdapter = new NewsPlAdapter(list, PreviewActivity.this);
                dsp_pl_lv.setAdapter(plAdapter);


                // Loads up to 5 comments for this item into the shared list and sets the header
                // count.
                PlList(dsp_zwpl, id, comment, dsp_pl_num, dsp_pl_lv);
                dsp_finsh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
                //发表评论
                dsp_pl_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the sid field as it stands when the button is tapped, which may
                        // have been set by start-up, a digg click or an update event.
                        if (!TextUtils.isEmpty(sid)) {
                            InputTextMsgDialog dialog = new InputTextMsgDialog(PreviewActivity.this, R.style.dialog_center);
                            dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                                @Override
                                public void onTextSend(String msg) {
                                    // Posting does not reload the comment list in this popup.
                                    pl(msg, id);
                                    Log.e("Tag", msg + "---");
                                }
                            });
                            dialog.show();
                        } else {
                            DialogUtil.isLogin(PreviewActivity.this, 2);
                        }
                    }
                });

            }

            @Override
            public void fxClick(View view, int position) {
                String content = mVideoList.get(position).getTitle();
                final int id = mVideoList.get(position).getId();
                ShareParams params = new ShareParams();
                params.setShareType(3);
                String substring = "";
                String substring1 = "";
                // Title keeps the first 29 characters when longer than 30, and text keeps the
                // first 39 when longer than 40. For example, a 35-character title gives a
                // 29-character share title and the full 35 characters as text.
                if (content.length() > 30) {
                    substring = content.substring(0, 29);
                } else {
                    substring = content;
                }
                if (content.length() > 40) {
                    substring1 = content.substring(0, 39);
                } else {
                    substring1 = content;
                }

                params.setTitle(substring);
                params.setText(substring1);
                // Uses the first image of the item, so imgs must be non-empty.
                params.setImageUrl(mVideoList.get(position).getImgs().get(0));
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", MODE_PRIVATE);
                String shareUrl1 = sharedPreferences.getString("shareUrl", "");
                // The base comes from the "shareUrl" preference when set, otherwise from a fixed
                // host; Contlor.ShareUrl and the item id are appended to it.
                if (!TextUtils.isEmpty(shareUrl1)) {
                    params.setUrl(shareUrl1 + Contlor.ShareUrl + id);
                } else {
                    params.setUrl("http://www.portal.example" + Contlor.ShareUrl + id);
                }

                Contlor.getShare(PreviewActivity.this, params, id, sid);
            }

            @Override
            public void callState(TikTokAdapter.MyViewHolder holder, int position) {
                // Fetches this user's digg state for the item so the icon reflects the server.
                final int id = mVideoList.get(position).getId();
                Log.e("TAG", "callState: " + position+"---"+id);
                state(holder, id, position);
            }
        });

        // Pages are laid out vertically, and page changes are reported through the listener below.
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this,
                OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mTikTokAdapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                LogUtils.e("onInitComplete");
                // First playback waits until the layout is done, because startPlay reads the
                // RecyclerView's first child.
                startPlay(intent_position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that holds the player releases it; other released pages have
                // nothing playing.
                if (mCurPos == position) {
                    mVideoView.release();
                }
                LogUtils.e("释放" + position);
                // 接近列表末尾时追加数据
                if (position == layoutManager.getItemCount()-3) {
                    getData(mVideoList.get(mVideoList.size() - 1).getId());
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                LogUtils.e("选中" + position);
                // Reselecting the page that is already playing keeps playback going.
                if (mCurPos == position) return;
                startPlay(position);

            }
        });



    }

    /**
     * 点赞状态
     *
     * @param holder
     * @param newsId
     * @param position
     */
    public void state(final TikTokAdapter.MyViewHolder holder, int newsId, final int position) {
        // On status 1, the digg value is stored in dzState and in the item. A value of 0 shows the
        // plain icon and 1 shows the highlighted one; any other value leaves the icon unchanged,
        // and the count text is never touched here.
        OkGo.<String>get(Contlor.GetNewsUserInfo)
                .params("sid", sid)
                .params("id", newsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WrpRspEntity<NewsItemStateEntity> wrp = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()
                                .fromJson(response.body(), new TypeToken<WrpRspEntity<NewsItemStateEntity>>() {
                                }.getType());
                        Log.e("TAG", "onSuccess: " + position + "----" + new Gson().toJson(wrp));
                        if (wrp.getStatus() == 1) {
                            dzState = wrp.getData().getDigg();
                            mVideoList.get(position).setIsdiggs(dzState);
                            switch (dzState) {
                                case 0:
                                    Glide.with(mContext).load(R.mipmap.zan).into(holder.dsp_img_zan);
                                    break;
                                case 1:
                                    Glide.with(mContext).load(R.mipmap.zanhov).into(holder.dsp_img_zan);
                                    break;
                            }

                        }
                    }
                });

    }

    /**
     * 点赞
     *
     * @param holder
     * @param newsId
     */
    public void diggnews(final int type, final TikTokAdapter.MyViewHolder holder, int newsId, final int dspdz, final int position) {
        // The new count is the dspdz passed in, plus or minus 1, not a value from the server. An
        // undo is applied to the UI only when dspdz is above 0, so the shown count never drops
        // below zero; with type 0 and dspdz 0, a successful reply changes nothing on screen.
        OkGo.<String>get(Contlor.DiggNews)
                .params("id", newsId)
                .params("sid", sid)
                .params("type", type)
                .execute(new HttpCallBack(PreviewActivity.this) {
                    @Override
                    protected void success(String s) {
                        WrpRspEntity wrp = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()
                                .fromJson(s, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        // Any other status leaves the item and the holder views as they were.
                        if (wrp.getStatus() == 1) {
                            if (type == 0 && dspdz > 0) {
                                Toast.makeText(PreviewActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                Glide.with(PreviewActivity.this).load(R.mipmap.zan).into(holder.dsp_img_zan);
                                int zan = dspdz - 1;
                                mVideoList.get(position).setIsdiggs(0);
                                mVideoList.get(position).setDiggs(zan);
                                holder.dsp_tv_zan.setText(zan + "");
                                Log.e("TAG", "取消点赞success: " + mVideoList.get(position).getIsdiggs());
                            } else if (type == 1) {
                                Toast.makeText(PreviewActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                mVideoList.get(position).setIsdiggs(1);
                                Glide.with(PreviewActivity.this).load(R.mipmap.zanhov).into(holder.dsp_img_zan);
                                int zan = dspdz + 1;
                                Log.e("TAG", "点赞成功success: " + mVideoList.get(position).getIsdiggs());
                                mVideoList.get(position).setDiggs(zan);
                                holder.dsp_tv_zan.setText(zan + "");
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("TAG", "onError: " + response.getException());
                    }
                });

    }

    /**
     * 评论列表
     *
     * @param dsp_zwpl
     * @param newsId
     * @param plnum
     * @param dsp_pl_num
     * @param dsp_pl_lv
     */
    public void PlList(final LinearLayout dsp_zwpl, int newsId, final int plnum, final TextView dsp_pl_num, final ListView dsp_pl_lv) {
        // Requests up to 5 comments for the item.
        OkGo.<String>get(Contlor.GetNewsComment)
                .params("id", newsId)
                .params("sid", sid)
                .params("limit", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        NewsPlEntity bean = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()
                                .fromJson(response.body(), new TypeToken<NewsPlEntity>() {
                                }.getType());
                        Log.e("TAG", "onSuccess: " + bean.getStatus() + bean.getMessage());
                        // Status 0 empties the list and shows the dsp_zwpl placeholder; the list
                        // view's visibility is not changed in this branch.
                        if (bean.getStatus() == 0) {
                            list.clear();
                            plAdapter.notifyDataSetChanged();
                            dsp_zwpl.setVisibility(View.VISIBLE);
                        }
                        // The header count is set for every reply status, using the count passed
                        // in from the item.
                        dsp_pl_num.setText("评论 " + plnum);
                        // Status 1 replaces the rows with the returned data, hides the placeholder
                        // and shows the list.
                        if (bean.getStatus() == 1) {
                            list.clear();
                            dsp_zwpl.setVisibility(View.GONE);
                            dsp_pl_lv.setVisibility(View.VISIBLE);
                            list.addAll(bean.getData());
                            try {
                                plAdapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 发表评论
     *
     * @param content
     * @param newsId
     */
    public void pl(String content, int newsId) {
        // Sends from=2 with the text; only a status 1 reply gives feedback, as a toast.
        OkGo.<String>post(Contlor.CommentNews)
                .params("id", newsId)
                .params("sid", sid)
                .params("from", 2)
                .params("content", content)
                .execute(new HttpCallBack(PreviewActivity.this) {
                    @Override
                    protected void success(String response) {

                        Log.e("TAG", "onSuccess: " + response);
                        WrpRspEntity wrp2 = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()
                                .fromJson(response, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        if (wrp2.getStatus() == 1) {
                            Toast.makeText(PreviewActivity.this, "发表成功，待审核", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The holder is taken from child 0 of the RecyclerView through its tag, not looked up by
     * position. The player is released and detached first because a view can have only one parent
     * before it is added to the new container.
     */
    private void startPlay(int position) {
        // 释放之前的VideoView
        View itemView = rv.getChildAt(0);
        TikTokAdapter.MyViewHolder holder = (TikTokAdapter.MyViewHolder) itemView.getTag();
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);

        DspsEntity.DataBean.ItemsBean bean = mVideoList.get(position);
        // Reports a hit for every item that starts playing, including replays after returning to a
        // page.
        Contlor.setHits(bean.getId());
        // 设置当前要播放的视频资源
        String playUrl = PreloadManager.getInstance(this).getPlayUrl(bean.getMediaurl());
        mVideoView.setUrl(playUrl);
        mController.addControlComponent(holder.mTikTokView, true);
        //把播放器添加到当前条目的容器
        holder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        // Set last so that onPageSelected and onPageRelease compare against the page now playing.
        mCurPos = position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initTitleView() {

    }

    @Override
    protected void initDetail() {
        ImmersionBar.with(this).navigationBarWithKitkatEnable(true)
                .navigationBarWithEMUI3Enable(true)
                .statusBarDarkFont(true)
                .init();
        // The start-up sid comes from the base class helper, while click paths and events read the
        // "sp" preferences directly.
        sid = sharedPreferencesHelper.getString("sid", "");
        intent_position = getIntent().getIntExtra("position", 0);
        rv = (RecyclerView) findViewById(R.id.rv);

        // 1.VideoView
        mVideoView = new VideoView(this);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setLooping(true);

        // 2.controller
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        // The adapter must exist before setVideoData calls notifyDataSetChanged on it.
        initRecyclerView();
        setVideoData(getIntent().getSerializableExtra("list"));

    }

    /**
     * 追加数据
     *
     * @param newsid
     */
    public void getData(int newsid) {
        OkGo.<String>get(Contlor.GetLmInfoMore)
                .params("lmid", 14)
                .params("id", newsid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        WrpRspEntity<DspsEntity.DataBean> wrp = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()
                                .fromJson(body, new TypeToken<WrpRspEntity<DspsEntity.DataBean>>() {
                                }.getType());
                        if (wrp.getStatus() == 1) {
                            // Items are appended only when the message differs from this fixed
                            // text; any other status 1 message appends the returned items.
                            if (!wrp.getMessage().equals("无数据")) {
                                mVideoList.addAll(wrp.getData().getItems());
                                mTikTokAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds btnBack and its click handler through PreviewActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity ends.
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Being sticky, this also receives the last posted EventMessage when the subscriber registers;
     * only "update" refreshes sid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvenMainThread(EventMessage message) {
        Log.e("TAG", "onEvenMainThread: ");
        if (message.getMsg().equals("update")) {
            sid = getSharedPreferences("sp", Context.MODE_PRIVATE).getString("sid", "");
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoView != null) {
            // The activity closes only when the VideoView does not consume the back press itself.
            if (!mVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Called by the debounced click listener on btn_back.
     */
    public void onViewClicked() {
        finish();
    }
}
