/*
 * Keeps a list of recently opened services for each user and project in yd_power_service_recent
 * and reads it back newest first. saveRecentService either turns a MoreServiceBean into a new row
 * through buildBean or, when queryLook finds a row with the same name, project and user, updates
 * that row's time, link and permission. Values placed inside double-quoted SQL literals pass
 * through quote. Public methods are synchronized on the object and close DbHelper.db when they
 * finish, while the private query helpers leave it open for the caller. The user id comes from
 * TokenHelper and falls back to 0 when there is no token info.
 */
package com.galmera.cloud.power.module.service.module.basic.db.dao

import android.text.TextUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.db.DbHelper
import com.galmera.cloud.power.module.service.module.basic.db.entity.RecentUseServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

object MoreServiceDao {

    /** Doubles quotes so a value can sit inside a double-quoted SQL literal. */
    private fun quote(value: String?) = value?.replace("\"", "\"\"")

    @Synchronized
    fun saveRecentService(bean: MoreServiceBean): Boolean {
        try {
            // A bean without a service name is rejected with false before the database is opened.
            if (TextUtils.isEmpty(bean.serviceName)) {
                return false
            }
            val dbManager = DbHelper.db
            val tableExist = dbManager.getTable(RecentUseServiceBean::class.java).tableIsExist()
            if (tableExist) {
                // A null project id is passed as an empty string, which matches ifnull(project_id,
                // "") in queryLook, so a row saved with a null project can still be found again.
                val historyBean = queryLook(bean.serviceName ?: "", bean.projectId ?: "")
                if (historyBean == null) {
                    dbManager.save(buildBean(bean))
                } else {
                    historyBean.createTime = System.currentTimeMillis()
                    // The update targets the row by name, project and user because queryLook does
                    // not load the row id. The link and permission are refreshed from the incoming
                    // bean, while the image, type and service_id keep their stored values.
                    dbManager.execNonQuery(
                            "update yd_power_service_recent set create_time = " +
                                    "${historyBean.createTime}, link = \"${quote(bean.link)}\", " +
                                    "service_permission = \"${quote(bean.permission)}\" " +
                                    "where service_name = \"${quote(historyBean.serviceName)}\" " +
                                    "and ifnull(project_id, \"\") = \"${quote(historyBean.projectId ?: "")}\" " +
                                    "and user_id = \"${historyBean.userId}\"")
                }
            } else {
                dbManager.save(buildBean(bean))
            }
            dbManager.close()
            return true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return false
    }

    private fun buildBean(bean: MoreServiceBean): RecentUseServiceBean {
        val recentUseServiceBean = RecentUseServiceBean()
        recentUseServiceBean.link = bean.link
        recentUseServiceBean.projectId = bean.projectId
        recentUseServiceBean.serviceId = bean.id
        recentUseServiceBean.serviceImg = bean.serviceImg
        recentUseServiceBean.serviceName = bean.serviceName
        recentUseServiceBean.serviceType = bean.serviceType
        recentUseServiceBean.permission = bean.permission
        // Without token info the row is stored under user 0.
        recentUseServiceBean.userId = TokenHelper.tokenInfo?.userid ?: 0
        return recentUseServiceBean
    }

    @Synchronized
    fun deleteById(id: Long) {
        val dbManager = DbHelper.db
        // Removes rows with this service id for every user and project.
        dbManager.execNonQuery("delete from yd_power_service_recent where service_id = $id")
        dbManager.close()
    }

    private fun queryLookByName(name: String?): RecentUseServiceBean? {
        val dbManager = DbHelper.db
        val cursor = dbManager
                .execQuery("select service_name from yd_power_service_recent where service_name = \"${quote(name)}\"")
        var recentUseServiceBean: RecentUseServiceBean? = null
        while (cursor.moveToNext()) {
            recentUseServiceBean = RecentUseServiceBean()
            recentUseServiceBean.serviceName = cursor.getString(cursor.getColumnIndex("service_name"))
            break
        }
        cursor.close()
        return recentUseServiceBean
    }

    private fun queryLook(name: String, projectId: String): RecentUseServiceBean? {
        val dbManager = DbHelper.db
        // A logged-out caller is matched as user 0, the same value that buildBean stores when
        // there is no token info.
        val userId = if (TokenHelper.isLogined()) TokenHelper.tokenInfo?.userid ?: 0 else 0
        val cursor = dbManager.execQuery(
                "select service_name, project_id, user_id from yd_power_service_recent " +
                        "where service_name = \"${quote(name)}\" and ifnull(project_id, \"\") = \"${quote(projectId)}\" and user_id = \"$userId\"")
        var useServiceBean: RecentUseServiceBean? = null
        // Only the first matching row is used; with no match the result is null.
        while (cursor.moveToNext()) {
            useServiceBean = RecentUseServiceBean()
            useServiceBean.serviceName = cursor.getString(cursor.getColumnIndex("service_name"))
            useServiceBean.projectId = cursor.getString(cursor.getColumnIndex("project_id"))
            useServiceBean.userId = cursor.getInt(cursor.getColumnIndex("user_id"))
            break
        }
        cursor.close()
        return useServiceBean
    }

    @Synchronized
    fun queryRecentServiceListLimit(limit: Int = 10): ArrayList<MoreServiceBean> {
        val arrayList = arrayListOf<MoreServiceBean>()

        val dbManager = DbHelper.db
        val tableExist = dbManager.getTable(RecentUseServiceBean::class.java).tableIsExist()
        if (!tableExist) {
            return arrayList
        }

        val cursor = dbManager.execQuery(
                "select service_id, link, project_id, service_img, service_name, service_type, service_permission, create_time from yd_power_service_recent " +
                        "where project_id = \"${quote(TokenHelper.projectId)}\" and user_id = \"${TokenHelper.tokenInfo?.userid ?: 0}\" " +
                        "order by create_time desc limit $limit")
        while (cursor.moveToNext()) {
            val recentUseServiceBean = MoreServiceBean()
            // service_id is read back into id, which reverses the mapping in buildBean.
            recentUseServiceBean.id = cursor.getLong(cursor.getColumnIndex("service_id"))
            recentUseServiceBean.link = cursor.getString(cursor.getColumnIndex("link"))
            recentUseServiceBean.projectId = cursor.getString(cursor.getColumnIndex("project_id"))
            recentUseServiceBean.serviceImg = cursor.getString(cursor.getColumnIndex("service_img"))
            recentUseServiceBean.serviceType = cursor.getString(cursor.getColumnIndex("service_type"))
            recentUseServiceBean.serviceName = cursor.getString(cursor.getColumnIndex("service_name"))
            recentUseServiceBean.permission = cursor.getString(cursor.getColumnIndex("service_permission"))
            arrayList.add(recentUseServiceBean)
        }
        cursor.close()
        dbManager.close()
        return arrayList
    }

    @Synchronized
    fun clearAllLooks() {
        val dbManager = DbHelper.db
        // Clears the history of every user and project at once.
        dbManager.execNonQuery("delete from yd_power_service_recent")
        dbManager.close()
    }

    @Synchronized
    fun deleteByUserId(userId: Int) {
        val dbManager = DbHelper.db
        // Deletes only the given user's rows; other users' history stays.
        dbManager.execNonQuery("delete from yd_power_service_recent where user_id = $userId")
        dbManager.close()
    }

}
