/*
 * Keeps a history of viewed enterprises in the yd_power_enterprise_history_look table through
 * DbHelper. Saving inserts a row only when no row has the same enterprise_id; otherwise it
 * refreshes that row's create_time, so each enterprise is stored once. Listing returns rows newest
 * first, and clearing deletes all rows. The public methods are @Synchronized on this object, so
 * they run one at a time, and each closes the handle it got from DbHelper.getDb() before returning
 * normally.
 */
package com.galmera.cloud.power.module.business.db.dao

import com.td.framework.ex.DbException
import com.galmera.cloud.power.module.business.db.entity.EnterpriseHistoryLookBean
import com.galmera.cloud.power.module.db.DbHelper

object EnterpriseSearchDao {

    /**
     * 保存浏览过的企业，已存在则更新浏览时间
     * */
    @Synchronized
    fun saveQueryEnterpriseHistory(lookBean: EnterpriseHistoryLookBean): Boolean {
        // Any Throwable from the table check, lookup or write is printed and reported as false,
        // and true means the row was saved or its time refreshed.
        try {
            val db = DbHelper.getDb()
            // On first use the table may not exist yet, so the duplicate lookup is skipped and the
            // bean is saved directly.
            if (db.getTable(EnterpriseHistoryLookBean::class.java).tableIsExist()) {
                val bean = queryLookByKeyWord(lookBean.enterpriseId)
                if (bean == null) {
                    db.save(lookBean)
                } else {
                    // Only create_time changes here, so the stored name stays as first saved even
                    // if lookBean carries a different one.
                    bean.createTime = System.currentTimeMillis()
                    db.execNonQuery("update yd_power_enterprise_history_look set create_time = ${bean.createTime} where id = ${bean.id}")
                }
            } else {
                db.save(lookBean)
            }
            db.close()
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }

    @Throws(DbException::class)
    private fun queryLookByKeyWord(id: Long): EnterpriseHistoryLookBean? {
        // Only the first matching row is read, and createTime is not filled from the row, so it
        // keeps the bean's default of the current time.
        val cursor = DbHelper.getDb().execQuery("select * from yd_power_enterprise_history_look where enterprise_id = $id")
        var bean: EnterpriseHistoryLookBean? = null
        if (cursor.moveToNext()) {
            bean = EnterpriseHistoryLookBean()
            bean.id = cursor.getInt(cursor.getColumnIndex("id"))
            bean.name = cursor.getString(cursor.getColumnIndex("enterprise_name"))
            bean.enterpriseId = cursor.getLong(cursor.getColumnIndex("enterprise_id"))
        }
        cursor.close()
        return bean
    }

    @Synchronized
    fun queryLooksLimit(limit: Int = 10): ArrayList<EnterpriseHistoryLookBean> {
        val list = ArrayList<EnterpriseHistoryLookBean>()
        val db = DbHelper.getDb()
        if (!db.getTable(EnterpriseHistoryLookBean::class.java).tableIsExist()) {
            db.close()
            return list
        }
        val cursor = db.execQuery("select id, enterprise_name, enterprise_id, create_time from yd_power_enterprise_history_look order by create_time desc limit $limit")
        while (cursor.moveToNext()) {
            val bean = EnterpriseHistoryLookBean()
            bean.id = cursor.getInt(cursor.getColumnIndex("id"))
            bean.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
            bean.name = cursor.getString(cursor.getColumnIndex("enterprise_name"))
            bean.enterpriseId = cursor.getLong(cursor.getColumnIndex("enterprise_id"))
            list.add(bean)
        }
        cursor.close()
        db.close()
        return list
    }

    @Synchronized
    fun clearAllLooks() {
        val db = DbHelper.getDb()
        db.execNonQuery("delete from yd_power_enterprise_history_look")
        db.close()
    }
}
