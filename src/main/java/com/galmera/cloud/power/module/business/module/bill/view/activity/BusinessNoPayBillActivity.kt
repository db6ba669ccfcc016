/*
 * Shows the bill details for one month of one customer. It reads a customer id and a date string
 * from the intent extras, turns the date into "year-month" for the request and into a year/month
 * title, and then asks BusinessBillPresenter for the data. The status bar is made translucent over
 * the header, and a scroll listener switches the toolbar between a transparent style and a white
 * style once the content passes 200 pixels. On success the rentalBillAppVo list is bound to a
 * vertical RecyclerView through BusinessBillDetailsAdapter.
 */
package com.galmera.cloud.power.module.business.module.bill.view.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.BillInfoBean
import com.galmera.cloud.power.entity.bean.BusinessBillBean
import com.galmera.cloud.power.entity.param.BusinessBillParam
import com.galmera.cloud.power.module.business.module.bill.presenter.BusinessBillPresenter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.BusinessBillDetailsAdapter

class BusinessNoPayBillActivity : AppMvpBaseActivity<BusinessBillPresenter>(),
    GetContract.View<BusinessBillBean> {

    /**
     * Taken from the "intent_data_key" extra.
     */
    private val customerId: String by lazy {
        intent.getStringExtra("intent_data_key")
    }

    /**
     * Expected to be at least six characters long, with the first four holding the year and the
     * next two the month; a shorter string makes the substring calls below throw.
     */
    private val date: String
            by lazy {
                intent.getStringExtra("intent_data_key2")
            }

    private val mParam: BusinessBillParam
            by lazy {
                // Characters 0–3 and 4–5 are joined with a dash, so a "YYYYMM" extra becomes
                // "YYYY-MM" in the request.
                BusinessBillParam(
                    customerId,
                    "${date.substring(0, 4)}-${date.substring(4, 6)}"
                )
            }

    override fun newP(): BusinessBillPresenter? {
        return BusinessBillPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_no_pay_bill))
        // Makes the status bar transparent (alpha 0) with the mRLayout header drawn behind it; the
        // scroll listener restores this state whenever the content is scrolled back to the top.
        StatusBarUtil.setTranslucentForImageView(
            this,
            0,
            findViewById<RelativeLayout>(R.id.mRLayout)
        )
        // Switches the status bar to dark icons.
        StatusBarModeUtil.StatusBarLightMode(this)
        val mTitleTV = findViewById<TextView>(R.id.mTitleTV)
        // The same date slices are shown as the title, for example "YYYYMM" becomes "YYYY年MM月".
        mTitleTV.text = "${date.substring(0, 4)}年${date.substring(4, 6)}月"
        initEvent()
        onRetry()
    }

    private fun initEvent() {
        val mContentScroll = findViewById<NestedScrollView>(R.id.mContentScroll)
        // The style is applied again on every scroll event, not only when scrollY crosses 200.
        mContentScroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                // Past the header the bar turns opaque white, otherwise it stays transparent
                if (scrollY > 200) {
                    // Makes the status bar solid white with alpha 0; if resources is null, color 0
                    // is used instead.
                    StatusBarUtil.setColor(
                        this@BusinessNoPayBillActivity,
                        resources?.getColor(R.color.white) ?: 0, 0
                    )
                    mToolbar?.setBackgroundColor(resources.getColor(R.color.white))
                    val mTitleTV = findViewById<TextView>(R.id.mTitleTV)
                    mTitleTV.setTextColor(
                        ContextCompat.getColor(
                            this@BusinessNoPayBillActivity,
                            R.color.firstLvColor
                        )
                    )
                    // The dark back icon is used on the white toolbar, and the white icon over the
                    // transparent header.
                    mToolbar?.navigationIcon =
                        resources?.getDrawable(R.mipmap.business_back_icon)

                } else {
                    // Back near the top, the bar returns to the same translucent state that
                    // onCreate set up.
                    StatusBarUtil.setTranslucentForImageView(
                        this@BusinessNoPayBillActivity,
                        0,
                        findViewById<RelativeLayout>(R.id.mRLayout)
                    )
                    mToolbar?.setBackgroundColor(resources.getColor(R.color.transparent))
                    val mTitleTV = findViewById<TextView>(R.id.mTitleTV)
                    mTitleTV.setTextColor(
                        ContextCompat.getColor(
                            this@BusinessNoPayBillActivity,
                            R.color.white
                        )
                    )
                    mToolbar?.navigationIcon =
                        resources?.getDrawable(R.mipmap.business_back_icon_white)
                }
            }

        })
    }

    override fun getSuccess(data: BusinessBillBean) {

        showContent()
        // Only the rentalBillAppVo list from the response is displayed.
        setRecyclerViewData(data.rentalBillAppVo)

    }

    /**
     * Each successful load sets a new layout manager and a new adapter on the same RecyclerView,
     * replacing whatever was shown before.
     */
    private fun setRecyclerViewData(thisMonth: List<BillInfoBean>) {

        val linearLayoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = linearLayoutManager

        val mRecyclerView2 = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView2.adapter = BusinessBillDetailsAdapter(
            this@BusinessNoPayBillActivity,
            thisMonth
        )
    }

    override fun getFail(msg: String?) {
        showToast(msg ?: "获取数据失败")
    }

    /**
     * Shows the loading state and requests the month's bill again with the same mParam.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }
}
