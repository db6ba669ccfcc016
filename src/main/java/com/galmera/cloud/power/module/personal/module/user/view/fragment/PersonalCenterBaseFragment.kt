/*
 * Base for personal-center fragments: an MVP fragment with a PersonalCenterPresenter that receives
 * PersonalCenterBean data and registers for the event bus. After its view is created, it reads the
 * user's role into roleType, which holds VISITOR until then. Subclasses keep loaded data in
 * personalCenterBean, may override loadDataAgain, and report scrolling through a ScrollListener
 * supplied by the host.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.core.widget.NestedScrollView

import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.utils.UserCharacterUtils

/**
 * 个人中心基类
 */
abstract class PersonalCenterBaseFragment : MvpBaseFragment<PersonalCenterPresenter>(), GetContract.View<PersonalCenterBean> {

    companion object {
        /**
         * Role values to compare with roleType. checkRole stores whatever UserCharacterUtils
         * returns.
         */
        const val CONSUMER_ADMIN = "consumer_admin"
        const val CONSUMER_GENERAL = "consumer_general"
    }

    override fun useEventBus() = true

    /**
     * Stays null until setOnScrollListener is called, so subclasses must null-check it before use.
     */
    protected var listener: ScrollListener? = null

    /**
     * 个人中心数据
     */
    protected var personalCenterBean: PersonalCenterBean? = null

    /**
     * 用户角色
     * 普通消费者  ：consumer_general
     * 经销商，创业者，企业 ： consumer_admin
     * 游客 ： VISITOR
     */
    protected var roleType = "VISITOR"

    interface ScrollListener {
        fun onScrollListener(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int,
                maxHeight: Int
        )
    }

    fun setOnScrollListener(listener: ScrollListener) {
        this.listener = listener
    }

    /**
     * Overrides must call super. Without it, checkRole is skipped and roleType stays VISITOR.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkRole()
    }

    /**
     * The default does nothing.
     */
    open fun loadDataAgain() {}

    /**
     * Subclasses can call this again to re-read the role. The log prints the token's role list
     * beside the result.
     */
    protected fun checkRole() {
        roleType = UserCharacterUtils.getUserDetailedCharacter()
        L.d("tag", "用户角色：${TokenHelper.getTokenInfo()?.roleList} $roleType")
    }
}
