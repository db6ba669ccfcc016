/*
 * Wraps a single contract id as a mutable integer property.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ContractDetailParam(var contractId: Int): BaseParamsInfo
