/*
 * Runs a detail screen with a collapsing header. onCreate inflates the subclass layout, sets up
 * the status bar, calls initView and then initEvent, and finally asks the presenter for data built
 * by getInfoParam. A listener on the app bar then switches the toolbar between two looks: when
 * collapsed, it is opaque white with dark icons and no type label; otherwise, it is transparent
 * with light icons and the label shown. The layout must contain the app bar, return, share and
 * type views used here.
 */
package com.galmera.cloud.power.base

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.AppBarStateChangeListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.information.R

/** 详情页基类，标题栏随折叠状态切换样式 */
abstract class BaseInformationDetailActivity<T, B : BaseParamsInfo> : AppMvpBaseActivity<T>(), GetContract.View<B> {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(getLayoutId()))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        // initEvent runs after initView, and the data request runs after both. If p is not a
        // GetContract.Presenter, the safe cast sends no request.
        initEvent()
        //进入页面默认执行获取数据的任务
        (p as? GetContract.Presenter<B, *>)?.getData(getInfoParam())
    }


    abstract fun initView()

    abstract fun getInfoParam(): B

    open fun initEvent() {
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                findViewById<Toolbar>(R.id.mActivitiesToolbar)?.let {
                    when (state) {
                        AppBarStateChangeListener.State.COLLAPSED -> {
                            // In the collapsed state the toolbar needs a background drawable,
                            // because its alpha is set without a null check.
                            it.background.alpha = 255
                            it.setBackgroundColor(resources.getColor(R.color.white))
                            switchReturnShareColor(true)
                        }
                        else -> {
                            it.background.alpha = 0
                            switchReturnShareColor(false)
                        }
                    }
                }
            }
        })
    }

    /**
     * true gives the collapsed style, and false gives the expanded one.
     */
    fun switchReturnShareColor(state: Boolean) {
        if (state) {
            findViewById<ImageView>(R.id.mReturnIv).setImageResource(R.mipmap.information_common_icon_return_black)
            findViewById<ImageView>(R.id.mShareIv).setImageResource(R.mipmap.information_common_icon_share_black)
            findViewById<TextView>(R.id.mTypeTv).visibilityOrGone(false)
        } else {
            findViewById<ImageView>(R.id.mReturnIv).setImageResource(R.mipmap.information_common_icon_return)
            findViewById<ImageView>(R.id.mShareIv).setImageResource(R.mipmap.information_detail_share)
            findViewById<TextView>(R.id.mTypeTv).visibilityOrGone(true)
        }
    }
}
