/*
 * A no-op callback object: invoking it does nothing and returns Unit.
 */
package com.galmera.cloud.power.module.activity.view.activity

/**
 * 空回调
 */
object ActivitiesDetailIsConfigIntentCallback : () -> Unit {

    override fun invoke() {
    }
}
