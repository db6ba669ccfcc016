/*
 * Mutable, serializable holder of attachments, a contact phone, content text and a Long id; every
 * field starts null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class DownloadAttachmentBean : Serializable {

    var attachments: List<Attachment>? = null
    var contactPhone: String? = null
    var contentDetail: String? = null
    var id: Long? = null
}
