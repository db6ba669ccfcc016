// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this app's calls (from its callers, not the library's source).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds the rows of one view type in a MultipleItemRvAdapter. The adapter fills mContext and
 * mData before each bind.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /** The view type this provider binds; MultipleItemRvAdapter.getViewType must return it. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    /** Binds one row; position is the index in the adapter's data (headers not counted). */
    public abstract void convert(V helper, T data, int position);
}
