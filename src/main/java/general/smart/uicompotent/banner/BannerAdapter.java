/*
 * Serves a fixed list of prebuilt views as ViewPager pages, where each page object is the view
 * itself, added to the pager when instantiated and removed when destroyed. A click on any page
 * goes, without a position, to one optional listener.
 */
package general.smart.uicompotent.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * The same list object the owning banner fills and clears; it is not copied here.
     */
    private List<View> mList;
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;
    BannerAdapter(List<View> list) {
        mList = list;
    }

    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener viewPagerOnItemClickListener) {
        mViewPagerOnItemClickListener = viewPagerOnItemClickListener;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View v = this.mList.get(position);
        // A View can have only one parent, so a page still attached elsewhere is detached first,
        // or addView would throw.
        ViewParent viewGroup = v.getParent();
        if (viewGroup != null) {
            ((ViewGroup) viewGroup).removeView(v);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mViewPagerOnItemClickListener) {
                    mViewPagerOnItemClickListener.onItemClick();
                }
            }
        });
        container.addView(v);
        return v;
    }

    interface ViewPagerOnItemClickListener {
        void onItemClick();
    }
}
