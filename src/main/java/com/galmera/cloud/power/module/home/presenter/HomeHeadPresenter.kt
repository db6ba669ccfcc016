/*
 * Loads the home page for a project and offers three extra calls: reporting a used service and two
 * collection endpoints. getGetFlowable supplies the request that the GetContract base runs for the
 * view, and the other methods pass their requests to the base's request or post helpers together
 * with their callbacks.
 */
package com.galmera.cloud.power.module.home.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiHomeBuilding
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean
import com.galmera.cloud.power.module.home.entity.param.HomeHeadParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import io.reactivex.Flowable

/**
 * 首页：首页数据、最近使用服务上报、活动资讯收藏
 */
class HomeHeadPresenter(view: GetContract.View<HomeHeadBean>) :
    GetContract.Presenter<HomeHeadParam, HomeHeadBean>(view) {

    override fun getGetFlowable(params: HomeHeadParam): Flowable<BaseDataModel<HomeHeadBean>>? {
        // A null projectId in the params falls back to the project saved in TokenHelper.
        return ApiHomeBuilding.homeService.getHomePageData(projectId = params.projectId ?: TokenHelper.projectId)
    }

    /**
     * 行为上报：最近使用的服务，失败不提示
     */
    fun uploadMoreService(serviceId: Long) {
        // Both callbacks are empty, so neither the result nor a failure reaches the view.
        request(ApiWisdomServiceBuilding.basicService.uploadMoreService(req = RecentlyUsedBean(serviceId)), 1, {}) {}
    }

    /**
     * 收藏活动或新闻资讯（旧接口）
     */
    fun collectionActivityOrNews(type: Int, id: Long, collectionSuccess: () -> Unit, collectionFail: (String) -> Unit) {
        // A failure whose throwable has no message is reported to collectionFail as 收藏失败.
        post(ApiHomeBuilding.homeService.collectionActivityOrNews(id = id, type = type),
            { collectionSuccess() }, { collectionFail(it.message ?: "收藏失败") })
    }

    /**
     * 收藏、取消收藏活动、新闻资讯；失败交给视图
     * @param type 1 活动，2 资讯
     * @param operaType 0 收藏，2 取消收藏
     */
    fun activityNewsCollectionAndCancel(type: Int, operaType: Int, id: Long, callback: () -> Unit) {
        // Only a success callback is passed, and the numeric id is sent as a string resourceId.
        post(ApiHomeBuilding.homeService.activityNewsCollectionAndCancel(type, operaType, resourceId = id.toString()),
            { callback() })
    }
}
