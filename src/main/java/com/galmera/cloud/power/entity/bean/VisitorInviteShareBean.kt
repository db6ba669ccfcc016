/*
 * Serializable class with no members yet, so instances carry no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorInviteShareBean : Serializable {
}
