/*
 * Pairs an event key string with a payload of type T; both are reassignable.
 */
package com.galmera.cloud.power.module.event

class EventMessage<T>(
        /**
         * 事件标识
         */
        var eventConfig: String,
        /**
         * 参数
         */
        var data: T
)
