/*
 * Builds a compound vertical widget that shows a title, an optional end text, a RecyclerView and
 * an optional BannerTabView indicator, all laid out by a ConstraintSet over mViewCombinationCl.
 * The constructor inflates the layout, clones its constraints into mLayoutSet, and reads styled
 * attributes through the setters. During construction isInit is false, so the setters only change
 * mLayoutSet, and a single applyTo runs at the end. After that, each layout setter applies at
 * once. bindAdapter links an adapter to the list, and a scroll listener and a data observer then
 * keep the tab's position and count in step with that adapter.
 */
package com.galmera.cloud.power.ui.combination_rv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.px2sp
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.power.provider.R
import kotlinx.android.synthetic.main.provider_view_combination_rv.view.*

class CombinationRvView : LinearLayout {
    // Records the last showTab call and gates every tab update in bindAdapter, setCurrentPosition,
    // the scroll listener and the data observer.
    private var showTab = false
    // Holds pending constraint edits; it must be cloned from the inflated layout before any margin
    // or visibility setter runs.
    private val mLayoutSet : ConstraintSet by lazy { ConstraintSet() }

    constructor(context : Context) : this(context,null)
    constructor(context : Context, attr : AttributeSet?) : this(context,attr,0)
    constructor(context : Context, attr : AttributeSet?, defStyleAttr : Int)
            : super(context, attr, defStyleAttr) {
        // Inflation must come first, because every synthetic view reference used below resolves
        // against the inflated children.
        LayoutInflater.from(context)
                .inflate(R.layout.provider_view_combination_rv, this, true)

        mLayoutSet.clone(mViewCombinationCl)

        orientation = VERTICAL
        // Dimension attributes default to -1 and resource attributes default to 0. Each setter
        // treats these values as "leave the layout default".
        val array = context.obtainStyledAttributes(attr,R.styleable.CombinationRvView)
        setBlockBgColor(array.getResourceId(
            R.styleable.CombinationRvView_ComBlockBgColor,R.drawable.provider_block_view_bg))
        setTitleText(array.getString(R.styleable.CombinationRvView_ComTitleText))
        setTitleTextColor(
            array.getColor(
                R.styleable.CombinationRvView_ComTitleTextColor,
                array.resources.getColor(R.color.firstLvColor)
            )
        )
        setTitleTextSize(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTitleTextSize,-1)
        )
        setTitleTextMarginStart(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTitleTextMarginStart,-1)
        )
        showEndText(
            array.getBoolean(R.styleable.CombinationRvView_ComShowEndText,true)
        )
        setEndText(array.getString(R.styleable.CombinationRvView_ComEndText))
        setEndTextMarginEnd(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComEndTextMarginEnd,-1)
        )
        setRvMarginTop(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComRvMarginTop,-1)
        )
        showTab(array.getBoolean(R.styleable.CombinationRvView_ComShowTab,false))
        setTabDefaultSize(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTabDefaultSize,-1)
        )
        setTabSelectSize(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTabSelectSize,-1)
        )
        setTabDefaultResource(
            array.getResourceId(R.styleable.CombinationRvView_ComTabDefaultResource,0)
        )
        setTabSelectResource(
            array.getResourceId(R.styleable.CombinationRvView_ComTabSelectResource,0)
        )
        setTabInterval(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTabInterval,-1)
        )
        setTabMarginTop(
            array.getDimensionPixelSize(R.styleable.CombinationRvView_ComTabMarginTop,-1)
        )

        // Applies all queued constraint edits in one pass. Setting isInit only afterwards is what
        // kept the setters above from calling applyTo on each change.
        array.recycle()
        mLayoutSet.applyTo(mViewCombinationCl)
        isInit = true
    }

    private fun setBlockBgColor(resourceId : Int) {
        mCombinationColorBlock?.setBackgroundResource(resourceId)
    }

    fun setTitleText(text : String?) {
        mCombinationTitleTv?.text = text ?: ""
    }

    private fun setTitleTextColor(i : Int) {
        mCombinationTitleTv?.setTextColor(i)
    }

    private fun setTitleTextSize(size : Int) {
        if (size == -1) return

        // TextView.textSize is read as sp, so the pixel dimension from the attribute is converted
        // first.
        mCombinationTitleTv.textSize = px2sp(size)
    }

    private fun setTitleTextMarginStart(size: Int) {
        if (size == -1) return

        // Only edits mLayoutSet. Before init the change waits for the constructor's applyTo; after
        // init it is applied right away.
        mLayoutSet.setMargin(mCombinationTitleTv.id,ConstraintSet.START,size)
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    // Exposes the end TextView itself, so callers can style it beyond the setters offered here.
    val endText: TextView
        get() = mCombinationEndText

    fun showEndText(show : Boolean) {
        mCombinationEndText?.visibilityOrGone(show)
    }

    fun setEndText(text : String?) {
        mCombinationEndText?.text = text ?: ""
    }

    fun setEndTextDrawablePadding(px: Int) {
        mCombinationEndText?.compoundDrawablePadding = px
    }

    fun setEndTextDrawable(@DrawableRes res: Int) {
        // 0 is not a valid drawable id, so it is ignored and the current drawable stays.
        if (res == 0) return

        // Puts the drawable in the end (right) slot at its intrinsic size and clears the other
        // three slots.
        mCombinationEndText?.setCompoundDrawablesWithIntrinsicBounds(
            null,null,ContextCompat.getDrawable(context,res),null)
    }

    private fun setEndTextMarginEnd(size: Int) {
        if (size == -1) return

        mLayoutSet.setMargin(mCombinationEndText.id,ConstraintSet.END,size)
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    private fun setRvHeight(size: Int) {
        // 0 is skipped here, unlike the -1 check elsewhere. A pixel height of 0 cannot be set
        // through this method.
        if (size == 0) return

        mLayoutSet.constrainHeight(mCombinationRv.id,size)
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    private fun setRvMarginTop(size: Int) {
        if (size == -1) return

        mLayoutSet.setMargin(mCombinationRv.id,ConstraintSet.TOP,size)
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    fun setTabMarginTop(value: Int) {
        if (value == -1) return

        mLayoutSet.setMargin(mCombinationBtv.id,ConstraintSet.TOP,value)
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    // Showing the tab pins the list's bottom to the tab's top; hiding it pins the list to the
    // parent bottom and sets the tab to GONE. This keeps the list from leaving a gap.
    fun showTab(show: Boolean) {
        showTab = show
        if (show) {
            mLayoutSet.connect(mCombinationRv.id,ConstraintSet.BOTTOM,mCombinationBtv.id,ConstraintSet.TOP)
            mLayoutSet.setVisibility(mCombinationBtv.id,View.VISIBLE)
        } else {
            mLayoutSet.connect(mCombinationRv.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
            mLayoutSet.setVisibility(mCombinationBtv.id,View.GONE)
        }
        if (isInit) {
            mLayoutSet.applyTo(mViewCombinationCl)
        }
    }

    fun setTabDefaultSize(value: Int) {
        if (value == -1) return

        mCombinationBtv.setTabDefaultSize(value)
    }

    fun setTabSelectSize(value: Int) {
        if (value == -1) return

        mCombinationBtv.setTabSelectSize(value)
    }

    fun setTabDefaultResource(@DrawableRes value: Int) {
        if (value == 0) return

        mCombinationBtv.setTabDefaultResource(value)
    }

    fun setTabSelectResource(@DrawableRes value: Int) {
        if (value == 0) return

        mCombinationBtv.setTabSelectResource(value)
    }

    fun setTabInterval(value: Int) {
        if (value == -1) return

        mCombinationBtv.setTabInterval(value)
    }

    // Tab syncing depends on showTab having been set beforehand. If showTab is set later, the
    // count and position here are not pushed.
    fun bindAdapter(mAdapter: RecyclerView.Adapter<*>) {
        if (showTab) {
            // Falls back to 0 when the list is missing, has no LinearLayoutManager, or shows no
            // items yet (NO_POSITION).
            val firstVisibleItem = mCombinationRv?.findFirstVisibleItemPosition() ?: 0
            mCombinationBtv?.setCurrentPosition(if (firstVisibleItem == RecyclerView.NO_POSITION) 0 else firstVisibleItem)
        }

        // A single item or an empty list sets no tab count, so the tab keeps whatever count it had
        // before.
        if (mAdapter.itemCount > 1 && showTab) {
            mCombinationBtv.setCount(mAdapter.itemCount)
        }

        // RecyclerView throws IllegalStateException when unregistering an observer that is not
        // registered. Swallowing it lets repeated binds of the same adapter end with exactly one
        // registration.
        try {
            mAdapter.unregisterAdapterDataObserver(mDataObserver)
        } catch (e: Exception) {}
        mAdapter.registerAdapterDataObserver(mDataObserver)
        mCombinationRv?.apply {
            if(mAdapter is BaseQuickAdapter<*, *>){
                mAdapter.bindToRecyclerView(this)
            } else {
                adapter = mAdapter
            }
            // Removing before adding keeps a single listener even when bindAdapter is called many
            // times.
            removeOnScrollListener(mScrollListener)
            addOnScrollListener(mScrollListener)
        }
    }

    // Stays false while the constructor runs, because property initializers run before a secondary
    // constructor's body.
    private var isInit = false

    // Keeps the tab indicator in step with the first visible item
    private val mScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            /**
             * Caches the last position sent to the tab, so an unchanged position is not pushed
             * again. It starts at 0, so a settle at item 0 before any other position is not
             * forwarded.
             */
            private var mPosition = 0
            /**
             * Fires only on scroll state changes, such as a drag ending or settling, not on every
             * scrolled pixel. The tab therefore updates when motion stops or starts.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = recyclerView.findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION && showTab && mPosition != position) {
                    mPosition = position
                    findViewById<BannerTabView>(R.id.mCombinationBtv)?.setCurrentPosition(position)
                }
            }
        }
    }

    // Works for LinearLayoutManager and its subclasses; any other layout manager or none yields
    // NO_POSITION.
    private fun RecyclerView.findFirstVisibleItemPosition() =
        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

    // The scroll is animated, but the tab jumps at once to the target instead of waiting for the
    // scroll listener.
    fun setCurrentPosition(position: Int) {
        mCombinationRv?.smoothScrollToPosition(position)
        if (showTab) {
            mCombinationBtv?.setCurrentPosition(position)
        }
    }

    // Returns NO_POSITION (-1) when nothing is visible or the layout manager is not linear.
    fun getCurrentPosition(): Int = mCombinationRv.findFirstVisibleItemPosition()

    // Runs the block with the RecyclerView as receiver, for example to set a LinearLayoutManager
    // that the position helpers here depend on. A null block does nothing.
    fun initRecyclerView(initRvView : (RecyclerView.()->Unit)?) {
        initRvView?.invoke(mCombinationRv)
    }

    // Updates the tab count when items are inserted or removed
    private val mDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateCount()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateCount()
            }

            /**
             * Reads the count from the list's current adapter, not from the adapter that sent the
             * event. With no adapter the count is 0, and the tab is left unchanged.
             */
            private fun updateCount() {
                if (showTab) {
                    val count = mCombinationRv.adapter?.itemCount ?: 0
                    if (count > 1) {
                        mCombinationBtv.setCount(count)
                    }
                }
            }
        }
    }
}
