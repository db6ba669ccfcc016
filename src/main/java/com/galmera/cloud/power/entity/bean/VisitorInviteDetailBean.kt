/*
 * A serializable class with no members, so every instance carries no state.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorInviteDetailBean : Serializable
