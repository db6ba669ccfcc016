/*
 * Stores home-page search keywords in a local table and reads back the most recent ones.
 * saveRecentSearch inserts a new row, or, when the keyword is already stored, refreshes that row's
 * create_time so it moves to the front of the newest-first list that queryLooksLimit returns. Each
 * public method is synchronized on the object, takes DbHelper.db and closes it before returning,
 * so calls run one at a time. queryBeanByName serves saveRecentSearch and leaves the manager open
 * for its caller to close.
 */
package com.galmera.cloud.power.module.service.module.basic.db.dao

import com.galmera.cloud.power.entity.bean.HomeSearchHistoryBean
import com.galmera.cloud.power.module.db.DbHelper

object HomeSearchDao {

    @Synchronized
    fun saveRecentSearch(bean: HomeSearchHistoryBean): Boolean {
        try {
            val dbManager = DbHelper.db
            // When the table does not exist yet, the duplicate lookup is skipped and save writes
            // the first row.
            val tableExist = dbManager.getTable(HomeSearchHistoryBean::class.java).tableIsExist()
            if (tableExist) {
                // Only the id is loaded, which is all the update below needs.
                val historyBean = queryBeanByName(bean.keyword)
                if (historyBean == null) {
                    dbManager.save(bean)
                } else {
                    // Only the timestamp changes, so each keyword keeps one row: searching "pump"
                    // twice leaves a single row carrying the later time.
                    historyBean.createTime = System.currentTimeMillis()
                    dbManager.execNonQuery(
                            "update yd_power_home_search_history set create_time = " +
                                    "${historyBean.createTime} where id = ${historyBean.id}")
                }
            } else {
                dbManager.save(bean)
            }
            dbManager.close()
            return true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return false
    }

    private fun queryBeanByName(keyword: String?): HomeSearchHistoryBean? {
        val dbManager = DbHelper.db
        // Quotes inside the keyword are doubled so they stay part of the literal
        val cursor = dbManager
                .execQuery("select id from yd_power_home_search_history where keyword = \"${keyword?.replace("\"", "\"\"")}\"")
        var searchHistoryBean: HomeSearchHistoryBean? = null
        // The loop stops after the first row, so only the first match is used; with no row the
        // result stays null.
        while (cursor.moveToNext()) {
            searchHistoryBean = HomeSearchHistoryBean()
            searchHistoryBean.id = cursor.getInt(cursor.getColumnIndex("id"))
            break
        }
        cursor.close()
        return searchHistoryBean
    }

    @Synchronized
    fun queryLooksLimit(limit: Int = 10): ArrayList<HomeSearchHistoryBean> {
        val arrayList = arrayListOf<HomeSearchHistoryBean>()

        val dbManager = DbHelper.db
        val tableExist = dbManager.getTable(HomeSearchHistoryBean::class.java).tableIsExist()
        if (!tableExist) {
            dbManager.close()
            return arrayList
        }

        val cursor = dbManager
                .execQuery("select id, item_id, type, keyword from yd_power_home_search_history order by create_time desc limit $limit")
        while (cursor.moveToNext()) {
            val searchLookBean = HomeSearchHistoryBean()
            searchLookBean.id = cursor.getInt(cursor.getColumnIndex("id"))
            searchLookBean.keyword = cursor.getString(cursor.getColumnIndex("keyword"))
            searchLookBean.itemId = cursor.getLong(cursor.getColumnIndex("item_id"))
            searchLookBean.type = cursor.getInt(cursor.getColumnIndex("type"))
            arrayList.add(searchLookBean)
        }
        cursor.close()
        dbManager.close()
        return arrayList
    }

    @Synchronized
    fun clearAllLooks() {
        val dbManager = DbHelper.db
        // Removes every stored keyword and does not check that the table exists.
        dbManager.execNonQuery("delete from yd_power_home_search_history")
        dbManager.close()
    }

}
