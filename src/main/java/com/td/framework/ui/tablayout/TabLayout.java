/*
 * A HorizontalScrollView holding one LinearLayout strip of tab containers, which draws the
 * indicator under the selected position. Each Tab owns a FrameLayout showing either its custom
 * view or a generated TextView, and clicking that container goes through selectTab, which scrolls
 * the tab into view, moves the indicator, marks the selected container and notifies listeners.
 * setScrollPosition also accepts a fractional offset so the indicator can slide between
 * neighbours. Mode and gravity decide whether tabs share the width by weight or keep their own
 * width with margins.
 */
package com.td.framework.ui.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：标签栏。标签横向排列（固定模式平分宽度，滚动模式按内容宽度并可横向滚动），
 * 选中的标签 View 处于 selected 状态，下方绘制指示条；标签可用 customView 自定义。
 * 读取与 material TabLayout 相同的属性：tabMode、tabGravity、tabIndicatorColor、tabIndicatorHeight、
 * tabTextColor、tabSelectedTextColor。
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    /**
     * 标签选中回调
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * 一个标签：位置、文字或自定义 View
     */
    public static class Tab {
        private final TabLayout mParent;
        /**
         * -1 until added and again after removeAllTabs; isSelected compares it with the selected
         * position.
         */
        private int mPosition = -1;
        private CharSequence mText;
        private View mCustomView;
        /**
         * Container created by addTab; while it is null, updateView does nothing.
         */
        private FrameLayout mView;

        protected Tab(TabLayout parent) {
            mParent = parent;
        }

        public int getPosition() {
            return mPosition;
        }

        public View getCustomView() {
            return mCustomView;
        }

        /**
         * Both setters rebuild the container at once if the tab is already added; otherwise addTab
         * builds it later.
         */
        public Tab setCustomView(View customView) {
            mCustomView = customView;
            updateView();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            updateView();
            return this;
        }

        public void select() {
            mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent.getSelectedTabPosition() == mPosition;
        }

        /** 把自定义 View（没有时为文字）放进标签容器 */
        private void updateView() {
            if (mView == null) {
                return;
            }
            mView.removeAllViews();
            // A custom view wins over text; otherwise a centred, single-line TextView uses the
            // layout's ColorStateList, which switches colour with the selected state.
            View content = mCustomView;
            if (content == null) {
                TextView textView = new TextView(mView.getContext());
                textView.setText(mText);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextColor(mParent.mTabTextColors);
                content = textView;
            }
            // A view can have only one parent, and addView throws otherwise, so a custom view
            // still held elsewhere is detached first.
            ViewParent oldParent = content.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(content);
            }
            mView.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mView.setSelected(isSelected());
            content.setSelected(isSelected());
        }
    }

    /**
     * A tab's index here equals its position and its container's index in mTabStrip; tabs are only
     * appended, and removal only clears them all at once.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final TabStrip mTabStrip;
    private Tab mSelectedTab;
    private int mMode;
    private int mTabGravity;
    private ColorStateList mTabTextColors;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.google.android.material.R.styleable.TabLayout, defStyleAttr, 0);
        // Without attributes: fixed mode, fill gravity, indicator 0xFF5A77FB, 2 dp high (4 px at
        // density 2.0), text 0xFF666666, and selected text in the indicator colour.
        mMode = a.getInt(com.google.android.material.R.styleable.TabLayout_tabMode, MODE_FIXED);
        mTabGravity = a.getInt(com.google.android.material.R.styleable.TabLayout_tabGravity, GRAVITY_FILL);
        mTabStrip.mPaint.setColor(a.getColor(com.google.android.material.R.styleable.TabLayout_tabIndicatorColor, 0xFF5A77FB));
        mTabStrip.mIndicatorHeight = a.getDimensionPixelSize(com.google.android.material.R.styleable.TabLayout_tabIndicatorHeight,
                (int) (2 * getResources().getDisplayMetrics().density));
        int textColor = a.getColor(com.google.android.material.R.styleable.TabLayout_tabTextColor, 0xFF666666);
        int selectedTextColor = a.getColor(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor,
                mTabStrip.mPaint.getColor());
        a.recycle();
        // The first matching state wins, so selected views take the selected colour and the empty
        // state set covers all others.
        mTabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedTextColor, textColor});
        applyModeAndGravity();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * 添加标签，第一个标签自动选中
     */
    public void addTab(Tab tab) {
        // Only the first tab added is selected; later tabs are added unselected.
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position is set before updateView, so isSelected inside it compares the right value.
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        final FrameLayout tabView = new FrameLayout(getContext());
        tab.mView = tabView;
        tab.updateView();
        final Tab clicked = tab;
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.select();
            }
        });
        // The container goes into the strip before selectTab, whose setScrollPosition needs a
        // child at that index to move the indicator and scroll.
        mTabStrip.addView(tabView, createTabLayoutParams());
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        // Detached tabs turn later setText or setCustomView calls into no-ops, and listeners are
        // not told that the selection is gone.
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = -1;
            tab.mView = null;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Listeners run from the last added to the first. Reselecting the current tab only reports
     * reselection; otherwise the scroll and styles change first, then the field, then unselect
     * callbacks before select ones.
     */
    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (current != null) {
                for (int i = mListeners.size() - 1; i >= 0; i--) {
                    mListeners.get(i).onTabReselected(current);
                }
            }
            return;
        }
        int newPosition = tab != null ? tab.mPosition : -1;
        if (newPosition != -1) {
            setScrollPosition(newPosition, 0f, true);
        }
        mSelectedTab = tab;
        if (current != null) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                mListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                mListeners.get(i).onTabSelected(tab);
            }
        }
    }

    /**
     * 把指示条移到 position + positionOffset 处并滚动到该标签；updateSelectedText 为 true 时同时切换标签的选中样式
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // Out-of-range positions, including any before a tab exists, are ignored.
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        mTabStrip.setIndicatorPosition(position, positionOffset);
        View tabView = mTabStrip.getChildAt(position);
        // Before layout both widths are 0, so the scroll is skipped while the indicator and styles
        // are still set.
        if (tabView.getWidth() > 0 || mTabStrip.getWidth() > 0) {
            // This centres the point the offset reaches. Example: tab left 300, width 200, offset
            // 0.5, layout width 720: 300 + 100 + 100 - 360 = 140, so scrollX becomes 140; a
            // negative target becomes 0.
            int target = tabView.getLeft() + (int) (tabView.getWidth() * positionOffset)
                    + tabView.getWidth() / 2 - getWidth() / 2;
            scrollTo(Math.max(0, target), 0);
        }
        // setSelected on a container also selects its children through dispatchSetSelected, so the
        // text colour follows.
        if (updateSelectedText) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(i == position);
            }
        }
    }

    public int getTabMode() {
        return mMode;
    }

    public void setTabMode(int mode) {
        mMode = mode;
        applyModeAndGravity();
    }

    public int getTabGravity() {
        return mTabGravity;
    }

    public void setTabGravity(int gravity) {
        mTabGravity = gravity;
        applyModeAndGravity();
    }

    /**
     * Only fixed mode with fill gravity stretches tabs by equal weight; every other pair keeps the
     * content width.
     */
    private boolean isFill() {
        return mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL;
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        // 12 dp side margins, e.g. 36 px at density 3.0, apply only to tabs that are not
        // stretched.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = isFill()
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!isFill()) {
            lp.leftMargin = padding;
            lp.rightMargin = padding;
        }
        return lp;
    }

    private void applyModeAndGravity() {
        // Fixed mode stretches the strip to at least the scroll view's width, which lets weights
        // and centring take effect.
        setFillViewport(mMode == MODE_FIXED);
        mTabStrip.setGravity(mTabGravity == GRAVITY_CENTER || mMode == MODE_FIXED
                ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // Existing tabs get fresh params, so a mode or gravity change also reaches tabs already
        // added.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setLayoutParams(createTabLayoutParams());
        }
    }

    /**
     * 放标签的横向容器，在选中标签下方画指示条
     */
    private static class TabStrip extends LinearLayout {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int mIndicatorHeight;
        private int mIndicatorPosition = -1;
        private float mIndicatorOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default, and the indicator would never be drawn without
            // this call.
            setWillNotDraw(false);
        }

        void setIndicatorPosition(int position, float offset) {
            mIndicatorPosition = position;
            mIndicatorOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before a position is set (-1), for a position past the last child,
            // or when the height is 0 or less.
            if (mIndicatorPosition < 0 || mIndicatorPosition >= getChildCount() || mIndicatorHeight <= 0) {
                return;
            }
            View tab = getChildAt(mIndicatorPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            // Both edges move toward the next tab. Example: tab 0 spans 0 to 200 and tab 1 spans
            // 200 to 500, so offset 0.25 gives left 50 and right 275; at the last tab the offset
            // is ignored.
            if (mIndicatorOffset > 0f && mIndicatorPosition + 1 < getChildCount()) {
                View next = getChildAt(mIndicatorPosition + 1);
                left += (next.getLeft() - left) * mIndicatorOffset;
                right += (next.getRight() - right) * mIndicatorOffset;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
