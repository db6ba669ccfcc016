/*
 * Lists the user's monthly parking cards, filling in name, company, car number and expiry date
 * from each bean. The ivExpire marker is shown for cards due at once. Tapping a card's container
 * opens MonthlyCardDetailsActivity, followed by the JumpAnimUtils transition.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.MyMonthlyCardBean
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardDetailsActivity
import com.galmera.cloud.power.park.R

class MyMonthlyCardAdapter(data: List<MyMonthlyCardBean>?) : BaseQuickAdapter<MyMonthlyCardBean, BaseViewHolder>(R.layout.park_list_my_monthly_card, data) {
    override fun convert(helper: BaseViewHolder?, item: MyMonthlyCardBean?) {
        helper?.run {
            addOnClickListener(R.id.mLayoutContainer)
            getView<View>(R.id.mLayoutContainer).setDelayOnClickListener {
                // mContext must be an Activity or this cast throws. The same screen opens with no
                // extras, so it is not told which card was tapped.
                with(mContext as Activity) {
                    AnkoInternals.internalStartActivity(this, MonthlyCardDetailsActivity::class.java, emptyArray())
                    JumpAnimUtils.jumpTo(this)
                }
            }
            setText(R.id.mNameTv, item?.userName)
            setText(R.id.tvUserCompanyName, item?.userCompanyName)
            setText(R.id.tvCarNo, item?.carNo)
            setText(R.id.tvExpireDate, item?.expireDate)
            // A null item or null dueAtOnce counts as false, and false makes the icon invisible
            // while keeping its space.
            setVisible(R.id.ivExpire, item?.dueAtOnce ?: false)
        }
    }


}
