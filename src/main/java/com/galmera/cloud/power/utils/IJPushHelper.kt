/*
 * ARouter provider interface exposing deleteJPush for a nullable Context.
 */
package com.galmera.cloud.power.utils

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IJPushHelper : IProvider {
    fun deleteJPush(context: Context?)
}
