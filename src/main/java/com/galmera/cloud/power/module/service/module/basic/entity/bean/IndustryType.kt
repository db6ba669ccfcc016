/*
 * Pairs a name with a faName, both nullable and null at creation.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

class IndustryType {

    var name: String? = null
    var faName: String? = null
}
