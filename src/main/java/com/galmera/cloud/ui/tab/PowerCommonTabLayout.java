/*
 * Extends TabLayout so callers work with this class's own Tab type and listener interface, and can
 * bind the tabs to a ViewPager. newTab creates the subclass Tab, which lets getTabAt and the
 * wrapped listeners cast back to it. setupWithViewPager fills the tabs from page titles and
 * rebuilds them whenever the adapter reports a change. It also keeps page and tab selection
 * following each other in both directions.
 */
package com.galmera.cloud.ui.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.td.framework.ui.tablayout.TabLayout;

/**
 * 通用标签栏：在 TabLayout 之上提供本类自己的 Tab、OnTabSelectedListener，以及与 ViewPager 的联动
 */
public class PowerCommonTabLayout extends TabLayout {

    /**
     * 标签选中回调
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab extends TabLayout.Tab {
        protected Tab(PowerCommonTabLayout parent) {
            super(parent);
        }
    }

    public PowerCommonTabLayout(Context context) {
        super(context);
    }

    public PowerCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Tab newTab() {
        // Returning the subclass here keeps the casts in getTabAt and in the listener wrapper
        // valid for tabs made through newTab.
        return new Tab(this);
    }

    /**
     * 选中指定标签（TabLayout 的同名方法对外不可见）
     */
    public void selectTab(TabLayout.Tab tab) {
        // Null is ignored, so a missing tab can be passed without a check.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Wraps the caller's listener in a superclass listener and casts each tab back to this
        // class's Tab.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected((Tab) tab);
            }
        });
    }

    private void populateFromPager(ViewPager viewPager) {
        // Starts from an empty tab list, so a rebuild after a data change does not duplicate tabs.
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Adds one tab per adapter page, titled by getPageTitle and not selected yet; the
                // tab for the current page is selected once all tabs exist.
                addTab(newTab().setText(adapter.getPageTitle(i)), false);
            }
            TabLayout.Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) {
                current.select();
            }
        }
    }

    /**
     * 按 ViewPager 的页面标题重建标签，并让标签与页面互相跟随
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Tabs are built before the tab listener below is registered, so this first selection does
        // not call setCurrentItem.
        populateFromPager(viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // 页面增减（notifyDataSetChanged）后标签随之重建
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager(viewPager);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwarded on each scroll step, so the tab strip can follow the swipe and not
                // only the final page.
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = getTabAt(position);
                // The isSelected check ends the round trip: selecting a tab sets the page, and the
                // page-selected callback then finds that tab already selected.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap switches the page; the tab position matches the page index because
                // tabs are built in adapter order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
