/*
 * Builds dialog content that shows a titled, scrollable list of strings and reports a selection or
 * a cancel through OnDataSelectedListener. The init block inflates the given layout into this
 * LinearLayout and attaches a lazily created adapter with dividers to the list. It also sends taps
 * on the root area and the cancel text to onCancel. After the first layout pass, the list height
 * is capped by getDialogHeight. The layout must contain sacTop, sacBottom, tvSelectTitle and
 * mLayoutTop, because those lookups are used without null checks.
 */
package com.galmera.cloud.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils

@SuppressLint("ViewConstructor")
class ListDataDialogContentView(
    @get:JvmName("getContext_2")
    var context: Activity,
    var title: String? = null,
    var res: Int = R.layout.picker_list_data_layout,
    var radius: Float? = 8f,
    var mData: MutableList<String>,
    var listener: OnDataSelectedListener? = null)
    : LinearLayout(context) {

    /**
     * Created on its first access inside init. Its click handler reads the string from mData at
     * the clicked position.
     */
    private val mAdapter: ListDataAdapter by lazy {
        ListDataAdapter(mData).apply {
            setOnItemClickListener { _, _, position ->
                listener?.onDataSelected(position, mData[position])
            }
        }
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(res, this, true)
        rootView.findViewById<RecyclerView>(R.id.mRecyclerView)?.let {
            BasicAdapterHelper.initAdapterVertical(it.context, mAdapter, it)
            it.addItemDecoration(BaseListHorizontalDividingDecoration())
            it.adapter = mAdapter
            // Once laid out, cap the list height to the maximum dialog height
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the cap runs only once and the
                    // relayout caused by changing the height does not trigger this check again.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val maxHeight = getDialogHeight(it.context)
                    if (it.height > maxHeight) {
                        it.layoutParams = it.layoutParams.apply { height = maxHeight }
                    }
                }
            })
        }
        rootView.findViewById<LinearLayout>(R.id.linRoot)?.setOnClickListener {
            listener?.onCancel()
        }
        rootView.findViewById<TextView>(R.id.tv_cancel)?.apply {
            setBackgroundResource(android.R.color.white)
            setOnClickListener {
                listener?.onCancel()
            }
        }
        // A null radius falls back to 8 dp. The value is converted to pixels once and applied to
        // both cards.
        DensityUtils.dp2px(context, radius ?: 8f).apply {
            rootView.findViewById<CardView>(R.id.sacTop).setRadius(this.toFloat())
            rootView.findViewById<CardView>(R.id.sacBottom).setRadius(this.toFloat())
        }
        rootView.findViewById<TextView>(R.id.tvSelectTitle).text = title
        rootView.findViewById<LinearLayout>(R.id.mLayoutTop).setBackgroundResource(android.R.color.white)
    }

    /**
     * 弹窗高度修改
     * 弹出内容最大高度计算
     */
    companion object {
        /**
         * Returns the smallest of customHeight (treated as unlimited when zero or negative), 734
         * dp in pixels, and two thirds of the screen height. For example, on a 1920 px screen at
         * density 3 with the default customHeight: min(1920, min(2202, 1280)) = 1280. With the
         * default, customHeight never wins, because it is at least two thirds of the same screen
         * height.
         */
        fun getDialogHeight(mContext: Context?, customHeight: Int = ScreenUtils.getScreenHeight(mContext)): Int {
            return kotlin.math.min(
                if (customHeight <= 0) {
                    Int.MAX_VALUE
                } else {
                    customHeight
                },
                kotlin.math.min(
                    DensityUtils.dp2px(
                        mContext,
                        734f
                    ),
                    (ScreenUtils.getScreenHeight(mContext) * 1.0f / 3 * 2).toInt()
                )
            )
        }
    }

    /**
     * 回调
     */
    interface OnDataSelectedListener {
        fun onDataSelected(position: Int, data: String)
        fun onCancel()
    }

    /**
     * The root view of each item is cast to TextView, so item_simple_text_show must have a
     * TextView as its root.
     */
    private class ListDataAdapter(values: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_show, values) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            (helper.itemView as TextView).text = item
        }
    }
}
