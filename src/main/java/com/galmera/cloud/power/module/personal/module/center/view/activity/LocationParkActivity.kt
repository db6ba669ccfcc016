/*
 * Shows a searchable list of parks that a presenter loads through the base list activity, with
 * sticky letter-section headings, a header row and a side letter index. Pressing the search key
 * with text refreshes the list by project name and removes the header; clearing the text reloads
 * the full list and puts the header back. Tapping a row posts a ProjectsBean on the event bus, and
 * this activity receives it in clickList to save the choice, navigate onward and finish one second
 * later. Because the header shifts adapter positions, index jumps add the header count.
 */
package com.galmera.cloud.power.module.personal.module.center.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.biz.NetError
import com.td.framework.expand.contentText
import com.td.framework.expand.isEmptyText
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.dto.AppLoginTypeDto
import com.galmera.cloud.power.entity.event.StrictEvent
import com.galmera.cloud.power.entity.param.LocationParkParam
import com.galmera.cloud.power.module.personal.module.center.presenter.LocationParkPresenter
import com.galmera.cloud.power.module.personal.module.center.view.adapter.LocationParkAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.db.LocationSeachDao
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.personal_activity_location_park.*
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit
import com.galmera.cloud.hover_index.HoverIndexDecoration
import com.galmera.cloud.utils.DensityUtils

/**
 * 切换园区
 */
@Route(path = "/Personal/LocationParkActivity",
       extras = 1000)
class LocationParkActivity : AppMvpLoadListDataBaseActivity<LocationParkPresenter, LocationParkBean>() {

    /**
     * 是否将取消键隐藏
     */
    private val isCancel by lazy {

        // Defaults to false, so the cancel button stays visible unless the caller passes true
        // under this key.
        intent.getBooleanExtra("intent_data_key", false)
    }

