/*
 * Shows one home-page section's articles inside a horizontal inner list, using three row layouts.
 * getItemViewType picks the layout from the position and each bean's layout type,
 * onCreateViewHolder inflates the matching holder class, and onBindViewHolder tells rows apart by
 * holder class rather than by view type. The first row is always a large picture with its
 * headline; later rows show a thumbnail, title, formatted post time and read count. The list given
 * to the constructor is kept by reference.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.glide.GlideRoundTransform;
import com.smart.jinzhong.newproject.bean.HomePageListBean;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class FragmentHomeInListAdapter extends BaseRecyclerViewAdapter{

    /**
     * Held by reference from the caller; a null list gives zero rows.
     */
    private List<HomePageListBean.ListBean.ListdataBean> mListdataBeans;

    /**
     * View type codes: ONE for the large first row, TWO for rows whose layout type is 1, THIRD for
     * all others.
     */
    private static final int ITEM_TYPE_ONE = 1;

    private static final int ITEM_TYPE_TWO = 2;

    private static final int ITEM_TYPE_THIRD = 3;

    public FragmentHomeInListAdapter(RecyclerView recyclerView, List<HomePageListBean.ListBean.ListdataBean> beans) {
        super(recyclerView);
        this.mListdataBeans = beans;
    }

    @Override
    public int getItemCount() {
        return mListdataBeans == null ? 0 : mListdataBeans.size();
    }

    /**
     * Position 0 is always ITEM_TYPE_ONE whatever its bean says. Elsewhere a bean with layout type
     * 1 gives ITEM_TYPE_TWO, and a null bean or any other layout type gives ITEM_TYPE_THIRD; for
     * example layout types 1, 1, 0 at positions 0, 1, 2 give types 1, 2, 3.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        if(position == 0){
            itemType = ITEM_TYPE_ONE;
        }else{
            if(mListdataBeans.get(position) != null && mListdataBeans.get(position).getLayoutType() == 1){
                itemType = ITEM_TYPE_TWO;
            }else{
                itemType = ITEM_TYPE_THIRD;
            }
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Each branch reads the bean at the same position, and a null bean skips every view update
        // for that row.
        if(holder instanceof IVbigItemViewHolder){
            IVbigItemViewHolder ivBigItemViewHolder = (IVbigItemViewHolder)holder;
            HomePageListBean.ListBean.ListdataBean listdataBean =  mListdataBeans.get(position);
            if(listdataBean!=null){
                // Only the first picture is loaded, rounded and disk-cached; a null or empty
                // picture list loads the default drawable instead.
                if(listdataBean.getPic()!=null&&listdataBean.getPic().size()>0){
                    GlideApp.with(getContext()).load(listdataBean.getPic().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).transform(new GlideRoundTransform(getContext())).dontAnimate().into(ivBigItemViewHolder.image);
                }else{
                    Glide.with(getContext()).load(R.drawable.defaut640_360).into(ivBigItemViewHolder.image);
                }
                if(listdataBean.getTitle()!=null){
                    ivBigItemViewHolder.title.setText(listdataBean.getTitle());
                }
            }
        }else if(holder instanceof IVrightItemViewHolder){
            final IVrightItemViewHolder IVrightItemViewHolder = (IVrightItemViewHolder)holder;
            HomePageListBean.ListBean.ListdataBean listdataBean =  mListdataBeans.get(position);
            if(listdataBean!=null){
                if(listdataBean.getPic()!=null&&listdataBean.getPic().size()>0){
                    GlideApp.with(getContext()).load(listdataBean.getPic().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).transform(new GlideRoundTransform(getContext())).dontAnimate().into(IVrightItemViewHolder.image);
                }else{
                    Glide.with(getContext()).load(R.drawable.defaut640_360).into(IVrightItemViewHolder.image);
                }
                if(listdataBean.getTitle()!=null){
                    IVrightItemViewHolder.title.setText(listdataBean.getTitle());
                }
                // Unlike the title, the post time has no null check: it must be a numeric string,
                // since Long.parseLong throws on null or non-digits before DateUtils formats it.
                IVrightItemViewHolder.time.setText(DateUtils.convertTimeFormat(Long.parseLong(listdataBean.getPosttime())));
                IVrightItemViewHolder.views.setText("阅读量："+listdataBean.getHits());
            }
        }else if(holder instanceof IVleftItemViewHolder){

            IVleftItemViewHolder IVleftItemViewHolder = (IVleftItemViewHolder)holder;
            HomePageListBean.ListBean.ListdataBean listdataBean =  mListdataBeans.get(position);
            if(listdataBean!=null){
                if(listdataBean.getPic()!=null&&listdataBean.getPic().size()>0){
                    GlideApp.with(getContext()).load(listdataBean.getPic().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaut640_360).transform(new GlideRoundTransform(getContext())).dontAnimate().into(IVleftItemViewHolder.image);
                }else{
                    Glide.with(getContext()).load(R.drawable.defaut640_360).into(IVleftItemViewHolder.image);
                }
                if(listdataBean.getTitle()!=null){
                    IVleftItemViewHolder.title.setText(listdataBean.getTitle());
                }
                IVleftItemViewHolder.time.setText(DateUtils.convertTimeFormat(Long.parseLong(listdataBean.getPosttime())));
                IVleftItemViewHolder.views.setText("阅读量："+listdataBean.getHits());
            }
        }
        // Hands the holder to the base adapter once the row's own views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The context is bound before any getContext() call, including the one in
        // IVbigItemViewHolder's constructor.
        bindContext(context);
        if (viewType == ITEM_TYPE_ONE) {
            return new IVbigItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_big_pic,parent,false));
        } else if(viewType == ITEM_TYPE_TWO){
            // Types two and three inflate different layouts but look up the same view ids, so
            // their holders have identical fields.
            return new IVrightItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_picright_item,parent,false));
        } else{
            return new IVleftItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item,parent,false));
        }
    }

    /**
     * Holder for the first row: cover image plus headline.
     */
    private class IVbigItemViewHolder extends BaseViewHolder{

        ImageView image;

        TextView title;

        public IVbigItemViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.iv_homepage_rvtop);
            title = (TextView)itemView.findViewById(R.id.tv_item_headline);
            // The image is sized to a 16:9 box across the full screen width, in integer pixels: a
            // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(FragmentHomeInListAdapter.this.getContext()) * 9 / 16));
        }
    }


    /**
     * Holder for layout-type-1 rows; it finds the same four view ids as IVleftItemViewHolder, only
     * inside a different layout.
     */
    private class IVrightItemViewHolder extends BaseViewHolder{

        ImageView image;

        TextView title;

        TextView time;

        TextView views;

        public IVrightItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.homepage_sub_item_title);
            time = (TextView)itemView.findViewById(R.id.item_posttime);
            views = (TextView)itemView.findViewById(R.id.views_news);
            image = (ImageView)itemView.findViewById(R.id.homepage_sub_item_img);
        }
    }

    /**
     * Holder for every row after the first whose bean is null or has a layout type other than 1.
     */
    private class IVleftItemViewHolder extends BaseViewHolder{

        ImageView image;

        TextView title;

        TextView time;

        TextView views;

        public IVleftItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.homepage_sub_item_title);
            time = (TextView)itemView.findViewById(R.id.item_posttime);
            views = (TextView)itemView.findViewById(R.id.views_news);
            image = (ImageView)itemView.findViewById(R.id.homepage_sub_item_img);
        }
    }






}
