/*
 * Shows a refreshable list of public resources for one project, filtered by a resource type that
 * each subclass supplies. A top fragment reports sort choices and selected label tags. Each of its
 * callbacks updates the order, sort or labelIds fields and then calls refreshList, which sends
 * those fields with projectId and the type to the presenter. Pull-to-refresh builds the same
 * parameters through getParam. Adapter callbacks open a per-type screen, an image gallery or a
 * call dialog, and tag lists arriving on the event bus are passed on to the top fragment.
 */
package com.galmera.cloud.power.module.service.module.presource.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.entity.event.EventConfig
import com.galmera.cloud.power.entity.event.EventMessage
import com.galmera.cloud.power.entity.param.ResourceParam
import com.galmera.cloud.power.module.service.module.presource.presenter.ResourcePresenter
import com.galmera.cloud.power.module.service.module.presource.view.adapter.ResourceAdapter
import com.galmera.cloud.power.module.service.module.presource.view.fragment.LeaseComTopFragment
import com.galmera.cloud.power.service.R
import org.greenrobot.eventbus.Subscribe

/**
 * desc   : 分类 公共资源预约
 */
abstract class BaseResourceActivity : AppMvpLoadListDataBaseActivity<ResourcePresenter, PublicResourceBean>() {
    //标签筛选ids
    protected var labelIds: String = ""

    /**
     * Registers this activity with the event bus so that onEventMainThread can receive tag lists
     * for the top fragment.
     */
    override fun useEventBus(): Boolean = true

    //项目id
    protected val projectId: String by lazy { intent.getStringExtra("intent_data_key") ?: TokenHelper.getProjectId() }

    //默认按照创建时间 降序 排序
    protected var sort: String = "desc"
    /**
     * Together with sort, this names the field the list is ordered by. Both start as newest
     * createTime first, and only priceCallback changes them.
     */
    protected var order: String = "createTime"

    override fun getRecyclerView(): RecyclerView? = findViewById<RecyclerView>(R.id.mPublicResourceRv)

