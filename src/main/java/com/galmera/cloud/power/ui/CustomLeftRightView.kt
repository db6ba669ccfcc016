/*
 * Lays out a left and a right label from an inflated layout inside a RelativeLayout row, styled
 * from XML attributes. Field defaults are set in init, then initView overwrites them with
 * attribute values, using the same defaults as fallback. onFinishInflate applies vertical
 * centering, fixed top and bottom padding, the texts, colors and sizes. Every setter is private,
 * so the styling is applied once and only when the view comes from XML.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.td.framework.expand.dp2px
import com.td.framework.expand.px2dp
import com.galmera.cloud.power.park.R

/**
 * 自定义左右布局TextView
 */
public class CustomLeftRightView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var leftStr = ""
    private var leftSize = 0f
    private var leftColor = 0

    private var rightStr = ""
    private var rightSize = 0f
    private var rightColor = 0

    /**
     * 16 dp converted once to pixels; used as top and bottom padding and returned by getPadding.
     */
    private val padding = dp2px(this.context, 16)

    private val mContext: Context = context!!
    fun getPadding() : Int {
        return padding
    }

    init {
        leftSize = dp2px(this.context, 14).toFloat()
        leftColor = resources.getColor(R.color.service_color_61697D)

        rightSize = dp2px(this.context, 14).toFloat()
        rightColor = resources.getColor(R.color.park_color_0E1236)

        LayoutInflater.from(context).inflate(R.layout.park_left_right_tv, this)
        // attrs must be non-null; the !! throws when no attribute set is passed.
        initView(attrs!!)
    }

    private fun initView(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.service_custom_left_right_txt
        )
        // Sizes are read in pixels, colors as resolved ints; a missing string becomes empty.
        typedArray.let {
            leftStr =
                typedArray.getString(R.styleable.service_custom_left_right_txt_left_tv_str) ?: ""
            leftSize = typedArray.getDimension(
                R.styleable.service_custom_left_right_txt_left_tv_size,
                dp2px(context, 14).toFloat()
            )
            leftColor = typedArray.getColor(
                R.styleable.service_custom_left_right_txt_left_tv_color,
                resources.getColor(R.color.service_color_61697D)
            )

            rightStr =
                typedArray.getString(R.styleable.service_custom_left_right_txt_right_tv_str) ?: ""
            rightSize = typedArray.getDimension(
                R.styleable.service_custom_left_right_txt_right_tv_size,
                dp2px(context, 14).toFloat()
            )
            rightColor = typedArray.getColor(
                R.styleable.service_custom_left_right_txt_right_tv_color,
                resources.getColor(R.color.park_color_0E1236)
            )
        }
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER_VERTICAL
        // Left and right padding are set to 0, replacing any horizontal padding given in XML.
        setPadding(0, padding, 0, padding)

        // Empty strings skip the assignment, keeping the layout's own text.
        if (leftStr.isNotEmpty()) {
            setLeftTextStr()
        }
        if (rightStr.isNotEmpty()) {
            setRightTextStr()
        }
        setLeftTextColor(leftColor)
        setRightTextColor(rightColor)

        setLeftTextSize(leftSize)
        setRightTextSize(rightSize)
    }

    /**
     * The parameters shadow the fields of the same name; onFinishInflate passes the fields.
     */
    private fun setRightTextColor(rightColor: Int) {
        val mRightTv = findViewById<TextView>(R.id.mRightTv)
        mRightTv.setTextColor(rightColor)
    }

    private fun setLeftTextColor(leftColor: Int) {
        val mLeftIV = findViewById<TextView>(R.id.mLeftIV)
        mLeftIV.setTextColor(leftColor)
    }

    private fun setRightTextSize(rightSize: Float) {
        val mRightTv = findViewById<TextView>(R.id.mRightTv)
        // textSize takes sp, so the pixel size is truncated to int and converted back with px2dp.
        mRightTv.textSize = px2dp(context, rightSize.toInt()).toFloat()
    }

    private fun setLeftTextSize(leftSize: Float) {
        val mLeftIV = findViewById<TextView>(R.id.mLeftIV)
        mLeftIV.textSize = px2dp(context, leftSize.toInt()).toFloat()
    }

    private fun setRightTextStr() {
        val mRightTv = findViewById<TextView>(R.id.mRightTv)
        mRightTv.text = rightStr
    }

    private fun setLeftTextStr() {
        val mLeftIV = findViewById<TextView>(R.id.mLeftIV)
        mLeftIV.text = leftStr
    }
}
