/*
 * Mutable, Serializable holder for one version entry, so it can be passed in an Intent or Bundle.
 */
package com.galmera.cloud.version.model

import java.io.Serializable

/**
 * 版本信息（system/api/version_info/List）
 */
class VersionInfo : Serializable {
    var versionCode: Int = 0
    var versionName: String? = null
    /** 1 已发布 */
    var issuance: Int = 0
    /** 0 可忽略，1 强制更新 */
    var updateType: Int = 0
    /** 2 浏览器下载，其他 后台下载 */
    var downloadType: Int = 0
    var size: String? = null
    var updateTime: String? = null
    var changeLog: String? = null
    var updateUrl: String? = null
    var pageType: Int = 0
}
