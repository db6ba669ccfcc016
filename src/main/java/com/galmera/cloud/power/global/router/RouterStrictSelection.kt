/*
 * Defines path constants under the private /StrictSelection/ prefix, each GROUP plus a page name;
 * for example, SEARCH is "/StrictSelection/Search".
 */
package com.galmera.cloud.power.global.router

/**
 * GROUP stays private, so outside code reaches these paths only through the public constants,
 * never through the bare prefix.
 */
object RouterStrictSelection {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/StrictSelection/"

    /**•
     * 跳转到严选Fragment的路由
     */
    const val StrictSelectionMainFragment = GROUP+"StrictSelectionMainFragment"

    //搜索页面
    const val SEARCH = GROUP+"Search"

    //全部产品
    const val ALL_PRODUCT_LIST = GROUP+"AllProductList"

    //产品所有商家
    const val PRODUCT_MERCHANT_LIST = GROUP+"ProductMerchantList"

    //全部商家
    const val ALL_MERCHANT_LIST = GROUP+"AllMerchantList"

    //服务商家详情
    const val SERVICE_MERCHANT_DETAIL = GROUP+"ServiceMerchantDetail"

    //产品详情
    const val PRODUCT_DETAIL = GROUP+"ProductDetail"

}
