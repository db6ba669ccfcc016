/*
 * Subclass of MineParkingCouponBean that adds no fields or behaviour of its own.
 */
package com.galmera.cloud.power.entity.bean

class ParkingCouponTwoBean : MineParkingCouponBean(){
}
