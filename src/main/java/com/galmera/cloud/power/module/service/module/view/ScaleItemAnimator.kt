/*
 * Makes newly added RecyclerView items start fully transparent before the default add animation
 * runs.
 */
package com.galmera.cloud.power.module.service.module.view

import android.animation.ValueAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * 动画
 */
class ScaleItemAnimator : DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder == null) {
            return false
        }
        val animator = holder.itemView.animate()
        animator.interpolator = ValueAnimator().interpolator
        // Cancels any animation still running on this holder, so it cannot overwrite the alpha
        // reset below.
        endAnimation(holder)

        with(holder.itemView) {
            alpha = 0f
        }

        return super.animateAdd(holder)
    }
}
