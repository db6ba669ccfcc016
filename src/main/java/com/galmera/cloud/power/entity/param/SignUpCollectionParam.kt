package com.galmera.cloud.power.entity.param

/**
 * Unlike its neighbours, it does not extend BaseParamsInfo; both values are required.
 */
class SignUpCollectionParam(
  var resourceId: Long,//名称 : 资源ID
  var type: Int//名称 : 资源类型
)
