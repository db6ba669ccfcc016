/*
 * Parameters fixing an integer orderStatus at construction; it cannot be reassigned afterwards.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ParkPaymentOrderListParam(val orderStatus:Int) :BaseParamsInfo{
}
