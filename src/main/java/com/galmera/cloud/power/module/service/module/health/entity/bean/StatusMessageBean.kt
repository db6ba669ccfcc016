/*
 * Pairs a read-only nullable Int value with a changeable nullable message.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

data class StatusMessageBean(

        val value: Int? = null,
        var message: String? = null

)
