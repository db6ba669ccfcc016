/*
 * Maps a search-history row to table yd_power_home_search_history through Column annotations; the
 * ITag tag mirrors keyword and ignores writes, and createTime is stamped when the object is built.
 */
package com.galmera.cloud.power.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table

/**
 *Describe: 搜索历史
 */
@Table(name = "yd_power_home_search_history")
class HomeSearchHistoryBean : ITag {
  @Column(name = "id", isId = true, autoGen = true)
  var id: Int? = null
  /**
   * 历史类型
   */
  @Column(name = "type")
  var type: Int = 0
  /**
   * 关键字
   */
  @Column(name = "keyword")
  var keyword: String = ""
  /**
   * 类型对应id
   */
  @Column(name = "item_id")
  var itemId: Long = -1
  /**
   * 创建时间
   */
  @Column(name = "create_time")
  var createTime: Long = System.currentTimeMillis()

  // 标签即关键字，设置时忽略
  override var tag: String
    get() = keyword
    set(value) {}
}
