/*
 * Handles a tap on one common-service slot of the home screen, using the fragment's loaded bean
 * and the slot index. The last index opens the full service list. Any other index copies that
 * service into a MoreServiceBean and branches on its permission value. Unrestricted services open
 * through fragment helpers, and the health report first checks its status over the network.
 * Restricted services show a tip dialog or a confirm dialog.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.View
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.R
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.health.manager.HealthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ServiceItemClickListener(
    private val index: Int,
    private val fragment: HomeMainFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Nothing happens until the fragment has a bean. Once it does, commonServiceList must be
        // non-null or the !! throws.
        fragment.bean?.let {
            // The final slot is kept for the more-services entry: with six entries, index 5 opens
            // /Service/MoreService and indices 0 to 4 open their own service.
            if (index == it.commonServiceList!!.size - 1) {
                fragment.navigationActivityFromPair("/Service/MoreService")
            } else {
                val item = it.commonServiceList!![index]
                val moreServiceBean = MoreServiceBean()
                moreServiceBean.link = item.link
                moreServiceBean.id = item.id
                moreServiceBean.serviceName = item.serviceName
                moreServiceBean.serviceImg = item.serviceImg
                moreServiceBean.serviceType = item.serviceType
                moreServiceBean.projectId = item.projectId.toString()
                moreServiceBean.permission = item.permission
                // A permission value not listed here falls into the empty else branch, and the tap
                // is ignored.
                when (moreServiceBean.permission) {
                    "TOLOGIN" -> {
                        RouterHelper.navigationActivity("/entrance/login")
                    }
                    "UNLIMITED" -> {
                        if (item.link.endsWith("/Service/HealthReport")) {
                            // The status request runs on a new thread and its result is handled on
                            // the main thread, so the fragment calls below run on the UI thread.
                            ApiWisdomServiceBuilding.healthReportService.queryHealthReportStatus()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                                    ApiSubscriber<BaseDataModel<Boolean>>(null) {
                                    override fun onNext(t: BaseDataModel<Boolean>?) {
                                        // Only a successful response records the service as recent
                                        // and, when the user is logged in, uploads its id. The
                                        // failure path below skips both steps.
                                        MoreServiceDao.saveRecentService(moreServiceBean)
                                        if (TokenHelper.isLogined()) {
                                            fragment.p?.uploadMoreService(moreServiceBean.id)
                                        }
                                        // A null response or null data counts as false and goes on
                                        // to the normal service jump.
                                        if (t?.data == true) {
                                            RouterHelper.navigationActivity("/Service/PassCode")
                                        } else {
                                            fragment.jumpToService(moreServiceBean, index)
                                        }
                                    }

                                    override fun onFail(error: NetError?) {
                                        super.onFail(error)
                                        // A failed status check still opens the service, after the
                                        // base class has handled the error.
                                        fragment.jumpToService(moreServiceBean, index)
                                    }
                                })
                        } else if (item.link.endsWith("/Service/PreventionManual")) {
                            // context!! requires the fragment to be attached when the click
                            // arrives.
                            HealthManager(fragment.context!!).navigationToLookManual()
                        } else if (item.link.endsWith("/Service/EpidemicNews")) {
                            HealthManager(fragment.context!!).navigationToNews()
                        } else if (item.link.endsWith("/Service/EnterpriseResumption")) {
                            // Enterprise resumption is handed to the fragment, which receives both
                            // the bean and the slot index.
                            fragment.queryReturnWork(moreServiceBean, index)
                        } else {
                            fragment.jumpToService(moreServiceBean, index)
                        }
                    }
                    "LIMITED" -> {
                        fragment.showTipDialog(
                            "权限提示",
                            fragment.resources.getString(R.string.permission_limited_text),
                            "确定"
                        )
                    }
                    "LIMITED_UNCERTIFIED_ENTERPRISE" -> {
                        // Confirming routes to the join-enterprise screen, and declining does
                        // nothing.
                        fragment.showConfirmDialog("企业认证",
                            fragment.resources.getString(R.string.permission_limited_uncertified_enterprise_text),
                            "去认证", "下次吧",
                            JoinEnterpriseDialogListener,
                            DialogDismissListener
                        )
                    }
                    "LIMITED_CERTIFIED_ENTERPRISE" -> {
                        fragment.showTipDialog(
                            "企业认证",
                            fragment.resources.getString(R.string.permission_limited_certified_enterprise_text),
                            "确定"
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
