/*
 * Models one page of contracts: the counters index, size, total and totalRecord sit beside a
 * nullable list of DataBean rows, and each row is a Serializable copy of one contract's fields.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 合同列表bean
 */
class ContractPageBean : Serializable {
    /**
     * data : [{"id":36,"customerId":8,"contractName":"租赁合同","signDate":1557936000000,"leaseStartDate":1557936000000,"leaseEndDate":1560528000000,"leaseMonth":"1个月","payPeroidNum":1,"rentChargeType":"STATIC_RENT","leaseArea":30,"totalAmount":1000}]
     * index : 1
     * size : 5
     * total : 21
     * totalRecord : 1
     */
    var data: List<DataBean>? = null
    var index = 0
    var size = 0
    var total = 0
    var totalRecord = 0

    /**
     * Carries the same contract fields as ContractListBean, except that it has no leasePeriod.
     */
    class DataBean : Serializable {
        /**
         * id : 36
         * customerId : 8
         * contractName : 租赁合同
         * signDate : 1557936000000
         * leaseStartDate : 1557936000000
         * leaseEndDate : 1560528000000
         * leaseMonth : 1个月
         * payPeroidNum : 1
         * rentChargeType : STATIC_RENT
         * leaseArea : 30
         * totalAmount : 1000
         */
        var id = 0
        var customerId = 0
        var contractName: String? = null
        /**
         * The dates are Long because sample values such as 1557936000000 exceed the Int range.
         */
        var signDate: Long = 0
        var leaseStartDate: Long = 0
        var leaseEndDate: Long = 0
        var leaseMonth: String? = null
        var payPeroidNum = 0
        /**
         * Typed Any?, so it takes whatever value is assigned; the sample shows a string.
         */
        var rentChargeType: Any? = null
        var leaseArea = 0.0
        var totalAmount = 0.0
    }
}
