package com.galmera.cloud.power.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table
import com.galmera.cloud.hover_index.IHoverIndexModel
import java.io.Serializable

/**
 * 项目地址
 */
class LocationParkBean : Serializable, IHoverIndexModel {

    /**
     * 城市名
     */
    var city: String? = null

    /**
     * 城市拼音
     */
    var pinyin: String? = null
    var projectName: String? = null

    var projects: MutableList<ProjectsBean>? = null

    var id = 0

    var headStart = false

    var searchText: String? = null

    override fun isHeadStart(): Boolean {
        return headStart
    }

    override fun getIndexString(): String {
        // Label is the uppercased first pinyin letter, two spaces, then the city, e.g. pinyin
        // "shanghai", city "Shanghai" gives "S  Shanghai". A null or empty pinyin gives a leading
        // blank, and a null city prints as "null".
        return "${pinyin?.firstOrNull()?.toUpperCase() ?: ""}  $city"
    }

    @Table(name = "yd_power_location_history_look")
    class ProjectsBean : Serializable {
        /**
         * 自增id
         */
        @Column(name = "id", isId = true, autoGen = true)
        var saveId = 0

        /**
         * The project's own id, stored separately from the saveId row key, so one project can
         * appear in several rows.
         */
        @Column(name = "project_id")
        var id = 0

        @Column(name = "project_name")
        var projectName: String? = null

        @Column(name = "city")
        var city: String? = null

        @Column(name = "create_time")
        var createTime: Long? = System.currentTimeMillis()
    }
}
