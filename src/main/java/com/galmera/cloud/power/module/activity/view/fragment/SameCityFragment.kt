/*
 * Shows a refreshable list of same-city activities for a park and lets the user share, favourite
 * or open each one. The base list fragment drives loading: it builds the presenter with newP,
 * sends the query from getParam, and binds rows through the adapter and views returned here. The
 * list reloads through onRefresh when the fragment becomes visible, is un-hidden, or a
 * CancelSignUpEvent arrives. A child click first records currentPosition, and the favourite
 * request and refreshItem read that shared index afterwards.
 */
package com.galmera.cloud.power.module.activity.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ParkInsideBean
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.entity.event.CancelSignUpEvent
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.SameCityParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.presenter.SameCityPresenter
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesDetailActivity
import com.galmera.cloud.power.module.activity.view.adapter.SameCityAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.utils.ShareConstant

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 同城活动列表页面
 */
class SameCityFragment : AppMvpLoadListDataBaseFragment<SameCityPresenter, SameCityBean>() {
    /**
     * Page index taken from the arguments set by newInstance, or -1 if the key is absent; it is
     * passed on to the detail screen as "intent_data_key3".
     */
    private val curPage: Int by lazy {
        arguments!!.getInt("intent_data_key", -1)
    }

    //传进来的园区实体
    private var parkInsideBean: ParkInsideBean? = null
    //选中的位置
    private var currentPosition = 0

    //适配器
    private var adapter: SameCityAdapter? = null

    /**
     * Reloads each time the fragment is reported as visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            onRefresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passes false only when the arguments carry the value 0; missing arguments or any other
        // page value pass true.
        setCreate(arguments == null || arguments!!.getInt("intent_data_key", -1) != 0)
        super.onViewCreated(view, savedInstanceState)
    }

    fun setParkInsideBean(parkInsideBean: ParkInsideBean?) {
        this.parkInsideBean = parkInsideBean
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Updates the row at currentPosition, so it assumes a child click has already set that index
     * inside the current list.
     */
    fun refreshItem(isCollected: Int) {
        val sameCityBean: SameCityBean = mDatas!!.get(currentPosition)
        if (sameCityBean != null) {
            sameCityBean.isCollect = isCollected
        }
        this.adapter?.notifyItemChanged(currentPosition)
    }

    /**
     * 取消报名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cancelSignUpEvent: CancelSignUpEvent) {
        onRefresh()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: SameCityBean) {
        // Must be set before the favourite call, which reads mDatas[currentPosition].id.
        currentPosition = position
        when (view.id) {
            R.id.mShareLl -> {
                // The share URL is built from the activity id plus the global user mark and member
                // id.
                PowerShareHelper(mActivity).shareByUrl(data.title, java.lang.String.format(ShareConstant.ACTIVITY_DETAIL_SHARE_URL, data.id, PowerAppConstant.user_mark, PowerAppConstant.member_id),
                        resources.getString(R.string.information_share_activity_tip),
                        data.titleImage)
            }
            R.id.mCollectionLl -> {
                if (TokenHelper.isLogined()) {
                    // isCollect 0 means not yet favourited, so the tap adds it; any other value
                    // removes it.
                    if (data.isCollect == 0) {//收藏
                        activityNewsCollectionAndCancel(true) {
                            collectionResult(position, data, true)
                        }
                    } else {//取消收藏
                        activityNewsCollectionAndCancel(false) {
                            collectionResult(position, data, false)
                        }
                    }
                } else {
                    // Logged-out users are sent to login and no request is made.
                    this.navigationActivityFromPair("/entrance/login")
                    showToast("请先登录")
                }
            }
            else -> {
                // Any other child view opens the detail screen with the id and formId as strings
                // and curPage as an Int.
                AnkoInternals.internalStartActivity(activity as Context, ActivitiesDetailActivity::class.java, arrayOf("intent_data_key" to data.id.toString(), "intent_data_key2" to data.formId.toString(), "intent_data_key3" to curPage))
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }

    override fun newP(): SameCityPresenter {
        return SameCityPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return view!!.findViewById<View>(R.id.mSameCityRl) as RefreshLayout
    }

    override fun getAdapter(): BaseQuickAdapter<SameCityBean, *>? {
        // Creates a new adapter on every call and keeps it for refreshItem.
        adapter = SameCityAdapter(mDatas)
        return adapter!!
    }

    override fun getLayoutId(): Int {
        return R.layout.information_fragment_same_city
    }

    override fun getRecyclerView(): RecyclerView? {
        return view!!.findViewById(R.id.mSameCityRv)
    }

    override fun getParam(): SameCityParam {
        // Example: bean with id "7" gives ("7", "false"); no bean gives ("", "true").
        return SameCityParam(parkInsideBean?.id
                ?: "", (parkInsideBean == null).toString())
    }

    override fun handlerFail(error: NetError) {
        // Error type 4 opens a tip dialog whose button reloads the list; all other errors go to
        // the base handler.
        if (error.errorType == 4) {
            showTipDialog(resources.getString(R.string.information_activity_over),
                    error.message, resources.getString(R.string.information_go_see)) {
                onRefresh()
            }
        } else {
            super.handlerFail(error)
        }
    }

    /**
     * 收藏或取消
     */
    private fun activityNewsCollectionAndCancel(isColleciton: Boolean, success: (String) -> Unit) {
        p?.run {
            // Sends action code 0 to add or 2 to remove, and the callback only runs after the
            // presenter reports success.
            activityNewsCollectionAndCancel(ActivityNewsCollectionParam(
                    1, if (isColleciton) 0 else 2, resourceId = mDatas[currentPosition].id)) {
                // Picks the success text that matches the action and passes it to the caller's
                // callback.
                val btnShowText = this@SameCityFragment.resources.getString(
                        if (isColleciton) R.string.information_collection_success_text
                        else R.string.information_collection_delete_success_text)
                success(btnShowText)
            }
        }
    }

    /**
     * 收藏或取消后更新条目
     */
    private fun collectionResult(position: Int, data: SameCityBean, flag: Boolean) {
        showToast(if (flag) "收藏成功" else "取消成功")
        // Stores 1 after adding and 0 after removing, which matches the 0 check used when the row
        // is tapped.
        data.isCollect = if (flag) 1 else 0
        // Passing a payload asks the adapter for a partial rebind of the row instead of a full
        // one.
        mAdapter?.notifyItemChanged(position, "")
    }


    companion object {
        /**
         * With the default of -1, curPage is -1 and onViewCreated passes true.
         */
        fun newInstance(position: Int = -1): SameCityFragment {
            val fragment = SameCityFragment()
            val bundle = Bundle()
            bundle.putInt("intent_data_key", position)
            fragment.arguments = bundle
            return fragment
        }
    }

}
