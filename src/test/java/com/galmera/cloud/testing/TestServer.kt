package com.galmera.cloud.testing

import com.google.gson.JsonArray
import parkserver.ParkServer

/**
 * The park server stand-in for the tests and the start: one per class loader, started before the
 * application so that the app's server addresses (system properties) point at it.
 */
object TestServer {

    val server: ParkServer by lazy {
        ParkServer.start().also {
            System.setProperty("park.api.admin", it.baseUrl())
            System.setProperty("park.api.strict", it.baseUrl())
        }
    }

    /** Copies of the server's lists [names], for [restore] after a test that changes them. */
    fun save(vararg names: String): Map<String, JsonArray> = names.associate { it to server.store.list(it).deepCopy() }

    /** Puts back in place the lists that [save] copied: one server serves all the tests of the JVM. */
    fun restore(saved: Map<String, JsonArray>) = synchronized(server.store) {
        saved.forEach { (name, copy) -> server.store.list(name).apply { while (size() > 0) remove(0); addAll(copy) } }
    }
}
