package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @describe 描述:申请加入的列表
 */
data class JoinEnterpriseBean(
    val checkState: Int,
    val checkStateDesc: String,
    val employeeNumberMax: String,
    val employeeNumberMix: String,
    val enterpriseLogo: String,
    val enterpriseName: String,
    val id: String,
    val industryClassificationVO: IndustryClassificationVOBean,
    val isShow: Int,
    val isUseable: Int,
    val listType: String?,
    val listTypeDesc: String,
    val noPassReason: String
) : Serializable
