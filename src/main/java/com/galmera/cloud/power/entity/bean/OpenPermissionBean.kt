/*
 * Serializable user record whose constructor fields all have defaults, plus two mutable flags kept
 * outside the constructor.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class OpenPermissionBean(var userId:Int=0,
                         var realName:String?=null,//中文名
                         var headPhoto:String?=null,//头像地址
                         var mobile:String?=null,
                         var userPosition:String?=null,
                         var isSuperManager:Int?=1,//0是 1否
                         var letter:String?=null) : Serializable{
    var isCheck=false
    /**
     * Computed once on first access, so later changes to isSuperManager are not seen; the default
     * 1 gives false.
     */
    val isManager:Boolean by lazy {
        isSuperManager==0
    }
    var isHeadStart=false

}
