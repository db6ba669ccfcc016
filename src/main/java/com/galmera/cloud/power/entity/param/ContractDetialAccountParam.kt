/*
 * Wraps a nullable list of ContractBean.BillListListBean items as its only field.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.entity.bean.ContractBean

class ContractDetialAccountParam(var data: List<ContractBean.BillListListBean>?): BaseParamsInfo
