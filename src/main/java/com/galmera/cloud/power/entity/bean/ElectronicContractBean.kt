/*
 * Serializable contract record: called with no arguments, id and status start at 0 while title,
 * name and url start null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ElectronicContractBean(
        var id: Int? = 0,
        var title: String? = null,
        var name:String? = null,
        var status: Int? = 0,
        var url: String? = null
) : Serializable
