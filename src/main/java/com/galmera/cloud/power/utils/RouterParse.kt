/*
 * Converts deep-link URLs into a route path plus key/value parameter pairs. parsePath accepts
 * service-prefixed links and rewrites some paths onto shared pages with extra parameters.
 * parseWebUrl accepts web-prefixed links and only splits out the path and query. Both return null
 * when the prefix does not match.
 */
package com.galmera.cloud.power.utils

object RouterParse {

    const val WEB_SCHEMA_PREFIX = "exampleapp://www.pgyer.com"
    const val SERVICE_SCHEMA_PREFIX = "https://www.service.example"

    /**
     * Paths in this map are redirected to /Service/PropertyService, and their label travels as
     * intent_data_key2.
     */
    private val mNeedTacklePath: Map<String, String> by lazy {
        mapOf(
            "/Service/EnterApply" to "入驻申请",
            "/Service/FitmentApply" to "装修申请",
            "/Service/PropertyRepairs" to "物业报修",
            "/Service/SurrenderTenancy" to "退租申请",
            "/Service/ComplaintSuggest" to "投诉建议",
            "/Service/GoodsDischarged" to "物品放行"
        )
    }

    /**
     * Paths in this map move from the /Service/ prefix to /Park/, and their label travels as
     * intent_data_key2.
     */
    private val mNeedParkPath: Map<String, String> by lazy {
        mapOf(
            "/Service/ParkingMain" to "停车缴费首页",
            "/Service/ParkingPaymentRecord" to "缴费记录",
            "/Service/ParkingTemporaryPaymentDetail" to "临时缴费详情",
            "/Service/ParkingCardPaymentDetail" to "月卡固定车位缴费详情",
            "/Service/MineParkingCoupon" to "我的停车券",
            "/Service/MonthlyCardDetails" to "我的月卡",
            "/Service/FixedParkApply" to "固定车位申请",
            "/Service/ParkingApplicationDetails" to "申请明细",
            "/Service/MonthCardApply" to "月卡办理",
            "/Service/ValetPayment" to "代客缴费",
            "/Service/UnlicensedCars" to "无牌车",
            "/Service/VisitorSubscribe" to "访客预约首页",
            "/Service/VisitorInvited" to "访客邀请",
            "/Service/AccessControl" to "门禁"
        )
    }

    fun parsePath(path: String): Pair<String, Array<Pair<String, String>>>? {
        if (path.startsWith(SERVICE_SCHEMA_PREFIX).not()) {
            return null
        }
        var path1 = path.substring(SERVICE_SCHEMA_PREFIX.length)
        // Only the text between the first and second "?" is read as the query, so anything after a
        // second "?" is dropped.
        val strs = path1.split("?")
        path1 = strs[0]
        val paramList = arrayListOf<Pair<String, String>>()
        if (strs.size > 1) {
            strs[1].split("&").forEach { par ->
                val par2 = par.split("=")
                // Pieces without exactly one "=" (such as "a" or "a=b=c") are skipped. Keys and
                // values are kept as written, without URL decoding.
                if (par2.size == 2) {
                    paramList.add(par2[0] to par2[1])
                }
            }
        }

        // 特殊处理一下
        if (path1 == "/Service/PropertyRepairs") {
            paramList.add("intent_data_key" to "1")
            path1 = "/Service/PropertyRepairs2"
        }

        if (path1 == "/Service/ComplaintSuggest") {
            paramList.add("intent_data_key" to "2")
            path1 = "/Service/PropertyRepairs2"
        }

        // For example, ".../Service/ParkingMain?id=7" becomes "/Park/ParkingMain" with the pairs
        // id=7 and intent_data_key2=停车缴费首页.
        if (mNeedTacklePath.containsKey(path1)) {
            paramList.add("intent_data_key2" to mNeedTacklePath.getValue(path1))
            path1 = "/Service/PropertyService"
        } else if (mNeedParkPath.containsKey(path1)) {
            paramList.add("intent_data_key2" to mNeedParkPath.getValue(path1))
            path1 = path1.replace("/Service/", "/Park/")
        }

        return path1 to paramList.toTypedArray()
    }

    fun parseWebUrl(path: String): Pair<String, Array<Pair<String, String>>>? {
        if (path.startsWith(WEB_SCHEMA_PREFIX).not()) {
            return null
        }
        // The path after the prefix may be empty, and the returned path is never rewritten.
        val path1 = path.substring(WEB_SCHEMA_PREFIX.length)
        val strs = path1.split("?")
        val path2 = strs[0]
        val paramList = arrayListOf<Pair<String, String>>()
        if (strs.size > 1) {
            strs[1].split("&").forEach { par ->
                val par2 = par.split("=")
                if (par2.size == 2) {
                    paramList.add(par2[0] to par2[1])
                }
            }
        }
        return path2 to paramList.toTypedArray()
    }

}
