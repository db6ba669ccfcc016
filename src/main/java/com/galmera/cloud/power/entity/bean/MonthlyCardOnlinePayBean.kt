/*
 * Serializable placeholder type with no fields or behaviour of its own.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class MonthlyCardOnlinePayBean : Serializable {
}
