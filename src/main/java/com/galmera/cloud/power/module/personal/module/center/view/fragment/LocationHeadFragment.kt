/*
 * Shows the park nearest to the device's location plus a short history of chosen parks as wrapping
 * tags, and reports the user's pick over EventBus. When the view is created, location() asks for
 * map permission, takes a Baidu location fix and hands the coordinates to the presenter. The
 * presenter then calls back getLocationSucceed or postFail, which rewrite the location row. The
 * history list is loaded lazily from LocationSeachDao. That one list instance is shared by the
 * adapter, the clear button and the layout listener that trims it to two rows.
 */
package com.galmera.cloud.power.module.personal.module.center.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.requestMapPermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.ParkListBean
import com.galmera.cloud.power.entity.event.StrictEvent
import com.galmera.cloud.power.entity.param.LocationHeadParam
import com.galmera.cloud.power.module.db.DbHelper
import com.galmera.cloud.power.module.location.LocationUtils
import com.galmera.cloud.power.module.personal.module.center.presenter.LocationHeadPresenter
import com.galmera.cloud.power.module.personal.module.center.view.adapter.HistoryChooseListAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.db.LocationSeachDao

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation

import kotlinx.android.synthetic.main.personal_fragment_location_head.view.*

import org.greenrobot.eventbus.EventBus

class LocationHeadFragment : MvpBaseFragment<LocationHeadPresenter>(), PostContract.View {

    companion object {
        /**
         * The bundle is empty, and nothing in this fragment reads arguments.
         */
        fun newInstance(): LocationHeadFragment {
            val bundle = Bundle()
            val fragment = LocationHeadFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mParam by lazy {
        LocationHeadParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.personal_fragment_location_head, container)
    }

    override fun newP(): LocationHeadPresenter? {
        return LocationHeadPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // location() runs once right away and again on each tap, so each tap starts a new
        // permission check and a new location request.
        requireView().getLocationTv.setDelayOnClickListener {
            location()
        }
        location()

        // Clearing empties the in-memory list and hides the section before it deletes every stored
        // ProjectsBean row, so the screen and the database both end up empty.
        requireView().clearHistoryTv.setDelayOnClickListener {
            searchData.clear()
            showHistoryViews(searchData)
            DbHelper.getDb().delete(LocationParkBean.ProjectsBean::class.java)
        }

        showHistoryViews(searchData)

        // The adapter gets the same list object as searchData, so removals made by the clear
        // button and the layout listener change what it shows.
        val historyAdapter = HistoryChooseListAdapter(searchData)
        // The chosen bean is posted first and a StrictEvent right after, so receivers see the
        // selection before the second event.
        historyAdapter.setDelayOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(adapter.data[position] as LocationParkBean.ProjectsBean)
            postEvent(StrictEvent())

        }

        requireView().mRecyclerView.run {
            this.adapter = historyAdapter
            layoutManager = FlexboxLayoutManager(this.context).also {
                it.flexWrap = FlexWrap.WRAP
                it.flexDirection = FlexDirection.ROW
                it.alignItems = AlignItems.STRETCH
            }

            viewTreeObserver.run {
                // This listener stays registered and runs after every layout pass. The
                // notifyDataSetChanged below causes another pass, which then finds two lines or
                // fewer and does nothing.
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Keep only the first two lines of history tags
                        var hideItem = 0
                        val layoutManager = requireView().mRecyclerView.layoutManager as FlexboxLayoutManager
                        val flexLines = layoutManager.flexLines
                        // For example, lines holding 4, 3, 2 and 1 tags give hideItem = 2 + 1 = 3,
                        // so the last three entries are dropped and seven remain.
                        if (flexLines.size > 2) {
                            for (i in 2 until flexLines.size) {
                                val lineItems = flexLines[i].itemCount
                                hideItem += lineItems
                            }
                            repeat(hideItem) {
                                // Items are removed from the end because flex lines fill in list
                                // order, so the tail is exactly what sits past the second line.
                                searchData.removeAt(searchData.size - 1)
                            }

                            requireView().mRecyclerView.adapter?.notifyDataSetChanged()
                        }

                    }
                })
            }
        }

    }

    /**
     * Holds at most 10 entries. It is first read by showHistoryViews in onViewCreated, and the
     * same instance is used from then on.
     */
    private val searchData by lazy {
        LocationSeachDao.queryLooksLimit(10)
    }

    /**
     * The list, its header and the divider are always shown or hidden together, depending on
     * whether the list has entries.
     */
    private fun showHistoryViews(historyDatas: ArrayList<LocationParkBean.ProjectsBean>) {
        if (historyDatas.isNullOrEmpty()) {
            requireView().mRecyclerView.visibility = View.GONE
            requireView().mHistoryRl.visibility = View.GONE
            requireView().mDiveLine.visibility = View.GONE
        } else {
            requireView().mRecyclerView.visibility = View.VISIBLE
            requireView().mHistoryRl.visibility = View.VISIBLE
            requireView().mDiveLine.visibility = View.VISIBLE
        }

    }

    private fun location() {
        // The callback's Boolean says whether permission was granted. Without it, no location
        // request is made.
        requestMapPermissions {
            if (it) {
                LocationUtils.initLocationOption(object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(location: BDLocation) {
                        Log.e(
                            "LocationParkActivity",
                            "latitude:${location.latitude}    longitude:${location.longitude}"
                        )
                        // Each fix builds a fresh param and passes the coordinates as strings.
                        val param = LocationHeadParam()
                        param.latitude = "${location.latitude}"
                        param.longitude = "${location.longitude}"
                        // Bound references route the result: getLocationSucceed on success,
                        // postFail on failure. If p is null, the fix is dropped.
                        p?.getNearbyPark(param, ::getLocationSucceed, ::postFail)
                    }
                })
            } else {
                requireView().locationTv?.text = "未获取到您定位"
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun getLocationSucceed(bean: ParkListBean) {
        requireView().locationTv?.text = bean.projectName
        requireView().locationHint?.visibility = View.VISIBLE
        requireView().getLocationTv?.visibility = View.GONE
        requireView().locationTv?.setDelayOnClickListener {
            val param = LocationParkBean.ProjectsBean()
            param.id = bean.id!!
            param.city = bean.city
            param.projectName = bean.projectName
            EventBus.getDefault().post(param)
        }

    }


    @SuppressLint("SetTextI18n")
    override fun postFail(msg: String?) {
        requireView().locationTv.text = "未获取到您定位"
        requireView().locationHint.visibility = View.GONE
        requireView().getLocationTv.visibility = View.VISIBLE
        requireView().locationTv?.setDelayOnClickListener { }
    }

    /**
     * Intentionally empty; results arrive through the callbacks passed in location().
     */
    override fun postSuccess() {
    }

}
