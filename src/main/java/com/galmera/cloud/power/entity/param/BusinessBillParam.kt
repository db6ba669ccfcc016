/*
 * Pairs a customer id with a month, both passed as plain strings.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BusinessBillParam(var customId: String, var month: String): BaseParamsInfo
