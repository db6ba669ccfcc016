/*
 * Turns the permission-details response into a list of adapter entries, one per permission section
 * present, for a GetContract view. getGetFlowable fetches the details and walks each section in a
 * fixed order, which becomes the order of entries. For each section it collects the members' head
 * photos and builds an entry with a type key, a count and an image list trimmed by the check
 * extension. The server's code and message pass through unchanged, so the view sees the original
 * status alongside the rebuilt data.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.global.app.App
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.AppUtil
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.PermissionManagementAdapterBean
import com.galmera.cloud.power.entity.bean.PermissionManagementBean
import com.galmera.cloud.power.entity.bean.PermissionManagementServiceBean
import com.galmera.cloud.power.entity.param.PermissionManagementParam
import io.reactivex.Flowable

/**
 * The params argument reaches getGetFlowable but is not read, since the details request takes no
 * arguments.
 */
class PermissionManagementPresenter(view: GetContract.View<PermissionManagementBean>) :
    GetContract.Presenter<PermissionManagementParam, PermissionManagementBean>(view) {

    /**
     * flatMap wraps each response in a fresh BaseDataModel through Flowable.just, so each server
     * emission yields exactly one rebuilt emission.
     */
    override fun getGetFlowable(params: PermissionManagementParam): Flowable<BaseDataModel<PermissionManagementBean>> =
        ApiEnterpriseBusinessBuilding.enterpriseSquareService.getPermissionManagementDetails().flatMap { model_ ->
            val dataModel = model_.data
            val model = BaseDataModel<PermissionManagementBean>()
            val adapters = ArrayList<PermissionManagementAdapterBean>()
            // When the response has no data, adapters stays empty and the view receives a bean
            // with an empty list plus the server's code and message.
            dataModel?.run {
                // A single var list is reassigned per section; without the fresh ArrayList in each
                // later block, photos from earlier sections would pile into later entries.
                var imgList = ArrayList<String?>()
                // A null section is skipped entirely, but an empty one still adds an entry with no
                // photos and a count taken from its size field.
                staffAuthentication?.run {
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    // The count comes from the separate staffAuthenticationSize list, not from the
                    // photos collected, so it can differ from the images shown; a null size list
                    // gives 0.
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "STAFF_AUTHENTICATION",
                            number = staffAuthenticationSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                enterpriseInfo?.run {
                    imgList = ArrayList<String?>()
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "ENTERPRISE_INFO",
                            number = enterpriseInfoSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                staffManage?.run {
                    imgList = ArrayList<String?>()
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "STAFF_MANAGE",
                            number = staffManageSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                enterpriseBill?.run {
                    imgList = ArrayList<String?>()
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "ENTERPRISE_BILL",
                            number = enterpriseBillSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                enterpriseSpace?.run {
                    imgList = ArrayList<String?>()
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "ENTERPRISE_SPACE",
                            number = enterpriseSpaceSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                enterpriseContact?.run {
                    imgList = ArrayList<String?>()
                    forEach {
                        imgList.add(it.headPhoto)
                    }
                    adapters.add(
                        PermissionManagementAdapterBean(
                            type = "ENTERPRISE_CONTACT",
                            number = enterpriseContactSize?.size ?: 0,
                            resourceList = imgList.check()
                        )
                    )
                }
                // These permissions are only offered in the "chnstone" app variant
                if (AppUtil.getPackageInfo(App.newInstance()).packageName.contains("chnstone")) {
                    // Unlike the other sections, the property bill is also skipped when empty, so
                    // no zero-photo entry is added for it.
                    if (!fuPropertyBill.isNullOrEmpty()) {
                        fuPropertyBill?.run {
                            imgList = ArrayList<String?>()
                            forEach {
                                imgList.add(it.headPhoto)
                            }
                            adapters.add(
                                PermissionManagementAdapterBean(
                                    type = "FU_PROPERTY_BILL",
                                    number = fuPropertyBillSize?.size ?: 0,
                                    resourceList = imgList.check()
                                )
                            )
                        }
                    }
                    // Access control and visitor invitations use no size field; their count is the
                    // number of photos gathered, nulls included, so 6 members give number 6 before
                    // check trims the images.
                    accessControl?.run {
                        imgList = ArrayList<String?>()
                        forEach {
                            imgList.add(it.headPhoto)
                        }
                        adapters.add(
                            PermissionManagementAdapterBean(
                                type = "STAFF_ENTRANCE_GUARD",
                                number = imgList.size,
                                resourceList = imgList.check()
                            )
                        )
                    }
                    inviteVisitors?.run {
                        imgList = ArrayList<String?>()
                        forEach {
                            imgList.add(it.headPhoto)
                        }
                        adapters.add(
                            PermissionManagementAdapterBean(
                                type = "INVITE_VISITORS",
                                number = imgList.size,
                                resourceList = imgList.check()
                            )
                        )
                    }
                }
            }
            // Copying code and message keeps the server's status for the view even though data is
            // replaced.
            model.code = model_.code
            model.message = model_.message
            model.data = PermissionManagementBean(adapters)
            return@flatMap Flowable.just(model)
        }

    /** Keeps at most four images and appends the "more" icon when there are more. */
    private fun MutableList<String?>.check(): MutableList<Any> {
        // The cast reuses the same list object, so entries stay String? photo URLs while the
        // optional icon is an Int resource id; the adapter must handle both types.
        @Suppress("UNCHECKED_CAST")
        var imageList: MutableList<Any> = this as MutableList<Any>
        // For example, 6 photos give subList(0, 4) and then the icon is appended for 5 entries,
        // while exactly 4 photos return unchanged with no icon.
        if (size > 4) {
            // subList returns a view, so the add below also inserts into the backing list at index
            // 4.
            imageList = imageList.subList(0, 4)
            imageList.add(R.mipmap.business_icon_more_permission_personal)
        }
        return imageList
    }
}
