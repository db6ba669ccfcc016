/*
 * Integer codes for the visitor and parking permissions.
 */
package com.galmera.cloud.power.global.constant

object PowerPermissionsConstant  {

    /**
     *  访客
     */
    const val VISITORS = 1000

    /**
     *  车位
     */
    const val PARKING = 1001

}
