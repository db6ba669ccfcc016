/*
 * Draws a row or column of small indicator views, one per adapter item, and stretches and restyles
 * one of them to mark the selected position. Setting count adds or removes child views, and
 * viewList must stay in step with the layout's children. Setting currentPosition restyles the old
 * and new child through setSelect. bindToRecyclerView reads both values from a RecyclerView that
 * must already have an adapter and a LinearLayoutManager, then keeps them current through a scroll
 * listener and an adapter observer.
 */
package com.galmera.cloud.banner_tab

import android.content.Context
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.candy.ui.R
import com.galmera.cloud.utils.DensityUtils
import kotlin.properties.Delegates

/**
 * 根据RecyclerView 的条目个数和当前位置显示的指示器
 */
class BannerTabView : LinearLayout {
	/**
	 * 储存当前显示的View
	 */
	private val viewList = ArrayList<View>()

	/**
	 * 非选中状态的宽度
	 */
	private var mTabDefaultSize = 0

	/**
	 * 选中状态的宽度
	 */
	private var mTabSelectSize = 0

	/**
	 * 非选中状态的背景
	 */
	private var mTabDefaultResource = 0

	/**
	 * 选中状态的背景
	 */
	private var mTabSelectResource = 0

	/**
	 * 每个标签之间的间距
	 */
	private var mTabInterval = 0

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
		// Missing attributes fall back to 4dp unselected, 18dp selected and a 4dp interval; the
		// typed array is recycled once read.
		val array = context.obtainStyledAttributes(attrs, R.styleable.BannerTabView)
		mTabDefaultSize = array.getDimensionPixelSize(R.styleable.BannerTabView_TabDefaultSize, DensityUtils.dp2px(context, 4f))
		mTabSelectSize = array.getDimensionPixelSize(R.styleable.BannerTabView_TabSelectSize, DensityUtils.dp2px(context, 18f))
		mTabDefaultResource = array.getResourceId(R.styleable.BannerTabView_TabDefaultResource, R.drawable.ui_banner_tab_item_unselected)
		mTabSelectResource = array.getResourceId(R.styleable.BannerTabView_TabSelectResource, R.drawable.ui_banner_tab_item_selection)
		mTabInterval = array.getDimensionPixelSize(R.styleable.BannerTabView_TabInterval, DensityUtils.dp2px(context, 4f))
		array.recycle()
	}

	/**
	 * 根据itemCount 添加指示器
	 * 当改变时，也会调用该方法，改变指示器个数
	 */
	var count: Int by Delegates.observable(0) { _, oldValue, newValue ->
		if (oldValue == viewList.size && oldValue != newValue) {
			// The incremental path runs only when viewList still matched the old count, and
			// growing appends after the existing views; for example, going from 3 to 5 adds views
			// 3 and 4.
			if (oldValue < newValue) {
				for (i in oldValue until newValue) {
					viewList.add(addItemView(i == currentPosition))
				}
			} else {
				// Shrinking always removes the view at index newValue as later views shift down;
				// for example, going from 5 to 2 removes the views that started at indices 2, 3
				// and 4.
				while (viewList.size > newValue) {
					val view = viewList[newValue]
					removeView(view)
					viewList.remove(view)
				}
			}
		} else {
			// When viewList and the old count disagree, or the same count is set again, every view
			// is dropped and rebuilt from zero so the list and the children match again.
			while (viewList.size > 0) {
				val view = viewList[0]
				removeView(view)
				viewList.remove(view)
			}
			for (i in 0 until newValue) {
				viewList.add(addItemView(i == currentPosition))
			}
		}
		// 做动画效果
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TransitionManager.beginDelayedTransition(this, AutoTransition())
		}
		// Clamps the selection into range, which goes through currentPosition's observer; a new
		// count of 0 gives -1, meaning nothing is selected.
		if (currentPosition >= newValue) {
			currentPosition = newValue - 1
		}
	}

	/**
	 * 设置当前标签位置
	 */
	var currentPosition: Int by Delegates.observable(-1) { _, oldValue, newValue ->
		if (oldValue != newValue) {
			// Indices outside 0 until count are skipped, so -1 only deselects the old view.
			if (oldValue >= 0 && count > oldValue) setSelect(viewList[oldValue], false)
			if (newValue >= 0 && count > newValue) setSelect(viewList[newValue], true)
			// 做动画效果
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				TransitionManager.beginDelayedTransition(this, AutoTransition())
			}
		}
	}

	/**
	 * Gives Java callers names that differ from the property's own generated setters, which would
	 * otherwise clash on the JVM.
	 */
	@JvmName("updateCount")
	fun setCount(value: Int) {
		count = value
	}

	@JvmName("updateCurrentPosition")
	fun setCurrentPosition(value: Int) {
		currentPosition = value
	}

	/**
	 * Values are pixels, and each style setter restyles every existing view at once.
	 */
	fun setTabDefaultSize(value: Int) {
		mTabDefaultSize = value
		refreshChildViews()
	}

	fun setTabSelectSize(value: Int) {
		mTabSelectSize = value
		refreshChildViews()
	}

	fun setTabDefaultResource(value: Int) {
		mTabDefaultResource = value
		refreshChildViews()
	}

	fun setTabSelectResource(value: Int) {
		mTabSelectResource = value
		refreshChildViews()
	}

	fun setTabInterval(value: Int) {
		mTabInterval = value
		refreshChildViews()
	}

	/**
	 * 根据是否选中，添加View
	 * 显示不同的样式
	 */
	private fun addItemView(isSelect: Boolean): View {
		// Styled before addView, so the view enters the layout with its size and margin already
		// set.
		val v = View(context)
		setSelect(v, isSelect)
		addView(v)
		return v
	}

	/**
	 * 设置View 的选中状态
	 */
	private fun setSelect(v: View, isSelect: Boolean) {
		val block = getBlock(isSelect)
		// Fresh views get LinearLayout params, while existing ones have their width, height and
		// start margin overwritten in place; reassigning layoutParams requests a new layout.
		val layoutParams = v.layoutParams
				?: LinearLayout.LayoutParams(block[0], block[1]).apply { marginStart = mTabInterval }
		if (layoutParams is ViewGroup.MarginLayoutParams) {
			layoutParams.width = block[0]
			layoutParams.height = block[1]
			layoutParams.marginStart = mTabInterval
		}
		v.layoutParams = layoutParams
		v.setBackgroundResource(if (isSelect) mTabSelectResource else mTabDefaultResource)
	}

	/**
	 * 根据RecyclerView 的变化，来改变标签的显示
	 */
	fun bindToRecyclerView(recyclerView: RecyclerView) {
		// The position is set before count, so the views built by count's observer already mark it
		// as selected.
		currentPosition = findFirstVisibleItemPosition(recyclerView)
		registerAdapterDataObserver(recyclerView)
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

			private var mPosition = 0

			// Runs on scroll-state changes only, not on every offset, and ignores NO_POSITION.
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				val i = findFirstVisibleItemPosition(recyclerView)
				if (currentPosition != i && i != RecyclerView.NO_POSITION) {
					mPosition = i
					currentPosition = mPosition
				}
			}
		})
	}

	/**
	 * 添加adapter Observer
	 */
	private fun registerAdapterDataObserver(rv: RecyclerView) {
		// The adapter must be set before binding, or this throws.
		val adapter = rv.adapter ?: throw NullPointerException("Can't find adapter")
		count = adapter.itemCount
		adapter.registerAdapterDataObserver(MyAdapterDataObserver(rv, this))
	}

	private fun findFirstVisibleItemPosition(rv: RecyclerView): Int {
		val layoutManager = rv.layoutManager
				?: throw NullPointerException("Can't find layout manager")
		// Any layout manager that is not a LinearLayoutManager throws here.
		return (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
				?: throw ClassCastException("Current layout manager is not linear layout manager")
	}

	/**
	 * 获取判断是否选中显示的Block 区域
	 */
	private fun getBlock(isSelect: Boolean): Array<Int> {
		// Only the side along the orientation grows when selected; with the defaults, a horizontal
		// selected view is 18dp by 4dp and a vertical one is 4dp by 18dp.
		val i1 = if (orientation == HORIZONTAL && isSelect) mTabSelectSize else mTabDefaultSize
		val i2 = if (orientation == VERTICAL && isSelect) mTabSelectSize else mTabDefaultSize
		return arrayOf(i1, i2)
	}

	/**
	 * 重置所有的子View
	 */
	private fun refreshChildViews() {
		if (viewList.isNotEmpty()) {
			val size = viewList.size
			for (i in 0 until size) {
				val o = viewList[i]
				setSelect(o, i == currentPosition)
			}
		}
	}

	/**
	 * Handles full changes, insertions and removals, each by rereading the adapter's item count
	 * rather than using the range arguments.
	 */
	class MyAdapterDataObserver(private val recyclerView: RecyclerView, private val tab: BannerTabView) : RecyclerView.AdapterDataObserver() {
		override fun onChanged() {
			updateCount()
		}

		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
			updateCount()
		}

		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			updateCount()
		}

		private fun updateCount() {
			// A missing adapter gives 0, which removes all indicator views.
			tab.count = recyclerView.adapter?.itemCount ?: 0
		}
	}

}
