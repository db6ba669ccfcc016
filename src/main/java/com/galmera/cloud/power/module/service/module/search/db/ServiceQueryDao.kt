/*
 * A singleton object whose only function, xx, has an empty body.
 */
package com.galmera.cloud.power.module.service.module.search.db

object ServiceQueryDao {
    fun xx() {
    }
}
