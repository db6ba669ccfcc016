package com.td.framework.model.bean

/**
 * description ：服务端分页列表 {code, message, data: {total, index, data}}，total 为总页数，index 为当前页
 */
open class ListDataModelImp<T> : BaseDataModel<ListDataModelImp.DataBeanX<T>>() {

    class DataBeanX<T> {
        var total: Int = 0
        var index: Int = 0
        var data: MutableList<T>? = null
    }
}
