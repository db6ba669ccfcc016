package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * @Description:    无证车管理-缴费
 */
class UnlicensedCarPaymentBean : Serializable
