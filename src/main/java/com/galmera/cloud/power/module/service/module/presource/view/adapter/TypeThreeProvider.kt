/*
 * Binds a project row for beans of type "3": project name, distance, an availability line and the
 * project image. The wording of that line comes from the resourceType given at construction, so
 * every row of one adapter uses the same wording and only the count varies. Taps on the image or
 * on the content area both report the bound bean through sameCallBack.
 */
package com.galmera.cloud.power.module.service.module.presource.view.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.service.module.utils.NumberUtil
import com.galmera.cloud.power.service.R

class TypeThreeProvider(datas: List<PublicResourceBean>, val resourceType: String) :
    BaseItemProvider<PublicResourceBean, BaseViewHolder>() {

    internal var listener: ClickCallBack? = null

    override fun layout(): Int {
        return R.layout.service_list_lease_same_city_comm
    }

    override fun viewType(): Int {
        return ResourceAdapter.TYPE_THREE
    }

    fun setListener(listener: ClickCallBack): TypeThreeProvider {
        this.listener = listener
        return this
    }

    override fun convert(helper: BaseViewHolder?, data: PublicResourceBean?, position: Int) {
        if (null == helper || null == data) {
            return
        }

        helper.setText(R.id.mTitleTv, data.projectName)
        helper.setText(R.id.mDistanceTv, NumberUtil.formatDistance(data.distance) + "KM")
        // BETA_SITE, ATHLETIC_GROUND and ADVERTISMENT_SITE each wrap resourceNum in their own
        // phrase. Any other resourceType sets no description text.
        when (resourceType) {
            "BETA_SITE" -> {
                helper.setText(R.id.mDescTv, "共" + data.resourceNum + "个临时场地可用")
            }

            "ATHLETIC_GROUND" -> {
                helper.setText(R.id.mDescTv, "共" + data.resourceNum + "个运动场地可用")
            }

            "ADVERTISMENT_SITE" -> {
                helper.setText(R.id.mDescTv, "共" + data.resourceNum + "个广告位可用")
            }
        }

        val mRecommendImg = helper.getView<ImageView>(R.id.mRecommendImg)
        mRecommendImg.loadRectangleImage(data.projectImg)
        val mRecommendImgClick = helper.getView<ImageView>(R.id.mRecommendImg)
        // Both listeners send the same bean, so the caller cannot tell which area was tapped.
        // While the listener is null, taps do nothing.
        mRecommendImgClick.setDelayOnClickListener {
            listener?.sameCallBack(data)
        }
        val mContentLl = helper.getView<LinearLayout>(R.id.mContentLl)
        mContentLl.setDelayOnClickListener {
            listener?.sameCallBack(data)
        }
    }

    interface ClickCallBack {

        fun sameCallBack(item: PublicResourceBean)
    }
}
