/*
 * Popup base class whose init block gives every subclass a transparent background before any
 * content is set.
 */
package com.galmera.cloud.power.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/**
 * 应用内弹窗基类：子类设置内容、宽高后以 showAsDropDown 弹出
 */
open class AppBasePopupWindow : PopupWindow() {

    init {
        // 透明背景，点击外部区域时弹窗才能关闭
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
