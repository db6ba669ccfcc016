/*
 * Maps one viewed-enterprise record onto the history table through column annotations, and exposes
 * the enterprise name as its ITag tag.
 */
package com.galmera.cloud.power.module.business.db.entity

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table
import com.galmera.cloud.power.entity.bean.ITag

@Table(name = "yd_power_enterprise_history_look")
class EnterpriseHistoryLookBean : ITag {

  /**
   * Stays null until the database assigns the generated key.
   */
  @Column(name = "id", isId = true, autoGen = true)
  var id: Int? = null

  @Column(name = "enterprise_name")
  var name: String = ""

  @Column(name = "enterprise_id")
  var enterpriseId: Long = -1

  @Column(name = "create_time")
  var createTime: Long = System.currentTimeMillis()

  /**
   * The setter ignores its value, so tag always equals name.
   */
  override var tag: String
    get() = name
    set(value) {
    }

}
