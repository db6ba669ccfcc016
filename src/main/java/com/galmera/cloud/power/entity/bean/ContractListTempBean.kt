/*
 * One page of contracts in data, which is null until set, plus the overall count in total, which
 * is 0 by default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 合同列表分页数据（getContractListData 的 data）
 */
class ContractListTempBean : Serializable {
    var data: MutableList<ContractListBean>? = null
    var total = 0
}
