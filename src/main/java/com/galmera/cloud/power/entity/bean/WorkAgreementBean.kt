/*
 * Immutable serializable record of an agreement's attachments, contact phone, detail text and id.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class WorkAgreementBean(
    val attachments: List<Attachment>,//附件
    val contactPhone: String,//联系电话
    val contentDetail: String,//内容详情
    val id: Long
) : Serializable
