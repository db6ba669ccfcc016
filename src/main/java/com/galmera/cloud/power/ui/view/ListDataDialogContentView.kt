/*
 * Shows a selectable list of strings as dialog content, with a title, a cancel button and rounded
 * top and bottom cards. The constructor inflates the layout into this view, wires the list to a
 * lazily built adapter and caps the list height after its first layout. Item taps report the
 * position and string to the listener. Taps on the root area or the cancel button call onCancel,
 * so closing the dialog is left to the listener. When isMoreItem is set, an icon chosen from the
 * title's file suffix goes before the title.
 */
package com.galmera.cloud.power.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.power.provider.R
import com.galmera.cloud.power.utils.decoration.BaseListHorizontalDividingDecoration

/**
 * The layout passed as res must contain sacTop, sacBottom and tvSelectTitle, because those lookups
 * are called without a null check.
 */
@SuppressLint("ViewConstructor")
class ListDataDialogContentView constructor(
    var context: Activity,
    var title: String? = null,
    var res: Int = R.layout.privoder_picker_list_data_layout,
    var radius: Float? = 8f,
    var mData: MutableList<String>,
    var listener: OnDataSelectedListener? = null,
    isMoreItem: Boolean = false
) : LinearLayout(context) {
    /**
     * onCancel has an empty default body, so implementers only have to handle selection.
     */
    interface OnDataSelectedListener {
        fun onDataSelected(position: Int, data: String)
        fun onCancel() {}
    }
    
    /**
     * The click handler reads mData[position], so the clicked position must still be valid in
     * mData when the click arrives.
     */
    private val mAdapter by lazy {
        ListDataAdapter(mData).apply {
            setOnItemClickListener { _, _, position ->
                listener?.onDataSelected(position, mData[position])
            }
        }
    }
    
    internal class ListDataAdapter(values: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_show, values) {
        
        /**
         * The item layout's root view must itself be a TextView, or this cast throws.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            val itemView = helper.itemView as TextView
            itemView.text = item
        }
    }
    
    init {
        // With attachToRoot true, inflate returns the parent passed in, so rootView is this view.
        val rootView = LayoutInflater.from(context).inflate(res, this, true)
        rootView.findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            BasicAdapterHelper.initAdapterVertical(context, mAdapter, this)
            addItemDecoration(
                BaseListHorizontalDividingDecoration()
            )
            adapter = mAdapter
            
            // After the first layout, the height is capped at the dialog height limit but never
            // grows past the list's measured height. The listener then removes itself, so this
            // runs only once.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutParams.height = getDialogHeight(context).coerceAtMost(measuredHeight)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            
        }
        
        rootView.findViewById<LinearLayout>(R.id.linRoot)?.setOnClickListener {
            listener?.onCancel()
        }
        rootView.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            listener?.onCancel()
        }
        
        // A null radius falls back to 8 dp, which is converted to pixels for both cards.
        val roundRadius = DensityUtils.dp2px(context, (radius ?: 8f)).toFloat()
        rootView.findViewById<CardView>(R.id.sacTop).setRadius(roundRadius)
        rootView.findViewById<CardView>(R.id.sacBottom).setRadius(roundRadius)
        
        rootView.findViewById<TextView>(R.id.tvSelectTitle).text = title
        
        // isMoreItem needs a non-null title, because the title is forced non-null here.
        if (isMoreItem) {
            val drawable = getDrawableIcon(title!!)
            rootView.findViewById<TextView>(R.id.tvSelectTitle).setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }
    }
    
    /**
     * The suffix match ignores case, so "Plan.XLSX" gets the xls icon. Any unmatched suffix falls
     * back to the doc icon.
     */
    private fun getDrawableIcon(title: String): Drawable {
        return when {
            title.endsWith("doc", true) || title.endsWith("docx", true) -> {
                resources.getDrawable(R.mipmap.icon_file_type_doc)
            }
            title.endsWith("xls", true) || title.endsWith("xlsx", true) -> {
                resources.getDrawable(R.mipmap.icon_file_type_xls)
            }
            title.endsWith("ppt", true) || title.endsWith("pptx", true) -> {
                resources.getDrawable(R.mipmap.icon_file_type_ppt)
            }
            title.endsWith("pdf", true) -> {
                resources.getDrawable(R.mipmap.icon_file_type_pdf)
            }
            else -> {
                resources.getDrawable(R.mipmap.icon_file_type_doc)
            }
        }
    }
    
    companion object {
    
        /**
         * 获取高度
         *
         * @param mContext 上下文对象
         * @param customHeight 用户设置的额定高度，未设置时为屏幕高度
         */
        fun getDialogHeight(mContext: Context?, customHeight: Int = ScreenUtils.getScreenHeight(mContext) ): Int {
            val screenHeight = ScreenUtils.getScreenHeight(mContext)
            // A customHeight of zero or less becomes Integer.MAX_VALUE, so only the two caps below
            // apply.
            val height = if (customHeight <= 0) Integer.MAX_VALUE else customHeight
            // The result is the smallest of the height, 734 dp and two thirds of the screen
            // height. For example, with a 1920 px screen and a density of 3, the caps are 2202 and
            // 1280, so the default height of 1920 gives 1280.
            return height.coerceAtMost(SmartUtil.dp2px(734f).coerceAtMost((screenHeight * 1f / 3 * 2).toInt()))
        }
    }
}
