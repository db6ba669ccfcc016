/*
 * Shows one enterprise's profile in a tabbed, scrolling page and lets the user edit it field by
 * field. Each resume reloads the data. setViewData fills the views, and setParamsData copies the
 * same detail into mPostParam. Each edit changes one field of mPostParam and then posts the whole
 * object, so unchanged fields go back with their loaded values. Child editor screens get
 * mPostParam as an extra. Because returning from them triggers onResume, the page reloads and
 * mPostParam is rebuilt from the server's data. Scrolling and the three tabs are kept in step
 * through the shared fields isScroll and lastPos.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.T
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.event.EnterpriseInfoUpdateEvent
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInformationMainPresenter
import com.galmera.cloud.power.module.business.module.information.view.adapter.EnterpriseInfoProjectAdapter
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import kotlinx.android.synthetic.main.business_activity_enterprise_information_main.*

@Route(path = "/Business/EnterpriseInformationMain", name = "企业信息")
class EnterpriseInformationMainActivity : AppMvpBaseActivity<EnterpriseInformationMainPresenter>(),
    PostAndGetContract.View<EnterpriseInformationBean>, PictureSelectorHelper.PictureSelectorCallBack {
    // The activity passes itself twice. It implements PictureSelectorCallBack, so the chosen
    // images arrive in onPictureSelected.
    private val mPictureSelectorHelper by lazy {
        PictureSelectorHelper(this, this)
    }
    // These three titles create the three tabs in order. Their indices must match the section
    // order in mLayoutScrollViewContainer that initListener assumes.
    private val titles by lazy {
        val data = mutableListOf<String>()
        data.add("基本信息")
        data.add("供求信息")
        data.add("联系方式")
        data
    }
    private val productAdapter by lazy {
        EnterpriseInfoProjectAdapter(mutableListOf())
    }
    // This is the query for loading. It reads the same extra as mPostParam and falls back to "0"
    // when the extra is absent.
    private val mParam by lazy {
        EnterpriseInformationMainParam().apply {
            enterpriseId = intent.getStringExtra("intent_data_key") ?: "0"
        }
    }
    // This is the outgoing edit object. Its id starts from the intent extra and is replaced by the
    // loaded detail's id in setParamsData. Every editor path and the child screens share this one
    // instance.
    private val mPostParam by lazy {
        EnterpriseInformationMainPostParam().apply {
            id = intent.getStringExtra("intent_data_key") ?: "0"
        }
    }
    // This holds the last loaded response. It stays null until the first successful load, so
    // dialogs built before then get empty option lists.
    private var mainData: EnterpriseInformationBean? = null
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    // onRetry runs on every resume, including the first one after onCreate. The screen therefore
    // refreshes after any child editor screen closes.
    override fun onResume() {
        super.onResume()
        onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_information_main)
        initView()
        initTab()
        initEvent()
        initListener()
    }

    private fun initView() {
        mProjectView.layoutManager = LinearLayoutManager(this@EnterpriseInformationMainActivity)
        mProjectView.adapter = productAdapter
    }


    // The first tab is styled as selected here by hand, matching the styling switchTab applies
    // later, because lastPos starts at 0.
    private fun initTab() {
        for (i in 0 until titles.size) {
            val tab: com.td.framework.ui.tablayout.TabLayout.Tab = mTabLayout.newTab()
            val mView = layoutInflater.inflate(R.layout.business_tab_payment_unselect, null)
            val mTabName = mView.findViewById<TextView>(R.id.mTabName)
            if (i == 0) {
                mTabName.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.firstLvColor
                    )
                )
                mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                mTabName.setBackgroundResource(R.drawable.business_payment_tab_selected)
            }
            mTabName.text = titles[i]
            tab.customView = mView
            mTabLayout.addTab(tab)
        }
    }

    private fun initEvent() {
        // When the switch turns on, the change posts at once. When it turns off, nothing is sent
        // until the user confirms in confirmDialog.
        sb_text_state.setDelayOnClickListener {
            if (sb_text_state.isChecked) {
                mPostParam.show = 1
                postHindInfo()
            } else {
                confirmDialog()
            }
        }
        mMarketLayout.setDelayOnClickListener {
            showMarketDialog(it)
        }
        mScaleLayout.setDelayOnClickListener {
            showScaleDialog(it)
        }
        // The emptiness check also fails when mainData is null, so mainData can be unwrapped
        // inside this branch.
        mCategoryLayout.setDelayOnClickListener {
            if (!mainData?.industryCategoryAppVOS.isNullOrEmpty()) {
                AnkoInternals.internalStartActivity(
                    this, EnterpriseInfoCategoryActivity::class.java, arrayOf(
                        "intent_data_key" to mainData!!,
                        "intent_data_key2" to mPostParam
                    )
                )
                JumpAnimUtils.jumpTo(this)
            } else {
                T.showToast("没有行业类别数据")
            }
        }
        // The options come from an array resource. commonDialog acts only on three exact option
        // strings.
        mLogoLayout.setDelayOnClickListener {
            commonDialog(it, resources.getStringArray(R.array.business_enterprise_logo_list).asList())
        }
        mEnterpriseIntroductionLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterpriseIntroductionActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mNetAddressLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterpriseInfoWebActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mEnterpriseMailLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterpriseInfoMailActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mEnterpriseTelLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterPriseInfoPhoneActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mEnterpriseServiceLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterPriseInfoServiceActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mEnterpriseDemandLayout.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this, EnterpriseInfoDemandActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam
                )
            )

            JumpAnimUtils.jumpTo(this)
        }
        //新增产品
        mAddProjectTv.setDelayOnClickListener {
            // A new, empty EnterpriseProductBean is passed with the enterprise id. The product
            // screen gets the same two extras as when an existing row is tapped.
            AnkoInternals.internalStartActivity(
                this, EnterpriseInfoProjectActivity::class.java, arrayOf(
                    "intent_data_key" to mPostParam.id!!,
                    "intent_data_key2" to EnterpriseProductBean()
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        // Taps on a row's name open that product for editing, while taps on its delete view ask
        // for confirmation first. Other child views are ignored.
        productAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mProjectNameTv -> {
                    AnkoInternals.internalStartActivity(
                        this, EnterpriseInfoProjectActivity::class.java, arrayOf(
                            "intent_data_key" to mPostParam.id!!,
                            "intent_data_key2" to adapter.data[position] as EnterpriseProductBean
                        )
                    )
                    JumpAnimUtils.jumpTo(this)
                }
                R.id.mDeleteTV -> {
                    val data = adapter.data[position] as EnterpriseProductBean
                    showDeleteNotify(data.id)
                }
            }
        }
    }

    // The cancel action does nothing, so deletion happens only through the confirm action.
    private fun showDeleteNotify(id: Long) {
        showConfirmDialog(
            title = "删除产品",
            message = "请确认是否删除该产品，\n删除后企业详情将不展示？",
            confirmText = "删除",
            cancelText = "取消",
            confirmListener = {
                deleteProject(id)
            },
            cancelListener = {

            }
        )
    }

    // After a successful delete, the screen reloads completely so the product list reflects the
    // server.
    private fun deleteProject(id: Long) {
        p?.deleteProject(
            id = id,
            responseSuccess = {
                T.showToast(it)
                onRetry()
            },
            responseError = {
                T.showToast(it)
            },
        )
    }

    // Results are forwarded to the picture helper, which ends in onPictureSelected when images
    // were chosen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPictureSelectorHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        // Only the first selected image is used, and its compressed path is the one uploaded.
        val firstImageItem = mSelectImageList[0]
        // On success, the logo is shown at once and stored in mPostParam, and then the whole
        // profile is posted. On failure, the field is left unchanged.
        p?.uploadImage(
            firstImageItem.compressPath,
            responseSuccess = {
                mLogoLayout.rightIcon.loadImage(it)
                mPostParam.enterpriseLogo = it
                postHindInfo()
            },
            responseError = {
                it.printStackTrace()
                dismissDialog()
                showToast("数据提交失败")
            },
        )
    }

    private fun postHindInfo() {
        p?.postData(mPostParam)
    }

    override fun newP(): EnterpriseInformationMainPresenter? {
        return EnterpriseInformationMainPresenter(this)
    }

    override fun getDataFail() {
        showRetry()
        showToast("获取失败")
    }

    // A null response leaves the screen as it is.
    override fun getDataSuccess(responseData: EnterpriseInformationBean?) {
        responseData?.apply { setViewData(this) }
    }

    // mainData and mPostParam are refreshed before the views, so dialogs and child screens opened
    // afterwards see the new values.
    private fun setViewData(data: EnterpriseInformationBean) {
        mainData = data
        setParamsData(data)
        // Only 0 and 1 move the switch. Any other value, or a missing detail, leaves its current
        // state.
        when (data.detailVO?.isShow) {
            0 -> {
                sb_text_state.isChecked = false
            }
            1 -> {
                sb_text_state.isChecked = true
            }
        }
        data.detailVO?.let { dt ->
            mLogoLayout.rightIcon.loadImage(
                dt.enterpriseLogo,
                R.mipmap.business_corporate_logo_nor
            )
            mNameLayout.setRightTextStr(dt.enterpriseName!!)
            mCategoryLayout.setRightTextStr(dt.industryClassificationVO?.priName ?: "")
            // The scale text is formatted from the two bounds. For example, mix "100" with max
            // "500" shows "100-500人", and mix "1000" with max "0" or empty shows "1000人以上". A null
            // mix with max "500" shows "0-500人".
            if (dt.employeeNumberMax.isNullOrBlank() && dt.employeeNumberMix.isNullOrBlank()) {
                mScaleLayout.setRightTextStr("")
            } else {
                if (dt.employeeNumberMax.isNullOrEmpty() || dt.employeeNumberMax == "0") {
                    mScaleLayout.setRightTextStr("${dt.employeeNumberMix}人以上")
                } else {
                    mScaleLayout.setRightTextStr("${dt.employeeNumberMix ?: 0}-${dt.employeeNumberMax}人")
                }
            }
            // Only "0" and "1" update the listing row. Other values keep its previous text.
            when (dt.listType) {
                "0" -> {
                    mMarketLayout.setRightTextStr("否")
                }
                "1" -> {
                    mMarketLayout.setRightTextStr("是")
                }
            }
            mNetAddressLayout.setRightTextStr(dt.websiteUrl ?: "")
            mInstroductionTv.text = dt.enterpriseComment
            mInstroductionServiceTv.text = dt.enterpriseSupply
            mInstroductionDemandTv.text = dt.enterpriseDemand
            mEnterpriseMailLayout.setRightTextStr(
                if (dt.enterpriseEmail.isNullOrEmpty()) {
                    ""
                } else {
                    (dt.enterpriseEmail)
                }
            )
            mEnterpriseTelLayout.setRightTextStr(
                if (dt.enterprisePhone.isNullOrEmpty()) {
                    ""
                } else {
                    (dt.enterprisePhone)
                }
            )

            (mProjectView.adapter as EnterpriseInfoProjectAdapter).setNewData(dt.productList)
        }
    }

    // Each edited field is copied from the loaded detail, so a post after any single edit resends
    // all the other fields unchanged. The copy is skipped when the detail is null, leaving the
    // previous values.
    private fun setParamsData(data: EnterpriseInformationBean?) {
        data?.detailVO?.apply detail@{
            mPostParam.apply {
                show = this@detail.isShow
                enterpriseLogo = this@detail.enterpriseLogo
                enterpriseName = this@detail.enterpriseName
                industryClassificationName = this@detail.industryClassificationVO?.name ?: ""
                industryClassificationPriName = this@detail.industryClassificationVO?.priName ?: ""
                employeeNumberMax = this@detail.employeeNumberMax
                employeeNumberMix = this@detail.employeeNumberMix
                listType = this@detail.listType
                websiteUrl = this@detail.websiteUrl
                enterpriseComment = this@detail.enterpriseComment
                enterpriseSupply = this@detail.enterpriseSupply
                enterpriseDemand = this@detail.enterpriseDemand
                enterpriseEmail = this@detail.enterpriseEmail
                enterprisePhone = this@detail.enterprisePhone
                // This replaces the id taken from the intent with the server's id for the detail.
                id = this@detail.id
            }
        }
    }

    override fun postDataFail(msg: String?) {
        showToast("提交数据失败")
    }

    // After a post succeeds, an EnterpriseInfoUpdateEvent is sent through postEvent. The local
    // views are not reloaded here.
    override fun postDataSuccess() {
        showToast("操作成功")
        postEvent(EnterpriseInfoUpdateEvent())
    }


    // This runs when the switch has just been unchecked. Cancelling re-checks it and restores show
    // to 1, so the switch and mPostParam agree again without a post.
    private fun confirmDialog() {
        showConfirmDialog(
            title = "隐藏企业信息",
            message = "确定是否隐藏企业信息,\n确定后将不在企业广场展示企业信息",
            confirmText = "确定",
            cancelText = "取消",
            confirmListener = {
                mPostParam.show = 0
                postHindInfo()
            },
            cancelListener = {
                sb_text_state.isChecked = true
                mPostParam.show = 1
            }
        )
    }

    // isScroll is true only after a touch-down on the scroll view. The scroll listener uses it to
    // ignore scrolling started by a tab click.
    private var isScroll = false
    private var lastPos = 0 // 最后一个被选中的 Tab 的下标
    private fun initListener() {
        // Returning false leaves the touch to the scroll view, so normal scrolling still works.
        mScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isScroll = true
            }
            false
        }
        mScrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (isScroll) {
                // The loop walks the container children from the last one backwards in steps of 2
                // and maps child i to tab i / 2. With 6 children, it checks indices 5, 3 and 1 for
                // tabs 2, 1 and 0. The first child whose top is above scrollY wins.
                for (i in mLayoutScrollViewContainer.childCount - 1 downTo 0 step 2) {
                    val childAt = mLayoutScrollViewContainer.getChildAt(i)
                    if (scrollY > childAt.top) {
                        if (lastPos != i / 2) {
                            mTabLayout.setScrollPosition(i / 2, 0f, true)
                            switchTab(i / 2, lastPos)
                        }
                        // lastPos is updated even when the tab did not change. The return stops
                        // the lower sections from also matching.
                        lastPos = i / 2
                        return@setOnScrollChangeListener
                    }
                }
            }
        }
        mTabLayout.addOnTabSelectedListener(object : com.td.framework.ui.tablayout.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.td.framework.ui.tablayout.TabLayout.Tab?) {
                // isScroll is cleared so that the smooth scroll below does not feed back into tab
                // selection until the next touch.
                isScroll = false
                if (tab != null) {
                    if (tab.position != lastPos) switchTab(tab.position, lastPos)
                    lastPos = tab.position
                    // The tab position maps to container child position * 2. That child must
                    // exist, or childAt is null.
                    val childAt = mLayoutScrollViewContainer.getChildAt(tab.position * 2)
                    mScrollView.smoothScrollTo(0, childAt.top)
                }
            }

            // Reselecting a tab scrolls back to its section again.
            override fun onTabReselected(tab: com.td.framework.ui.tablayout.TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: com.td.framework.ui.tablayout.TabLayout.Tab?) {

            }
        })
    }

    // The new tab gets the selected styling, and the old one is reset to normal text on a white
    // background. When newPos equals lastPos, the reset runs last and leaves the tab unselected,
    // so callers only call this when the positions differ.
    private fun switchTab(newPos: Int, lastPos: Int) {
        val mTextName =
            mTabLayout.getTabAt(newPos)?.customView?.findViewById<TextView>(R.id.mTabName)
        mTextName?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.firstLvColor
            )
        )
        mTextName?.setBackgroundResource(R.drawable.business_payment_tab_selected)
        mTextName?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val lastName = mTabLayout.getTabAt(lastPos)?.customView?.findViewById<TextView>(
            R.id.mTabName
        )
        lastName?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.fourthLvColor
            )
        )
        lastName?.setBackgroundResource(R.color.white)
        lastName?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }


    private fun commonDialog(view: View, datas: List<String>) {
        val builder = DataPickerDialog.Builder(this)
        builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                // The choice is matched by its exact text. Viewing the logo opens the gallery with
                // the current logo and a placeholder resource. Either picture option resets the
                // helper before starting, so the result reaches onPictureSelected.
                when (data) {
                    "查看大图" -> {
                        navigationActivityFromPair(
                            this@EnterpriseInformationMainActivity,
                            "/Basic/ImageGallery",
                            "intent_data_key" to listOf(mainData?.detailVO?.enterpriseLogo),
                            "intent_data_key3" to R.mipmap.business_corporate_logo_nor
                        )
                    }
                    "拍照" -> {
                        mPictureSelectorHelper.reset()
                        mPictureSelectorHelper.startCameraToTakePictures()
                    }
                    "从相册选取" -> {
                        mPictureSelectorHelper.reset()
                        mPictureSelectorHelper.startSinglePictureSelector(true)
                    }
                }
            }

            override fun onCancel() {

            }
        }).setDatas(datas)
            .setSelectDataPosition(1)
        val dialog = builder.create()
        dialog?.show()
    }

    // Options are built from mainData.listTypes, where "0" gives "未上市" and "1" gives "已上市" and
    // other values are skipped. The list is then reversed before it is shown.
    private fun showMarketDialog(view: View) {
        val datas = mutableListOf<String>()
        mainData?.listTypes?.apply {
            for (item in this) {
                when (item.value) {
                    "0" -> {
                        datas.add("未上市")
                    }
                    "1" -> {
                        datas.add("已上市")
                    }
                }
            }
        }
        val builder = DataPickerDialog.Builder(this)
        builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                val item: CommonItemLayout = view as CommonItemLayout
                // Any choice other than "未上市" is saved as listed, with listType "1".
                when (data) {
                    "未上市" -> {
                        item.setRightTextStr("否")
                        mPostParam.listType = "0"
                    }
                    else -> {
                        item.setRightTextStr("是")
                        mPostParam.listType = "1"
                    }
                }
                // Each choice posts the whole profile at once. The row text has already changed
                // before the result is known.
                postHindInfo()
            }

            override fun onCancel() {

            }
        }).setDatas(datas.reversed())
            .setSelectDataPosition(1)
        val dialog = builder.create()
        dialog?.show()
    }

    // Each option from employeeNum gets a suffix added. "1000以上" loses its last two characters and
    // becomes "1000人以上", while "100-500" becomes "100-500人".
    private fun showScaleDialog(view: View) {
        val datas = mutableListOf<String>()
        mainData?.employeeNum?.apply {
            for (item in this) {
                if (item.desc!!.contains("以上")) {
                    datas.add(item.desc!!.substring(0, item.desc!!.length - 2) + "人以上")
                } else {
                    datas.add(item.desc!! + "人")
                }
            }
        }
        val builder = DataPickerDialog.Builder(this)
        builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                val item: CommonItemLayout = view as CommonItemLayout
                item.setRightTextStr(data)
                // The shown text is parsed back into the two bounds. "100-500人" gives mix "100"
                // and max "500". "1000人以上" gives mix "1000" and an empty max, which setViewData
                // shows again as "1000人以上".
                if (data.contains("-")) {
                    mPostParam.employeeNumberMax = data.split("-")[1].replace("人", "")
                    mPostParam.employeeNumberMix = data.split("-")[0]
                } else {
                    mPostParam.employeeNumberMix = data.replace("人以上", "")
                    mPostParam.employeeNumberMax = ""
                }
                postHindInfo()
            }

            override fun onCancel() {

            }
        }).setDatas(datas)
            .setSelectDataPosition(1)
        val dialog = builder.create()
        dialog?.show()
    }

}
