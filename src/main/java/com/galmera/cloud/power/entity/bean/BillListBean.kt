package com.galmera.cloud.power.entity.bean

import androidx.annotation.Keep

/**
 * Keeps the class and member names from being shrunk or renamed, so name-based mapping still
 * matches.
 */
@Keep
class BillListBean {
    /**
     * Most fields are Any? so any value type is accepted; readers must check the type before use.
     */
    var adjustAmount: Any? = null            //调整金额
    var adjustAudit: Any? = null             //调整审核状态
    var adjustReason: Any? = null           //调整原因
    var amountPayableStatus: Any? = null         //应收汇总状态
    var businessBillId: Any? = null     //关联账单ID
    var businessId: Any? = null      //业务单ID
    var businessNo: Any? = null           //业务单号
    /**
     * Non-null numeric fields read 0 when unset, so a missing value looks the same as a real zero.
     */
    var businessType: Int = 0      //业务单类型
    var chargeItem: Any? = null             //收费项目
    var chargesType: Any? = null           //金额类型
    var companyId: Long = 0          //公司Id
    var contractName: Any? = null           //合同名称
    var contractNo: Any? = null           //合同编号
    var createTime: Any? = null              //创建时间
    var creator: Any? = null                  //创建人
    var customerId: Any? = null      //客户ID
    var customerName: Any? = null    //客户名称
    var dueBillNo: Any? = null              //到期单号
    var extNum: Any? = null                 //版本号
    var id: Any? = null                      //ID
    var inOutType: Any? = null           //收款类型
    var invoiceDate: Any? = null        //开票时间
    var lateFeeAmount: Any? = null          //滞纳金金额
    var lateFeeReceiptFlag: Any? = null     //滞纳金发票标志
    var lateFeeReduceAmount: Any? = null    //滞纳金减免金额
    var lateFeeStatus: Any? = null      //滞纳金状态
    var leaseEndDate: Any? = null    //租赁结束日期
    var modifier: Any? = null                  //修改人
    var modifyTime: Any? = null              //修改时间
    var originReceivableAmount: Any? = null     //历史原始应收金额
    var pastSurplus: Any? = null          //往期结余
    var payEndDate: Any? = null       //账期还款结束日期
    var payLateDays: Any? = null     //还款逾期天数
    var paymentDeadline: Any? = null   //缴款截止日
    var periodEndDate: Any? = null     //账期结束日期
    var periodStartDate: Any? = null    //账期开始日期
    var peroidNumber: Any? = null      //账期序号
    /**
     * Fee values are held as text, not numbers.
     */
    var positionCostFeeVal: String? = null//头寸费纳费值
    var printNum: Any? = null          //打印次数
    var processInstanceId: Any? = null   //流程实例ID
    var projectId: Long = 0//项目Id
    var realEarnestFeeVal: String? = null  //实际保证金
    var realPropertyFeeVal: String? = null  //实际物业费
    var realRentFeeVal: String? = null//实际租金
    /**
     * Nullable despite the 0 default, so callers must still handle null.
     */
    var receiveStatus: Int? = 0   //还款状态
    var receivableAmount: Double = 0.0 //应收金额
    var receivableInvoiceFlag: Any? = null//是否到期开票
    var receivedAmount: Any? = null       //已收金额
    var reduceAmount: Any? = null       //减免金额
    var rentModeId: Any? = null        //计租方式ID
    var residueAmount: Any? = null    //剩余金额
    var sendFlag: Any? = null           //是否发送标志
    var surplus: Any? = null            //结余
    var taxFee: Any? = null                //税费
    var payEndDateMonth: Int? = 0
    var billnum: Int? = 0


}
