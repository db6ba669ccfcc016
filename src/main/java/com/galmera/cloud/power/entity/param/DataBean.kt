/*
 * Data class holding one mutable string id, with generated equals, hashCode and copy.
 */
package com.galmera.cloud.power.entity.param

data class DataBean(
    var id:String
)
