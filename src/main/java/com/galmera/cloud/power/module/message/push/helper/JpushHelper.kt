/*
 * Derives the JPush alias and tag set from the login state held in TokenHelper and hands them to
 * JPushInterface. registerJpush builds every tag, adding JPUSH_CHANNEL to the end of each one,
 * then calls setAlias and setTags. Those two read a boolean flag from SPUtils and only reach the
 * SDK while the flag is false, and no code here writes the flags. TokenHelper must already hold
 * the current token and project before registerJpush runs, since it reads them directly.
 */
package com.galmera.cloud.power.module.message.push.helper

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * 标签规划（均带 JPUSH_CHANNEL 后缀）：
 * 所有人都有 : power
 * 停车场项目标签 : power_park_$projectid
 * 停车场已认证标签 : power_park_authenticated
 * 停车场未认证标签 : power_park_unauthenticated
 * 认证企业用户标签 : power_company_$companyid
 * 特定用户别名 : power_$userid
 */
object JpushHelper {

    var JPUSH_HELPER_ALIAS_KEY = "JPUSH_HELPER_ALIAS_KEY"
    var JPUSH_HELPER_TAGS_KEY = "JPUSH_HELPER_TAGS_KEY"
    /**
     * Added to the end of every tag and of the alias; with "_dev" the shared tag is "power_dev".
     */
    var JPUSH_CHANNEL = "_dev"
    var PREFIX = "power_"

    /**
     * Resets tags to only "power" + JPUSH_CHANNEL, which is the same tag registerJpush gives
     * everyone when the channel is non-empty. The user id, or 0 when no token is held, is the
     * sequence.
     */
    fun deleteJPush(context:Context?){
        // The alias is removed through the given context, while the tag reset below goes through
        // setTags, so it is skipped when the stored tags flag is true.
        JPushInterface.deleteAlias(context,TokenHelper.tokenInfo?.userid?:0)
        setTags(App.newInstance(),TokenHelper.tokenInfo?.userid?:0, hashSetOf("power" + JPUSH_CHANNEL))
    }

    @Deprecated(message = "已经废弃了，不要使用")
    fun setAlias(context:Context,sequence: Int, alias:String){
        val aBoolean = SPUtils.get(context, JPUSH_HELPER_ALIAS_KEY, false) as Boolean
        if (!aBoolean) {
            JPushInterface.setAlias(context,sequence, alias)
            L.e("设置别名:$alias")
        }
    }

    @Deprecated(message = "已经废弃了，不要使用")
    fun setTags(context: Context, sequence: Int, tags: Set<String>){
        val aBoolean = SPUtils.get(context, JPUSH_HELPER_TAGS_KEY, false) as Boolean
        if (!aBoolean) {
            JPushInterface.setTags(context,sequence,tags)
            L.e("设置标签$tags")
        }
    }

    fun registerJpush(){
        val set:MutableSet<String> = HashSet()
        if (JPUSH_CHANNEL.isNullOrEmpty()){
            set.add("power")
        } else {
            set.add("power" + JPUSH_CHANNEL)
        }


        if (!TokenHelper.isChosePark){
            // With projectId 12 and channel "_dev" this adds "power_park_12_dev"; the tag is only
            // added when isChosePark is false.
            set.add("power_park_" + TokenHelper.projectId + JPUSH_CHANNEL)// power_park_:projectid
        }

        if (TokenHelper.isLogined) {
            setAlias(App.newInstance(),TokenHelper.tokenInfo?.userid?:0, PREFIX + (TokenHelper.tokenInfo?.userid?:0) + JPUSH_CHANNEL)
            val enterpriseId = TokenHelper.tokenInfo?.enterpriseId
            // A null or zero enterpriseId counts as unauthenticated.
            if (enterpriseId != null && enterpriseId != 0L){
                set.add("power_park_authenticated" + JPUSH_CHANNEL)
                set.add("power_park_" + TokenHelper.projectId + "_authenticated" + JPUSH_CHANNEL)
                set.add("power_company_$enterpriseId" + JPUSH_CHANNEL)
            } else {
                set.add("power_park_unauthenticated" + JPUSH_CHANNEL)
                set.add("power_park_" + TokenHelper.projectId  + "_unauthenticated" + JPUSH_CHANNEL)
            }
        } else {
            setAlias(App.newInstance(),0, "")
        }

        setTags(App.newInstance(),TokenHelper.tokenInfo?.userid?:0, set)
    }
}
