/*
 * Holds a nullable desc, message and integer value; it does not implement Serializable.
 */
package com.galmera.cloud.power.entity.bean

class ReturnWorkStateBean {

    var desc: String? = null
    var message: String? = null
    var value: Int? = null
}
