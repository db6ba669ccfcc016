/*
 * Supplies the GetContract presenter with a request for the user's profile, for a view typed to
 * receive a PersonalInformationBean.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.PersonalInformationParam
import io.reactivex.Flowable

/**
 * 获取用户个人信息
 *
 */
class PersonalInformationPresenter(view: GetContract.View<PersonalInformationBean>) :
        GetContract.Presenter<PersonalInformationParam, PersonalInformationBean>(view) {

    /**
     * The PersonalInformationParam argument never reaches the request, because getUserProfile is
     * called here with no arguments.
     */
    override fun getGetFlowable(params: PersonalInformationParam): Flowable<BaseDataModel<PersonalInformationBean>>? {
        return ApiWisdomPersonalBuilding.personalService.getUserProfile()
    }

}
