/*
 * Holds event name strings that only this object can reassign.
 */
package com.galmera.cloud.power.module.business.event

object EventConfig {

    var EVENT_JOIN_ENTERPRISE_SEARCH = "EVENT_JOIN_ENTERPRISE_SEARCH"
        private set

}
