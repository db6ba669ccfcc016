/*
 * Maps one recently used service to a row of yd_power_service_recent through the Column
 * annotations, whose column names the SQL in MoreServiceDao uses directly.
 */
package com.galmera.cloud.power.module.service.module.basic.db.entity

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table

@Table(name = "yd_power_service_recent")
class RecentUseServiceBean {

    /**
     * Generated by the table on save, so it stays null on beans built in memory.
     */
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int? = null

    @Column(name = "project_id")
    var projectId: String? = null

    @Column(name = "user_id")
    var userId: Int? = null

    @Column(name = "service_id")
    var serviceId: Long = 0

    @Column(name = "service_img")
    var serviceImg: String? = null

    @Column(name = "service_name")
    var serviceName: String? = null

    @Column(name = "service_type")
    var serviceType: String? = null

    @Column(name = "link")
    var link: String? = null

    @Column(name = "service_permission")
    var permission: String? = null

    /**
     * Defaults to the time the object is created, which sets the newest-first order.
     */
    @Column(name = "create_time")
    var createTime = System.currentTimeMillis()

}
