/*
 * Same user fields as OpenPermissionBean without isSuperManager and letter, with a nullable userId
 * defaulting to 0 and a mutable isCheck flag.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class OpenPermissionSearchBean(
                         var userId:Int?=0,
                         var realName:String?=null,//中文名
                         var headPhoto:String?=null,//头像地址
                         var mobile:String?=null,
                         var userPosition:String?=null
) : Serializable{
    var isCheck=false

}
