package com.galmera.cloud.power.entity.param

/**
 * 字段信息 - 提交
 * */
data class SignUpPostBean(
  var fieldId: Int = 0,
  var fieldValue: String = ""
)
