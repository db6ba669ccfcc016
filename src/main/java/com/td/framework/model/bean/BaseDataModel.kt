package com.td.framework.model.bean

/**
 * description ：服务端统一返回 {code, message, data}
 */
open class BaseDataModel<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
