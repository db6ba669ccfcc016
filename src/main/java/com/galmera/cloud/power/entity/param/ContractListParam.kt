/*
 * Wraps one customer id string, mutable and required at construction.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ContractListParam(var customerId: String): BaseParamsInfo
