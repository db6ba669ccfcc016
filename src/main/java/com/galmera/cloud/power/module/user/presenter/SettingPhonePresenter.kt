/*
 * Supplies SettingPhoneBean data to a GetContract.View through the GetContract.Presenter base
 * class. Its only override is getGetFlowable.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.SettingPhoneBean
import com.galmera.cloud.power.entity.param.SettingPhoneParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SettingPhonePresenter(view: GetContract.View<SettingPhoneBean>) :
    GetContract.Presenter<SettingPhoneParam, SettingPhoneBean>(view) {
    /**
     * params is never read. After a two-second timer, this emits one BaseDataModel whose data is a
     * newly built SettingPhoneBean.
     */
    override fun getGetFlowable(params: SettingPhoneParam): Flowable<BaseDataModel<SettingPhoneBean>>? =
        Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                val model = BaseDataModel<SettingPhoneBean>()
                model.data = SettingPhoneBean()
                model
            }

}
