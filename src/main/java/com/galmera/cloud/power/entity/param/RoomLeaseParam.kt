/*
 * Holds meeting room query filters as non-nullable Strings that start empty, so even the attendee
 * count bounds and the reserve times are sent as text.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description:会议室请求参数
 */
class RoomLeaseParam : BaseParamsInfo {

    var orderByClause: String = ""
    var labelIds: String = ""
    var canReserveEndTime: String = ""
    var canReserveStartTime: String = ""
    var maxNumberLess: String = ""
    var maxNumberMore: String = ""
    var quDay: String = ""
    var projectId: String = ""
}