    private lateinit var mView: View

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout has to be set before mLocationParkRv and the other synthetic views below are
        // used.
        setContentView(inflateView(R.layout.personal_activity_location_park))
        mLocationParkRv
                .addItemDecoration(HoverIndexDecoration.Builder().setHeadTextSize(DensityUtils.sp2px(this, 12f)).setHeadTextPadding(DensityUtils.dp2px(this, 14f)).setHeadHeight(DensityUtils.dp2px(this, 32f)).setDividerHeight(this.let { DensityUtils.dp2px(it, 1f) }).setDividerPadding(DensityUtils.dp2px(this, 16f)).build())
        // Kept in a field so the same header instance can be removed during a search and added
        // again when the search text is cleared.
        mView = View.inflate(this, R.layout.personal_layout_location_heard, null)
        mAdapter?.addHeaderView(mView)
        initListener()
    }

    private fun initListener() {

        if (isCancel) {
            mTextCancelBack.visibility = View.GONE
        }

        mTextCancelBack.setDelayOnClickListener {

            finish()
        }

        // Blank text skips the search and returns false, so the editor handles the action as
        // usual.
        mEditTextSearch.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH && !mEditTextSearch.isEmptyText()) {

                p?.refreshData(LocationParkParam().apply {
                    projectName = mEditTextSearch.contentText()
                })
                // The header is removed so search results start at the top of the list.
                mAdapter?.removeHeaderView(mView)
                // Returning true marks the search action as consumed.
                true
            } else {

                false
            }
        }

        mEditTextSearch.addTextChangedListener(object : BaseTextWatcher() {

            override fun afterTextChanged(s: Editable?) {

                // Only emptying the field reloads the list; other edits wait for the search key.
                if (s.toString().isEmpty()) {
                    p?.refreshData(LocationParkParam().apply {
                        projectName = ""
                    })
                    // Checking headerLayoutCount keeps the header from being added twice if it is
                    // still attached when the text becomes empty.
                    if (mAdapter?.headerLayoutCount == 0) {
                        mAdapter?.addHeaderView(mView)
                    }
                }
            }
        })

        // Copies the id, name and city of the tapped row into a new ProjectsBean.
        mAdapter?.setDelayOnItemClickListener { adapter, _, position ->

            val projectsBean = LocationParkBean.ProjectsBean().apply {

                adapter.run {

                    id = (data[position] as LocationParkBean).id
                    projectName = (data[position] as LocationParkBean).projectName
                    city = (data[position] as LocationParkBean).city
                }
            }
            // Because useEventBus returns true, this event reaches clickList in this same
            // activity; StrictEvent is posted for other subscribers.
            postEvent(projectsBean)
            postEvent(StrictEvent())
        }
    }

    override fun refreshSuccess(datas: List<LocationParkBean>) {

        super.refreshSuccess(datas)

        // Builds the side index from the uppercase first pinyin letter of each item, in list
        // order, skipping null pinyin and repeated letters; for example beijing, baoding, changsha
        // give B, C.
        val list = arrayListOf<String>()
        for (entity in datas) {
            val name: String = entity.pinyin?.toUpperCase()?.get(0)?.toString() ?: continue
            if (!list.contains(name)) {
                list.add(name)
            }
        }
        mIndexView?.run {

            layoutPattern = 2
            setDataList(list)
            // The letter bubble stays visible while the index is touched and hides on ACTION_UP.
            setOnSelectedTextChangeListener { text, event ->

                mIndexTextView.visibility = if (event.action == MotionEvent.ACTION_UP) View.GONE else View.VISIBLE
                mIndexTextView.text = text
                val position: Int = getPositionForSection(text[0])

                // -1 means no row starts with that letter, so the list does not scroll.
                if (position >= 0) {

                    // Scrolls the recyclerview list to the section heading position
                    val layoutManager = mLocationParkRv.layoutManager as LinearLayoutManager
                    // An offset of 0 places the first row of the section at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    override fun newP(): LocationParkPresenter {

        return LocationParkPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<LocationParkBean, *> {

        return LocationParkAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {

        return mLocationParkRv
    }

    override fun getParam(): BaseParamsInfo {

        return LocationParkParam().apply {

            projectName = ""
        }
    }

    /**
     * Returning null means this screen has no pull-to-refresh layout.
     */
    override fun getSwipeRefreshLayout(): View? = null

    override fun getListLoadEndText(): String = ""

    override fun handlerFail(error: NetError) {

        super.handlerFail(error)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: LocationParkBean) {

    }

    /**
     * 点击list获取的索引
     */
    private fun getPositionForSection(section: Char): Int {

        // A linear scan returns the first row whose pinyin starts with the letter, shifted by the
        // header count; with the header attached, a match at data index 3 gives 4.
        val n: Int = mDatas.size
        for (i in 0 until n) {

            val name: Char? = mDatas[i].pinyin?.toUpperCase()?.get(0)
            if (name == section) {

                // The added header count skips the header row when it is attached, so the first
                // data row maps to the adapter position just after it.
                return i + (mAdapter?.headerLayoutCount ?: 0)
            }
        }
        return -1
    }

    @Subscribe
    fun clickList(projectsBean: LocationParkBean.ProjectsBean) {

        // Runs for every posted ProjectsBean, and the choice is stored in search history and token
        // storage before navigating.
        LocationSeachDao.saveQueryEnterpriseHistory(projectsBean)

        //用户切换园区后,保存项目信息
        TokenHelper.saveProjectInfo(projectsBean.id.toString(),
                                    projectsBean.projectName,
                                    city = projectsBean.city)

        // 首次安装时跳转登录页,否则进入首页
        val firstInstall = TokenHelper.isFirstInstall()

        // On first install the user goes to login with the first-install login type; otherwise the
        // user goes to the main screen.
        if (firstInstall) {
            navigationActivityFromPair("/entrance/login",
                                       "intent_data_key" to AppLoginTypeDto.loginByFirstInstall())
        } else {

            navigationActivity("/App/Main")
        }
        // Posted only after the project info has been saved.
        postEvent(RefreshRoleBean())
        // RESULT_OK with an empty Intent tells a caller that started this screen for a result that
        // a park was chosen.
        setResult(Activity.RESULT_OK, Intent())
        timeDelayFinish()
    }

    @Suppress("UNCHECKED_CAST")
    private fun timeDelayFinish() {

        // Finishing waits 1000 ms instead of happening at once, and the timer subscription is
        // handed to setSubscribe.
        setSubscribe(Flowable.timer(1000,
                                    TimeUnit.MILLISECONDS)
                             .compose(getCompose())
                             .subscribe { finish() })
    }

    override fun useEventBus(): Boolean = true

}
