/*
 * Loads a page of housing results and attaches area statistics to it. The housing request runs
 * first, and for each of its responses a statistics request for the same projectId is chained. The
 * statistics ranges are relabelled and stored into the first response's data before that response
 * is emitted. An error in either request ends the stream.
 */
package com.galmera.cloud.power.module.service.module.please.presenter

import android.text.TextUtils

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.SelectionCityBean
import com.galmera.cloud.power.entity.param.SelectionCityParam

import io.reactivex.Flowable

class SelectionCityPresenter(view: GetContract.View<SelectionCityBean>) : GetContract.Presenter<SelectionCityParam, SelectionCityBean>(view) {

    /**
     * Empty useType, stationRange and areaRange filters are sent as null rather than as empty
     * strings, while priceOrder, pageNo and pageSize pass through unchanged.
     */
    override fun getGetFlowable(params: SelectionCityParam): Flowable<BaseDataModel<SelectionCityBean>>? =
            ApiWisdomServiceBuilding.powerService.getHousingResData(projectId = params.projectId,
                    priceOrder = params.priceOrder,
                    useType = if (TextUtils.isEmpty(params.useType)) null else params.useType,
                    stationRange = if (TextUtils.isEmpty(params.stationRange)) null else params.stationRange,
                    areaRange = if (TextUtils.isEmpty(params.areaRange) || params.areaRange == "") null else params.areaRange,
                    pageNo = params.pageNo,
                    pageSize = params.pageSize)
                    .flatMap { cityBean ->
                        ApiWisdomServiceBuilding.powerService.getHousingAreaStatisticsData(projectId = params.projectId)
                                .flatMap {
                                    // Both responses must carry non-null data; otherwise !! throws
                                    // and the stream fails.
                                    val data = cityBean.data!!
                                    // Turn ">N" ranges into "N以上"
                                    it.data!!
                                            .filter { bean -> bean.areaRange.contains(">") }
                                            .forEach { bean ->
                                                bean.areaRange = bean.areaRange
                                                        .replace(">", "") + "以上" }
                                    // The relabelled statistics replace data.area, so a range
                                    // ">100" is stored as "100以上", while ranges without ">" keep
                                    // their text.
                                    data.area = it.data
                                    Flowable.just(cityBean)
                                }
                    }
}
