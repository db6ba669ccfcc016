package com.galmera.cloud.testing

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
}
