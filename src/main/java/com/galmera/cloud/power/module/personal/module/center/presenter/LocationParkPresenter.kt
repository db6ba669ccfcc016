/*
 * Loads the park list for a project name as a single page and reshapes it for display. The service
 * returns cities, each holding projects. processingData flattens them into one LocationParkBean
 * per project that carries the city, a pinyin key and the search text, and it marks the first
 * project of every city as a group start.
 */
package com.galmera.cloud.power.module.personal.module.center.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.param.LocationParkParam
import com.galmera.cloud.power.ui.parser.CharacterParser

import io.reactivex.Flowable

class LocationParkPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<LocationParkBean>) : LoadDataListPresenter<LocationParkBean, LocationParkParam>(view) {

    override fun getRequestDataObservable(params: LocationParkParam): Flowable<ListDataModel<LocationParkBean>>? {
        // With no projectName, no request is built and null is returned.
        return params.projectName?.run {
            ApiWisdomPersonalBuilding.getPersonalService()
                .getParkList(params.projectName!!)
                .map {
                    object : ListDataModel<LocationParkBean> {
                        /**
                         * The flattened list is rebuilt on every getList call.
                         */
                        override fun getList(): List<LocationParkBean> = processingData(it.data!!, params.projectName!!)

                        override fun getMaxPage(): Int = 1
                    }
                }
        } ?: null
    }

    //处理数据
    private fun processingData(data: List<LocationParkBean>, searchText: String): MutableList<LocationParkBean> {
        val list = mutableListOf<LocationParkBean>()
        for (b in data) {
            b.apply {
                // Cities with null projects add no rows. For example, city A with p1 and p2 plus
                // city B with p3 give three rows, with headStart set on p1 and p3.
                b.projects?.run {
                    forEachIndexed { i, it ->
                        val b1 = LocationParkBean()
                        b1.searchText = searchText
                        b1.city = b.city
                        b1.pinyin =
                            if (b.pinyin.isNullOrBlank()) {
                                CharacterParser.getInstance().getSelling(b.city)
                            } else {
                                b.pinyin
                            }
                        b1.id = it.id
                        b1.projectName = it.projectName
                        if (i == 0) {
                            b1.headStart = true
                        }
                        list.add(b1)
                    }
                }
                // The source city bean also gets the search text.
                b.searchText = searchText
            }
        }

        return list
    }
}
