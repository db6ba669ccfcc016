@file:JvmName("IntentExpand")

package com.td.framework.expand

import android.content.Intent
import java.io.Serializable

/**
 * description ：Intent 扩展：取页面参数
 */

/** 字符串参数，没有时为 "" */
fun Intent.getStringDataExtra(key: String): String = getStringExtra(key) ?: ""

/** Serializable 参数，intent 为空时为 null */
fun Intent?.getSerializableDataExtra(key: String): Serializable? = this?.getSerializableExtra(key)
