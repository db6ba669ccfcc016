/*
 * Declares no properties, so serializing an instance stores no state.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class TemporaryPaymentDetailBean : Serializable
