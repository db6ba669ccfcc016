package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * <p>
 * 功能描述：企业列表实体类<br/>
 * </p>
 */
data class EnterpriseItemBean (
        val id:Long?=null,
        //企业LOGO
        val enterpriseLogo:String?=null,
        //企业名称
        val enterpriseName:String?=null,
        //类型名称
        val typeName:String?=null,
        //类型
        val typeId:String?=null,
        //0 最小员工数量
        val employeeNumberMix:String?="0",
        //0 最大员工数量
        val employeeNumberMax:String?="0",
        //企业类型
        val listType:String?=null,
        val enterpriseComment:String?=null,
        val enterpriseDemand:String?=null,
        val enterpriseSupply:String?=null,
        val enterprisePhone:String?=null,
        val enterpriseEmail:String?=null,
        val websiteUrl:String?=null,
        val productList:ArrayList<EnterpriseProductBean> = arrayListOf()
) : Serializable
