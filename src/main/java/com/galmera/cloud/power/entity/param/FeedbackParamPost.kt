/*
 * Holds a feedback submission as four mutable string properties. projectId is filled from
 * TokenHelper.getProjectId() each time an instance is created, so it can be overwritten
 * afterwards.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 *  desc   : 意见反馈参数封装
 **/
class FeedbackParamPost : BaseParamsInfo {
    var projectId: String = TokenHelper.getProjectId()//园区ID
    var configId: String = ""//意见反馈类型 如：投诉 建议
    var imageUrls: String = ""//图片链接 英文逗号分隔
    var requireContent: String = ""//反馈内容

    /**
     * Quotes imageUrls and requireContent in the output, but not the two IDs.
     */
    override fun toString(): String {
        return "FeedbackParamPost(projectId=$projectId, configId=$configId, imageUrls='$imageUrls', requireContent='$requireContent')"
    }
}
