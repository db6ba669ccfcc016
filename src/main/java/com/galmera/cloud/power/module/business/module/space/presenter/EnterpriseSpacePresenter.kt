/*
 * Fetches the spaces of one enterprise for a list screen. It adapts the service response to the
 * ListDataModel shape that the base LoadDataListPresenter works with. Only enterpriseId is taken
 * from the param.
 */
package com.galmera.cloud.power.module.business.module.space.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceShowVOS
import com.galmera.cloud.power.entity.param.EnterpriseSpaceParam

import io.reactivex.Flowable

class EnterpriseSpacePresenter(view:GeneralLoadDataContract.GeneralLoadDataView<EnterpriseSpaceShowVOS>)
    :LoadDataListPresenter<EnterpriseSpaceShowVOS,EnterpriseSpaceParam>(view) {
    override fun getRequestDataObservable(params: EnterpriseSpaceParam): Flowable<ListDataModel<EnterpriseSpaceShowVOS>?>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseSpaceList(
            enterpriseId = params.enterpriseId
        ).map {
            // Each emitted response is wrapped in an anonymous ListDataModel that reads from that
            // response whenever getList is called.
            object: ListDataModel<EnterpriseSpaceShowVOS>{
                override fun getList(): MutableList<EnterpriseSpaceShowVOS>? {
                    // Yields null when the response has no data or no enterpriseSpaceShowVOS.
                    return it.data?.enterpriseSpaceShowVOS
                }

                override fun getMaxPage(): Int {
                    // Reports the list as a single page, because the request carries no page
                    // number.
                    return 1
                }
            }

        }
    }
}
