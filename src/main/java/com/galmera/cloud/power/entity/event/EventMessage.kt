/*
 * Generic event pairing a string tag with a typed payload.
 */
package com.galmera.cloud.power.entity.event

class EventMessage<T> constructor(var eventConfig: String, var data: T)
