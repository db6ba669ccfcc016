/*
 * A FrameLayout that pushes window attach and detach events into a BehaviorSubject, so any Rx
 * stream composed with bindToLifecycle ends when the view leaves the window.
 */
package com.td.framework.rxview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.subjects.BehaviorSubject

/**
 * description ：带生命周期的 View，绑定的请求在 View 离开窗口时结束
 */
open class RxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * true 为已附着到窗口，false 为已离开窗口
     */
    private val lifecycleSubject = BehaviorSubject.create<Boolean>()

    /**
     * The transformer ends the upstream when the subject emits false; because a BehaviorSubject
     * replays its latest value, a stream bound after a detach ends at once.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleSubject.onNext(true)
    }

    override fun onDetachedFromWindow() {
        // Emitting before calling super ends bound streams before the base class runs its own
        // detach work.
        lifecycleSubject.onNext(false)
        super.onDetachedFromWindow()
    }
}
