/*
 * Handles JPush broadcasts. onReceive dumps every bundle in debug builds, then dispatches on the
 * intent action. Received notifications go to pretreatmentMessage, which posts permission or role
 * change events on EventBus. Opened notifications go to openActivity, which pulls dataType and an
 * id out of the nested extra_data JSON and hands them to hopRouting. hopRouting maps dataType to
 * an ARouter path through mPushPair and navigates. An Exception raised while handling a push is
 * caught and logged rather than propagated.
 */
package com.galmera.cloud.power.module.message.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.DateUtils
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.galmera.cloud.power.entity.event.PermissionChangeEvent
import com.galmera.cloud.power.entity.event.RoleChangeEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.util.Date

/**
 * 消息接收器
 */
class PowerJpushReceiver : BroadcastReceiver() {

    /**
     * Keys are dataType values from the push extra, sharing several type strings with
     * ServicesToRemindAdapter's tables. A dataType missing from this map leaves routerPath null in
     * hopRouting. The map is built lazily on first lookup.
     */
    private val mPushPair: Map<String, String> by lazy {
        mapOf(
            "property_announcement" to "/Message/PropertyAnnouncementForDetails",
            "activity" to "/Information/ActivityDetails",
            "meeting_room_rental" to "/Service/MeetingRoomRentalOrderDetails",
            "parking_payment" to "/Service/ParkingTemporaryPaymentDetail",
            "parking_ticket" to "/Service/MineParkingCoupon",
            "month_card_is_dealt_with" to "/Service/MonthlyCardDetails",
            "fixed_parking_application" to "/Service/ParkingApplicationDetails",
            "need_to_leave_message" to "/Personal/FeedbackRecord",
            "employee_certification" to "/Business/EmployeeCertificationActivity",
            "enterprise_message" to "/Message/EnterpriseMessage",
            "enterprise_certification" to "/Business/JoinEnterpriseActivity",
            "system_amessage" to "/Message/GeneralNewsDetails",
            "my_registration" to "/Personal/ActivitiesSignUpListActivity",
            "fu_property_bill" to "/Business/ChnstoneWaterElectricityList"
        )
    }

    /**
     * Dispatches on the JPush broadcast action. Any Exception, including one from a !! on a
     * missing bundle or extra, is caught and logged.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val bundle = intent.extras
            // This runs before the action dispatch for every broadcast, so in debug builds each
            // push is also written to a log file.
            printBundle(bundle)
            when {
                "cn.jpush.android.intent.REGISTRATION" == intent.action -> {
                    L.d("[MyReceiver] 接收Registration Id : " + bundle!!.getString("cn.jpush.android.REGISTRATION_ID")!!)
                }
                "cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action -> {
                    L.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle!!.getString("cn.jpush.android.MESSAGE")!!)
                    processCustomMessage(context, bundle)
                }
                "cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action -> {
                    L.d("[MyReceiver] 接收到推送下来的通知")
                    L.d("[MyReceiver] 接收到推送下来的通知的ID: " + bundle!!.getInt("cn.jpush.android.NOTIFICATION_ID"))
                    //在接收时预处理消息数据
                    pretreatmentMessage(bundle)
                }
                "cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action -> {
                    L.d("[MyReceiver] 用户点击打开了通知")
                    openActivity(bundle)
                }
                "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK" == intent.action -> {
                    L.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle!!.getString("cn.jpush.android.EXTRA")!!)
                }
                "cn.jpush.android.intent.CONNECTION" == intent.action -> {
                    val connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false)
                    L.i("[MyReceiver]" + intent.action + " connected state change to " + connected)
                }
                else -> {
                    L.d("[MyReceiver] Unhandled intent - " + intent.action!!)
                }
            }
        } catch (e: Exception) {
            L.e("[MyReceiver] 处理推送广播错误: " + e.message)
            e.printStackTrace()
        }

    }

    /**
     * 预处理数据
     */
    private fun pretreatmentMessage(bundle: Bundle?) {
        try {
            // Expects EXTRA to hold a JSON object whose extra_data field is itself a JSON string.
            // A missing key or bad JSON at either level throws and is logged below, so no event is
            // posted.
            val obj: JSONObject = JSONObject(bundle?.getString("cn.jpush.android.EXTRA"))
            val jsonExtra = obj.getString("extra_data")
            val extras = JSONObject(jsonExtra)
            val dataType = extras.getString("dataType") ?: ""
            // Only two dataType values trigger events. Any other value is ignored here and acted
            // on only when the notification is opened.
            when (dataType) {
                "authority_management" -> {
                    // 触发权限改变事件
                    EventBus.getDefault().post(PermissionChangeEvent())
                }
                "enterprise_certification" -> {
                    // 触发角色改变事件
                    EventBus.getDefault().post(RoleChangeEvent())
                }
            }
        } catch (e: Exception) {
            L.e("获取消息错误")
            e.printStackTrace()
        }
    }

