// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this app's calls (from its callers, not the library's source).
package com.chad.library.adapter.base.entity;

/** An item that picks its own row type in a BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
