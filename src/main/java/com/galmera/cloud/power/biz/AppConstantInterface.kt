/*
 * Holds the admin API base URL, which the park.api.admin system property can override.
 */
package com.galmera.cloud.power.biz

/**
 * APP整体常量
 */
object AppConstantInterface {

    /**
     * 用户相关接口
     */
    var API_ADMIN = System.getProperty("park.api.admin", "https://api.cloud.example:9982/")
        private set
}
