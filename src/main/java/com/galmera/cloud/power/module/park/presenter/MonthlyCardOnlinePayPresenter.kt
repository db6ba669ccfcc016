/*
 * Serves both directions of a PostAndGetContract view for MonthlyCardOnlinePayBean. The inherited
 * presenter takes loaded data from getDataObservable and the submit result from
 * postDataObservable. Each stream waits two seconds, emits exactly once and completes, and neither
 * method reads its params.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardOnlinePayBean
import com.galmera.cloud.power.entity.param.MonthlyCardOnlinePayParamGet
import com.galmera.cloud.power.entity.param.MonthlyCardOnlinePayParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>月租卡线上缴费 [presenter]</p>
 */
class MonthlyCardOnlinePayPresenter(
    view: PostAndGetContract.View<MonthlyCardOnlinePayBean>
) : PostAndGetContract.Presenter<MonthlyCardOnlinePayBean, MonthlyCardOnlinePayParamGet, MonthlyCardOnlinePayParamPost>(
    view
) {

    /**
     * The single emitted BaseDataModel carries a MonthlyCardOnlinePayBean made by its no-argument
     * constructor, so every load yields the same default bean.
     */
    override fun getDataObservable(params: MonthlyCardOnlinePayParamGet): Flowable<BaseDataModel<MonthlyCardOnlinePayBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                BaseDataModel<MonthlyCardOnlinePayBean>().also {
                    it.data = MonthlyCardOnlinePayBean()
                }
            }
    }

    /**
     * A submit is answered with a CodeMsgModel from its no-argument constructor, keeping whatever
     * defaults that constructor sets.
     */
    override fun postDataObservable(params: MonthlyCardOnlinePayParamPost): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                CodeMsgModel()
            }
    }
}
