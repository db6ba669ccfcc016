/*
 * Shows a news item card from an inflated layout, with title, content, read count and date set
 * through setters. The constructor inflates the layout, rounds and shadows the card container, and
 * wires clicks on the collection icon to a listener that may be registered at any time afterwards.
 * The text setters and the collectionImageView property look their child up by id on every call.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galmera.cloud.power.information.R
import com.galmera.cloud.qmui.QMUIConstraintLayout

class DetailTopView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onClickListener: OnTopViewClickListener? = null
    private val mContext: Context
        get() = context

    init {
        LayoutInflater.from(context).inflate(R.layout.information_news_item_layout, this)
        initView()
        initListener()
    }

    fun setOnTopViewClickListener(onClickListener: OnTopViewClickListener) {
        this.onClickListener = onClickListener
    }

    private fun initView() {
        val mQMUILayout = findViewById<QMUIConstraintLayout>(R.id.mQMUILayout)
        // Radius comes from the dp8 dimension in pixels, truncated to int; elevation is set only
        // on API 21 and above, where the property exists.
        mQMUILayout.radius = mContext.resources.getDimension(R.dimen.dp8).toInt()
        mQMUILayout.setShadowAlpha(0.5f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mQMUILayout.elevation = 5f
        }
    }

    private fun initListener() {
        val mCollectionIv = findViewById<ImageView>(R.id.mCollectionIv)
        mCollectionIv.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // The listener is read at click time, so clicks before setOnTopViewClickListener
                // do nothing; it receives the collection ImageView.
                if (onClickListener != null) {
                    onClickListener!!.onClick(findViewById<ImageView>(R.id.mCollectionIv))
                }
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setTitle(title: String) {
        val mNewsTitleTv = findViewById<TextView>(R.id.mNewsTitleTv)
        mNewsTitleTv.text = title
    }

    fun setContent(content: String) {
        val mNewsContent = findViewById<TextView>(R.id.mNewsContent)
        mNewsContent.text = content
    }

    fun setReadNum(num: Int) {
        val mNewsReadTv = findViewById<TextView>(R.id.mNewsReadTv)
        // Renders the count as plain digits, e.g. 1200 shows as 1200.
        mNewsReadTv.text = num.toString()
    }

    fun setDate(date: String) {
        val mNewsDate = findViewById<TextView>(R.id.mNewsDateTv)
        mNewsDate.text = date
    }

    val collectionImageView: ImageView
        get() = findViewById(R.id.mCollectionIv)

    interface OnTopViewClickListener {
        fun onClick(resId: View)
    }

}
