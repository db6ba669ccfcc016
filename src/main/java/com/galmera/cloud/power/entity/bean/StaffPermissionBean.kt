/*
 * Holds staff permission strings in a mutable list that defaults to empty.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

data class StaffPermissionBean(var authorites: ArrayList<String> = ArrayList())
