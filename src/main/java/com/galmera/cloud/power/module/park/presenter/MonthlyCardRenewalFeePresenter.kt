/*
 * Serves both directions of a PostAndGetContract view for MonthlyCardRenewalFeeBean. The inherited
 * presenter takes loaded data from getDataObservable and the submit result from
 * postDataObservable. Each stream waits two seconds, emits exactly once and completes, and neither
 * method reads its params.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardRenewalFeeBean
import com.galmera.cloud.power.entity.param.MonthlyCardRenewalFeeParamGet
import com.galmera.cloud.power.entity.param.MonthlyCardRenewalFeeParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>月租卡续费 [presenter]</p>
 */
class MonthlyCardRenewalFeePresenter(
    view: PostAndGetContract.View<MonthlyCardRenewalFeeBean>
) : PostAndGetContract.Presenter<MonthlyCardRenewalFeeBean, MonthlyCardRenewalFeeParamGet, MonthlyCardRenewalFeeParamPost>(
    view
) {

    /**
     * The single emitted BaseDataModel carries a MonthlyCardRenewalFeeBean made by its no-argument
     * constructor, so every load yields the same default bean.
     */
    override fun getDataObservable(params: MonthlyCardRenewalFeeParamGet): Flowable<BaseDataModel<MonthlyCardRenewalFeeBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                BaseDataModel<MonthlyCardRenewalFeeBean>().also {
                    it.data = MonthlyCardRenewalFeeBean()
                }
            }
    }

    /**
     * A submit is answered with a CodeMsgModel from its no-argument constructor, keeping whatever
     * defaults that constructor sets.
     */
    override fun postDataObservable(params: MonthlyCardRenewalFeeParamPost): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                CodeMsgModel()
            }
    }
}
