package com.galmera.cloud.power.entity.param

import com.td.framework.model.bean.BaseDataModel

/**
 * 类的功能描述：RoomCodeMsgModel
 */
class RoomCodeMsgModel : BaseDataModel<DataBean>()
