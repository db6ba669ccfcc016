/*
 * Holds a single mutable phone string, null until set, and is Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class RetrievePasswordBean : Serializable {
    var phone: String? = null
}
