/*
 * Pairs a service id with an integer rank in an immutable data class.
 */
package com.galmera.cloud.power.entity.bean

data class SimpleSortService(val serviceId: String, val rank: Int)
