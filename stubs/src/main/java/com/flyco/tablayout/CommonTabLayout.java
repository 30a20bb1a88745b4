// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout (not served by any registry):
// a row of equal-width tabs, each an icon over a title, from the CustomTabEntity list given to
// setTabData; the current tab shows its selected icon, the selected text colour and a line under
// it. A tap makes the tapped tab current and tells the OnTabSelectListener; when fragments were
// given to setTabData, the current tab's fragment is the one shown in the container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Unlike the library's CommonTabLayout, this stub does not save or restore the current tab with
 * the instance state, so a recreated view starts again at tab 0 until setCurrentTab is called.
 */
public class CommonTabLayout extends FrameLayout {

    private static final int TEXT_SELECT_COLOR = 0xFF1976D2;
    private static final int TEXT_UNSELECT_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCurrentTab;
    private int mTabCount;
    private float mTabPadding;
    private float mIndicatorWidth = -1;
    private float mIndicatorHeight;

    private OnTabSelectListener mListener;

    private FragmentManager mFragmentManager;
    private int mContainerViewId;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach FrameLayout here: this stub reads none of the library's tl_ styling
     * attributes from XML, so padding, indicator size and the fixed colours above are used
     * whatever the layout file says.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        mTabPadding = dp2px(10);
        mIndicatorHeight = dp2px(2);
        mIndicatorPaint.setColor(TEXT_SELECT_COLOR);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Shows one tab per entity; the first is current.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    /**
     * Shows one tab per entity and puts fragments into the container containerViewId of fa,
     * showing only the current tab's fragment.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mContainerViewId = containerViewId;
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            ft.add(mContainerViewId, fragment).hide(fragment);
        }
        ft.commit();
        setTabData(tabEntitys);
        showFragment(mCurrentTab);
    }

    private void showFragment(int index) {
        if (mFragmentManager == null || mFragments == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabCount = mTabEntitys.size();
        if (mCurrentTab >= mTabCount) {
            mCurrentTab = 0;
        }
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(mTabEntitys.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
        updateTabSelection(mCurrentTab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            CustomTabEntity entity = mTabEntitys.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setSelected(selected);
        }
    }

    /**
     * Makes tab currentTab current (its fragment shown, if fragments were given) without
     * telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        showFragment(currentTab);
        invalidate();
    }

    /**
     * Space left and right of each tab's content, in dp.
     */
    public void setTabPadding(float tabPadding) {
        mTabPadding = dp2px(tabPadding);
        updateTabStyles();
    }

    /**
     * Width of the line under the current tab, in dp.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp2px(indicatorWidth);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mIndicatorWidth >= 0 && mIndicatorWidth < right - left) {
            float center = (left + right) / 2f;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
