/*
 * Holds a transfer record as mutable properties, all typed Any? and starting null, so values of
 * any type can be assigned.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Implements Serializable, so instances can pass through Java serialization.
 */
class TransferVOBean : Serializable{
    var id: Any? = null
    var contractName: Any? = null
    var customerId: Any? = null
    var transferDate: Any? = null
    var pieceNum: Any? = null
    var keyTransferDate: Any? = null
    var signDate: Any? = null
    var signDepartment: Any? = null
    var signCharger: Any? = null
    var transferDesc: Any? = null
    var supplementalAgreement: Any? = null
    var oldCustomerName:Any? = null
    var attachments: Any? = null
}
