/*
 * Serializable hobby entry whose isCheck flag starts false and whose nullable name is set at
 * construction.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *Describe: 爱好实体
 */
class HobbyBean(hobbyName: String):Serializable{
    var isCheck:Boolean = false
    var hobbyName: String? = hobbyName
}
