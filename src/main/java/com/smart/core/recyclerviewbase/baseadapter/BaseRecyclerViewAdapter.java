package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the older screens' RecyclerView adapters. A subclass creates its rows as BaseViewHolder
 * subclasses (calling bindContext with the parent's context first, so getContext works) and calls
 * super.onBindViewHolder after filling a row: that makes the row report taps to the
 * OnItemClickListener with its position in this adapter.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    protected RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Set again on every bind, replacing the previous listener, so a recycled row reports its
        // new position; the position is the one bound, not read at tap time.
        holder.getParentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still gets taps.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    /**
     * Told which row was tapped: position in this adapter (headers of a HeaderFooterViewAdapter
     * not counted) and the row's holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        private final View parentView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.parentView = itemView;
        }

        public View getParentView() {
            return parentView;
        }

        /**
         * The row's view with this id.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(@IdRes int id) {
            // Null when the row has no view with this id; a wrong T fails with a
            // ClassCastException where the result is used.
            return (T) parentView.findViewById(id);
        }
    }
}
