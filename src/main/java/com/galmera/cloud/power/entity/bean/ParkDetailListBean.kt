/*
 * Serializable class with no properties, so its instances carry no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ParkDetailListBean : Serializable
