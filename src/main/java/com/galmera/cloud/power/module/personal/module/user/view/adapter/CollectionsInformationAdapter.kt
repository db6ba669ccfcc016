/*
 * Binds a saved item's resourceInfo into a card row whose root is styled as a rounded, shadowed
 * QMUIConstraintLayout. Every row gets the image, title, address, start date and read count, and
 * the collection icon, share text and whole card are forwarded as child clicks. The type field
 * then selects a layout: type 1 shows the activity variant (type name, middle block and share
 * controls, with the content text and read count hidden). Any other value shows the information
 * variant (short description, column name and publish date).
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.os.Build
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.qmui.QMUIConstraintLayout

/**
 * Suppresses deprecation warnings for the whole class.
 */
@Suppress("DEPRECATION")
class CollectionsInformationAdapter(var type: Int, datas: MutableList<CollectionsInformationBean>) :
    BaseQuickAdapter<CollectionsInformationBean, BaseViewHolder>(
        R.layout.personal_list_collections_information,
        datas
    ) {
    override fun convert(helper: BaseViewHolder?, item: CollectionsInformationBean?) {
        helper ?: return
        // The cast requires the layout's root view to be a QMUIConstraintLayout; any other root
        // throws ClassCastException.
        helper.itemView.run {
            (this as QMUIConstraintLayout).let {
                // The dp8 dimension is returned in pixels as a float and truncated to an int
                // radius.
                it.setRadius(mContext.resources.getDimension(R.dimen.dp8).toInt())
                it.setShadowAlpha(0.5f) // 设置阴影透明度
                // View elevation is only available from API 21, so older devices get no elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.elevation = 5f
                }
            }
        }
        helper.addOnClickListener(R.id.mCollectionIv)
        helper.addOnClickListener(R.id.mShareTv)
        helper.addOnClickListener(R.id.mItemInformationCV)
        // Every field is read through safe calls, so a null item or resourceInfo passes null to
        // the views.
        helper.getView<ImageView>(R.id.mConvertIv).loadImage(item?.resourceInfo?.titleImage)
        helper.setText(R.id.mTitleTv, item?.resourceInfo?.title)
        helper.setText(R.id.mPositionTv, item?.resourceInfo?.activityAddress)
        helper.setText(
            R.id.mDateTv,
            DateUtils.getTimeString(item?.resourceInfo?.startTime, DateUtils.FORMAT_1)
        )
        // A null readNums becomes the text "null" through Kotlin's nullable toString; in type 1
        // this view is hidden.
        helper.setText(R.id.mReadNumTv, item?.resourceInfo?.readNums.toString())
        if (type == 1) {
            helper.setText(R.id.mTypeNameTv, item?.resourceInfo?.typeName)
            helper.getView<View>(R.id.mInformationContentTv).visibilityOrGone(false)
            helper.getView<View>(R.id.mActivityMiddleRl).visibilityOrGone(true)
            helper.getView<View>(R.id.mShareIv).visibilityOrGone(true)
            helper.getView<View>(R.id.mShareTv).visibilityOrGone(true)
            helper.getView<View>(R.id.mReadNumTv).visibilityOrGone(false)
            helper.getView<View>(R.id.mReadIv).visibilityOrGone(false)
            helper.getView<View>(R.id.mActivityStub).visibilityOrGone(true)
            helper.getView<View>(R.id.mLine).visibilityOrGone(true)
        } else {
            // This branch only turns information views on and does not hide the activity-only
            // views set in the other branch.
            helper.getView<View>(R.id.mInformationContentTv).visibilityOrGone(true)
            helper.setText(R.id.mInformationContentTv, item?.resourceInfo?.shortDesc)
            helper.getView<View>(R.id.mInformationStub).visibilityOrGone(true)
            // Here the shared type label shows columnName rather than typeName.
            helper.setText(
                R.id.mTypeNameTv,
                item?.resourceInfo?.columnName
            )
            helper.setText(
                R.id.mInformationDateTv,
                DateUtils.getTimeString(item?.resourceInfo?.publishTime, DateUtils.FORMAT_1)
            )
        }
    }
}
