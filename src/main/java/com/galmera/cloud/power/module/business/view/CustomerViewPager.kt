/*
 * A ViewPager whose height follows one child's natural height rather than the tallest child or the
 * parent's size. onMeasure measures the child at the stored index with unbounded height, then
 * measures itself with exactly that height. refreshHeight changes the index and forces a new
 * measure pass.
 */
package com.galmera.cloud.power.module.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class CustomerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {
    private var position = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        //下面测量当前页child的高度
        if (childCount > position) {
            val child = getChildAt(position)
            if (child.visibility != View.GONE) {
                child.measure(widthMeasureSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                height = child.measuredHeight
            }
        }
        if (height <= 0) {
            height = 0
        }
        //下面的widthMeasureSpec为父类传过来的宽度的测量值
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    fun refreshHeight(position: Int) {
        this.position = position
        postInvalidate()
        // requestLayout is what reruns onMeasure with the new index.
        requestLayout()
    }
}
