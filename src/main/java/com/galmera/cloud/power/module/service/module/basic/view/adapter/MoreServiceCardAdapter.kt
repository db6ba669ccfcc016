/*
 * Binds service cards into a grid with two view types. A card is type 0 and an empty bordered
 * placeholder is type -1, and each bean's positionType picks which one applies. The caller sets
 * isEdit, isMyService and myServiceList before binding. Together they decide which icon shows, add
 * or delete, and also the card width, icon size, background and label visibility. Each bind checks
 * whether the bean is in myServiceList and writes the result back into the bean's hasMyService.
 * Taps on the add icon, delete icon and card body reach the base adapter's item-child click
 * listener.
 */
package com.galmera.cloud.power.module.service.module.basic.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.service.R

class MoreServiceCardAdapter(var list: List<MoreServiceBean>?) : BaseMultiItemQuickAdapter<MoreServiceBean, BaseViewHolder>(list) {

    /**
     * When true, cards fill the cell width with a 28dp icon, a tinted background and a visible
     * name, and placeholders are shown.
     */
    var isEdit = false

    /**
     * Marks a grid of the user's own services: the delete icon always shows, and outside edit mode
     * cards wrap content and hide their name.
     */
    var isMyService = false

    /**
     * Beans matched against this list with == show the delete icon instead of add; callers replace
     * the whole list.
     */
    var myServiceList = arrayListOf<MoreServiceBean>()


    init {
        // The keys must match the positionType values the beans carry, or their rows bind nothing.
        addItemType(0, R.layout.service_item_small_card)
        addItemType(-1, R.layout.service_more_service_empty_border)

    }


    override fun convert(helper: BaseViewHolder?, item: MoreServiceBean?) {
        // A null item or any positionType other than 0 or -1 falls through both branches, so the
        // holder keeps whatever it showed before.
        when(item?.positionType){
            0 ->{
                item?.apply {
                    val mIcon = helper?.getView<ImageView>(R.id.mIcon)
                    mIcon?.loadImage(this.serviceImg)
                    val mTextName = helper?.getView<TextView>(R.id.mTextName)
                    // For one specific project name, one service name is shown under a different
                    // label; every other case shows serviceName unchanged.
                    mTextName?.text =
                        if (TokenHelper.getProjectName() == "郑州亿达科技新城" && serviceName == "园区资讯") "产业服务"
                        else serviceName

                    val mImageOperationAdd = helper?.getView<ImageView>(R.id.mImageOperationAdd)
                    val mImageOperationDelete = helper?.getView<ImageView>(R.id.mImageOperationDelete)

                    // Only these ids trigger the item-child click callback.
                    helper?.addOnClickListener(R.id.mImageOperationAdd, R.id.mImageOperationDelete, R.id.mItemContent)

                    var inMyServiceList = false

                    // A linear scan on every bind, so equality depends on MoreServiceBean's
                    // equals.
                    myServiceList.forEach {
                        if (it == this) inMyServiceList = true
                    }

                    // Changes the bean itself, so code holding the same bean sees the flag set
                    // here.
                    hasMyService = inMyServiceList

                    (inMyServiceList || this@MoreServiceCardAdapter.isMyService).let {
                        // For example, a bean found in myServiceList shows delete and hides add,
                        // while an unlisted bean in a non-mine grid shows add.
                        mImageOperationAdd?.visibilityOrGone(!it)
                        mImageOperationDelete?.visibilityOrGone(it)
                    }

                    // Both branches set width, background and icon size, because recycled holders
                    // would otherwise keep the other mode's values.
                    if (isEdit) {
                        val itemParams = helper?.itemView?.layoutParams
                        itemParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        helper?.itemView?.apply {
                            setLayoutParams(itemParams)
                            setBackgroundResource(R.color.service_color_f9f9fb)
                        }

                        val iconParams = mIcon?.layoutParams
                        iconParams?.width = this@MoreServiceCardAdapter.mContext.dp2px(28)
                        iconParams?.height = this@MoreServiceCardAdapter.mContext.dp2px(28)
                        mIcon?.layoutParams = iconParams

                        mTextName?.run {
                            visibility = View.VISIBLE
                        }

                    } else {
                        val itemParams = helper?.itemView?.layoutParams
                        // My-service cards wrap their content, and other cards fill the grid cell.
                        itemParams?.width = if (this@MoreServiceCardAdapter.isMyService) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                        helper?.itemView?.apply {
                            setLayoutParams(itemParams)
                            setBackgroundResource(R.color.white)
                        }

                        val iconParams = mIcon?.layoutParams
                        iconParams?.width = this@MoreServiceCardAdapter.mContext.dp2px(26)
                        iconParams?.height = this@MoreServiceCardAdapter.mContext.dp2px(26)
                        mIcon?.layoutParams = iconParams

                        mTextName?.run {
                            visibilityOrGone(!this@MoreServiceCardAdapter.isMyService)
                        }

                        // Outside edit mode both icons are hidden, which overrides the choice made
                        // above.
                        mImageOperationAdd?.visibilityOrGone(false)
                        mImageOperationDelete?.visibilityOrGone(false)

                    }
                }
            }

            -1 ->{
                // Placeholders only appear while editing.
                helper?.itemView?.visibilityOrGone(isEdit)
            }
        }
    }

}
