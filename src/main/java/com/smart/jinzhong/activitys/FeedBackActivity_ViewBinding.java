/*
 * Binds FeedBackActivity's views from its layout and routes clicks on feed_tv to onViewClicked,
 * then undoes both in unbind. The constructor fills the activity's package-private fields. unbind
 * clears those fields and detaches the listener, so the view no longer holds the activity through
 * it.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener, which captures target.
     */
    private View feedTvView;

    public FeedBackActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        View view = Utils.findRequiredView(source, R.id.feed_tv, "field 'feedTv' and method 'onViewClicked'");
        target.feedTv = Utils.castView(view, R.id.feed_tv, "field 'feedTv'", TextView.class);
        feedTvView = view;
        // DebouncingOnClickListener ignores a repeat click that lands before the current one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etFeedContent = Utils.findRequiredViewAsType(source, R.id.et_feed_content, "field 'etFeedContent'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before super.unbind(), so the nulling below does not rely on
        // what the base leaves in this.target.
        T target = this.target;
        super.unbind();

        target.gridView = null;
        target.feedTv = null;
        target.etFeedContent = null;
        target.etPhone = null;

        feedTvView.setOnClickListener(null);
        feedTvView = null;
    }
}
