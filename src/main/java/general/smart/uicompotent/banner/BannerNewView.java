/*
 * Shows a looping, self-advancing banner of caller-built pages in a ViewPager, with one dot per
 * item. build copies the items and asks ItemViewCreate for each page. For two or more items it
 * adds a copy of the last item in front and of the first at the end, so pages run 0..N+1. The page
 * listener maps pages back to item indexes and repaints the dots. Once scrolling stops it jumps
 * silently off the end copies and restarts a one-shot RxJava timer that advances one page, and a
 * drag cancels that timer.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.general.R;

import general.smart.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerNewView extends RelativeLayout implements BannerAdapter.ViewPagerOnItemClickListener{
    ViewPager bannerViewPager;
    LinearLayout bannerPointsGroup;
    private int itemCount;
    /**
     * Index into bannerList of the shown item, 0..itemCount-1, never a pager position; clicks
     * report the item at this index.
     */
    private int currentPos;
    private List<View> viewList;
    private List<Object> bannerList;
    private CompositeDisposable disposables = null;
    private int delayTime = 10;
    private int selectRes = R.drawable.shape_dots_select;
    private int unSelectRes = R.drawable.shape_dots_default;
    private int pinotwidth = 5;
    private ItemClick ItemClickCallback = null;
    private ItemViewCreate ItemViewCreateCallback = null;
    /**
     * True after a drag or after the timer has advanced a page; the idle handler restarts the
     * timer only while it is true, which chains one advance after the next.
     */
    private boolean isStopScroll = false;

    public BannerNewView(Context context) {
        this(context, null);
    }

    public BannerNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_new, this, true);
        bannerViewPager = (ViewPager) findViewById(R.id.widget_banner_viewpager);
        bannerPointsGroup = (LinearLayout) findViewById(R.id.widget_banner_points_group);
        itemCount = 0;
        viewList = new ArrayList<>();
        bannerList = new ArrayList<>();
    }

    /**
     * 开始滚动
     */
    private void startScroll() {
        disposables = new CompositeDisposable();
        isStopScroll = false;

        // Fires once after delayTime seconds on the main thread; the advance it makes settles to
        // idle, which calls startScroll again, so with 10 seconds pages move every 10 seconds plus
        // the scroll time.
        Disposable disposable = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(!isStopScroll){
                            bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
                            isStopScroll = true;
                        }
                    }
                });
        disposables.add(disposable);
    }


    /**
     * 暂停滚动
     */

    private void stopScroll() {
        isStopScroll = true;
    }

    /**
     * 填充banner数据 创建对应的布局
     */
    public void build(List<Object> list){
        // Cancels the timer and drops old pages and position so a rebuild starts at item 0.
        destroy();
        // With an empty list only a placeholder background is shown; the dots are left as they
        // were.
        if(list.size() == 0){
            bannerViewPager.setBackgroundResource(R.drawable.defaut640_360);
        }else {
            setVisibility(View.VISIBLE);
            bannerList.addAll(list);
            itemCount = bannerList.size();
            if(bannerPointsGroup.getChildCount() != 0){
                bannerPointsGroup.removeAllViewsInLayout();
            }
            for (int i = 0; i < itemCount; i++) {
                View v = new View(getContext());
                v.setBackgroundResource(unSelectRes);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(pinotwidth, getResources()),
                        Utils.dp2px(5.0F, getResources()));
                // Margin is in raw pixels, while width and height are converted from dp.
                layoutParams.leftMargin = 10;
                v.setLayoutParams(layoutParams);
                v.setEnabled(false);
                bannerPointsGroup.addView(v);
            }
            bannerPointsGroup.getChildAt(0).setBackgroundResource(selectRes);

            // With more than one item ItemViewCreate must be set before build; items A, B, C give
            // pages C, A, B, C, A, so swiping past either end shows the neighbouring item.
            if(itemCount > 1){
                View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(itemCount - 1));
                viewList.add(view);
            }
            for(int i = 0; i < itemCount; i++){
                if(null != ItemViewCreateCallback){
                    View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(i));
                    viewList.add(view);
                }
            }
            if(itemCount > 1){
                View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(0));
                viewList.add(view);
            }
            bannerViewPager.clearOnPageChangeListeners();
            bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    int pos = 0;
                    // With 3 items, page 0 shows C and maps to 2, page 4 shows A and maps to 0,
                    // and pages 1 to 3 map to 0 to 2.
                    if (position == 0) {
                        pos = itemCount - 1;
                    } else if (position == itemCount + 1) {
                        pos = 0;
                    } else {
                        pos = position - 1;
                    }
                    // Repaints only on a real change; the silent jump from page 4 to page 1 maps
                    // to 0 both times and leaves the dots alone.
                    if (currentPos != pos) {
                        currentPos = pos;
                        for (int i = 0; i < bannerPointsGroup.getChildCount(); i++) {
                            bannerPointsGroup.getChildAt(i).setBackgroundResource(unSelectRes);
                        }
                        bannerPointsGroup.getChildAt(currentPos).setBackgroundResource(selectRes);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopScroll();
                            if (disposables != null) {
                                disposables.clear();
                            }
                            break;

                        case ViewPager.SCROLL_STATE_IDLE:
                            if(itemCount > 1){
                                // With 3 items, settling on page 0 jumps without animation to page
                                // 3, also C, and page 4 jumps to page 1, also A, so the loop has
                                // no visible end.
                                if (bannerViewPager.getCurrentItem() == 0) {
                                    bannerViewPager.setCurrentItem(itemCount, false);
                                } else if (bannerViewPager.getCurrentItem() == itemCount + 1) {
                                    bannerViewPager.setCurrentItem(1, false);
                                }
                                if (isStopScroll) {
                                    startScroll();
                                }
                            }
                            break;
                    }
                }
            });
            BannerAdapter adapter = new BannerAdapter(viewList);
            bannerViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setViewPagerOnItemClickListener(this);
            // Starts on the first real item; that selection maps to 0, equal to currentPos, so the
            // first dot stays lit.
            if(itemCount > 1){
                bannerViewPager.setCurrentItem(1);
            }
            if(itemCount > 1)startScroll();
        }
    }

    /**
     * 设置延迟时间
     */
    public BannerNewView delayTime(int dt){
        // Read by the next startScroll, so set it before build for the first interval.
        this.delayTime = dt;
        return this;
    }

    /**
     * 页面销毁后，清除内存
     */
    public void destroy(){
        if(null != disposables) {
            disposables.clear();
        }
        if(viewList.size() > 0){
            // ViewPager rejects an adapter whose count changes without notification, so the
            // adapter is detached before the list is emptied.
            bannerViewPager.setAdapter(null);
            viewList.clear();
        }
        currentPos = 0;
        if(bannerList.size() > 0){
            bannerList.clear();
        }
    }

    /**
     * 子View的点击 回调
     */
    @Override
    public void onItemClick() {
        // The adapter passes no position; currentPos already maps the end copies to their real
        // items.
        if(null != ItemClickCallback){
            ItemClickCallback.onItemClick(bannerList.get(currentPos));
        }
    }

    /**
     * 设置子View点击回调
     */
    public BannerNewView setItemClick(ItemClick callback){
        ItemClickCallback = callback;
        return this;
    }

    /**
     * 设置 对应创建布局 返回子View
     */
    public BannerNewView setItemViewCreate(ItemViewCreate callback){
        ItemViewCreateCallback = callback;
        return this;
    }

    /**
     * 设置描点居中
     * @param width 屏幕宽度
     * @param w 每一个点的宽
     */
    public void setPointsLayoutCenter(int width, int w){
        // Pager height is 9/16 of the width by integer division, e.g. width 1080 gives 607 px.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, width * 9 / 16);
        bannerViewPager.setLayoutParams(params);
        LayoutParams layoutParams = (LayoutParams) bannerPointsGroup.getLayoutParams();
        // Drops the end and bottom alignment and places the dot row below the pager, with 15 px
        // margins above and below.
        layoutParams.removeRule(ALIGN_PARENT_END);
        layoutParams.removeRule(ALIGN_BOTTOM);
        layoutParams.addRule(BELOW, R.id.widget_banner_viewpager);
        layoutParams.bottomMargin = 15;
        layoutParams.topMargin = 15;
        bannerPointsGroup.setLayoutParams(layoutParams);
        // Dot width applies only to dots created by a later build.
        pinotwidth = w;
    }

    /**
     * 设置圆点资源
     * @param selectRes 选中
     * @param unSelectRes 未选中
     */
    public void setPointsRes(int selectRes, int unSelectRes){
        // build gives new dots these backgrounds and onPageSelected reads them on each change, so
        // set them before build.
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
    }

    /**
     * 回调子View点击事件接口
     */
    public interface ItemClick {
        void onItemClick(Object o);
    }

    /**
     * 回调创建布局接口
     */
    public interface ItemViewCreate{
        /**
         * Should give a new view per call: with several items the first and last are asked for
         * twice, and a view sits on only one page at a time.
         */
        View oneItemCreate(Object o);
    }
}
