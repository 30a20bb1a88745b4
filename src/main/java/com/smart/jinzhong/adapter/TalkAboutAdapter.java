/*
 * Fills recycled feed rows from a shared list of posts and routes the taps inside each row.
 * onCreateViewHolder hands the parent's context to bindContext before inflating, and the binds
 * later read it through getContext() for Glide, dialogs and activity starts. onBindViewHolder sets
 * every view from the post at its position. It passes the media area to bindFiles, which wires
 * file taps to openFile, and the heart to startDianZan. The like path reads and writes the local
 * click record keyed by post id. On success it also raises the post's own like count, so a later
 * rebind stays in step.
 */
package com.smart.jinzhong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.ScanPictureActivity;
import com.smart.jinzhong.activity.UserLoginActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.glide.GlideCircleTransform;
import com.smart.jinzhong.newproject.bean.DiggBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the baoliao feed (ListTalkaboutFragment): the poster's face and name, the text, when it
 * was posted, its pictures or video (several in a grid, one large), the comment count and the like
 * button. A picture opens the picture viewer at that picture, a video plays in a dialog. A like
 * needs a logged-in user and is sent once per post (baoliao_ding.php); the local record of likes
 * (DBHelper) keeps a post from being liked twice. Row taps are reported through the base
 * adapter's item click listener.
 */
