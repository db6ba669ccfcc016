// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this app's calls (from its callers, not the library's source).
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * An adapter whose rows are bound by providers, one per view type. Subclasses register their
 * providers in registerItemProvider, which finishInitialize calls (from the subclass constructor,
 * once its own fields are set), and map each item to a view type in getViewType.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Registers the providers through registerItemProvider. */
    public void finishInitialize() {
        registerItemProvider();
    }

    /** The view type (a provider's viewType()) of this item. */
    protected abstract int getViewType(T t);

    /** Registers each provider with mProviderDelegate.registerProvider. */
    protected abstract void registerItemProvider();

    @Override
    int getDefItemViewType(int dataPosition) {
        return getViewType(mData.get(dataPosition));
    }

    @Override
    int getLayoutId(int viewType) {
        return provider(viewType).layout();
    }

    @Override
    void bindItem(V holder, int dataPosition) {
        T item = mData.get(dataPosition);
        provider(getViewType(item)).convert(holder, item, dataPosition);
    }

    /** Hands the row to its provider; the position is the holder's layout position minus the header row. */
    @Override
    protected void convert(V helper, T item) {
        provider(getViewType(item)).convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider registered for view type " + viewType);
        }
        provider.mContext = mContext;
        provider.mData = mData;
        return provider;
    }
}
