/*
 * Holds mutable global settings for the version check: an authorization provider, the app type and
 * the server base URL.
 */
package com.galmera.cloud.version.conf

object VersionConfig {
  /**
   * Authorization 提供者
   */
  var authorization: (() -> String)? = null

  var APP_TYPE: String = "101"

  /**
   * 版本更新相关数据
   */
  var UPDATE_IP: String = "http://203.0.113.10:9000/api/"
}
