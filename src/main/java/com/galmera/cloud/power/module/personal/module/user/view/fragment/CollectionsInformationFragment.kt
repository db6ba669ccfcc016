/*
 * Shows the user's collected items as a refreshable list, built on the base list-loading fragment
 * and its presenter, which loads with the query from getParam. Each child click first checks the
 * resource's isDelete flag. If the resource is deleted, a dialog offers to remove the collection
 * entry. Otherwise the icon cancels the collection, the share text shares a formatted URL, and any
 * other click opens a detail screen chosen by type. Cancelling a collection and returning from the
 * information detail screen call onRefresh, while a CollectionEvent on the event bus calls
 * onRetry.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.entity.event.CollectionEvent
import com.galmera.cloud.power.entity.param.CollectionsInformationParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.personal.module.user.presenter.CollectionsInformationPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.CollectionsInformationAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.ShareConstant

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的收藏
 */
class CollectionsInformationFragment : AppMvpLoadListDataBaseFragment<CollectionsInformationPresenter, CollectionsInformationBean>() {

    /**
     * Read lazily from the bundle written by newInstance. It is null when the fragment has no
     * arguments.
     */
    private val type: Int? by lazy { arguments?.getInt("intent_data_key") }

    companion object {
        /**
         * Stores type under the same key the lazy type reads. getAdapter and getParam dereference
         * type with !!, so the fragment must be created with arguments, as this factory does.
         */
        fun newInstance(type: Int): CollectionsInformationFragment {
            val arguments = Bundle()
            arguments.putInt("intent_data_key", type)
            val fragment = CollectionsInformationFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun useEventBus() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated runs, so the base class sees false during its own setup.
        setCreate(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): CollectionsInformationPresenter? = CollectionsInformationPresenter(this)

    override fun onRecyclerViewItemChildClick(
            view: View,
            position: Int,
            data: CollectionsInformationBean
    ) {
        // Every branch first checks the resource. If isDelete is anything but 0, the deleted-item
        // dialog is shown instead of the action.
        when(view.id) {
            R.id.mCollectionIv -> {
                if(!checkDelete(data)) {
                    showDialog(data)
                    return
                }
                // Uses the collection record's own id, not the resource id, exactly as the
                // dialog's delete path does. When the request completes, the list reloads through
                // onRefresh.
                val p1 = CollectionsInformationParam(
                        type = 1,
                        operaType = 1,
                        collectionId = data.id
                )
                p?.activityNewsCollectionAndCancel(params = p1) {
                    onRefresh()
                }
            }
            R.id.mShareTv -> {
                if(!checkDelete(data)) {
                    showDialog(data)
                    return
                }
                val topic = data.resourceInfo.title
                // The placeholders are filled in order with the resource id, user_mark and
                // member_id.
                val url = String.format(ShareConstant.ACTIVITY_DETAIL_SHARE_URL,
                        data.resourceInfo.id,//ID
                        PowerAppConstant.user_mark,//USERMARK
                        PowerAppConstant.member_id//USERID
                )
                val content = resources.getString(R.string.personal_share_activity_tip)
                val mShareHelper = PowerShareHelper(mActivity)
                mShareHelper.shareByUrl(topic, url, content, data.resourceInfo.titleImage)
            }
            else -> {
                if(!checkDelete(data)) {
                    showDialog(data)
                    return
                }
                // A null type or any value other than 1 opens information details, started for a
                // result so onActivityResult refreshes the list. Type 1 opens activity details
                // with the resource id and formId, without a result.
                if(type == null || type != 1) {
                    navigationActivityFromPairForResult(
                            routePath = "/Information/InformationDetails",
                            requestCode = REQUEST_CODE,
                            "intent_data_key" to "${data.resourceInfo.id}"
                    )
                }else{
                    navigationActivityFromPair(
                            routePath = "/Information/ActivityDetails",
                            "intent_data_key" to "${data.resourceInfo.id}",
                            "intent_data_key2" to "${data.resourceInfo.formId}"
                    )
                }
            }
        }
    }

    /**
     * True only when isDelete equals 0; any other value counts as deleted.
     */
    private fun checkDelete(collectionsInformationBean: CollectionsInformationBean) =
            collectionsInformationBean.resourceInfo.isDelete == 0

    /**
     * The message calls the item 资讯 unless type is 1, in which case it says 活动. The positive
     * button removes the collection entry by its collection id and then refreshes.
     */
    private fun showDialog(collectionsInformationBean: CollectionsInformationBean) {
        showDeleteConfirmDialog(
                message = "抱歉！你收藏的${if(type == null || type != 1) "资讯" else "活动"}被删除了。",
                positive = "删除",
                positiveCallback = {
                    val p1 = CollectionsInformationParam(
                            type = 1,
                            operaType = 1,
                            collectionId = collectionsInformationBean.id
                    )
                    p?.activityNewsCollectionAndCancel(params = p1) {
                        onRefresh()
                    }
                }
        )
    }

    /**
     * Any CollectionEvent posted on the bus reloads the list on the main thread. Registration
     * depends on useEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(detailEvent: CollectionEvent) = onRetry()

    /**
     * view!! throws if this is called before the view exists or after it is destroyed.
     */
    override fun getSwipeRefreshLayout(): View? = view!!.findViewById<RefreshLayout>(R.id.mCollectionsInformationRl)

    /**
     * Builds a new adapter over the shared mDatas list. type!! throws if the fragment was created
     * without the type argument.
     */
    override fun getAdapter(): BaseQuickAdapter<CollectionsInformationBean, *>? = CollectionsInformationAdapter(type!!, mDatas)

    override fun getLayoutId(): Int = R.layout.personal_fragment_collections_information

    override fun getRecyclerView(): RecyclerView? = view!!.findViewById(R.id.mCollectionsInformationRv)

    /**
     * Load query: operaType 2 with the fragment's type and no collectionId, unlike the cancel
     * requests, which send type 1, operaType 1 and a collectionId.
     */
    override fun getParam() =
        CollectionsInformationParam(
                type = type!!,
                operaType = 2
        )

    /**
     * Refreshes on every return, whatever the requestCode or resultCode, so changes made in the
     * detail screen show up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onRefresh()
    }
}
