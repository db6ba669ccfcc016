/*
 * Shows an enterprise's detail page: it reads an id and an optional JoinDto from the launching
 * intent, asks the presenter for the record on every resume, and fills the layout once
 * getDataSuccess delivers it. A feedback dialog is opened from the speak button, and
 * sendPostRequest copies a name, phone and message into one shared post param before the presenter
 * submits it; postDataSuccess then closes that dialog. The enterpriseId field is set only by a
 * successful load, so the next-page link passes an empty id before that. Scrolling past 200 px
 * reveals the toolbar title, and an introduction longer than four lines collapses behind an expand
 * toggle.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.param.EnterpriseDetailParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity
import com.galmera.cloud.power.module.business.module.infrastructure.pop.SpacePopupWindow
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.EnterpriseDetailPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.EnterpriseFeedbackDialog
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.EnterpriseProductAdapter
import com.galmera.cloud.power.module.business.view.WebDetailActivity
import com.galmera.cloud.power.utils.CallPhoneUtils
import com.galmera.cloud.statebutton.StateButton
import com.galmera.cloud.ui.image.NiceImageView

import java.io.Serializable

/**
 * Registers this screen with ARouter under this path so other modules can open it without a direct
 * class reference.
 */
@Route(path = "/Business/EnterpriseDetail")
class EnterpriseDetailActivity : AppMvpBaseActivity<EnterpriseDetailPresenter>(),
    PostAndGetContract.View<EnterpriseItemBean> {

    private var enterpriseId = ""

    /**
     * Falls back to JoinDto(false) when the caller sends no extra, so the cast in onCreate always
     * has an object to read.
     */
    private val showDetails: Serializable? by lazy { intent?.getSerializableExtra("intent_data_key2") ?: JoinDto(false) }
    /**
     * Both params are built once from mId; the post param is reused and overwritten field by field
     * on each submission.
     */
    private val mParam: EnterpriseDetailParam by lazy { EnterpriseDetailParam(mId) }
    private val mPostParam: EnterpriseDetailPostParam by lazy { EnterpriseDetailPostParam("", mId, "", "", "") }
    private val mId: String by lazy {
        // Falls back to an empty id when the caller passes none.
        intent.getStringExtra("intent_data_key") ?: ""
    }
    /**
     * Reads the same extra as showDetails but without the fallback, so it is non-null only when
     * the caller really sent a value.
     */
    private val jumpDto: Serializable? by lazy { intent?.getSerializableExtra("intent_data_key2") }

    private val mDialog: EnterpriseFeedbackDialog by lazy {
        EnterpriseFeedbackDialog(this, R.style.Dialog_Transparent)
    }

    /**
     * Readable from outside but written only by getDataSuccess, so it stays empty until a load
     * succeeds.
     */
    var enterprisePhone = ""
        private set
    private var enterpriseName: String? = ""

    /**
     * Overwrites every field of the shared post param before posting, so values from an earlier
     * submission never leak into this one.
     */
    fun sendPostRequest(name: String, tels: String, messages: String) {
        mPostParam.setEnterpriseId(mId)
        mPostParam.setName(name)
        mPostParam.setTel(tels)
        mPostParam.setMessage(messages)

        p?.postData(mPostParam)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_detail))

        findViewById<StateButton>(R.id.mButtonSpeakWith).setDelayOnClickListener { mDialog.show() }
        findViewById<TextView>(R.id.mNextTv).apply {
            visibilityOrGone((showDetails as JoinDto).isJump)
            setDelayOnClickListener {
                AnkoInternals.internalStartActivity(
                    this@EnterpriseDetailActivity,
                    EnterpriseInformationMainActivity::class.java,
                    arrayOf("intent_data_key" to enterpriseId)
                )
                JumpAnimUtils.jumpTo(this@EnterpriseDetailActivity)
            }
        }

        // Any JoinDto sent by the caller hides the speak button, whatever its flag holds.
        if (jumpDto != null && jumpDto is JoinDto) {
            findViewById<StateButton>(R.id.mButtonSpeakWith).visibility = View.GONE
        }

        // Snaps the horizontal product list one item at a time; its layout manager and adapter are
        // attached later, in getDataSuccess.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.mEnterpriseProductRV))
        findViewById<NestedScrollView>(R.id.mContainerSV).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Shows the toolbar title only past 200 px of scroll, e.g. 150 keeps it hidden and
                // 201 shows it.
                findViewById<TextView>(R.id.mToolbarTv).visibilityOrGone(scrollY > 200)
            }
        })
    }

    /**
     * Reloads on every resume, including the first one, so the page refreshes after returning from
     * a screen it opened.
     */
    override fun onResume() {
        super.onResume()
        onRetry()
    }

    override fun onRetry() {
        // The loading state is cleared by showContent on success or by showRetry on failure.
        showLoading()
        p?.getData(mParam)
    }

    override fun newP(): EnterpriseDetailPresenter {
        return EnterpriseDetailPresenter(this)
    }

    override fun getDataSuccess(data: EnterpriseItemBean?) {
        showContent()
        // A null record leaves every view as it was, but the loading state is still dismissed.
        if (data == null) {
            return
        }
        this.enterpriseId = data.id.toString()
        findViewById<TextView>(R.id.mTextEnterpriseName).text = data.enterpriseName
        findViewById<TextView>(R.id.mToolbarTv).text = data.enterpriseName
        findViewById<TextView>(R.id.mManagerTV).text = data.typeName
        // The maximum counts as absent when it is null or parses to zero; with min null and max
        // "0" this shows "0人以上", with min "50" and max null "50人以上", with min "10" and max "100"
        // "10-100", and with min null and max "100" "0-100".
        if (data.employeeNumberMix == null && (data.employeeNumberMax == null
                || Integer.parseInt(data.employeeNumberMax) == 0)
        ) {
            findViewById<TextView>(R.id.mMemberTV).text = "0" + "人以上"
        } else if (data.employeeNumberMix != null && (data.employeeNumberMax == null || Integer.parseInt(data.employeeNumberMax) == 0)) {
            findViewById<TextView>(R.id.mMemberTV).text = data.employeeNumberMix + "人以上"
        } else {
            findViewById<TextView>(R.id.mMemberTV).text = (data.employeeNumberMix ?: 0).toString() + "-" + data.employeeNumberMax
        }
        enterprisePhone = data.enterprisePhone ?: ""
        enterpriseName = data.enterpriseName ?: ""
        // Only a listType of exactly "0" reads as unlisted; any other value, null included, shows
        // as listed.
        findViewById<TextView>(R.id.mBeListedTV).text =
            if ("0" == data.listType) "未上市" else "已上市"
        findViewById<NiceImageView>(R.id.mImageLogo).loadImage(
            data.enterpriseLogo,
            R.mipmap.business_corporate_logo_nor
        )
        setIntroductionText(
            findViewById<TextView>(R.id.mIntroductionTV),
            data.enterpriseComment ?: ""
        )

        // Demand and supply sections are hidden entirely when their text is null or empty, rather
        // than showing a placeholder.
        if (TextUtils.isEmpty(data.enterpriseDemand)) {
            findViewById<LinearLayout>(R.id.mNeedLL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mNeedTV).text = data.enterpriseDemand
        }

        if (TextUtils.isEmpty(data.enterpriseSupply)) {
            findViewById<LinearLayout>(R.id.mServiceLL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mServiceTV).text = data.enterpriseSupply
        }

        // With no products only the section title is hidden; otherwise a new adapter replaces the
        // old one on each load.
        if (data.productList.isEmpty()) {
            findViewById<TextView>(R.id.mEnterpriseProductTV).visibility = View.GONE
        } else {
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            with(findViewById<RecyclerView>(R.id.mEnterpriseProductRV)) {
                layoutManager = linearLayoutManager
                adapter = EnterpriseProductAdapter(data.productList).apply {
                    // Opens a popup for the tapped product, anchored on the scroll view so it sits
                    // over the page content.
                    setDelayOnItemChildClickListener { _, _, position ->
                        SpacePopupWindow(this@EnterpriseDetailActivity, data.productList[position]).show(
                            this@EnterpriseDetailActivity.findViewById<NestedScrollView>(R.id.mContainerSV)
                        )
                    }
                }
            }
        }

        // Without a website URL both the label and the row that opens the web page are hidden.
        if (TextUtils.isEmpty(data.websiteUrl)) {
            findViewById<TextView>(R.id.mWebViewTV).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mGotoWebViewRL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mEnterpriseUrlTV).text = data.websiteUrl
            if (!TextUtils.isEmpty(data.websiteUrl)) {
                findViewById<RelativeLayout>(R.id.mGotoWebViewRL).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("URL", data.websiteUrl)
                    val intent = Intent(this@EnterpriseDetailActivity, WebDetailActivity::class.java)
                    intent.putExtras(bundle)
                    // The URL travels in the extras bundle under the key "URL" for
                    // WebDetailActivity to read.
                    startActivity(intent, bundle)
                }
            }
        }

        // Email and phone fall back to the placeholder "暂无" when null or empty.
        findViewById<TextView>(R.id.mEmailTV).text = (if (TextUtils.isEmpty(data.enterpriseEmail))
            "暂无" else data.enterpriseEmail)

        findViewById<TextView>(R.id.mTelephoneTV).text = (if (TextUtils.isEmpty(data.enterprisePhone))
            "暂无" else data.enterprisePhone)

        // The call row gets a click handler only when a phone number exists, so tapping it with no
        // number does nothing.
        if (!TextUtils.isEmpty(data.enterprisePhone)) {
            findViewById<LinearLayout>(R.id.mCallPhoneLL).setDelayOnClickListener {
                showConfirmDialog(data.enterprisePhone!!)
            }
        }
    }

    /**
     * Dials only after the user confirms; the cancel action is an empty block.
     */
    private fun showConfirmDialog(phone: String) {
        mDialogHelper.showConfirmDialog(
            "拨打电话",
            "电话号码：" + phone, "确定", "取消", {
                CallPhoneUtils.callPhone(this@EnterpriseDetailActivity, phone)
            }, {

            }
        )
    }

    /**
     * Tracks whether the introduction is currently expanded; it is reset to collapsed whenever a
     * long text is laid out again.
     */
    var isExpandIntroduction = false
    private fun setIntroductionText(
        mIntroductionTV: TextView,
        str: String
    ) {
        mIntroductionTV.text = str
        // Waits until the text has been laid out so lineCount is known, then removes itself so the
        // check runs once per call; returning false cancels the current draw pass.
        mIntroductionTV.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mIntroductionTV.viewTreeObserver.removeOnPreDrawListener(this)
                // Text longer than four lines is cut to four with a "查看更多" toggle, e.g. a six-line
                // introduction shows four lines until tapped; shorter text gets no toggle.
                if (mIntroductionTV.lineCount > 4) {
                    mIntroductionTV.setMaxLines(4)
                    isExpandIntroduction = false
                    findViewById<TextView>(R.id.text_expand).text = "查看更多"
                    findViewById<ImageView>(R.id.image_expand).setImageResource(R.mipmap.business_expand_sky_blue)
                    findViewById<RelativeLayout>(R.id.mRVPackUp).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.mRVPackUp).setDelayOnClickListener {
                        if (isExpandIntroduction) {
                            mIntroductionTV.setMaxLines(4)
                            findViewById<TextView>(R.id.text_expand).text = "查看更多"
                            mIntroductionTV.text = str
                            findViewById<ImageView>(R.id.image_expand).setImageResource(R.mipmap.business_expand_sky_blue)
                        } else {
                            findViewById<TextView>(R.id.text_expand).text = "收起"
                            findViewById<ImageView>(R.id.image_expand).setImageResource(R.mipmap.business_bill_expand_n)
                            // Expanding allows up to 100 lines, which serves as the expanded
                            // height limit.
                            mIntroductionTV.setMaxLines(100)
                            mIntroductionTV.text = str
                        }
                        // Flipped after the branch runs, so the branch always acts on the state
                        // from before the tap.
                        isExpandIntroduction = !isExpandIntroduction
                    }
                }
                return false
            }
        })
    }

    /**
     * Shows the retry state, whose action calls onRetry to request the record again.
     */
    override fun getDataFail() {
        showRetry()
        showToast("获取失败")
    }

    /**
     * The server message is ignored and the dialog stays open, so the user can submit again
     * without retyping.
     */
    override fun postDataFail(msg: String?) {
        showToast("提交数据失败")
    }

    override fun postDataSuccess() {
        mDialog?.dismiss()
        showToast("操作成功")
    }
}
