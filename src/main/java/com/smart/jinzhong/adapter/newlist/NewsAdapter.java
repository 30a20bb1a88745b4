/*
 * Feeds a ListView with news rows whose layout depends on each item's style: 0 gets a one-image
 * row, 1 a row of up to three images, 2 another one-image layout, and any other value a text-only
 * row. getItemViewType and getView run the same style switch, so a view handed back for recycling
 * was built for the builder that is now asked to bind it. Each builder inflates its layout once,
 * keeps a holder of looked-up views in the view's tag, and on every bind sets the header
 * visibility, the title and a line of source and relative time. A separate video row builder
 * switches one player between two live stream addresses.
 */
package com.smart.jinzhong.adapter.newlist;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.NewsEntity;
import com.smart.jinzhong.utils.GetTimeAgo;
import com.smart.jinzhong.utils.ImageUtils;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    /**
     * The caller's list itself is held, not a copy, so later changes the caller makes to it are
     * what the adapter reads; it must be non-null because getCount calls size() on it.
     */
    private List<NewsEntity.ItemsBean> list;
    private Context context;
    private String colors;

    public NewsAdapter(Context context, List<NewsEntity.ItemsBean> list, String colors) {
        this.list = list;
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsEntity.ItemsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever rows above it are added
        // or removed.
        return i;
    }

    /**
     * Row type codes; they also serve as the style values compared in getItemViewType and getView,
     * so for styles 0 to 2 the style equals its view type.
     */
    public static final int type0 = 0;
    public static final int type1 = 1;
    public static final int type2 = 2;
    public static final int type3 = 3;
    public static final int typeCount = 4;

    //指出adapter有多少种不同类型的条目，共有多少种不同布局
    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie between 0 and this count minus
        // one; with types 0 to 3 in use this must stay at least 4.
        return typeCount;
    }

    //指出该position位置的条目的类型
    @Override
    public int getItemViewType(int position) {
        // Example: style 7 falls to default and reports type 3, the same type as style 3, which
        // matches getView sending unknown styles to View3.
        NewsEntity.ItemsBean bean = getItem(position);
        switch (bean.getStyle()) {
            case type0:
                return type0;
            case type1:
                return type1;
            case type2:
                return type2;
            default:
                return type3;
        }
    }

    /**
     * Holds the views of home_list_item1, the text-only row that View3 builds; the holder numbers
     * follow the layout names, not the style values or the builder method names.
     */
    private class View1Holder {
        public TextView item1_title;
        public TextView item1_time;
        public TextView tv_text_bq;
        public TextView item1_head;

        public View1Holder(View v) {
            this.item1_title = (TextView) v.findViewById(R.id.tv_home_item_new_title);
            this.item1_time = (TextView) v.findViewById(R.id.tv_item_new_timer);
            this.tv_text_bq = (TextView) v.findViewById(R.id.tv_text_bq);
            this.item1_head = (TextView) v.findViewById(R.id.item1_head);
        }
    }

    /**
     * Holds the views of home_list_item4, which View2 fills for style 2.
     */
    static class View4Holder {
        public TextView item4_content;
        public TextView item4_from;
        public RoundedImageView item4_imageView;
        public TextView item4_head;

        public View4Holder(View v) {
            this.item4_content = (TextView) v.findViewById(R.id.item4_content);
            this.item4_from = (TextView) v.findViewById(R.id.item4_from);
            this.item4_imageView = (RoundedImageView) v.findViewById(R.id.item4_imageView);
            this.item4_head = (TextView) v.findViewById(R.id.item4_head);
        }
    }

    /**
     * Holds the views of home_list_item2, which View0 fills for style 0.
     */
    static class View2Holder {
        public TextView item2_content;
        public TextView item2_time;
        public RoundedImageView item2_imageView;
        public LinearLayout ll_item_lay_3;
        public TextView item2_head;
        public ConstraintLayout home_list_item22;
        public RoundedImageView item2_imageView2;

        public View2Holder(View v) {
            this.item2_content = (TextView) v.findViewById(R.id.tv_news_title_type_2);
            this.item2_time = (TextView) v.findViewById(R.id.tv_news_timer_type_2);
            this.item2_imageView = (RoundedImageView) v.findViewById(R.id.rv_item_new_2);
            this.item2_imageView2 = (RoundedImageView) v.findViewById(R.id.rv_item_new_22);
            this.ll_item_lay_3 = (LinearLayout) v.findViewById(R.id.ll_item_lay_3);
            this.item2_head = (TextView) v.findViewById(R.id.item2_head);
            this.home_list_item22 = (ConstraintLayout) v.findViewById(R.id.home_list_item22);

        }
    }

    /**
     * Holds the views of home_list_item3, the three-image row that View1 fills for style 1.
     */
    static class View3Holder {
        public TextView item3_content;
        public TextView item3_from;
        public RoundedImageView item3_imageView1;
        public RoundedImageView item3_imageView2;
        public RoundedImageView item3_imageView3;
        public TextView item3_head;

        public View3Holder(View v) {
            this.item3_content = (TextView) v.findViewById(R.id.item3_content);
            this.item3_from = (TextView) v.findViewById(R.id.item3_from);
            this.item3_imageView1 = (RoundedImageView) v.findViewById(R.id.item3_imageView1);
            this.item3_imageView2 = (RoundedImageView) v.findViewById(R.id.item3_imageView2);
            this.item3_imageView3 = (RoundedImageView) v.findViewById(R.id.item3_imageView3);
            this.item3_head = (TextView) v.findViewById(R.id.item3_head);
        }
    }

    /**
     * Holds the views of home_list_item11: the video player and the qiehuan text whose click
     * switches streams.
     */
    static class View11Holder {
        public ALiPlayerVideoPlayer home_video;
        public TextView qiehuan;

        public View11Holder(View v) {
            this.home_video = (ALiPlayerVideoPlayer) v.findViewById(R.id.home_video);
            this.qiehuan = (TextView) v.findViewById(R.id.qiehuan);
        }
    }

    //在该方法中，需要根据index获取不同类型布局的View对象
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // This switch must dispatch on the same style values as getItemViewType; if the two
        // disagreed, a recycled view of another layout would fail the builder's instanceof check
        // and come back unbound.
        NewsEntity.ItemsBean item = getItem(index);
        switch (item.getStyle()) {
            case type0:
                return View0(index, view, viewGroup, item);
            case type1:
                return View1(index, view, viewGroup, item);
            case type2:
                return View2(index, view, viewGroup, item);
            case type3:
                return View3(index, view, viewGroup, item);
            default:
                return View3(index, view, viewGroup, item);

        }
    }

    private View View0(int index, View view, ViewGroup viewGroup, NewsEntity.ItemsBean itemsBean) {
        Log.e("ADAPTER","=="+new Gson().toJson(itemsBean));
        if (view == null) {
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params while leaving the ListView to add it.
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item2, viewGroup, false);
            view.setTag(new View2Holder(view));
        }

        // A recycled view carrying another holder type skips binding and is returned as it was;
        // view can no longer be null at this point.
        if (view != null && view.getTag() instanceof View2Holder) {
            View2Holder holder = (View2Holder) view.getTag();

            if (itemsBean.getHead() == 1) {
                holder.item2_head.setVisibility(View.VISIBLE);
            } else {
                holder.item2_head.setVisibility(View.GONE);
            }


            // The title colour is set again on each bind from R.color.text1.
            holder.item2_content.setTextColor(viewGroup.getResources().getColor(R.color.text1));
            holder.item2_content.setText(itemsBean.getTitle());

            // Only the first image is shown, and only when the list holds one.
            if (((itemsBean.getImgs()) != null) && !itemsBean.getImgs().isEmpty()) {
                ImageUtils.setImage(context, itemsBean.getImgs().get(0), holder.item2_imageView);
            }

            // Source and time line: an empty getCopyfrom shows only the relative time; otherwise a
            // time below 1 shows the source alone, and any other time shows the source, a bar and
            // the relative time. For copyfrom "Daily" and time 0 the line reads "Daily".
            // getCopyfrom must be non-null, since length() is called on it.
            if (itemsBean.getCopyfrom().length() < 1) {
                holder.item2_time.setText(GetTimeAgo.getTimeAgo(itemsBean.getTime()));
            } else {
                if (itemsBean.getTime() < 1) {
                    holder.item2_time.setText(itemsBean.getCopyfrom());
                } else {
                    holder.item2_time.setText(itemsBean.getCopyfrom() + " | " + GetTimeAgo.getTimeAgo(itemsBean.getTime()));
                }

            }

        }


        return view;
    }


    // 最多三张图片，没有图片的位置隐藏
    private View View1(int index, View view, ViewGroup viewGroup, NewsEntity.ItemsBean itemsBean) {
        // Inflated once per new row, with a View3Holder stored in the tag so later binds of a
        // recycled row skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item3, viewGroup, false);
            view.setTag(new View3Holder(view));
        }

        if (view != null && view.getTag() instanceof View3Holder) {
            View3Holder holder = (View3Holder) view.getTag();

            // A missing image list counts as no images, as styles 0 and 2 also allow for null.
            int imgCount = itemsBean.getImgs() == null ? 0 : itemsBean.getImgs().size();
            Log.e("TAG", "==" + itemsBean.getImgs());

            // Visibility is set both ways, so a recycled row never keeps a header from an
            // earlier item.
            if (itemsBean.getHead() == 1) {
                holder.item3_head.setVisibility(View.VISIBLE);
            } else {
                holder.item3_head.setVisibility(View.GONE);
            }


            holder.item3_content.setText(itemsBean.getTitle());
            // Same source and time rule as in View0, with the same need for a non-null
            // getCopyfrom.
            if (itemsBean.getCopyfrom().length() < 1) {
                holder.item3_from.setText(GetTimeAgo.getTimeAgo(itemsBean.getTime()));
            } else {
                if (itemsBean.getTime() < 1) {
                    holder.item3_from.setText(itemsBean.getCopyfrom());
                } else {
                    holder.item3_from.setText(itemsBean.getCopyfrom() + " | " + GetTimeAgo.getTimeAgo(itemsBean.getTime()));
                }

            }

            // Each branch loads as many slots as there are images and hides the rest with
            // INVISIBLE, which keeps their space in the row. A count above three matches no
            // branch, so the slots stay as the recycled row left them.
            if (imgCount == 3) {
                ImageUtils.setImage(context, itemsBean.getImgs().get(0), holder.item3_imageView1);
                ImageUtils.setImage(context, itemsBean.getImgs().get(1), holder.item3_imageView2);
                ImageUtils.setImage(context, itemsBean.getImgs().get(2), holder.item3_imageView3);
                // These checks undo hiding from an earlier bind: a row first shown with one image
                // has slots 2 and 3 invisible, and when it is reused for a three-image item it
                // must reveal them.
                if (holder.item3_imageView1.getVisibility() == View.INVISIBLE) {
                    holder.item3_imageView1.setVisibility(View.VISIBLE);
                }
                if (holder.item3_imageView2.getVisibility() == View.INVISIBLE) {
                    holder.item3_imageView2.setVisibility(View.VISIBLE);
                }
                if (holder.item3_imageView3.getVisibility() == View.INVISIBLE)
                    holder.item3_imageView3.setVisibility(View.VISIBLE);

            } else if (imgCount == 2) {
                ImageUtils.setImage(context, itemsBean.getImgs().get(0), holder.item3_imageView1);
                ImageUtils.setImage(context, itemsBean.getImgs().get(1), holder.item3_imageView2);
                holder.item3_imageView3.setVisibility(View.INVISIBLE);
                if (holder.item3_imageView1.getVisibility() == View.INVISIBLE) {
                    holder.item3_imageView1.setVisibility(View.VISIBLE);
                }
                if (holder.item3_imageView2.getVisibility() == View.INVISIBLE) {
                    holder.item3_imageView2.setVisibility(View.VISIBLE);
                }

            } else if (imgCount == 1) {
                ImageUtils.setImage(context, itemsBean.getImgs().get(0), holder.item3_imageView1);
                holder.item3_imageView2.setVisibility(View.INVISIBLE);
                holder.item3_imageView3.setVisibility(View.INVISIBLE);
                if (holder.item3_imageView1.getVisibility() == View.INVISIBLE) {
                    holder.item3_imageView1.setVisibility(View.VISIBLE);
                }


            } else if (imgCount == 0) {
                // With no images all three slots are hidden, yet they still take up their space in
                // the layout.
                holder.item3_imageView1.setVisibility(View.INVISIBLE);
                holder.item3_imageView2.setVisibility(View.INVISIBLE);
                holder.item3_imageView3.setVisibility(View.INVISIBLE);
            }

        }


        return view;
    }

    /**
     * Binds style 2 into home_list_item4 through View4Holder: title, header, first image and the
     * source and time line.
     */
    private View View2(int index, View view, ViewGroup viewGroup, NewsEntity.ItemsBean itemsBean) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item4, viewGroup, false);
            view.setTag(new View4Holder(view));
        }


        if (view != null && view.getTag() instanceof View4Holder) {
            View4Holder holder = (View4Holder) view.getTag();
            holder.item4_content.setText(itemsBean.getTitle());
            // As in View1, the header is shown or hidden on every bind.
            if (itemsBean.getHead() == 1) {
                holder.item4_head.setVisibility(View.VISIBLE);
            } else {
                holder.item4_head.setVisibility(View.GONE);
            }

            // Only the first image is used, and only when the list holds one.
            if ((itemsBean.getImgs()) != null && !itemsBean.getImgs().isEmpty()) {
                ImageUtils.setImage(context, itemsBean.getImgs().get(0), holder.item4_imageView);
            }


            // Same source and time rule as in View0; getCopyfrom must be non-null here too.
            if (itemsBean.getCopyfrom().length() < 1) {
                holder.item4_from.setText(GetTimeAgo.getTimeAgo(itemsBean.getTime()));
            } else {
                if (itemsBean.getTime() < 1) {
                    holder.item4_from.setText(itemsBean.getCopyfrom());
                } else {
                    holder.item4_from.setText(itemsBean.getCopyfrom() + " | " + GetTimeAgo.getTimeAgo(itemsBean.getTime()));
                }

            }
        }
        return view;
    }


    /**
     * Fallback row for style 3 and every style the earlier cases don't match: text only, in
     * home_list_item1 through View1Holder.
     */
    private View View3(int index, View view, ViewGroup viewGroup, NewsEntity.ItemsBean itemsBean) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item1, viewGroup, false);
            view.setTag(new View1Holder(view));
        }

        if (view != null && view.getTag() instanceof View1Holder) {
            View1Holder holder = (View1Holder) view.getTag();


            if (itemsBean.getHead() == 1) {
                holder.item1_head.setVisibility(View.VISIBLE);
            } else {
                holder.item1_head.setVisibility(View.GONE);
            }

            holder.item1_title.setText(itemsBean.getTitle());

            // Same source and time rule as in View0, giving the text-only row the same line format
            // as the image rows.
            if (itemsBean.getCopyfrom().length() < 1) {
                holder.item1_time.setText(GetTimeAgo.getTimeAgo(itemsBean.getTime()));
            } else {
                if (itemsBean.getTime() < 1) {
                    holder.item1_time.setText(itemsBean.getCopyfrom());
                } else {
                    holder.item1_time.setText(itemsBean.getCopyfrom() + " | " + GetTimeAgo.getTimeAgo(itemsBean.getTime()));
                }

            }
        }

        return view;
    }


    /**
     * Builds the video row in home_list_item11 and starts playback on each bind.
     */
    private View View11(final int index, View view, ViewGroup viewGroup, final NewsEntity.ItemsBean itemsBean) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item11, viewGroup, false);
            view.setTag(new View11Holder(view));
        }

        if (view != null && view.getTag() instanceof View11Holder) {
            final View11Holder holder = (View11Holder) view.getTag();

            // A new listener is set on every bind, so a click on a recycled row acts on the item
            // bound last, whose state flag records the stream choice. With state true a click
            // clears it and plays getGgLive; with state false it sets it and plays getZhLive.
            holder.qiehuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean state = itemsBean.isState();
                    if (state) {
                        itemsBean.setState(false);
                        startPlay(holder.home_video, itemsBean.getGgLive());
                    } else {
                        itemsBean.setState(true);
                        startPlay(holder.home_video, itemsBean.getZhLive());
                    }
                }
            });

            // Each bind starts the getZhLive stream, whatever value the state flag holds.
            startPlay(holder.home_video, itemsBean.getZhLive());


        }


        return view;
    }


    /**
     * Plays url in the given player with a new TxVideoPlayerController on each call. A player that
     * reports isPlaying is released first, so the running stream stops before setUp loads the new
     * address; a player not reporting isPlaying goes straight to setUp.
     */
    public void startPlay(ALiPlayerVideoPlayer mVideoView, String url) {
        TxVideoPlayerController controller = new TxVideoPlayerController(context);

        if (mVideoView.isPlaying()) {
            mVideoView.release();
        }
        mVideoView.setUp(url, null);

        // 设置视频控制器
        mVideoView.setController(controller);
        // 开始播放视频
        mVideoView.start();
    }


}
