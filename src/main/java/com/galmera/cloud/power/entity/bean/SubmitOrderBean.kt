package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 会议室预订提交结果：新订单的 id
 */
class SubmitOrderBean(var id: String? = null) : Serializable
