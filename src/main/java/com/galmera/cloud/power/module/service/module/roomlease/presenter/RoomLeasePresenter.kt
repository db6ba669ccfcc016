/*
 * Loads the paged room lease list for a project and switches to same-city resources once the
 * server runs out of rooms. The first load on each presenter instance fetches resource labels and
 * posts them on EventBus as a RoomEquipmentEvent, then chains into the list request. Later loads
 * go straight to getDataList. isMore carries state between page loads: getDataList sets it from
 * each response, the first-load branch reads it, and refreshData resets it to true.
 * getRoomAvailableDay is a separate request that hands the available dates, or an error message,
 * to callbacks.
 */
package com.galmera.cloud.power.module.service.module.roomlease.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.custom.DateLimitBean
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.AlreserveHour
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.entity.event.RoomEquipmentEvent
import com.galmera.cloud.power.entity.param.RoomLeaseParam
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

class RoomLeasePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<RoomLeaseBean>) :
    LoadDataListPresenter<RoomLeaseBean, RoomLeaseParam>(view) {

    /**
     * Only ever set to true, inside the label request, and this class never clears it, so labels
     * are fetched once per presenter instance, refreshes included.
     */
    private var isInitFilterData = false
    var isMore = true

    /**
     * The filter always passes and is used for its side effect of posting labels. A null label
     * payload posts nothing but still marks initialisation as done.
     */
    override fun getRequestDataObservable(params: RoomLeaseParam): Flowable<ListDataModel<RoomLeaseBean>>? {
        return if (isInitFilterData) getDataList(params)
        else {
            ApiWisdomServiceBuilding.powerService.getResourceLabel(null, params.projectId, null)
                    .filter { model ->
                        model.data?.let {
                            EventBus.getDefault().post(RoomEquipmentEvent(it))
                        }
                        isInitFilterData = true
                        return@filter true
                    }
                    .flatMap {
                        // isMore starts true and refreshData resets it, so this normally takes the
                        // lease list. The same-city branch runs here only if isMore was cleared
                        // before labels were first loaded.
                        if (isMore) getDataList(params)
                        else ApiWisdomServiceBuilding.powerService.getSelectSameCityResource(null, params.projectId, null)
                                .map {
                                    object : ListDataModel<RoomLeaseBean> {
                                        override fun getList(): MutableList<RoomLeaseBean> {
                                            val data = it.data
                                            return if (data != null) {
                                                data
                                            } else
                                                ArrayList()
                                        }

                                        /**
                                         * Reporting the current page as the maximum marks this
                                         * same-city result as the last page.
                                         */
                                        override fun getMaxPage(): Int {
                                            return mPagerIndex
                                        }

                                    }
                                }
                    }
        }
    }


    /**
     * Requests page mPagerIndex with a page size of 10, then post-processes the response before
     * mapListData converts it.
     */
    fun getDataList(params: RoomLeaseParam): Flowable<ListDataModel<RoomLeaseBean>> {
        return ApiWisdomServiceBuilding.powerService.getRoomLeaseList(null, params.quDay
                , params.labelIds, params.canReserveStartTime
                , params.canReserveEndTime, params.maxNumberLess
                , params.maxNumberMore, params.orderByClause, params.projectId
                , mPagerIndex, 10)
                .flatMap { mDatas ->
                    // 在最后一个已预约时段后追加一个半小时后的时段
                    for (i in mDatas.data?.data.orEmpty()) {
                        if (i.alreserveHourList.isNotEmpty()) {
                            val alreserveHour = i.alreserveHourList[i.alreserveHourList.size - 1]
                            // 1000 * 60 * 30 = 1,800,000 ms, so a last slot at time t gains an
                            // extra entry at t + 30 minutes, with 0 as its first field.
                            val alreserveHour2 = AlreserveHour(0, alreserveHour.time + 1000 * 60 * 30)
                            i.alreserveHourList.add(alreserveHour2)

                        }
                    }

                    /**
                     * 没有更多数据时改为加载同城资源
                     */
                    isMore = mDatas.data?.data != null && mDatas.data?.data!!.size != 0 && mDatas.data?.index != mDatas.data?.total
                    // isMore is false for a null or empty page, or when index equals total, as on
                    // page 3 of 3. A non-empty last page is still emitted, but with total raised
                    // by one, so the list reports one more page than the server did. A later empty
                    // page then falls through to the same-city request below.
                    if (!isMore) {
                        if (mDatas?.data?.data != null && mDatas.data?.data!!.size != 0) {
                            mDatas.data!!.total += 1
                            return@flatMap Flowable.just(mDatas)
                        }
                        // Every same-city item is tagged type 3. On page 1 with 3 items, the list
                        // becomes [type 4, type 2, type 3, type 3, type 3]. On later pages only
                        // the type 2 entry is added, at index 0. An empty list gets no extra
                        // entries.
                        ApiWisdomServiceBuilding.powerService.getSelectSameCityResource(null, params.projectId, null)
                                .map {
                                    val datas = it.data
                                    var index = 0
                                    var flag = false
                                    if (datas != null) {
                                        datas.forEach {
                                            it.type = 3
                                        }
                                        // 第一页时在最前面插入类型 4 的条目，再插入类型 2 的条目
                                        if (mPagerIndex == 1 && datas.size > 0) {
                                            val leaseBean = RoomLeaseBean()
                                            leaseBean.type = 4
                                            datas!!.add(0, leaseBean)
                                            flag = true
                                            if (datas.size > 0) {
                                                val emptyBean = RoomLeaseBean()
                                                emptyBean.type = 2
                                                datas!!.add((if (flag) 1 else 0) + index, emptyBean)
                                            }
                                        } else {
                                            if (datas.size > 0) {
                                                val emptyBean = RoomLeaseBean()
                                                emptyBean.type = 2
                                                datas!!.add((if (flag) 1 else 0) + index, emptyBean)
                                            }
                                        }
                                    }
                                    // total and index both equal mPagerIndex, which marks the
                                    // result as the last page. data is the same list mutated
                                    // above, or an empty list if the response had none.
                                    val result = object : ListDataModelImp<RoomLeaseBean>(){}
                                    result.data = ListDataModelImp.DataBeanX<RoomLeaseBean>()
                                    result.data!!.total = mPagerIndex
                                    result.data!!.index = mPagerIndex
                                    result.data!!.data = it.data ?: ArrayList<RoomLeaseBean>()
                                    result.code = it.code
                                    result.message = it.message
                                    result
                                }
                    } else Flowable.just(mDatas)
                }.map { mapListData(it) }
    }

    /**
     * Resetting isMore makes a refresh start again from the lease list rather than the same-city
     * list.
     */
    override fun refreshData(params: RoomLeaseParam) {
        isMore = true
        super.refreshData(params)
    }

    fun getRoomAvailableDay(projectId: String, callBack: (MutableList<DateLimitBean>) -> Unit, errorCallBack: (String) -> Unit) {
        // Only code 200 passes the data to callBack. Any other code passes the message to
        // errorCallBack, and a null response calls neither.
        request(ApiWisdomServiceBuilding.powerService.getRoomAvailableDay(projectId)) {
            it?.let {
                when (it.code) {
                    200 -> {
                        callBack(it.data)
                    }
                    else -> {
                        errorCallBack(it.message)
                    }
                }
            }
        }
    }

}
