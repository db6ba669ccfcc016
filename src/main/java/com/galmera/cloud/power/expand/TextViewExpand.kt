package com.galmera.cloud.power.expand

import android.graphics.Color
import android.widget.TextView

import com.td.framework.utils.SpannableStringUtils

/**
 * @Describe TextView扩展类
 */

/** 标记TextView为必填 */
fun TextView.necessary() {

    // 标记必填字段的操作
    this.text = SpannableStringUtils.getBuilder(this.text)
            .append("*").setForegroundColor(Color.parseColor("#F75454"))
            .create()
}
