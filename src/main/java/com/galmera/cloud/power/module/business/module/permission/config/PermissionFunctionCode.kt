/*
 * Maps the string codes for enterprise permission functions to display text and icons.
 * convertFunctionName turns a code into a name read from the app's string resources, and unmatched
 * codes get an unknown-name string. convertFunctionTitle builds a title around that name.
 * convertResId picks a mipmap icon for a code, with its own fallback icon. Codes are plain string
 * constants, so matching is exact and case-sensitive.
 */
package com.galmera.cloud.power.module.business.module.permission.config

import androidx.annotation.DrawableRes
import com.td.framework.global.app.App
import com.galmera.cloud.power.business.R

object PermissionFunctionCode {

    /** 员工门禁 */
    const val STAFF_ENTRANCE_GUARD = "STAFF_ENTRANCE_GUARD"

    /** 企业空间 */
    const val ENTERPRISE_SPACE_CODE = "ENTERPRISE_SPACE"

    /** 入驻合同 */
    const val ENTERPRISE_CONTACT_CODE = "ENTERPRISE_CONTACT"

    /** 水电费 */
    const val FU_PROPERTY_BILL = "FU_PROPERTY_BILL"


    /** 访客邀约 */
    const val INVITE_VISITORS_CODE = "INVITE_VISITORS"

    /** 企业账单 */
    const val ENTERPRISE_BILL_CODE = "ENTERPRISE_BILL"

    /** 企业信息 */
    const val ENTERPRISE_INFO_CODE = "ENTERPRISE_INFO"

    /** 员工认证 */
    const val STAFF_AUTHENTICATION_CODE = "STAFF_AUTHENTICATION"

    /** 员工管理 */
    const val STAFF_MANAGE_CODE = "STAFF_MANAGE"

    /**
     * Formats as name + "权限" + suffix. For example, STAFF_MANAGE_CODE with suffix "(3)" gives the
     * staff-management name, then 权限, then (3). With the default empty suffix, the title ends
     * right after 权限.
     */
    fun convertFunctionTitle(functionCode: String, suffix: String? = "") = String.format("%s权限%s", convertFunctionName(functionCode), suffix)


    /**
     * Each branch reads App.getResourses() at call time, so the text follows the resources
     * currently in effect. Any code not listed here, including an empty string, resolves to the
     * business_unknown string.
     */
    fun convertFunctionName(functionCode: String) = when (functionCode) {
        INVITE_VISITORS_CODE ->
            App.getResourses().getString(R.string.business_invite_visitors)
        STAFF_ENTRANCE_GUARD ->
            App.getResourses().getString(R.string.business_staff_entrance_guard)
        ENTERPRISE_SPACE_CODE ->
            App.getResourses().getString(R.string.title_business_activity_enterprise_space)
        ENTERPRISE_INFO_CODE ->
            App.getResourses().getString(R.string.business_enterprise_info)
        ENTERPRISE_BILL_CODE ->
            App.getResourses().getString(R.string.business_activity_business_bill)
        STAFF_AUTHENTICATION_CODE ->
            App.getResourses().getString(R.string.business_activity_employee_certification)
        STAFF_MANAGE_CODE ->
            App.getResourses().getString(R.string.business_activity_staff_management)
        ENTERPRISE_CONTACT_CODE ->
            App.getResourses().getString(R.string.business_activity_contract_detail)
        FU_PROPERTY_BILL ->
            App.getResourses().getString(R.string.business_water_electricity_bills)
        else -> App.getResourses().getString(R.string.business_unknown)
    }

    /**
     * The DrawableRes annotation lets lint check callers for a drawable resource id. The ids
     * returned are mipmap icons, and codes outside the listed constants fall through to
     * business_icon_enterprise_bill_1.
     */
    @DrawableRes
    fun convertResId(functionId: String): Int {
        return when (functionId) {
            //员工门禁
            STAFF_ENTRANCE_GUARD -> {
                R.mipmap.business_icon_entrance_guard_management
            }
            //企业空间
            ENTERPRISE_SPACE_CODE -> {
                R.mipmap.business_icon_enterprise_space
            }
            //入驻合同
            ENTERPRISE_CONTACT_CODE -> {
                R.mipmap.business_icon_enterprise_contact
            }
            //水电费
            FU_PROPERTY_BILL -> {
                R.mipmap.business_water_electricity_bills
            }
            //邀约访客
            INVITE_VISITORS_CODE -> {
                R.mipmap.business_icon_employeecertification
            }
            //企业账单
            ENTERPRISE_BILL_CODE -> {
                R.mipmap.business_icon_enterprise_bill_2
            }
            //企业信息
            ENTERPRISE_INFO_CODE -> {
                R.mipmap.business_icon_enterprise_info
            }
            //员工认证
            STAFF_AUTHENTICATION_CODE -> {
                R.mipmap.business_icon_employeecertification
            }
            //员工管理
            STAFF_MANAGE_CODE -> {
                R.mipmap.business_icon_staff_manage
            }
            else -> R.mipmap.business_icon_enterprise_bill_1
        }
    }


}
