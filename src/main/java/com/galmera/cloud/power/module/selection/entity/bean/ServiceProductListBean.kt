package com.galmera.cloud.power.module.selection.entity.bean

import java.io.Serializable

/**
 * 服务商品列表
 *
 */
data class ServiceProductListBean(val categoryName: String ,  //产品分类
                    val id: Long ,
                    val mainImg: String , // 商品图片
                    val merchantShopName: String , // 商家名称
                    val productName: String , //商品名字
                    val shopId: Long ): Serializable
