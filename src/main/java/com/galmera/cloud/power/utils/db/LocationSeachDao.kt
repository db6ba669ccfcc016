/*
 * Keeps a history of viewed location projects in the yd_power_location_history_look table through
 * DbHelper. Saving either inserts a project or refreshes its create_time, so queryLooksLimit,
 * which sorts by create_time descending, lists the most recently viewed projects first without
 * repeats. clearAllLooks empties the table. The public methods are @Synchronized on this object,
 * so they never run at the same time as each other.
 */
package com.galmera.cloud.power.utils.db

import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.module.db.DbHelper

/**
 * 定位搜索数据库操作类
 */
object LocationSeachDao {

    /**
     * 保存历史浏览数据
     */
    @Synchronized
    fun saveQueryEnterpriseHistory(lookBean: LocationParkBean.ProjectsBean): Boolean {
        return try {
            val db = DbHelper.getDb()
            // An existing row for the same project id only has its create_time set to now, so no
            // second row is inserted.
            if (db.getTable(LocationParkBean.ProjectsBean::class.java).tableIsExist()) {
                val look = queryLookByKeyWord(lookBean.id)
                if (null == look) {
                    lookBean.createTime = System.currentTimeMillis()
                    db.save(lookBean)
                } else {
                    look.createTime = System.currentTimeMillis()
                    db.execNonQuery("update yd_power_location_history_look set create_time = ${look.createTime} where project_id = ${look.id}")
                }
            } else {
                // With no table yet, the bean is saved with whatever createTime the caller set.
                db.save(lookBean)
            }
            db.close()
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    /**
     * 根据项目id查询浏览记录
     */
    private fun queryLookByKeyWord(id: Int): LocationParkBean.ProjectsBean? {
        // Returns null when no row matches; the bean carries only id, name and city, not
        // createTime.
        var look: LocationParkBean.ProjectsBean? = null
        val db = DbHelper.getDb()
        val cursor = db.execQuery("select * from yd_power_location_history_look where project_id = $id")
        if (cursor.moveToNext()) {
            look = LocationParkBean.ProjectsBean().apply {
                this.id = cursor.getInt(cursor.getColumnIndex("project_id"))
                this.projectName = cursor.getString(cursor.getColumnIndex("project_name"))
                this.city = cursor.getString(cursor.getColumnIndex("city"))
            }
        }
        cursor.close()
        return look
    }

    /**
     * 查询最近浏览数据
     */
    @Synchronized
    fun queryLooksLimit(limit: Int = 10): ArrayList<LocationParkBean.ProjectsBean> {
        val list = arrayListOf<LocationParkBean.ProjectsBean>()
        val db = DbHelper.getDb()
        // A missing table gives an empty list instead of a query error.
        if (!db.getTable(LocationParkBean.ProjectsBean::class.java).tableIsExist()) {
            db.close()
            return list
        }
        // With the default limit of 10 and 15 stored rows, the 10 newest rows are returned.
        val sql = "select project_id, project_name, city, create_time from yd_power_location_history_look order by create_time desc limit $limit"
        val cursor = db.execQuery(sql)
        while (cursor.moveToNext()) {
            LocationParkBean.ProjectsBean().apply {
                this.id = cursor.getInt(cursor.getColumnIndex("project_id"))
                this.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                this.projectName = cursor.getString(cursor.getColumnIndex("project_name"))
                this.city = cursor.getString(cursor.getColumnIndex("city"))
            }.let {
                list.add(it)
            }
        }
        cursor.close()
        db.close()
        return list
    }

    @Synchronized
    fun clearAllLooks() {
        val db = DbHelper.getDb()
        val sql = "delete from yd_power_location_history_look"
        db.execNonQuery(sql)
        db.close()
    }
}
