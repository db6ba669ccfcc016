/*
 * Gives the enterprise search screen a presenter whose request is timed rather than sent over the
 * network. getGetFlowable waits two seconds and then emits a BaseDataModel whose data is a new
 * StringBean.
 */
package com.galmera.cloud.power.module.service.module.search.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.StringBean
import com.galmera.cloud.power.entity.param.SearchEnterpriseAndParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class SearchEnterpriseServicePresenter(view: GetContract.View<StringBean>) :
    GetContract.Presenter<SearchEnterpriseAndParam,StringBean?>(view) {

    override fun getGetFlowable(params: SearchEnterpriseAndParam): Flowable<BaseDataModel<StringBean?>>? {
        // The timer emits a single 0L after the delay, on RxJava's default computation scheduler.
        // The map ignores that value and builds the model, so data is never null.
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map { response ->
                val dataModel = BaseDataModel<StringBean?>()
                dataModel.data = StringBean()
                dataModel
            }
    }

}
