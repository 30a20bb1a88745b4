// Stand-in for BaseRecyclerViewAdapterHelper's
// com.chad.library.adapter.base.listener.OnItemChildClickListener (not served by any registry):
// added to a RecyclerView with addOnItemTouchListener, it hears clicks on the row views that a
// BaseQuickAdapter's holders registered with BaseViewHolder.addOnClickListener (the adapter hands
// each such click to the listeners of this type on its RecyclerView), with the row's position in
// the adapter's data.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Unlike the library, which finds child taps here with a gesture detector.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The touch goes on to the child view, whose click the adapter reports here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
