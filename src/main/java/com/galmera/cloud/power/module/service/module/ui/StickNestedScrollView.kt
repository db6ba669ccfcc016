/*
 * Scroll container that, on every scroll change, walks the direct children of its first child and
 * translates each one tagged with the sticky string so it stays pinned at the top once scrolled
 * past.
 */
package com.galmera.cloud.power.module.service.module.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.galmera.cloud.power.service.R

/**
 * 吸顶滚动容器：内容中 tag 为 R.string.sticky 的子 View 滚出顶部时停在顶部
 */
class StickNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val stickyTag = context.getString(R.string.sticky)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateSticky(t)
    }

    private fun updateSticky(scrollY: Int) {
        val content = getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until content.childCount) {
            val child: View = content.getChildAt(i)
            // The tag is compared by equality with the string resource. For example, a child with
            // top 300 at scrollY 450 moves down 150 to sit at the visible top, and at scrollY 200
            // it stays at 0.
            if (child.tag == stickyTag) {
                // 滚过该 View 的顶部后把它平移回可见区域顶部
                child.translationY = (scrollY - child.top).coerceAtLeast(0).toFloat()
                // Raises the pinned child above its siblings so that content scrolling under it is
                // drawn beneath.
                ViewCompat.setTranslationZ(child, 1f)
            } else if (child.translationY != 0f && child.tag != stickyTag) {
                // Any other child with a translationY has it reset to 0.
                child.translationY = 0f
            }
        }
    }
}
