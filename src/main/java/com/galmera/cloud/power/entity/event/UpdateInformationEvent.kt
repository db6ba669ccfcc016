/*
 * Event holding a mutable Int page code that defaults to 0.
 */
package com.galmera.cloud.power.entity.event

class UpdateInformationEvent {
    var currentPage //0 个人信息页更改信息
            = 0
}
