/*
 * Shows a sectioned list in which each header row carries a large top image and a title, and each
 * body row carries one news entry. convertHead and convert both cast their argument to MySection
 * and hand it to bindHeader or bindItem. Clicking a header's top image opens a news detail screen,
 * a web page screen or a topic list, depending on the section's job and connect values. Every
 * image load, the screen-width lookup and every click handler use mContext, so setContext has to
 * be called before any row is bound.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.jinzhong.newproject.bean.HomePageListBean;
import com.smart.jinzhong.newproject.bean.MySection;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter {
    /**
     * This field is what all loads and intents in this adapter use. It stays null until setContext
     * assigns it.
     */
    private Context mContext;
    /**
     * layoutResId is inflated for body rows and sectionHeadResId for header rows. The raw data
     * list must hold MySection elements, since both bind paths cast to it.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Returns "1" when a video id is present and "2" otherwise. For example, a null or empty vodid
     * gives "2". The result becomes the news entry's mtype.
     */
    private String isVideo(String vodId){
        if (!TextUtils.isEmpty(vodId)){
            return "1";
        }else{
            return "2";
        }
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
        bindHeader(baseViewHolder, (MySection)sectionEntity);
    }

    protected void bindHeader(BaseViewHolder baseViewHolder, final MySection item) {
        baseViewHolder.setText(R.id.header,item.header);
        baseViewHolder.setVisible(R.id.more, item.isMore());

        baseViewHolder.setText(R.id.tv_item_headline,item.getTitle());
        // The top image's height is set to 9/16 of the screen width using integer math, so a 1080
        // px screen gives 607 px. The params are RelativeLayout ones, which assumes the image sits
        // in a RelativeLayout.
        baseViewHolder.getView(R.id.iv_homepage_rvtop).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(mContext) * 9 / 16));
        if (item.getPicurl().size() > 0) {
            GlideApp.with(mContext).load(item.getPicurl().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .transform(new GlideRoundTransform(mContext))
                    .dontAnimate()
                    .into((ImageView) baseViewHolder.getView(R.id.iv_homepage_rvtop));
        } else {
            Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) baseViewHolder.getView(R.id.iv_homepage_rvtop));
        }
        // A new listener is attached on every bind, replacing the one left by the view's previous
        // section. It captures the final item, and that item decides where the click goes.
        baseViewHolder.getView(R.id.iv_homepage_rvtop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jobs 0 and 2 take identical paths. Job 1 opens the topic list. Any other job
                // value does nothing on click.
                switch (item.getJob()){
                    case 0:
                        // A connect value of 0 opens the article screen built from aid, title and
                        // pictures. A value of 1 opens jupUrl in the web screen. Any other value
                        // does nothing.
                        if (item.getConnect() == 0) {
                            NewsInfoList.NewsInfo data = new NewsInfoList.NewsInfo();
                            data.setMtype(isVideo(item.getVodid()));
                            // aid must be an integer string. Otherwise Integer.parseInt throws
                            // inside the click handler.
                            data.setId(Integer.parseInt(item.getAid()));
                            data.setTitle(item.getTitle());
                            data.setImg(item.getPicurl());
                            Intent intent = new Intent();
                            intent.setClass(mContext, NewsInforActivity.class);
                            // The payload travels under the key send_object, so the receiving
                            // activity has to read it under that same key.
                            intent.putExtra("send_object", data);
                            mContext.startActivity(intent);
                        } else if (item.getConnect() == 1) {
                            WapOpinion data = new WapOpinion(true, false, item.getJupUrl(), item.getJupUrl(),"", item.getJupUrl());
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShowWapActivity.class);
                            intent.putExtra("send_object", data);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(mContext,SpecialTopicListActivity.class);
                        // For topic sections, jupUrl is passed as the topic id, together with the
                        // title, as string extras.
                        intent.putExtra("id",item.getJupUrl());
                        intent.putExtra("title",item.getTitle());
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        if (item.getConnect() == 0) {
                            NewsInfoList.NewsInfo data = new NewsInfoList.NewsInfo();
                            data.setMtype(isVideo(item.getVodid()));
                            data.setId(Integer.parseInt(item.getAid()));
                            data.setTitle(item.getTitle());
                            data.setImg(item.getPicurl());
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, NewsInforActivity.class);
                            intent1.putExtra("send_object", data);
                            mContext.startActivity(intent1);
                        } else if (item.getConnect() == 1) {
                            WapOpinion data = new WapOpinion(true, false, item.getJupUrl(), item.getJupUrl(),"", item.getJupUrl());
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, ShowWapActivity.class);
                            intent1.putExtra("send_object", data);
                            mContext.startActivity(intent1);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MySection) o);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, MySection item) {
        // Body rows take their content from the section's t field, not from the header fields used
        // by bindHeader.
        HomePageListBean.ListBean.ListdataBean data =item.t;

        baseViewHolder.setText(R.id.homepage_sub_item_title,data.getTitle());
        // Long.parseLong fails the bind when posttime is not a numeric string.
        baseViewHolder.setText(R.id.item_posttime, DateUtils.convertTimeFormat(Long.parseLong(data.getPosttime())));
        baseViewHolder.setText(R.id.views_news, "阅读量：" + data.getHits());
        // An empty picture list loads the default drawable, so a recycled image view does not keep
        // an older picture.
        if (data.getPic().size() > 0) {
            GlideApp.with(mContext).load(data.getPic().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaut640_360)
                    .transform(new GlideRoundTransform(mContext))
                    .dontAnimate()
                    .into((ImageView) baseViewHolder.getView(R.id.homepage_sub_item_img));
        } else {
            Glide.with(mContext).load(R.drawable.defaut640_360).into((ImageView) baseViewHolder.getView(R.id.homepage_sub_item_img));
        }

    }
    /**
     * Must run before the list first binds rows. Until then mContext is null, and every Glide call
     * and intent here depends on it.
     */
    public void setContext(Context context){
        this.mContext = context;
    }
}
