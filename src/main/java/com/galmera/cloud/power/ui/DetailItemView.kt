/*
 * Inflates a layout holding an image and two TextViews in its constructor and exposes setters that
 * look up each child by id on every call. It reads no XML attributes, so it can be built in code
 * with a null attribute set.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galmera.cloud.power.information.R

class DetailItemView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mContext: Context
        get() = context

    init {
        LayoutInflater.from(context).inflate(R.layout.information_detail_general_conditions, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setImage(resId : Int) {
        val mImgIv = findViewById<ImageView>(R.id.mImgIv)
        mImgIv.setImageResource(resId)
    }

    fun setName(name : String) {
        val mTxtTv = findViewById<TextView>(R.id.mTxtTv)
        mTxtTv.text = name
    }

    fun setTime(time : String) {
        val mTimeTv = findViewById<TextView>(R.id.mTimeTv)
        mTimeTv.text = time
    }
}
