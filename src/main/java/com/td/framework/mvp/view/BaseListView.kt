package com.td.framework.mvp.view

/**
 *  description :`列表数据接口`
 */
interface BaseListView<in T> : BaseView {

    /**
     *  description :`刷新`
     */
    fun refreshData(infos: List<T>)

    /**
     *  description :`加载更多`
     */
    fun loadMoresData(infos: List<T>)

    /**
     *  description :`没有更多数据`
     */
    fun noMoreData()
}
