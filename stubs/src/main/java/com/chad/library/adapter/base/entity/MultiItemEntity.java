// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.MultiItemEntity
// (not served by any registry): an item that names the view type, and so the layout, it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
