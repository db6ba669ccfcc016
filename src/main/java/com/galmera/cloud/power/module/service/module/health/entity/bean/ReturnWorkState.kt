/*
 * Pairs a String status code with its message; both start null.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

class ReturnWorkState {
    /**
     * value : 0
     * message : 未确认复工
     */
    var value: String? = null
    var message: String? = null
}
