/*
 * Inflates the activity detail header into a LinearLayout and exposes its child views as read-only
 * properties, which callers fill in. Only the collect icon is wired: a click on it is forwarded to
 * the registered OnTopViewClickListener, passing the icon view itself. The click handler reads the
 * listener field at click time, so the listener can be set at any point after construction, and
 * clicks before then are ignored.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.power.information.R
import kotlinx.android.synthetic.main.information_activity_item_layout.view.*

class ActivityDetailTopView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):
    LinearLayout(context, attrs, defStyleAttr) {


    // Non-null assertion, so constructing this view with a null context throws here.
    private val mContext = context!!

    private var onClickListener:OnTopViewClickListener? = null

    fun setOnTopViewClickListener(onClickListener: OnTopViewClickListener){
        this.onClickListener = onClickListener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.information_activity_item_layout,this)

        initListener()
    }

    private fun initListener() {
        mDetailCollectIv.setOnClickListener {
            onClickListener?.onClick(mDetailCollectIv)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    val title: TextView
        get() = mTitleTv

    val startEndView: DetailItemView
        get() = mSignUpStartEndDv

    val activityTimeView: DetailItemView
        get() = mActivityTimeDv

    val signUpNumView: DetailItemView
        get() = mSignUpNumDv

    val activityAddressView: DetailItemView
        get() = mActivityAddressDv

    val collectionImageView: ImageView
        get() = mDetailCollectIv

    val telView: TextView
        get() = mTelTv

    val sponsorTextView: TextView
        get() = mSponsorTv

    val sponsorImageView: ImageView
        get() = mSponsorIv

    // Receives the clicked View object, not a resource id, despite the parameter name.
    interface OnTopViewClickListener{
        fun onClick(resId: View)
    }
}
