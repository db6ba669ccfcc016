package com.galmera.cloud.power.entity.bean

/**
 * <p>
 * 功能描述：联系人列表实体类<br/>
 * </p>
 */
data class EnterpriseMailDetailsBean(
        val email:String,
        val headPhoto:String,
        val mobile:String,
        val realName:String,
        val userId:Int,
        val userPosition:String,
        val userSignature:String
)
