/*
 * Splits one position space into three ranges: headers first, then the wrapped adapter's rows,
 * then footers. Each method that takes a position works out its range from the current header
 * count and wrapped item count. Header and footer view types are offsets from two negative bases,
 * so onCreateViewHolder can turn a type back into an index in its view list. The wrapped adapter's
 * own types pass through unchanged. Header and footer holders are FixedViewHolder; they are never
 * bound or handed to the wrapped adapter. Adding or removing a header or footer refreshes the
 * whole list.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter to show header views above its rows and footer views below them.
 * The wrapped adapter keeps its own positions (a tap on its first row is position 0), and its
 * change notifications are passed on, moved past the headers. Set the wrapper on the
 * RecyclerView; headers and footers span the full width of a grid.
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers count up from here, of footers from FOOTER_TYPE_BASE. */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
    /**
     * Halfway between Integer.MIN_VALUE and zero, so header types count up from MIN_VALUE and
     * footer types count up from MIN_VALUE / 2. The two ranges stay apart while there are fewer
     * than 2^30 headers. The wrapped adapter's view types must fall outside both ranges.
     */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public HeaderFooterViewAdapter(RecyclerView.Adapter adapter) {
        mWrappedAdapter = adapter;
        // Shifts each wrapped position by the header count at the time of the notification. For
        // example, with 2 headers an insert at wrapped position 0 becomes an insert at position 2.
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is replayed as single moves, one per item. For example, with 1
                // header, moving 3 items from 0 to 5 becomes the moves 1→6, 2→7 and 3→8.
                int headers = getHeadersCount();
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
                }
            }
        });
    }

    public void addHeaderView(View view) {
        // Null views and views already in the list are ignored, so each header appears once;
        // addFooterView does the same for footers.
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the last footer added (the load-more footer); nothing when there is none.
     */
    public void removeFootView() {
        if (!mFooterViews.isEmpty()) {
            mFooterViews.remove(mFooterViews.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list itself. Editing it directly skips notifyDataSetChanged, so the caller
     * must refresh the list afterwards.
     */
    public List<View> getHeaderViews() {
        return mHeaderViews;
    }

    public List<View> getFooterViews() {
        return mFooterViews;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mWrappedAdapter.getItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            // The header at position 1 gets type MIN_VALUE + 1. With 2 headers and 5 items,
            // position 8 is the second footer and gets FOOTER_TYPE_BASE + 1.
            return HEADER_TYPE_BASE + position;
        }
        int items = mWrappedAdapter.getItemCount();
        if (position < headers + items) {
            return mWrappedAdapter.getItemViewType(position - headers);
        }
        return FOOTER_TYPE_BASE + (position - headers - items);
    }

    @Override
    public long getItemId(int position) {
        // Only wrapped rows carry ids, asked for by their own positions. Headers and footers
        // report NO_ID.
        int headers = getHeadersCount();
        int items = mWrappedAdapter.getItemCount();
        if (position >= headers && position < headers + items) {
            return mWrappedAdapter.getItemId(position - headers);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type MIN_VALUE + k maps to mHeaderViews.get(k), and footer types map the same
        // way. Any other type is created by the wrapped adapter.
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + mHeaderViews.size()) {
            return new FixedViewHolder(detach(mHeaderViews.get(viewType - HEADER_TYPE_BASE)));
        }
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + mFooterViews.size()) {
            return new FixedViewHolder(detach(mFooterViews.get(viewType - FOOTER_TYPE_BASE)));
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeadersCount();
        int items = mWrappedAdapter.getItemCount();
        // Header and footer views are shown as they are, so only wrapped rows are bound, at their
        // positions minus the headers.
        if (position >= headers && position < headers + items) {
            mWrappedAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The wrapped adapter only receives holders it created itself.
        if (!(holder instanceof FixedViewHolder)) {
            mWrappedAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // The layout params only exist once the view is attached, so full span is set here.
            // This makes headers and footers fill the width of a staggered grid.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mWrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mWrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mWrappedAdapter.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set on the RecyclerView when this adapter is attached
        // gets the span lookup. A layout manager set later is left unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The previous lookup is kept and answers for wrapped rows at their own positions,
            // while headers and footers take every span. For example, with 3 spans and 1 header,
            // position 0 returns 3 and position 1 returns wrapped.getSpanSize(0).
            final GridLayoutManager.SpanSizeLookup wrapped = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headers = getHeadersCount();
                    int items = mWrappedAdapter.getItemCount();
                    if (position < headers || position >= headers + items) {
                        return grid.getSpanCount();
                    }
                    return wrapped == null ? 1 : wrapped.getSpanSize(position - headers);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mWrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A header or footer can be shown by one holder only: take it out of a parent it still has.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Marks header and footer holders, so that binding, recycling, attach and detach calls are
     * kept from the wrapped adapter.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
