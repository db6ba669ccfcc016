/*
 * Valet payment list parameter type with no fields of its own.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ValetPaymentListParam:BaseParamsInfo