public class TalkAboutAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list itself, not a copy, so rows change when the caller edits it and notifies.
     */
    private List<BaoliaoList.Items> _list = null;

    public TalkAboutAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Only holders of this adapter's row type are filled; any other holder goes straight to
        // the base class call at the end.
        if (holder instanceof TalkItemViewHolder) {
            final TalkItemViewHolder mHolder = (TalkItemViewHolder) holder;
            final BaoliaoList.Items item = _list.get(position);
            // A null entry binds nothing, so the row keeps whatever the recycled view last showed.
            if (item != null) {
                bindFiles(mHolder, item);

                // Both branches set the face, since a recycled row would otherwise keep the
                // previous poster's picture; null and "" both fall back to the default icon.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(item.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_myicon).dontAnimate()
                            .transform(new GlideCircleTransform(getContext())).into(mHolder.headImage);
                } else {
                    mHolder.headImage.setImageResource(R.drawable.default_myicon);
                }
                mHolder.nickname.setText(item.getUsername());
                mHolder.contentText.setText(item.getContent());
                // A post with no time shows an empty field instead of reaching DateUtil with null.
                mHolder.postTime.setText(item.getTime() == null ? "" : DateUtil.CircleDate(item.getTime()));
                // Zero shows as blank rather than "0", while 3 comments show "3"; the like count
                // below follows the same rule.
                mHolder.hits.setText(item.getComment() == 0 ? "" : item.getComment() + "");
                mHolder.digg.setText(item.getDiggs() == 0 ? "" : item.getDiggs() + "");
                // The heart's selected state comes from the local click record, keyed by post id,
                // not from the server.
                mHolder.goodImage.setSelected(DBHelper.getInstance().isClick(item.getId()));
                // A new listener per bind captures this post and holder, so a recycled row acts on
                // the post it now shows.
                mHolder.goodImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDianZan(item, mHolder);
                    }
                });
            }
        }
        // Runs for every holder, after this row's own views are set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Two or more files fill the grid, exactly one shows large (with the video mark when it is a
     * video), none hides both. Both views are set each time because rows are recycled.
     */
    private void bindFiles(TalkItemViewHolder mHolder, final BaoliaoList.Items item) {
        // More than one file uses the grid, with a new GridAdapter built on each bind for this
        // post.
        if (item.getFiles() != null && item.getFiles().size() > 1) {
            mHolder.gridView.setAdapter(new GridAdapter(getContext(), item));
            mHolder.gridView.setVisibility(View.VISIBLE);
            mHolder.contentLayout.setVisibility(View.GONE);
            mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is passed on unchanged as the index into the post's files.
                    openFile(item, position);
                }
            });
        } else if (item.getFiles() != null && item.getFiles().size() == 1) {
            mHolder.gridView.setVisibility(View.GONE);
            mHolder.contentLayout.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(item.getFiles().get(0).getFile()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360).dontAnimate().into(mHolder.contentImage);
            // The play mark shows only for ftype "2" and is hidden otherwise, because the view is
            // reused across posts.
            mHolder.contentType.setVisibility("2".equals(item.getFiles().get(0).getFtype()) ? View.VISIBLE : View.GONE);
            mHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile(item, 0);
                }
            });
        } else {
            // No files, or a null file list, hides both media areas.
            mHolder.gridView.setVisibility(View.GONE);
            mHolder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ftype "2" is a video, played in a dialog; anything else is a picture, shown in the viewer
     * with every file of the post so the position lines up.
     */
    private void openFile(BaoliaoList.Items item, int position) {
        // position must be a valid index into the post's files.
        BaoliaoList.Files file = item.getFiles().get(position);
        if ("2".equals(file.getFtype())) {
            if (!StringUtil.isEmpty(file.getFile())) {
                // The cast needs the adapter's context to be an Activity; a video with an empty
                // URL gets a toast instead of a dialog.
                new PlayVideoDialog((Activity) getContext(), file.getFile()).show();
            } else {
                ToastHelper.showToastShort("视频不存在");
            }
        } else {
            // Every file's URL goes in, videos included, so the index still matches the tapped
            // file: with three files and a tap on the third, the viewer opens at index 2.
            ArrayList<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < item.getFiles().size(); i++) {
                imgUrls.add(item.getFiles().get(i).getFile());
            }
            ScanPictureActivity.startActivity(getContext(), imgUrls, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must come first, because the inflation on the next line already reads getContext().
        bindContext(parent.getContext());
        return new TalkItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
                .talkabout_listview_item, parent, false));
    }

    /**
     * Field initializers run after super(itemView) returns, so each view is looked up once when
     * the holder is created, not on every bind.
     */
    private class TalkItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView headImage = $(R.id.talkabout_headimage);
        ImageView goodImage = $(R.id.bottom_good_image);
        TextView nickname = $(R.id.talkabout_nickname);
        TextView contentText = $(R.id.talkabout_text_content);
        TextView postTime = $(R.id.talkabout_posttime);
        TextView hits = $(R.id.talkabout_hits);
        ImageView contentImage = $(R.id.content_img);
        SmartGridView gridView = $(R.id.talk_gridviwe);
        View contentLayout = $(R.id.rl_content);
        ImageView contentType = $(R.id.content_type);
        TextView digg = $(R.id.talkabout_digg);

        public TalkItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The checks run in order: no user goes to login, an id already in the local record stops with
     * a toast, and only then is the like sent.
     */
    private void startDianZan(final BaoliaoList.Items item, final TalkItemViewHolder mHolder) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才可以点赞哦");
            getContext().startActivity(new Intent(getContext(), UserLoginActivity.class));
            return;
        }
        if (DBHelper.getInstance().isClick(item.getId())) {
            ToastHelper.showToastShort("已点过赞啦");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", item.getId());
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the row's views may be touched.
        RetrofitHelper.getJinZhongApi().getDigg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DiggBean>() {
                    @Override
                    public void accept(DiggBean diggBean) throws Exception {
                        // Only a non-null answer with status 1 counts as success; any other status
                        // shows the failure toast.
                        if (diggBean != null && diggBean.getStatus() == 1) {
                            // The count shown is the server's; the post counts the like too, for
                            // when the row is bound again.
                            if (DBHelper.getInstance().addClick(item.getId(), DateUtil.getDate(new Date()))) {
                                // The post, the count and the heart change only when the local
                                // record takes the new id; if addClick returns false, nothing is
                                // shown.
                                item.setDiggs(item.getDiggs() + 1);
                                mHolder.digg.setText(diggBean.getData().getDigg_num() + "");
                                mHolder.goodImage.setSelected(true);
                                ToastHelper.showToastShort("点赞成功");
                            }
                        } else {
                            ToastHelper.showToastShort("点赞失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the request ends the same way as a refused like.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("点赞失败");
                    }
                }, new Action() {
                    // Completion needs no work, since the result consumer has already done it all.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
}
