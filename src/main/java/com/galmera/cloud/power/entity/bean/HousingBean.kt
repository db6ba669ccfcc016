package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only id has a default (0), so every other field must be passed explicitly.
 */
data class HousingBean(
  val id: Long = 0, //主键id
  val maxStations: Int, //最大工位
  val minStations: Int, //最小工位
  val projectId: Int, //园区id
  val roomAlias: String, //名称
  val roomArea: Int, //面积
  val roomImg: String, //图片
  val roomPrice: String, //价格
  val useType: Int  //0 出租中; 1 可租用
) : Serializable
