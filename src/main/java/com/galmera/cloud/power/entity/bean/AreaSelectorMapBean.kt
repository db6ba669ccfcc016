/*
 * Mutable, Serializable pairing of a place name with a Baidu map coordinate; toString prints both.
 */
package com.galmera.cloud.power.entity.bean

import com.baidu.mapapi.model.LatLng

import java.io.Serializable

class AreaSelectorMapBean(
    var name: String,
    var point: LatLng
) : Serializable {
    override fun toString(): String {
        return "name=$name,point=$point"
    }
}
