package com.smartlib.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.common.OkHttpClientManager;

/**
 * Base fragment of the oldest screens. The subclass builds its view tree once into mRootView (in
 * its onCreateView, before calling super) and keeps it: when the fragment's view is made again the
 * same tree is returned, taken out of its old parent. Its data is asked for once, by startGetData,
 * when the fragment first has its activity and view. Requests tagged with the fragment are
 * cancelled when it is destroyed.
 */
public abstract class SmartFragment extends Fragment {

    /** The fragment's view tree, built once by the subclass and kept. */
    protected View mRootView;

    /**
     * Set once per fragment instance, so startGetData runs only the first time even though
     * onActivityCreated runs again each time the view is made anew.
     */
    private boolean mDataRequested;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The kept tree may still hang in the old container, and a view that has a parent cannot
        // be added to another one. If the subclass built nothing, null is returned and the
        // fragment has no view.
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a root view there is nothing to fill, so no data is asked for.
        if (!mDataRequested && mRootView != null) {
            mDataRequested = true;
            startGetData();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes, so it is not left showing over a screen
        // that has no view.
        hideProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending requests tagged with this fragment are dropped, so their callbacks do not arrive
        // after it is destroyed.
        OkHttpClientManager.cancelTag(this);
        super.onDestroy();
    }

    /**
     * 首次加载数据
     */
    protected abstract void startGetData();

    /**
     * Shows a modal "loading" spinner over the screen; a second call while it shows does nothing.
     */
    protected void showProgressDialog() {
        // A ProgressDialog needs a live activity window, so nothing is shown without an activity
        // or while it finishes.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Hides the spinner of showProgressDialog; safe to call when it is not showing.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Dropped even when not showing, so the next show builds a dialog on the current activity.
        mProgressDialog = null;
    }
}
