/*
 * Has the same single nullable appMessageType field as EnterpriseMessageParam, defaulting to
 * empty.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class GeneralAccessMessageListParam(
    var appMessageType: String? = "" // APP使用的消息类型，1表示系统消息，2表示通知消息(资讯)，3表示业务提醒，4表示审批信息
) : BaseParamsInfo
