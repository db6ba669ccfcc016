/*
 * Groups business data, a due-charges bill and maps; only the bill is required.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ThisMonth(var businessData: BusinessData? = null, var dueChargesBill: BillInfoBean, var map: Maps? = null) : Serializable
