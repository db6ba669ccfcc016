/*
 * Holds a mutable business key naming the enterprise mailbox list.
 */
package com.galmera.cloud.power.global

object GlobalConstant {
    //business
    /**
     * 企业邮箱
     */
    var BUSINESS_ENTERPRISE_MAIL = "EnterpriseMailList"
}
