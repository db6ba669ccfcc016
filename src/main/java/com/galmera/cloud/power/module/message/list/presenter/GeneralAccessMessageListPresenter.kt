/*
 * Loads paged message records of whatever type the caller puts in appMessageType. It also offers a
 * one-shot check of the user's enterprise join state, reported through callbacks.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.param.GeneralAccessMessageListParam
import io.reactivex.Flowable

class GeneralAccessMessageListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<GeneralAccessMessageListBean>)
    : LoadDataListPresenter<GeneralAccessMessageListBean, GeneralAccessMessageListParam>(view) {

    override fun getRequestDataObservable(params: GeneralAccessMessageListParam): Flowable<ListDataModel<GeneralAccessMessageListBean>>? {
        return ApiMessageBuilding.powerMessageService.queryTypeMessageRecord(null,
            params.appMessageType, mPagerIndex, pageSize)
            .map { data ->
                mapListData(data)
            }
    }


    /**
     * Calls exactly one callback. Success runs only when the reply has code 200 and non-null data.
     * Otherwise error runs with the reply's message, or with the fixed fallback text when that
     * message or the whole reply is null. The trailing elvis fires only for a null reply, because
     * apply returns the reply itself.
     */
    fun getCheckState(success:(JoinEnterpriseBean)->Unit,error:(String)->Unit){
        request(
            ApiMessageBuilding.powerMessageService.getEnterpriseJoinStateData()
        ){
            bean->
            bean?.apply {
                if(code== 200){
                    data?.let { success.invoke(it) } ?: error.invoke(message ?: "查询失败")
                }else{
                    error.invoke(message?:"查询失败")
                }
            }?: error.invoke("查询失败")
        }
    }
}
