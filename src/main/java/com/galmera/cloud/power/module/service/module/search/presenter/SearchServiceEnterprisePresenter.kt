/*
 * Backs the home search over enterprises and services in two ways. getGetFlowable queries the
 * basic service with the entered name and a limit of four. saveHotSearch records a keyword as a
 * hot search: it wraps the project id and the keyword in a ServiceHotSearchBean and serialises
 * that to JSON. It then sends the JSON through the inherited request helper and maps the reply
 * onto optional success or failure callbacks.
 */
package com.galmera.cloud.power.module.service.module.search.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam

import io.reactivex.Flowable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 首页搜索企业服务表现层
 */
class SearchServiceEnterprisePresenter(view: GetContract.View<HomeSearchData>):
    GetContract.Presenter<SearchServiceEnterpriseParam,HomeSearchData>(view){

    override fun getGetFlowable(params: SearchServiceEnterpriseParam): Flowable<BaseDataModel<HomeSearchData>>?{
        // Only searchName is taken from params. The limit argument is always 4, whatever the
        // caller passes.
        return ApiWisdomServiceBuilding.getBasicService().searchEnterpriseAndService(searchName = params.searchName,limit = 4)
    }

    fun saveHotSearch(keyword:String,success:(()->Unit)? = null,failure:((String)->Unit)? =null){
        val hotServiceBean = ServiceHotSearchBean(TokenHelper.getProjectId(),keyword)
        val hotServiceBody =
            RequestBody.create(MediaType.parse("application/json"), Gson().toJson(hotServiceBean))
        // Only the success callback of request is supplied here. Any response whose code is not
        // 200 becomes a failure call carrying the server message, or a fixed fallback text when
        // that message is null.
        request(ApiWisdomServiceBuilding.getBasicService().putHotServiceData(body = hotServiceBody),
            success = { response->
                if(response?.code == 200){
                    success?.invoke()
                }else{
                    failure?.invoke(response?.message ?: "保存热门数据失败")
                }
            }
        )
    }
}
