/*
 * Groups a contract, its transfer details and its electronic contracts into one serializable
 * object; any part may be null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ContractDetailBean(

        var contract: ContractBean? = null,
        var transferVO: TransferVOBean? = null,
        var electronicContractBean: List<ElectronicContractBean>? = null
) : Serializable