    /**
     * The adapter is built with the subclass's resource type. initEvent casts mAdapter to
     * ResourceAdapter, so this method must keep returning that type.
     */
    override fun getAdapter(): BaseQuickAdapter<PublicResourceBean, *>? = ResourceAdapter(mDatas, getResourceType())

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mRefreshRl)

    override fun newP(): ResourcePresenter? = ResourcePresenter(this)

    override fun onRetry() {
        // Shows the loading state before the base class repeats the request.
        showLoading()
        super.onRetry()
    }

    override fun getRootEmptyLayoutId(): Int = R.layout.service_room_empty_view

    /**
     * The fragment is created on first use and kept for the activity's lifetime, so the same
     * instance is placed in the container and receives both the callbacks and the event data.
     */
    private val mLeaseComTopFragment by lazy {
        LeaseComTopFragment.newInstance(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first so that the container view exists for the fragment
        // transaction below.
        setContentView(inflateView(R.layout.service_activity_base_resource))
        supportFragmentManager.beginTransaction().replace(R.id.container, mLeaseComTopFragment).commit()
        initEvent()
    }

    private fun initEvent() {
        mLeaseComTopFragment.setOnCallBack(object : LeaseComTopFragment.OnCallBack {
            override fun priceCallback(priceScreenType: Int) {
                // 0 means newest first, 1 means daily rent price ascending and 2 means daily rent
                // price descending. Any other value keeps the current order but still reloads the
                // list.
                when (priceScreenType) {
                    0 -> {
                        order = "createTime"
                        sort = "desc"
                    }
                    1 -> {
                        order = "rentPricePerDay"
                        sort = "asc"
                    }
                    2 -> {
                        order = "rentPricePerDay"
                        sort = "desc"
                    }
                }
                refreshList()
            }

            override fun screenCallback(selectorTags: List<LeaseCommTopBean>) {
                // Joins the selected tag ids with commas; for example, ids 3 and 7 give "3,7". An
                // empty selection gives an empty labelIds, which clears the label filter.
                val builder = StringBuilder()
                for (index in 0 until selectorTags.size) {
                    if (index == 0) {
                        builder.append(selectorTags[index].id)
                    } else {
                        builder.append(",${selectorTags[index].id}")
                    }
                }
                labelIds = builder.toString()
                refreshList()
            }
        })

        (mAdapter as ResourceAdapter).setListener(object : ResourceAdapter.ClickCallBack {
            override fun sameCallBack(item: PublicResourceBean) {
                // Starts the activity for this same resource type, passing the item id under
                // intent_data_key, the key that projectId reads when the new screen is created.
                when (getResourceType()) {
                    "BETA_SITE" -> {
                        AnkoInternals.internalStartActivity(
                            this@BaseResourceActivity, TemporaryLeaseActivity::class.java,
                            arrayOf("intent_data_key" to item.id.toString())
                        )
                        JumpAnimUtils.jumpTo(this@BaseResourceActivity)
                    }
                    "ATHLETIC_GROUND" -> {
                        AnkoInternals.internalStartActivity(
                            this@BaseResourceActivity, PlaygroundActivity::class.java,
                            arrayOf("intent_data_key" to item.id.toString())
                        )
                        JumpAnimUtils.jumpTo(this@BaseResourceActivity)
                    }
                    "ADVERTISMENT_SITE" -> {
                        AnkoInternals.internalStartActivity(
                            this@BaseResourceActivity, AdvertisementActivity::class.java,
                            arrayOf("intent_data_key" to item.id.toString())
                        )
                        JumpAnimUtils.jumpTo(this@BaseResourceActivity)
                    }
                }
            }

            override fun imgClick(item: PublicResourceBean) {
                val arrayList: ArrayList<String> = arrayListOf()
                // A null attachment list sends an empty list of URLs to the gallery.
                item.attachmentsList?.forEach {
                    arrayList.add(it.url)
                }
                navigationActivityFromPair(
                    this@BaseResourceActivity, "/Basic/ImageGallery",
                    "intent_data_key" to arrayList
                )
            }

            override fun call(item: PublicResourceBean) {
                // Confirming the dialog dials managerTelephone; cancelling it does nothing.
                showConfirmDialog(
                    "拨打客服电话",
                    "电话号码${item.managerTelephone}",
                    "确定",
                    "取消",
                    { makeCall(this@BaseResourceActivity, item.managerTelephone) },
                    {})
            }

        })
    }

    /**
     * Shows the loading state, then asks the presenter for fresh data using the current filters.
     * The fields are read at call time, so callers must set them before calling this.
     */
    fun refreshList() {
        showLoading()
        p?.refreshData(
            ResourceParam(
                projectId = projectId,
                resourceType = getResourceType(),
                order = order,
                sort = sort,
                labelIds = labelIds
            )
        )
    }

    override fun onRefresh() {
        // When getMock is true, no request is made and the refresh indicator is simply stopped.
        if (getMock()) {
            (getSwipeRefreshLayout() as? RefreshLayout)?.setRefreshing(false)
        } else {
            p?.refreshData(getParam() as ResourceParam)
        }
    }

    /**
     * Builds the same parameters as refreshList from the current field values, so pull-to-refresh
     * keeps the chosen sort and labels.
     */
    override fun getParam(): BaseParamsInfo {
        return ResourceParam(
            projectId = projectId,
            resourceType = getResourceType(),
            order = order,
            sort = sort,
            labelIds = labelIds
        )
    }

    /**
     * After the base handling, uses the first item's projectName as the toolbar title when it is
     * non-empty. An empty result leaves the current title unchanged.
     */
    override fun refreshSuccess(datas: List<PublicResourceBean>) {
        super.refreshSuccess(datas)
        showContent()
        if (datas.isNotEmpty()) {
            val model = datas[0] as? PublicResourceBean
            if (model?.projectName.isNullOrEmpty().not()) {
                setToolBarTitle(model?.projectName!!)
            }
        }
    }

    /**
     * This resource type string is sent in every request, passed to the adapter and used to choose
     * the screen that sameCallBack opens.
     */
    abstract fun getResourceType(): String

    @Subscribe
    fun onEventMainThread(event: EventMessage<List<LeaseCommTopBean>>) {
        // Only SCREEN_TAG events are handled, and their tag list is passed to the top fragment;
        // all other event kinds are ignored.
        when (event.eventConfig) {
            EventConfig.SCREEN_TAG -> {
                mLeaseComTopFragment.setData(event.data)
            }
        }
    }
}
