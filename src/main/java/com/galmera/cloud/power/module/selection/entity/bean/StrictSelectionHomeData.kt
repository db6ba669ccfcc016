package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 首页数据
 *
 */
class StrictSelectionHomeData : Serializable {
    // "product": 精选产品信息
    var product: ArrayList<ServiceProductListBean>? = ArrayList()
    // "productNew": 新晋精选产品信息
    var productNew: ArrayList<ServiceProductListBean>? = ArrayList()
    // "shop":商家信息
    var shop: ArrayList<ServiceMerchantListBean>? = ArrayList()
    // "banner":广告栏信息
    var banner: ArrayList<HomeBannerBean>? = ArrayList()
    // "productType"： 商品分类数据
    var productType: ArrayList<ServiceItemBean>? = ArrayList()
}
