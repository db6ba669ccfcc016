/*
 * Shows the join-company layout and creates a JoinCompanyPresenter through newP, but wires no
 * views and sends no requests. The class is deprecated in favour of JoinEnterpriseActivity.
 */
package com.galmera.cloud.power.module.personal.module.information.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.param.JoinCompanyParam
import com.galmera.cloud.power.module.personal.module.information.presenter.JoinCompanyPresenter
import com.galmera.cloud.power.profile.R

/**
 * Description : 加入企业
 */
@Deprecated("使用JoinEnterpriseActivity")
@Route(path = "/Personal/JoinCompanyActivity/")
class JoinCompanyActivity : MvpBaseActivity<JoinCompanyPresenter>(), PostContract.View {

    private val mParam: JoinCompanyParam by lazy {
        JoinCompanyParam().apply {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_join_company)
    }

    override fun newP(): JoinCompanyPresenter? {
        return JoinCompanyPresenter(this)
    }

    /**
     * Both PostContract callbacks have empty bodies, so a success or failure reported by the
     * presenter changes nothing on screen.
     */
    override fun postSuccess() {

    }

    override fun postFail(msg: String?) {
    }
}
