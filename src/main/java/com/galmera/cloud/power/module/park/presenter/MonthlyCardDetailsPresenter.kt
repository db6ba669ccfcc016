/*
 * Supplies the monthly card details view's data for GetContract.Presenter. After a two-second
 * timer, the Flowable emits one BaseDataModel carrying a new MonthlyCardDetailsBean and then
 * completes.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardDetailsBean
import com.galmera.cloud.power.entity.param.MonthlyCardDetailsParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 该类功能：包月详情
 */
class MonthlyCardDetailsPresenter : GetContract.Presenter<MonthlyCardDetailsParam, MonthlyCardDetailsBean> {

    /**
     * This is the only constructor, and it just forwards the view to the superclass, so the
     * presenter cannot be created without a view.
     */
    constructor(view : GetContract.View<MonthlyCardDetailsBean>) : super(view)

    /**
     * As in the payment presenter, only data is set, so code keeps its default.
     */
    override fun getGetFlowable(params: MonthlyCardDetailsParam): Flowable<BaseDataModel<MonthlyCardDetailsBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<MonthlyCardDetailsBean>().apply {
                        data = MonthlyCardDetailsBean()
                    }
                }
    }

}
