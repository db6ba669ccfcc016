/*
 * Loads the data for the more-services page and sends its post requests. getDataObservable fetches
 * the grouped service list, copies code and message unchanged, and passes the groups through
 * convertData, which sorts each group by its title into one of five lists on MoreServiceData.
 * postDataObservable calls the sort endpoint only when postType is 4097, and sends the whole param
 * object as the JSON body. uploadMoreService sends a single service id and ignores the reply.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.MoreServiceData
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * @Description 更多服务页
 */

class MoreServicePresenter(view: PostAndGetContract.View<MoreServiceData>) :
    PostAndGetContract.Presenter<MoreServiceData, MoreServiceParamGet, MoreServiceParamPost>(view) {

    override fun getDataObservable(params: MoreServiceParamGet): Flowable<BaseDataModel<MoreServiceData>>? {
        return ApiWisdomServiceBuilding.basicService.queryNewMoreService().map {
            BaseDataModel<MoreServiceData>().apply {
                code = it.code
                message = it.message
                // A null group list still yields an empty MoreServiceData, never null.
                data = convertData(it.data)
            }
        }
    }

    /**
     * 转换数据
     */
    private fun convertData(data: List<MoreServiceNewBean>?): MoreServiceData {
        return MoreServiceData().apply {
            data?.forEach {
                // return@forEach works as continue here, so a group with a null title or a null
                // commonServiceList is skipped. A title matching none of the five strings is
                // dropped. Two groups with the same title both append to the same list.
                when (it.title ?: return@forEach) {
                    "公共资源" -> {
                        resourceList.addAll(it.commonServiceList ?: return@forEach)
                    }
                    "园区服务" -> {
                        projectList.addAll(it.commonServiceList ?: return@forEach)
                    }
                    "我的服务" -> {
                        userServiceList.addAll(it.commonServiceList ?: return@forEach)
                    }
                    "最近使用" -> {
                        recentlyUsedList.addAll(it.commonServiceList ?: return@forEach)
                    }
                    "物业服务" -> {
                        propertyList.addAll(it.commonServiceList ?: return@forEach)
                    }
                }
            }
        }
    }

    override fun postDataObservable(params: MoreServiceParamPost): Flowable<CodeMsgModel>? {
        // 非排序请求：延时两秒后返回空结果
        return if (params.postType != 4097) {
            // timer emits one tick after two seconds and completes, and map turns that tick into a
            // default CodeMsgModel. The view gets a delayed result with no network call.
            Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    return@map CodeMsgModel()
                }
        } else {
            ApiWisdomServiceBuilding.basicService.sortMyService(
                body = RequestBody.create(
                    MediaType.parse("application/json"),
                    Gson().toJson(params)
                )
            )
        }
    }

    fun uploadMoreService(serviceId: Long) {
        // unSubscribe() runs before the new request. The empty callback means the response is not
        // handled here.
        unSubscribe()
        request(
            ApiWisdomServiceBuilding.basicService.uploadMoreService(
                req = RecentlyUsedBean(serviceId)
            )
        ) {

        }
    }
}
