/*
 * Loads the health module's downloadable attachments as a one-page list, wrapping the service
 * reply in the ListDataModel that LoadDataListPresenter works with.
 */
package com.galmera.cloud.power.module.service.module.health.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.Attachment
import com.galmera.cloud.power.entity.param.DownloadAttachmentParam

import io.reactivex.Flowable

class DownloadAttachmentPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<Attachment>) :
    LoadDataListPresenter<Attachment, DownloadAttachmentParam>(view) {
    override fun getRequestDataObservable(params: DownloadAttachmentParam): Flowable<out ListDataModel<Attachment>>? {
        return ApiWisdomServiceBuilding.healthReportService.getDownloadAttachment()
                       .map {
                           object : ListDataModel<Attachment>{
                               override fun getList(): List<Attachment>? {
                                   // The list is taken straight from the reply's attachments.
                                   return it.data.attachments
                               }

                               /**
                                * A fixed maximum of one page, since every attachment arrives in
                                * the single reply.
                                */
                               override fun getMaxPage(): Int =1

                           }
                       }


    }
}
