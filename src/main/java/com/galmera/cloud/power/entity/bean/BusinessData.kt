/*
 * Holds a contract name, payPeroidNum count and receiving account name as mutable Serializable
 * properties.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class BusinessData(var contractName: String,
                   var payPeroidNum: Int,
                   var receiveAccountName: String):Serializable
