/*
 * Loads a paged list of public resources for a project and resource type, fetching filter
 * conditions once before the first page. On the first call, getRequestDataObservable requests the
 * lease filter list, posts it over EventBus, and then chains into getDataList. Later calls go
 * straight to getDataList. getDataList requests page mPagerIndex and records in isMore whether
 * more pages follow. When a page comes back empty, it switches to the same-city list, tags each
 * item, puts a header item in front, and caps the page count at the current page.
 */
package com.galmera.cloud.power.module.service.module.presource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.entity.event.EventConfig
import com.galmera.cloud.power.entity.event.EventMessage
import com.galmera.cloud.power.entity.param.ResourceParam
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Publisher

/**
 * 公共资源搜索列表
 */
class ResourcePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<PublicResourceBean>) :
    LoadDataListPresenter<PublicResourceBean, ResourceParam>(view) {

    /**
     * Stays false until the filter request has emitted once; after that, every load skips that
     * request.
     */
    protected var isInitTopSelect = false

    /**
     * Starts true and is rewritten from each paged response in getDataList, then read here to
     * choose the next source.
     */
    protected var isMore = true

    override fun getRequestDataObservable(params: ResourceParam): Flowable<ListDataModel<PublicResourceBean>>? {
        // 获取条件数据源
        return if (isInitTopSelect) {
            getDataList(params)
        } else ApiWisdomServiceBuilding.powerService.getScreenLeaseList(
            projectId = params.projectId,
            resourceType = params.resourceType
        ).filter { t: BaseDataModel<ArrayList<LeaseCommTopBean>> ->
            // 通知筛选条件
            val data = t.data
            if (data != null) {
                // Only non-null filter data is posted, tagged SCREEN_TAG, so listeners never
                // receive a null payload.
                EventBus.getDefault().post(EventMessage(EventConfig.SCREEN_TAG, data))
            }
            isInitTopSelect = true
            // The filter never drops the item; it is used only for posting the conditions and
            // setting the flag before the flatMap runs.
            true
        }.flatMap(Function<BaseDataModel<ArrayList<LeaseCommTopBean>>, Publisher<out ListDataModel<PublicResourceBean>>?> { t: BaseDataModel<ArrayList<LeaseCommTopBean>> ->
            return@Function if (isMore) {
                getDataList(params)
            } else {
                ApiWisdomServiceBuilding.powerService.getSameCityList(
                    projectId = params.projectId,
                    resourceType = params.resourceType
                ).map { model: BaseDataModel<ArrayList<PublicResourceBean>> ->
                    object : ListDataModel<PublicResourceBean> {
                        override fun getList(): List<PublicResourceBean?>? {
                            // A null body becomes an empty list, so callers never get a null list
                            // from this branch.
                            return if (model.data != null) model.data else ArrayList<PublicResourceBean>()
                        }

                        override fun getMaxPage(): Int {
                            // Reporting the current page as the maximum makes this same-city
                            // result the last page.
                            return mPagerIndex
                        }
                    }
                }
            }
        })
    }

    /**
     * Requests a page of 10 using mPagerIndex plus the label, order and sort filters, then
     * converts the chosen result through mapListData.
     */
    private fun getDataList(params: ResourceParam): Flowable<ListDataModel<PublicResourceBean>> {
        return ApiWisdomServiceBuilding.powerService.getResourceList(
            pageIndex = mPagerIndex,
            pageSize = 10,
            projectId = params.projectId,
            resourceType = params.resourceType,
            labelIds = params.labelIds,
            order = params.order,
            sort = params.sort
        ).flatMap(Function<ListDataModelImp<PublicResourceBean>, Publisher<ListDataModelImp<PublicResourceBean>>> { t: ListDataModelImp<PublicResourceBean> ->
            var flowable: Flowable<ListDataModelImp<PublicResourceBean>> = Flowable.just(t)
            // 缓存是否有下个分页
            isMore =
                t != null && t!!.data != null && t!!.data.data != null && t!!.data.data!!.size != 0 && t!!.data.index != t!!.data.total
            // For example, page 3 of total 3 with items gives isMore false but keeps the items,
            // while an empty or missing page falls through to the same-city list.
            if (!isMore) {
                if (t != null && t!!.data != null && t!!.data.data != null && t!!.data.data!!.size != 0) {
                    // Raising total by one leaves it above index, so index 3 with total 3 is
                    // returned as total 4.
                    t!!.data.total = t!!.data.total + 1
                    flowable = Flowable.just(t)
                } else {
                    flowable =
                        ApiWisdomServiceBuilding.powerService.getSameCityList(
                            projectId = params.projectId,
                            resourceType = params.resourceType
                        ).map { sameCityData: BaseDataModel<ArrayList<PublicResourceBean>> ->
                            if (sameCityData != null && sameCityData.data != null && sameCityData.data!!.size > 0) {
                                // Type "3" marks each same-city entry.
                                for (bean in sameCityData.data!!) {
                                    bean.type = "3"
                                }
                                // A type "2" item is inserted at the front only when the same-city
                                // list has items; an empty list gets no header.
                                sameCityData.data!!.add(
                                    0,
                                    PublicResourceBean().also { it.type = "2" }
                                )
                            }
                            object : ListDataModelImp<PublicResourceBean>() {

                            }.also {
                                // 同城租赁数据，页数上限设为当前页
                                it.data = ListDataModelImp.DataBeanX<PublicResourceBean>().also {
                                    // Setting total and index both to mPagerIndex caps paging at
                                    // the current page.
                                    it.total = mPagerIndex
                                    it.index = mPagerIndex
                                    it.data = sameCityData.data ?: ArrayList()
                                }
                                // Code and message are carried over from the same-city response so
                                // its status reaches the list model.
                                it.code = sameCityData.code
                                it.message = sameCityData.message
                            }
                        }
                }
            }
            flowable
        }).map { mDatas ->
            mapListData(
                mDatas
            )
        }
    }

}
