package com.smart.core.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for ListView adapters: get() inflates the row once and keeps the holder in the row's
 * tag, so a recycled row finds its views again without looking them up.
 */
public class SmartViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private SmartViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // attachToRoot must be false: the parent supplies layout params, and the ListView adds the
        // row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row of layoutId when convertView is null.
     */
    public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                      int position) {
        // A convertView without a holder in its tag is not reused; a fresh row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof SmartViewHolder)) {
            return new SmartViewHolder(context, parent, layoutId, position);
        }
        SmartViewHolder holder = (SmartViewHolder) convertView.getTag();
        // The same holder now serves another position.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The row's view with this id.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Cached per id. An id missing from the row caches null, so it is looked up again on every
        // call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // A wrong T fails with ClassCastException at the caller, not here.
        return (T) view;
    }

    /**
     * Sets the text of the row's TextView with this id.
     */
    public SmartViewHolder setText(int viewId, CharSequence text) {
        // Throws NullPointerException if the row has no view with this id.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
