/*
 * Binds a sectioned list in which header entries show a headline over a rounded cover image and
 * list entries show an article row with title, post time, read count and thumbnail. The section
 * library calls convertHead for header entities and convert for the rest, and both cast to
 * MySection before handing off to bindHeaderItem or bindListItem. Tapping a header image opens an
 * article screen, a web view or a topic list, chosen by the section's job and connect values. The
 * context does not come from the constructor, so setContext has to run before any row binds.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.bean.HomePageListBean;
import com.smart.jinzhong.newproject.bean.MySection;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class FirstSectionAdapter extends BaseSectionQuickAdapter {

    /**
     * Only set through setContext; every Glide load and startActivity call in this adapter goes
     * through it, so it must be assigned before rows bind.
     */
    private Context mContext;

    /**
     * The list is raw; convertHead and convert expect every entry to be a MySection.
     */
    public FirstSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Maps a video id to the type code placed on NewsInfo: a non-empty id such as "42" gives "1",
     * while a null or empty id gives "2".
     */
    private String isVideo(String vodid){
        String mtype = "";
        if(!TextUtils.isEmpty(vodid)){
            mtype = "1";
        }else{
            mtype = "2";
        }
        return mtype;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        MySection mySection = (MySection)item;
        bindHeaderItem(helper,mySection);
    }

    protected void bindHeaderItem(BaseViewHolder holder, final MySection section) {
        holder.setText(R.id.header, section.header);
        holder.setVisible(R.id.more, section.isMore());
        holder.setText(R.id.tv_item_headline,section.getTitle());
        // Only the first picture is shown, so getPicurl must be non-null; an empty list falls back
        // to the bundled default image without the rounded transform.
        if(section.getPicurl().size()>0){
            GlideApp.with(mContext).load(section.getPicurl().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).transform(new GlideRoundTransform(mContext)).dontAnimate().into((ImageView) holder.getView(R.id.iv_homepage_rvtop));
        }else{
            GlideApp.with(mContext).load(R.drawable.defaut640_360).into((ImageView) holder.getView(R.id.iv_homepage_rvtop));
        }
        holder.getView(R.id.iv_homepage_rvtop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jobs 0 and 2 take the same path; any other job value ignores the tap, as does a
                // connect value other than 0 or 1.
                switch (section.getJob()){
                    case 0:  //普通文章
                        if(section.getConnect() == 0){
                            NewsInfoList.NewsInfo  mNewsInfo = new NewsInfoList.NewsInfo();
                            mNewsInfo.setMtype(isVideo(section.getVodid()));
                            // The article id must be a decimal string, otherwise parseInt throws
                            // inside the click handler.
                            mNewsInfo.setId(Integer.parseInt(section.getAid()));
                            mNewsInfo.setTitle(section.getTitle());
                            mNewsInfo.setImg(section.getPicurl());

                            Intent intent = new Intent();
                            intent.setClass(mContext, NewsInforActivity.class);
                            // The object travels as the "send_object" extra, so NewsInfo has to be
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("send_object", mNewsInfo);
                            mContext.startActivity(intent);
                        }else if(section.getConnect() == 1){   //外连
                            // The jump URL fills three of the six constructor positions; the other
                            // arguments are fixed.
                            WapOpinion opinion = new WapOpinion(true, false, section.getJupUrl(), section.getJupUrl(), "", section.getJupUrl());
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 1:  //专题
                        Intent intent = new Intent(mContext,SpecialTopicListActivity.class);
                        // For topics the jump URL field is sent as the "id" extra, together with
                        // the title.
                        intent.putExtra("id",section.getJupUrl());
                        intent.putExtra("title",section.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        if(section.getConnect() == 0){
                            NewsInfoList.NewsInfo  mNewsInfo = new NewsInfoList.NewsInfo();
                            mNewsInfo.setMtype(isVideo(section.getVodid()));
                            mNewsInfo.setId(Integer.parseInt(section.getAid()));
                            mNewsInfo.setTitle(section.getTitle());
                            mNewsInfo.setImg(section.getPicurl());

                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, NewsInforActivity.class);
                            intent1.putExtra("send_object", mNewsInfo);
                            mContext.startActivity(intent1);
                        }else if(section.getConnect() == 1){   //外连
                            WapOpinion opinion = new WapOpinion(true, false, section.getJupUrl(), section.getJupUrl(), "", section.getJupUrl());
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, ShowWapActivity.class);
                            intent1.putExtra("send_object", opinion);
                            mContext.startActivity(intent1);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindListItem(helper, (MySection) item);
    }

    protected void bindListItem(BaseViewHolder holder,MySection section) {
        // List entities carry their payload in t, which must be a ListdataBean; any other type
        // fails this cast.
        HomePageListBean.ListBean.ListdataBean listData = (HomePageListBean.ListBean.ListdataBean) section.t;
        holder.setText(R.id.homepage_sub_item_title,listData.getTitle());
        // Post time must be a numeric string; it is parsed to a long and then formatted by
        // DateUtils.
        holder.setText(R.id.item_posttime, DateUtils.convertTimeFormat(Long.parseLong(listData.getPosttime())));
        holder.setText(R.id.views_news,"阅读量：" + listData.getHits());
        // Same rule as the header: first picture only, rounded and disk-cached, with the unrounded
        // default image when the list is empty.
        if(listData.getPic().size()>0){
            GlideApp.with(mContext).load(listData.getPic().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).transform(new GlideRoundTransform(mContext)).dontAnimate().into((ImageView) holder.getView(R.id.homepage_sub_item_img));
        }else{
            Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) holder.getView(R.id.homepage_sub_item_img));
        }
    }

    /**
     * Must be called before the RecyclerView binds rows, since mContext starts as null.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
}
