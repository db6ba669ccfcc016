/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ParkingCouponOrderPaymentBean :Serializable{
}
