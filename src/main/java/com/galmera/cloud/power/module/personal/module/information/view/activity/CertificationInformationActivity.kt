/*
 * Collects a real name and an occupation, sends them through the presenter, and opens the welcome
 * screen when the send succeeds. The next button checks that a name was entered, builds the
 * request, shows a loading dialog and hands the presenter two callbacks. Both outcomes close that
 * dialog.
 */
package com.galmera.cloud.power.module.personal.module.information.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.param.CertificationInformationParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.module.personal.module.information.presenter.CertificationInformationPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_certification_information.*

@Route(path = "/Personal/CertificationInformationActivity/")
class CertificationInformationActivity : MvpBaseActivity<CertificationInformationPresenter>(), PostContract.View {

    /**
     * 参数
     */
    private val mParam: CertificationInformationParam by lazy { CertificationInformationParam() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_certification_information)

        mNextTv.setDelayOnClickListener{
           val realName = mNameTv.text.toString()
           // A name that is empty or only whitespace shows a toast and returns before any request.
           // Occupation is not checked and may be empty.
           if(realName.isBlank()){
               showToast("请输入真实姓名")
               return@setDelayOnClickListener
           }

            // The name goes into a nested UserBean set as uaaUser, while occupation stays on the
            // outer parameter.
            val param = CompleteMaterialParam().apply {
                val user = CompleteMaterialParam.UserBean().apply {
                    this.realName = realName
                }
                occupation = mPositionTv.text.toString()
                uaaUser = user
            }

            showLoading()
            // The lambdas send the presenter's result to postSuccess or postFail.
            p?.postInformation(param,{postSuccess()},{postFail(it)})
        }
    }


    override fun newP(): CertificationInformationPresenter? {
       return CertificationInformationPresenter(this)
    }

    override fun postSuccess() {
        dismissDialog()
        // This route string must match the @Route path declared on the target activity.
        ARouter.getInstance().build("/Personal/WelcomeInformationActivity/").navigation()
    }

    override fun postFail(msg: String?) {
        dismissDialog()
    }
}
