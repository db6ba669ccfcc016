/*
 * Empty request parameter type whose whole role is implementing BaseParamsInfo.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class DownloadAttachmentParam : BaseParamsInfo {

}
