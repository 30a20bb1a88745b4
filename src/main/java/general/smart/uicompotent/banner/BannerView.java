/*
 * Displays caller-built pages in a ViewPager that loops and advances on its own, with a row of
 * dots marking the current item. For N items above one, build asks ItemViewCreate for N + 2 views,
 * with the last item copied in front and the first copied at the end. A page-change listener turns
 * pager positions into item indexes and lights the matching dot. When scrolling stops, it jumps
 * off an end copy without animation and starts a one-shot RxJava timer that moves one page ahead.
 * Dragging cancels the timer, and a tapped page reports the item at currentPos.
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

public class BannerView extends RelativeLayout implements BannerAdapter.ViewPagerOnItemClickListener{
    ViewPager bannerViewPager;
    LinearLayout bannerPointsGroup;
    private int itemCount;
    /**
     * Item index of the visible page, kept in 0..itemCount-1 by onPageSelected and reset to 0 by
     * destroy.
     */
    private int currentPos;
    private List<View> viewList;
    private List<Object> bannerList;
    private CompositeDisposable disposables = null;
    private int delayTime = 10;
    private int selectRes = R.drawable.shape_re_select;
    private int unSelectRes = R.drawable.shape_re_default;
    /**
     * Dot width in dp, 15 by default; only build reads it.
     */
    private int pinotwidth = 15;
    private ItemClick ItemClickCallback = null;
    private ItemViewCreate ItemViewCreateCallback = null;
    /**
     * Becomes true on a drag and once the timer has moved a page; the idle state starts a new
     * timer only while it is true, which keeps pages advancing one after another.
     */
    private boolean isStopScroll = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_default_banner, this, true);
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

        // One tick after delayTime seconds, handled on the main thread; its animated move ends in
        // the idle state, which calls startScroll again, so each page rests delayTime seconds
        // after settling.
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
        // Clears any pending tick, the old pages and currentPos before new data goes in.
        destroy();
        // An empty list only sets a placeholder background; it does not reset the dots.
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
                // Raw pixels here; the dot size beside it is converted from dp.
                layoutParams.leftMargin = 15;
                v.setLayoutParams(layoutParams);
                v.setEnabled(false);
                bannerPointsGroup.addView(v);
            }
            bannerPointsGroup.getChildAt(0).setBackgroundResource(selectRes);

            // Several items need ItemViewCreate set beforehand; items A and B become pages B, A,
            // B, A, so either end of a swipe still shows a neighbouring item.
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
                    // With 2 items, page 0 holds B and gives 1, page 3 holds A and gives 0, and
                    // pages 1 and 2 give 0 and 1.
                    if (position == 0) {
                        pos = itemCount - 1;
                    } else if (position == itemCount + 1) {
                        pos = 0;
                    } else {
                        pos = position - 1;
                    }
                    // Dots change only when the item index does; the silent jump from page 3 to
                    // page 1 gives 0 both times.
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
                        // A user drag cancels the pending advance; the following idle state
                        // restarts it.
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopScroll();
                            if (disposables != null) {
                                disposables.clear();
                            }
                            break;

                        case ViewPager.SCROLL_STATE_IDLE:
                            if(itemCount > 1){
                                // With 2 items, settling on page 0 moves without animation to page
                                // 2, also B, and page 3 moves to page 1, also A, so the loop shows
                                // no seam.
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
            // Opens on the first real item; this selection gives index 0, equal to currentPos, so
            // the first dot stays selected.
            if(itemCount > 1){
                bannerViewPager.setCurrentItem(1);
            }
            if(itemCount > 1)startScroll();
        }
    }

    /**
     * 设置延迟时间
     */
    public BannerView delayTime(int dt){
        // Used at the next startScroll, so set before build to affect the first wait.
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
            // The adapter comes off the pager before its list empties, as ViewPager rejects a
            // count that changes without notification.
            bannerViewPager.setAdapter(null);
            viewList.clear();
        }
        if(bannerList.size() > 0){
            bannerList.clear();
        }
        currentPos = 0;
    }

    /**
     * 子View的点击 回调
     */
    @Override
    public void onItemClick() {
        // No position comes from the adapter; currentPos already resolves the end copies to real
        // items.
        if(null != ItemClickCallback){
            ItemClickCallback.onItemClick(bannerList.get(currentPos));
        }
    }

    /**
     * 设置子View点击回调
     */
    public BannerView setItemClick(ItemClick callback){
        ItemClickCallback = callback;
        return this;
    }

    /**
     * 设置 对应创建布局 返回子View
     */
    public BannerView setItemViewCreate(ItemViewCreate callback){
        ItemViewCreateCallback = callback;
        return this;
    }

    /**
     * 设置圆点资源
     * @param selectRes 选中
     * @param unSelectRes 未选中
     */
    public void setPointsRes(int selectRes, int unSelectRes){
        // New dots in build take these, and onPageSelected reads them at every change, so set them
        // before build.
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
         * Return a fresh view each call: the first and last items are requested twice when there
         * are several, and a view can fill only one page.
         */
        View oneItemCreate(Object o);
    }
}
