/*
 * Renders community posts in a RecyclerView, each row showing the author's avatar and name, the
 * text, the time, comment and like counts, the names of users who liked it, and any attached
 * files. The number of files picks the layout: a thumbnail grid, a single large image, or neither.
 * Tapping a grid cell plays a video in a dialog or opens a picture viewer over the post's files.
 * Tapping the like icon calls startDianZan, which needs a logged-in user, sends a signed request
 * on an IO thread, and updates the row's views on the main thread. All of this uses the context
 * bound in onCreateViewHolder.
 */
package com.smart.jinzhong.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.ScanPictureActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.glide.GlideCircleTransform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CircleLifeAdapter extends BaseRecyclerViewAdapter {

    private List<BaoliaoList.Items> _list = null;
    /**
     * The grid adapter of the row bound most recently; each multi-file bind replaces it.
     */
    private GridAdapter adapter;
    private ShareTools myshare;

    public CircleLifeAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof BaoliaoItemViewHolder) {

            final BaoliaoItemViewHolder mHolder = (BaoliaoItemViewHolder) holder;
            final BaoliaoList.Items item = _list.get(position);

            if (item != null) {


                // More than one file shows the grid, exactly one shows the single image, and a
                // null or empty file list hides both.
                if (item.getFiles() != null && item.getFiles().size() > 1) {

                    // This is the package's top-level GridAdapter, which draws the post's picurl
                    // list; the taps below index into the files list.
                    adapter = new GridAdapter(getContext(), item);
                    mHolder.gridView.setAdapter(adapter);
                    mHolder.gridView.setVisibility(View.VISIBLE);
                    mHolder.contentLayout.setVisibility(View.GONE);

                    mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // An ftype of "2" is handled as a video, and any other value as a
                            // picture.
                            if(item.getFiles().get(position).getFtype().equals("2")){
                                if(!StringUtil.isEmpty(item.getFiles().get(position).getFile())){
                                    // The cast needs the bound context, which is the parent view's
                                    // context, to be an Activity; any other context throws
                                    // ClassCastException.
                                    PlayVideoDialog dialog = new PlayVideoDialog((Activity) getContext(),item.getFiles().get(position).getFile());
                                    dialog.show();
                                }else{
                                    ToastHelper.showToastShort("视频不存在");
                                }
                            }else{
                                // Every file's URL is collected, videos included, and the viewer
                                // opens at the tapped index. For example, tapping cell 2 of 4
                                // opens the viewer at index 2 of the four URLs.
                                ArrayList<String> imgUrls = new ArrayList<>();
                                for (int i = 0;i<item.getFiles().size();i++){
                                    imgUrls.add(item.getFiles().get(i).getFile());
                                }
                                ScanPictureActivity.startActivity(getContext(),imgUrls,position);
                            }
                        }
                    });
                } else  if (item.getFiles() != null && item.getFiles().size() == 1) {
                    mHolder.gridView.setVisibility(View.GONE);
                    mHolder.contentLayout.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(item.getFiles().get(0).getFile()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defaut640_360).dontAnimate().into(mHolder.contentImage);

                    // The video marker over the single image appears only when that file's ftype
                    // is "2".
                    if(item.getFiles().get(0).getFtype().equals("2")){
                        mHolder.contentType.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.contentType.setVisibility(View.GONE);
                    }

                } else {
                    mHolder.gridView.setVisibility(View.GONE);
                    mHolder.contentLayout.setVisibility(View.GONE);
                }

                String digusers = "";


                // Joins the likers' usernames with " , ". For example, a, b and c give "a , b ,
                // c". A null or empty list leaves the text empty.
                if (item.getUser_digg() != null && item.getUser_digg().size() > 0){
                    for (int i = 0; i <item.getUser_digg().size();i++){
                        if(i > 0) {
                            digusers += " , " + item.getUser_digg().get(i).getUsername();
                        }else{
                            digusers += item.getUser_digg().get(i).getUsername();
                        }
                    }
                }

                mHolder.userDigg.setText(digusers);

                // A non-empty userface is loaded cropped to a circle; otherwise the default icon
                // is set directly, so a recycled row does not keep the previous avatar.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(item.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_myicon).dontAnimate().transform(new GlideCircleTransform(getContext())).into(mHolder.headImage);
                } else {
                    mHolder.headImage.setImageResource(R.drawable.default_myicon);
                }

                // The area listing likers is shown only when the post has at least one like.
                if(item.getDiggs() == 0){
                    mHolder.diggLayout.setVisibility(View.GONE);
                }else{
                    mHolder.diggLayout.setVisibility(View.VISIBLE);
                }

                mHolder.nickname.setText(item.getUsername());
                mHolder.contentText.setText(item.getContent());
                mHolder.postTime.setText(DateUtil.CircleDate(item.getTime()));
                // A zero count is shown as blank text rather than "0"; for example, 3 comments
                // shows "3".
                mHolder.hits.setText(item.getComment() == 0 ? "" : item.getComment()+"");
                mHolder.digg.setText(item.getDiggs() == 0 ? "" : item.getDiggs()+"");

                // The listener is replaced on every bind, so it always captures this row's current
                // item and holder.
                mHolder.goodImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDianZan(item,mHolder);
                    }
                });
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        bindContext(parent.getContext());
        // A new ShareTools is built each time a holder is created.
        myshare = new ShareTools(getContext());
        return new BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
                .circle_listview_item, parent, false));
    }

    private class BaoliaoItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView headImage = $(R.id.talkabout_headimage);
        ImageView goodImage = $(R.id.bottom_good_image);
        TextView nickname = $(R.id.talkabout_nickname);
        TextView contentText = $(R.id.talkabout_text_content);
        TextView postTime = $(R.id.talkabout_posttime);
        TextView hits = $(R.id.talkabout_hits);
        ImageView contentImage = $(R.id.content_img);
        SmartGridView gridView = $(R.id.talk_gridviwe);
        View contentLayout = $(R.id.rl_content);
        View diggLayout = $(R.id.rl_digg);
        ImageView contentType = $(R.id.content_type);
        TextView userDigg = $(R.id.user_digg);
        TextView digg = $(R.id.talkabout_digg);

        public BaoliaoItemViewHolder(View itemView) {
            super(itemView);
            // The liker area's height is 9% of the screen width in integer math; for example, a
            // width of 1080 gives 1080*9/100 = 97 px. The margins are 120 px left and 60 px right.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtil.getScreenWidth(CircleLifeAdapter.this.getContext())*9/100);
            lp.setMargins(120, 0, 60, 0);
            diggLayout.setLayoutParams(lp);
        }
    }

    /**
     * Returns -1 without sending anything when no user is logged in. Otherwise it returns 0 right
     * after subscribing, before any response arrives, so the return value never reflects the
     * outcome.
     */
    private int startDianZan(final BaoliaoList.Items item, final BaoliaoItemViewHolder mHolder) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才可以点赞哦");
            return -1;
        }

        // The first argument is the MD5 of the temp date, the API token and "bl_diggs" joined
        // together. getTempDate() is also sent on its own, followed by the post id and the user's
        // uid.
        RetrofitHelper.getBaoliaoAPI().Digg(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "bl_diggs"), DateUtil.getTempDate(), item.getId(), MyApplication.getInstance().getCurrentUser().getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo baseinfo = (BaseInfo) o;
                    // A status of 1 counts as success; any other status shows the server's message
                    // as a toast.
                    if (baseinfo.getStatus() == 1) {
                        ToastHelper.showToastShort("点赞成功");

                        String userdigg = mHolder.userDigg.getText().toString();
                        // The current user's name is put in front of the shown list. When the post
                        // had no likes, the truename is shown alone. Otherwise the username is
                        // prepended with a separator, so "a , b" becomes "me , a , b".
                        mHolder.userDigg.setText(item.getDiggs() == 0 ? MyApplication.getInstance().getCurrentUser().getTruename() : MyApplication.getInstance().getCurrentUser().getUsername() + " , " + userdigg);
                        // The count shown is the item's stored count plus one; only the views
                        // change here, not the item.
                        mHolder.digg.setText((item.getDiggs() + 1) + "");
                        if(item.getDiggs() == 0){
                            mHolder.diggLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastHelper.showToastShort(baseinfo.getMessage()+"");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request and the completion callback both leave the row unchanged.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

        return 0;
    }
}
