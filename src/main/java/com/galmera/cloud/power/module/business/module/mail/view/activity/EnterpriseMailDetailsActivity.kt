/*
 * Shows one contact's details (name, position, phone, e-mail, signature, round avatar) and lets
 * the user dial the number after a confirm dialog. The contact arrives as a serialized SortModel
 * extra; if it carries an e-mail its fields fill the views directly, otherwise the presenter
 * fetches details by user id and getSuccess fills the same views. A failed fetch switches to the
 * retry state, and onRetry repeats the request.
 */
package com.galmera.cloud.power.module.business.module.mail.view.activity

import android.os.Bundle

import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.param.EnterpriseMailDetailsParam
import com.galmera.cloud.power.module.business.module.mail.presenter.EnterpriseMailDetailsPresenter
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.utils.CallPhoneUtils
import kotlinx.android.synthetic.main.business_activity_mail_details.*

class EnterpriseMailDetailsActivity : AppMvpBaseActivity<EnterpriseMailDetailsPresenter>(),
        GetContract.View<EnterpriseMailDetailsBean> {
    // The safe cast yields null when the extra is absent or of another type, which sends onCreate
    // down the fetch path.
    private val sortModel: SortModel? by lazy {
        intent.getSerializableExtra("intent_data_key") as? SortModel
    }
    // When no contact was passed, the fixed fallback id is used.
    private val userIdOrDefault: String by lazy {
        sortModel?.userId ?: "23"
    }
    // Built once, so every retry sends the same user id.
    private val mParam: EnterpriseMailDetailsParam by lazy {
        EnterpriseMailDetailsParam(userIdOrDefault)
    }

    override fun newP(): EnterpriseMailDetailsPresenter? = EnterpriseMailDetailsPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_mail_details))
        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        // Without an e-mail the passed contact is incomplete, so load the details from the server
        if (sortModel?.email == null) onRetry() else initData()
    }

    // Fields are nullable, so any missing value leaves its view with null text.
    private fun initData() {
        mMailNameTV.text = sortModel?.realName
        mJobTV.text = sortModel?.userPosition
        mPhoneNumbTV.text = sortModel?.mobile
        mEmailTV.text = sortModel?.email
        mMarkTV.text = sortModel?.userSignature
        mHeadIV.loadRoundImage(R.mipmap.business_icon_me_center_img, sortModel?.headPhoto)
        mPhoneNumbTV.setDelayOnClickListener {
            // A null mobile becomes an empty string in the dialog and the call.
            showConfirmDialog(sortModel?.mobile ?: "")
        }
    }

    private fun initView() {
        mBackIV.setDelayOnClickListener { finish() }
    }

    override fun getSuccess(data: EnterpriseMailDetailsBean) {
        showContent()
        mMailNameTV.text = data.realName
        mJobTV.text = data.userPosition
        mPhoneNumbTV.text = data.mobile
        mEmailTV.text = data.email
        mMarkTV.text = data.userSignature
        mHeadIV.loadRoundImage(R.mipmap.business_icon_me_center_img, data.headPhoto)
        // Replaces the listener set by initData, if any, so the tap dials the fetched number.
        mPhoneNumbTV.setDelayOnClickListener {
            showConfirmDialog(data.mobile)
        }
    }

    private fun showConfirmDialog(phone: String) {
        mDialogHelper.showConfirmDialog("拨打电话",
                "电话号码：$phone", "确定", "取消", {
            // Only the confirm button dials; the cancel action is empty.
            CallPhoneUtils.callPhone(this@EnterpriseMailDetailsActivity, phone)
        }, { /* 啥也不干 */
        })
    }

    override fun onRetry() {
        // The loading state is left by showContent in getSuccess or showRetry in getFail.
        showLoadingDialog("加载中")
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
        showRetry()
        // A null message shows an empty toast.
        showToast(msg ?: "")
    }
}
