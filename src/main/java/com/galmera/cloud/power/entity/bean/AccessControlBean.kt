/*
 * Serializable holder for an access-control QR code string, null until set.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * 门禁信息列表数据
 */
class AccessControlBean : Serializable {
	var qrCode: String? = null
}