    /**
     * 根据业务打开对应的页面
     */
    private fun openActivity(bundle: Bundle?) {
        // Declared outside the try so the catch can still route with whatever dataType was read
        // before a failure.
        var dataType = ""
        var id: String? = null
        try {
            val obj = JSONObject(bundle?.getString("cn.jpush.android.EXTRA"))
            val jsonExtra: String = obj.getString("extra_data")
            val extras = JSONObject(jsonExtra)
            dataType = extras.getString("dataType") ?: ""
            // getJSONObject and getString throw when the key is missing, which sends control to
            // the catch with dataType already set.
            val data = extras.getJSONObject("data")
            if (data != null){
                id = data.getString("id")
            }
            L.e("传递的id："+id)
            hopRouting(dataType, id.toString())
        } catch (e: Exception) {
            // Example: extra_data {"dataType":"activity"} with no data object throws at
            // getJSONObject, so this calls hopRouting("activity", "") and navigates with an empty
            // intent_data_key.
            hopRouting(dataType, "")
            if(L.isDebug){
                L.e("获取消息错误")
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理自定义消息的方法
     */
    private fun processCustomMessage(context: Context, bundle: Bundle?) {

    }

    /**
     * 打印所有的 intent extra 数据
     */
    private fun printBundle(bundle: Bundle?) {
        if (L.isDebug) {
            if (bundle == null) return
            val sb = StringBuilder()
            for (key in bundle!!.keySet()) {
                if ("cn.jpush.android.NOTIFICATION_ID" == key) {
                    sb.append("\nkey:$key, value:" + bundle.getInt(key))
                } else if ("cn.jpush.android.CONNECTION_CHANGE" == key) {
                    sb.append("\nkey:$key, value:" + bundle.getBoolean(key))
                } else if ("cn.jpush.android.EXTRA" == key) {
                    // An empty EXTRA is logged and skipped with continue, so it adds no line to
                    // the dump.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        L.i("This message has no Extra data")
                        continue
                    }
                    try {
                        val json = JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
                        // Each top-level key of the EXTRA JSON gets its own line. Nested values
                        // such as extra_data are printed in their string form via optString.
                        val it = json.keys()
                        while (it.hasNext()) {
                            val myKey = it.next()
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]")
                        }
                    } catch (e: JSONException) {
                        L.e("Get message extra JSON error!")
                    }

                } else {
                    sb.append("\nkey:$key, value:" + bundle.get(key))
                }
            }
            L.i(sb.toString())
            val errorJson = sb.toString()
            // The whole debug dump is written to the push log file, not only errors.
            writeError(errorJson)
        }

    }

    private fun writeError(errorJson: String) {
        try {
            // The target is the push subfolder of FileUtil.getLogDir(), with one file named by the
            // current time in DateUtils.FORMAT_3.
            val path = FileUtil.getLogDir() + "/push/"
            val fileName = DateUtils.getTimeString(
                    Date(),
                    DateUtils.FORMAT_3
            ) + ".log"
            val directory = File(path)
            if (!directory.exists()) {
                // mkdir creates only the last directory level. If it cannot, FileWriter throws and
                // the catch below swallows the exception.
                directory.mkdir()
            }
            // FileWriter without append overwrites an existing file of the same name, so two dumps
            // with the same time string keep only the last.
            val writer = FileWriter(path + fileName)
            writer.write(errorJson)
            writer.close()
        } catch (e: Exception) {
            if (L.isDebug) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 路由跳转
     */
    private fun hopRouting(dataType: String, data: String?) {
        try {
            // This is null when dataType is unmapped, including the empty dataType that
            // openActivity passes after an early parse failure. The null is handed to build
            // unchanged, and any resulting exception is caught.
            val routerPath = mPushPair[dataType]
            // enterprise_certification navigates without any extra. Every other type receives data
            // under intent_data_key, or an empty string when data is null.
            if (dataType == "enterprise_certification") {
                ARouter.getInstance()
                    .build(routerPath)
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build(routerPath)
                    .withString("intent_data_key", data ?: "")
                    .navigation()
            }
        } catch (e: Exception) {
            // Navigation failures are silent in release builds; only debug builds print the trace.
            if (L.isDebug) {
                e.printStackTrace()
                L.e("路由跳转失败")
            }
        }
    }

}
