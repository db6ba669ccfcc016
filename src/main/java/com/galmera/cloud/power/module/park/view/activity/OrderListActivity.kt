/*
 * Hosts the order list. On first creation it adds a ParkPaymentOrderFragment to mLayoutContainer,
 * and it keeps a lazily built category popup whose chosen label replaces the title text.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.module.park.view.fragment.ParkPaymentOrderFragment
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.SimpleTextListSelectPopupWindow

/**
 * Description: <P> 我的订单
 *
 */

@Route(path = "/Park/OrderListActivity",name = "我的订单")
class OrderListActivity : TDBaseActivity() {

    private val mPopupWindowSelectTitle: SimpleTextListSelectPopupWindow by lazy {
        SimpleTextListSelectPopupWindow(
            this, arrayListOf(
                "全部", "停车缴费", "会议室", "租金", "物业报修", "活动"
            )
        ).apply {
            // The listener receives the picked string itself, so choosing "租金" sets the title to
            // exactly that text.
            mOnItemClickListener = {
                findViewById<TextView>(R.id.mTextTitle).text = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_order_list)
        // Skipped on recreation because the fragment manager restores the fragment that was
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) initView()
        initListener()
    }

    private fun initView() {
        supportFragmentManager.beginTransaction().add(
            R.id.mLayoutContainer, ParkPaymentOrderFragment.newInstance()
        ).commit()
    }

    private fun initListener() {

    }

    private fun bgAlpha(f: Float) {
        val lp = window.attributes
        lp.alpha = f
        window.attributes = lp
    }

}
