/*
 * Builds the personal-center data for a view by chaining two requests. The first is a profile
 * request chosen by the user's role. The second is a function-permission request whose tree is
 * flattened into a list of allowed module codes. Both stages write into one BaseDataModel and one
 * PersonalCenterBean captured by the lambdas, so the final emission carries the first call's code
 * and message together with the assembled bean. For the "consumer_general" role, the profile also
 * updates the stored token's sex and isUseable and posts a PowerLoginEvent. Two further helpers
 * refresh the main role and fetch due bills through callbacks.
 */
package com.galmera.cloud.power.module.personal.module.center.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.PermissionFunctionBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.bean.PersonalPermissionBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class PersonalCenterPresenter(view: GetContract.View<PersonalCenterBean>) :
        GetContract.Presenter<PersonalCenterParam, PersonalCenterBean>(view) {

    @SuppressLint("CheckResult")
    override fun getGetFlowable(params: PersonalCenterParam): Flowable<BaseDataModel<PersonalCenterBean>> {
        val service = ApiWisdomPersonalBuilding.personalService
        val dataModel = BaseDataModel<PersonalCenterBean>()
        val personalCenterBean = PersonalCenterBean()
        // The role string picks the source: exactly "consumer_general" loads personal info, and
        // any other value, including null, loads enterprise info.
        var observable =
                if (params.userRoles == "consumer_general") {
                    service.getPersonalCenterInfo().flatMap {
                        dataModel.code = it.code
                        dataModel.message = it.message
                        personalCenterBean.personalCenterInfoBean = it.data

                        val tokenInfo = TokenHelper.getTokenInfo()
                        tokenInfo?.apply {
                            sex = personalCenterBean.personalCenterInfoBean?.userProfileDetailVO?.gender
                            isUseable = personalCenterBean.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.isUseable
                            // The token is saved and the login event posted only when gender is
                            // non-empty or isUseable is present. Otherwise the stored token is
                            // left as it was.
                            if (!TextUtils.isEmpty(sex) || isUseable != null) {
                                L.i("isUseable2: ${personalCenterBean.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.isUseable}")
                                TokenHelper.saveTokenInfo(this)
                                EventBus.getDefault().post(PowerLoginEvent())
                            }
                        }

                        Flowable.just(dataModel)
                    }
                } else {
                    service.getEnterpriseCenterInfo().flatMap {
                        dataModel.code = it.code
                        dataModel.message = it.message
                        personalCenterBean.enterpriseCenterInfoBean = it.data
                        Flowable.just(dataModel)
                    }
                }
        // The permission query starts only after the profile stage emits. dataModel.data is
        // assigned only here, and the code and message stay as the profile response set them.
        observable = observable.flatMap {
            service.queryFunctionPermissionInfo().flatMap { data ->
                personalCenterBean.permissionInfo = convertPersonalPermission(data.data)
                dataModel.data = personalCenterBean
                Flowable.just(dataModel)
            }
        }
        return observable
    }

    /**
     * Only top-level entries coded MY_SELF, MY_ENTERPRISE or ENTERPRISE_CONSOLO are kept. Each
     * kept code is appended, followed by its descendants depth-first. For example, MY_SELF with
     * child A, which has child B, yields [MY_SELF, A, B]. A null list yields an empty list, and
     * duplicate codes are not removed.
     */
    private fun convertPersonalPermission(functionList: List<PermissionFunctionBean>?): PersonalPermissionBean {
        val allowShowModuleBeanList = mutableListOf<String>()
        functionList?.let {
            it.filter { !it.functionCode.isNullOrEmpty() }
                    .filter { it.functionCode == "MY_SELF" || it.functionCode == "MY_ENTERPRISE" || it.functionCode == "ENTERPRISE_CONSOLO" }
                    .forEach {
                        allowShowModuleBeanList.add(it.functionCode!!)
                        forMapPermission(it.children, allowShowModuleBeanList)
                    }
        }
        return PersonalPermissionBean(allowShowModuleBeanList)
    }

    /**
     * An entry with a null or empty code is skipped together with its whole subtree, because the
     * recursion only runs for entries that pass the filter.
     */
    private fun forMapPermission(functionList: List<PermissionFunctionBean>?, allowShowModule: MutableList<String>) {
        functionList?.let {
            it.filter { !it.functionCode.isNullOrEmpty() }
                    .forEach {
                        allowShowModule.add(it.functionCode!!)
                        if (!it.children.isNullOrEmpty())
                            forMapPermission(it.children, allowShowModule)
                    }
        }
    }

    //刷新角色
    fun refreshRole(success: (mainRole: MainRoleBean) -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        val token = ApiToken.tokenService
        request(token.refreshRole(TokenHelper.getProjectId())) {
            // Error receives the server message, or the fixed fallback text when the response is
            // null, the code is not 200, or the message is null. Success receives data asserted
            // non-null.
            if (it != null) {
                if (it.code == 200) {
                    success(it.data!!)
                } else {
                    error(it.message ?: "刷新角色失败")
                }
            } else {
                error("刷新角色失败")
            }
        }
    }

    //查询用户个人欠费账单信息(使用客户ID)
    fun getDueChargesBillV2(customerId: String,
                       success: ((dataModel: BaseDataModel<MutableList<BusinessBillListBeanV2>>) -> Unit)?,
                       fail: ((error: NetError?) -> Unit)? = null ) {
        // Both callbacks are optional. A null success or fail simply drops that outcome through
        // the safe calls.
        val personalService = ApiWisdomPersonalBuilding.personalService
        get(personalService.queryDueChargesBill(customerId = customerId), { success?.invoke(it) }, { e -> fail?.invoke(e) })
    }


}
