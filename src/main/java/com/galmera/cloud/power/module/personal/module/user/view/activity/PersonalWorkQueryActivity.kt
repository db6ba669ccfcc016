/*
 * Work-order query screen, reachable by its ARouter route. It sets its toolbar title after the
 * base onCreate and overrides initContentView to inflate its own layout.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.profile.R

/**
 * @Description ：工单查询
 */
@Route(path = "/Personal/WorkQuery", name = "工单查询")
class PersonalWorkQueryActivity : BasePayH5ActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle("工单查询")
    }

    override fun initContentView() {
        setContentView(inflateView(R.layout.personal_activity_work_query))
    }

}
