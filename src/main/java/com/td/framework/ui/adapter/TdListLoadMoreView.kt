/*
 * A load-more footer for the list adapter library: the setters store an optional layout, a
 * background colour and three texts, and convert applies whichever ones were set after the base
 * class has bound the footer state. The three view-id getters tell the base class which child to
 * show while loading, on failure and at the end.
 */
package com.td.framework.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.R

/**
 * description ：列表加载更多的视图，可设置布局、背景色和加载中/失败/结束的文字
 *
 * 自定义布局需包含 td_load_more_loading_view、td_load_more_load_fail_view、td_load_more_load_end_view，
 * 文字分别显示在 td_tv_loading、td_tv_load_fail、td_tv_load_end 中
 */
class TdListLoadMoreView : LoadMoreView() {

    private var mLayoutId = R.layout.td_list_load_more_view

    /**
     * Null keeps the layout's own background; likewise, each null text below keeps the text from
     * the layout.
     */
    private var mBackgroundColor: Int? = null

    private var mListLoadEndText: String? = null

    private var mListLoadFailText: String? = null

    private var mListLoadingText: String? = null

    fun setLayoutId(layoutId: Int) {
        mLayoutId = layoutId
    }

    fun setBackgroundColor(color: Int) {
        mBackgroundColor = color
    }

    fun setListLoadEndText(text: String) {
        mListLoadEndText = text
    }

    fun setListLoadFailText(text: String) {
        mListLoadFailText = text
    }

    fun setListLoadingText(text: String) {
        mListLoadingText = text
    }

    override fun convert(holder: BaseViewHolder) {
        super.convert(holder)
        mBackgroundColor?.let { holder.convertView.setBackgroundColor(it) }
        // The safe call skips the text when a custom layout has no view with that id.
        mListLoadingText?.let { holder.getView<TextView>(R.id.td_tv_loading)?.text = it }
        mListLoadFailText?.let { holder.getView<TextView>(R.id.td_tv_load_fail)?.text = it }
        mListLoadEndText?.let { holder.getView<TextView>(R.id.td_tv_load_end)?.text = it }
    }

    override fun getLayoutId(): Int = mLayoutId

    override fun getLoadingViewId(): Int = R.id.td_load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.td_load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.td_load_more_load_end_view
}
