/*
 * Serializable class with no members, so instances hold no state.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorSubscribeBean : Serializable {
}
