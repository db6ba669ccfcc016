/*
 * Shows an enterprise's information record as a form split into two tabbed sections, lets the user
 * edit it through picker dialogs and routed sub-screens, and submits it. onCreate builds the views
 * and starts a getData request. When getDataSuccess receives a record, it fills the views and
 * copies the detail into mPostParam. Every later edit writes both into mPostParam and into the
 * matching view, and checkNext enables the Next button once the required fields are filled. Next
 * submits the product list one item at a time through submitProjectSuccess, then posts mPostParam;
 * postDataSuccess leaves for the certification screen. The tab bar and the scroll position are
 * kept in step through the shared isScroll and lastPos fields.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.param.CorporateInformationParamGet
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.business.module.information.presenter.CorporateInformationPresenter
import com.galmera.cloud.power.module.business.module.information.view.adapter.EnterpriseInfoProjectAdapter
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import kotlinx.android.synthetic.main.business_activity_corporate_information.*

@Route(path = "/Business/CorporateInformationActivity")
class CorporateInformationActivity : AppMvpBaseActivity<CorporateInformationPresenter>(), PostAndGetContract.View<EnterpriseInformationBean> {

    // Set to true only by a touch-down on the scroll view and cleared when a tab is selected.
    // Because of this, only user-driven scrolling moves the tab highlight, and the programmatic
    // smoothScrollTo from a tab tap does not re-pick a tab.
    private var isScroll = false
    // Index of the tab currently styled as selected. Both the scroll listener and the tab listener
    // read it and pass it to switchTab so the old tab can be restyled.
    private var lastPos = 0
    private var mPictureSelectorHelper: PictureSelectorHelper? = null
    // Each routed sub-screen gets its own request code, so onActivityResult can tell which field a
    // returned value belongs to.
    private val REQUEST_CATEGORY_CODE = 0x3F4
    private val REQUEST_WEB_CODE = 0x3F5
    private val REQUEST_INTRODUCTION_CODE = 0x3F6
    private val REQUEST_MAIL_CODE = 0x3F7
    private val REQUEST_PHONE_CODE = 0x3F8
    private val REQUEST_SERVICE_CODE = 0x3F9
    private val REQUEST_DEMAND_CODE = 0x3FA
    private val REQUEST_PROJECT_CODE = 0x3FB
    private val REQUEST_NAME_CODE = 0x3FC
    // Assigned in initView; initEvent registers its child-click listener, so initView must run
    // before initEvent.
    private lateinit var productAdapter: EnterpriseInfoProjectAdapter

    // Products shown in the list and submitted on Next. Products added on this screen get a local
    // timestamp id, which the edit and delete paths use to find them.
    internal val projectBeans: MutableList<EnterpriseProductBean> = ArrayList()
    // Products acknowledged so far in the current submission. Its size is the index of the next
    // product in projectBeans to submit.
    internal val submitSuccessProjects: MutableList<EnterpriseProductBean> = ArrayList()
    // Wrapped in a one-element list and handed to the image gallery by the view-large-image
    // option; it can be null.
    internal var imagePaths: String? = null
    // Last loaded record. The market and scale dialogs build their options from it, so before a
    // load succeeds they open with empty lists.
    private var mainData: EnterpriseInformationBean? = null
    // Tab labels; their count sets the number of tabs. Tab i scrolls to child 2*i of the section
    // container.
    private val titles: List<String> by lazy {
        listOf("企业信息", "发展信息")
    }
    private val mParamGet: CorporateInformationParamGet by lazy {
        CorporateInformationParamGet()
    }

    // The single parameter object this screen edits. Sub-screens receive it and send values back
    // in result Intents, which onActivityResult writes into it.
    internal val mPostParam: EnterpriseInformationMainPostParam by lazy {
        EnterpriseInformationMainPostParam()
    }

    // Order matters: initView creates productAdapter before initEvent attaches a listener to it,
    // and the data request goes out only after every view is wired.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_corporate_information))
        initView()
        initTab()
        initEvent()
        initListener()
        p?.getData(mParamGet)
    }

    private fun initView() {
        productAdapter = EnterpriseInfoProjectAdapter(projectBeans)
        mProjectView.layoutManager = LinearLayoutManager(this)
        mProjectView.adapter = productAdapter
    }

    // Every tab uses the same unselected layout, and only tab 0 is restyled as selected here;
    // later highlight changes go through switchTab.
    private fun initTab() {
        val size = titles.size
        for (i in 0 until size) {
            val tab = mTabLayout.newTab()
            val view = layoutInflater.inflate(R.layout.business_tab_payment_unselect, null)
            val textView = view.findViewById<TextView>(R.id.mTabName)
            // the first tab starts out selected
            if (i == 0) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
                textView.setBackgroundResource(R.drawable.business_payment_tab_selected)
            }
            textView.text = titles[i]
            tab.customView = view
            mTabLayout.addTab(tab)
        }
    }

    // Checking the switch marks the info as shown right away. Unchecking only opens a
    // confirmation, which either sets show to 0 or re-checks the switch.
    private fun initEvent() {
        sb_text_state.setDelayOnClickListener {
            if (sb_text_state.isChecked) {
                mPostParam.show = 1
            } else {
                confirmDialog()
            }
        }
        mNameLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult("/Business/EnterpriseInfoNameActivity", REQUEST_NAME_CODE,
                    "intent_data_key" to mNameLayout.rightTextStr)
        }
        mMarketLayout.setDelayOnClickListener {
            showMarketDialog(it)
        }
        mScaleLayout.setDelayOnClickListener {
            showScaleDialog(it)
        }
        // The category screen receives both the loaded record and the current parameters. Its two
        // returned strings are handled under REQUEST_CATEGORY_CODE.
        mCategoryLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseInfoCategoryActivity")
                    .withSerializable("intent_data_key", mainData)
                    .withSerializable("intent_data_key2", mPostParam)
                    .withBoolean("intent_data_key3", true)
                    .navigation(this, REQUEST_CATEGORY_CODE)
        }
        mLogoLayout.setDelayOnClickListener {
            choosePictureDialog(resources.getStringArray(R.array.business_enterprise_logo_list).asList())
        }
        mEnterpriseIntroductionLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseIntroductionActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_INTRODUCTION_CODE)
        }
        mNetAddressLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseInfoWebActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_WEB_CODE)
        }
        mEnterpriseMailLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseInfoMailActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_MAIL_CODE)
        }
        mEnterpriseTelLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterPriseInfoPhoneActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_PHONE_CODE)
        }
        mEnterpriseServiceLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterPriseInfoServiceActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_SERVICE_CODE)
        }
        mEnterpriseDemandLayout.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseInfoDemandActivity")
                    .withSerializable("intent_data_key", mPostParam)
                    .withBoolean("intent_data_key2", true)
                    .navigation(this, REQUEST_DEMAND_CODE)
        }
        // A new product starts as an empty bean. onActivityResult treats a returned product id of
        // 0 as a new product.
        mAddProjectTv.setDelayOnClickListener {
            ARouter.getInstance().build("/Business/EnterpriseInfoProjectActivity")
                    .withString("intent_data_key", mPostParam.id)
                    .withSerializable("intent_data_key2", EnterpriseProductBean())
                    .withBoolean("intent_data_key3", true)
                    .navigation(this, REQUEST_PROJECT_CODE)
        }
        // position indexes the adapter's data. Tapping a name opens that product for editing;
        // tapping delete asks for confirmation first.
        productAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mProjectNameTv -> {
                    ARouter.getInstance().build("/Business/EnterpriseInfoProjectActivity")
                            .withString("intent_data_key", mPostParam.id)
                            .withSerializable("intent_data_key2", adapter.data[position] as EnterpriseProductBean)
                            .withBoolean("intent_data_key3", true)
                            .navigation(this, REQUEST_PROJECT_CODE)
                }
                R.id.mDeleteTV -> {
                    showDeleteNotify((adapter.data[position] as EnterpriseProductBean).id)
                }
            }
        }
        // The acknowledgement list is cleared so a repeated tap restarts the submission from
        // product 0. With no products, the main parameters are posted directly.
        mNextTv.setDelayOnClickListener {
            showLoading()
            submitSuccessProjects.clear()
            if (projectBeans.isNotEmpty()) {
                p?.submitProject(projectBeans[0], {
                    submitProjectSuccess(it)
                }, {
                    postDataFail(it)
                })
            } else {
                p?.postData(mPostParam)
            }
        }
    }

    // The picture helper is created once and reused, and it is reset before each camera or album
    // request. The options are matched as literal strings: take photo, pick from album, view large
    // image.
    private fun choosePictureDialog(datas: List<String>) {
        if (mPictureSelectorHelper == null) {
            mPictureSelectorHelper = PictureSelectorHelper(this, ChoosePictureCallBack(this))
        }
        DataPickerDialog.Builder(this).apply {
            setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    when (data) {
                        "拍照" -> {
                            mPictureSelectorHelper?.reset()
                            mPictureSelectorHelper?.startCameraToTakePictures()
                        }
                        "从相册选取" -> {
                            mPictureSelectorHelper?.reset()
                            mPictureSelectorHelper?.startSinglePictureSelector(true)
                        }
                        "查看大图" -> {
                            this@CorporateInformationActivity.navigationActivityFromPair("/Basic/ImageGallery",
                                    "intent_data_key" to listOf(imagePaths),
                                    "intent_data_key3" to R.mipmap.business_corporate_logo_nor)
                        }
                    }
                }

                override fun onCancel() {}
            })
            setDatas(datas)
            // Preselects the second entry of the list.
            setSelectDataPosition(1)
        }.create().show()
    }

    // Chains the product submissions. With 3 products, the first success makes size 1 < 3 so index
    // 1 goes next; then size 2 sends index 2; size 3 posts mPostParam. A failure at any step calls
    // postDataFail and stops the chain.
    internal fun submitProjectSuccess(bean: EnterpriseProductBean) {
        submitSuccessProjects.add(bean)
        if (submitSuccessProjects.size < projectBeans.size) {
            p?.submitProject(projectBeans[submitSuccessProjects.size], { submitProjectSuccess(it) }, { postDataFail(it) })
        } else {
            p?.postData(mPostParam)
        }
    }

    private fun showDeleteNotify(id: Long) {
        showConfirmDialog("删除产品", "请确认是否删除该产品， \n删除后企业详情将不展示？",
                "删除", "取消", {
            deleteProject(id)
        }, {
            it.dismiss()
        })
    }

    // Removes only the first product with a matching id and changes the local list only. The break
    // is required: continuing a for-each over the list after remove would throw
    // ConcurrentModificationException.
    private fun deleteProject(id: Long) {
        for (bean in projectBeans) {
            if (id == bean.id) {
                projectBeans.remove(bean)
                productAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun newP(): CorporateInformationPresenter? {
        return CorporateInformationPresenter(this)
    }

    // A null record is ignored, and the form keeps whatever it shows.
    override fun getDataSuccess(responseData: EnterpriseInformationBean?) {
        if (responseData == null) {
            return
        }
        setViewData(responseData)
    }

    // mainData is stored first so the picker dialogs can build their options, and the parameters
    // are copied before the views are filled.
    private fun setViewData(data: EnterpriseInformationBean) {
        mainData = data
        setParamsData(data)

        // 隐藏企业信息状态
        when (data.detailVO?.isShow) {
            0 -> {
                sb_text_state.isChecked = false
            }
            1 -> {
                sb_text_state.isChecked = true
            }
        }

        data.detailVO?.let {
            mLogoLayout.rightIcon.loadImage(it.enterpriseLogo)
            mNameLayout.rightTextStr = it.enterpriseName!!
            mCategoryLayout.rightTextStr = it.industryClassificationVO?.priName?:""
            // Scale text examples: both counts blank gives empty text. Min "50" with max "" or "0"
            // gives "50人以上". Min "10" with max "50" gives "10-50人". A null min with max "50" gives
            // "0-50人".
            if((it.employeeNumberMax).isNullOrBlank() && (it.employeeNumberMix).isNullOrBlank()) {
                mScaleLayout.rightTextStr = ""
            } else {
                if(it.employeeNumberMax.isNullOrEmpty() || it.employeeNumberMax == "0") {
                    mScaleLayout.rightTextStr = "${it.employeeNumberMix}人以上"
                } else {
                    mScaleLayout.rightTextStr = "${it.employeeNumberMix ?: 0}-${it.employeeNumberMax}人"
                }
            }
            // Any listType other than "0" or "1" leaves the market text unchanged.
            when(it.listType) {
                "0" -> mMarketLayout.rightTextStr = "否"
                "1" -> mMarketLayout.rightTextStr = "是"
            }

            mNetAddressLayout.rightTextStr = it.websiteUrl?:""
            mInstroductionTv.text = it.enterpriseComment
            mInstroductionServiceTv.text = it.enterpriseSupply
            mInstroductionDemandTv.text = it.enterpriseDemand
            mEnterpriseMailLayout.rightTextStr = if (it.enterpriseEmail.isNullOrEmpty()) {
                ""
            } else {
                it.enterpriseEmail
            }
            mEnterpriseTelLayout.rightTextStr = if (it.enterprisePhone.isNullOrEmpty()) {
                ""
            } else {
                it.enterprisePhone
            }
            (mProjectView.adapter as EnterpriseInfoProjectAdapter).setNewData(it.productList)
        }
        // Runs after both the parameters and the views are updated, so the Next button reflects
        // the loaded record.
        checkNext()
    }

    // Copies every detail field into the post parameters, including the id that later product
    // additions use as enterpriseId. A missing classification becomes empty strings, which then
    // fails checkNext.
    private fun setParamsData(data: EnterpriseInformationBean?) {
        data?.detailVO?.let {
            mPostParam.apply {
                show = it.isShow
                enterpriseLogo = it.enterpriseLogo
                enterpriseName = it.enterpriseName
                industryClassificationName = it.industryClassificationVO?.name?:""
                industryClassificationPriName = it.industryClassificationVO?.priName?:""
                employeeNumberMax = it.employeeNumberMax
                employeeNumberMix = it.employeeNumberMix
                listType = it.listType
                websiteUrl = it.websiteUrl
                enterpriseComment = it.enterpriseComment
                enterpriseSupply = it.enterpriseSupply
                enterpriseDemand = it.enterpriseDemand
                enterpriseEmail = it.enterpriseEmail
                enterprisePhone = it.enterprisePhone
                id = it.id
            }
        }
    }

    // Reached only after all products and the main parameters were submitted.
    override fun postDataSuccess() {
        dismissDialog()
        ARouter.getInstance().build("/Personal/CertificationInformationActivity/").navigation()
    }

    // showContent ends the loading state. A null message shows no toast.
    override fun postDataFail(msg: String?) {
        showContent()
        msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun onRetry() {
    }

    // The picture helper sees every result first, whatever the result code. After that, only
    // RESULT_OK results update fields, and each branch writes mPostParam and its view together.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPictureSelectorHelper?.handleActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CATEGORY_CODE -> {
                    // Two strings come back: the classification name is only stored, while the
                    // primary name is stored, shown and checked by checkNext.
                    val stringExtra = data?.getStringExtra("intent_data_key")
                    val stringExtra2 = data?.getStringExtra("intent_data_key2")
                    stringExtra?.let {
                        mPostParam.industryClassificationName = it
                    }
                    stringExtra2?.let {
                        mPostParam.industryClassificationPriName = it
                        mCategoryLayout.rightTextStr = it
                    }
                    checkNext()
                }
                REQUEST_WEB_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.websiteUrl = it
                        mNetAddressLayout.rightTextStr = it
                    }
                }
                REQUEST_INTRODUCTION_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterpriseComment = it
                        mInstroductionTv.text = it
                    }
                }
                REQUEST_MAIL_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterpriseEmail = it
                        mEnterpriseMailLayout.rightTextStr = it
                    }
                }
                REQUEST_PHONE_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterprisePhone = it
                        mEnterpriseTelLayout.rightTextStr = it
                    }
                }
                REQUEST_SERVICE_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterpriseSupply = it
                        mInstroductionServiceTv.text = it
                    }
                }
                REQUEST_DEMAND_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterpriseDemand = it
                        mInstroductionDemandTv.text = it
                    }
                }
                // An id extra of 0, or a missing extra that defaults to 0, means a new product;
                // otherwise the product with that id is updated. A null Intent makes intExtra
                // null, which fails the 0L test and matches no id, so nothing changes.
                REQUEST_PROJECT_CODE -> {
                    val name = data?.getStringExtra("intent_data_key")
                    val pro = data?.getStringExtra("intent_data_key2")
                    val intExtra = data?.getLongExtra("intent_data_key3", 0)
                    if (intExtra == 0L) {
                        val bean = EnterpriseProductBean()
                        name?.let {
                            bean.enterpriseProductName = it
                        }
                        pro?.let {
                            bean.enterpriseProductComment = it
                        }
                        // The timestamp acts as a local id so later edits and deletes can find
                        // this product before it is submitted.
                        bean.id = System.currentTimeMillis()
                        mPostParam.id?.let {
                            bean.enterpriseId = it.toLong()
                        }

                        projectBeans.add(bean)
                        productAdapter.setNewData(projectBeans)
                    } else {
                        for (bean in projectBeans) {
                            if (intExtra == bean.id) {
                                name?.let {
                                    bean.enterpriseProductName = it
                                }
                                pro?.let {
                                    bean.enterpriseProductComment = it
                                }
                                productAdapter.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }
                // Name is a required field, so checkNext runs only when a name actually came back.
                REQUEST_NAME_CODE -> {
                    data?.getStringExtra("intent_data_key")?.let {
                        mPostParam.enterpriseName = it
                        mNameLayout.rightTextStr = it
                        checkNext()
                    }
                }
            }
        }
    }

    // Confirming sets show to 0. Cancelling re-checks the switch and restores show to 1, undoing
    // the unchecked state.
    fun confirmDialog() {
        showConfirmDialog("隐藏企业信息", "确定是否隐藏企业信息,\n确定后将不在企业广场展示企业信息",
                "确定", "取消", {
            mPostParam.show = 0
        }, {
            sb_text_state.isChecked = true
            mPostParam.show = 1
        })
    }

    // Returning false lets the scroll view still handle the touch; the listener only records that
    // a user gesture started.
    private fun initListener() {
        mScrollView.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                isScroll = true
            }
            false
        }
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (isScroll) {
                // i/2 maps a container child index to a tab index. With childCount 3, i visits 2
                // then 0, giving tabs 1 then 0. The loop stops at the last section whose top is
                // above scrollY.
                for (i in mLayoutScrollViewContainer.childCount - 1 downTo 0 step 2) {
                    val childAt = mLayoutScrollViewContainer.getChildAt(i)
                    // The comparison is strict, so at scrollY 0 a section with top 0 does not
                    // match and the tab stays unchanged.
                    if (scrollY > childAt.top) {
                        if (lastPos != i / 2) {
                            mTabLayout.setScrollPosition(i / 2, 0f, true)
                            switchTab(i / 2, lastPos)
                        }
                        lastPos = i / 2
                        break
                    }
                }
            }
        })
        // Reselecting runs the selection logic too, so tapping the current tab scrolls back to the
        // top of its section.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // isScroll is cleared before smoothScrollTo, so the scroll callbacks it triggers do
            // not retarget the tab until the next touch.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                isScroll = false
                tab?.let {
                    if (it.position != lastPos) {
                        switchTab(it.position, lastPos)
                    }
                    lastPos = it.position
                    val childAt = mLayoutScrollViewContainer.getChildAt(it.position * 2)
                    mScrollView.smoothScrollTo(0, childAt.top)
                }
            }

        })
    }

    // Styles newPos as selected and lastPos as unselected. Callers pass differing positions; with
    // equal ones, the second step would undo the first.
    private fun switchTab(newPos: Int, lastPos: Int) {
        val tab = mTabLayout.getTabAt(newPos)
        val tv = tab?.customView?.findViewById<TextView>(R.id.mTabName)
        tv?.apply {
            setTextColor(ContextCompat.getColor(applicationContext, R.color.firstLvColor))
            setBackgroundResource(R.drawable.business_payment_tab_selected)
        }
        val tab2 = mTabLayout.getTabAt(lastPos)
        val tv2 = tab2?.customView?.findViewById<TextView>(R.id.mTabName)
        tv2?.apply {
            setTextColor(ContextCompat.getColor(applicationContext, R.color.fourthLvColor))
            setBackgroundResource(R.color.white)
        }
    }

    // Options come from the record's listTypes: value "1" becomes 已上市 (listed), and any other
    // value becomes 未上市 (not listed). A selection of 未上市 stores "0" and shows 否; any other
    // selection stores "1" and shows 是.
    private fun showMarketDialog(view: View) {
        val list = arrayListOf<String>()

        mainData?.listTypes?.let {
            for (types in it) {
                if (types.value == "1") {
                    list.add("已上市")
                } else {
                    list.add("未上市")
                }
            }
        }
        DataPickerDialog.Builder(this).apply {
            setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    if(data == "未上市") {
                        (view as CommonItemLayout).rightTextStr = "否"
                        mPostParam.listType = "0"
                    } else {
                        (view as CommonItemLayout).rightTextStr = "是"
                        mPostParam.listType = "1"
                    }
                    checkNext()
                }

                override fun onCancel() {}
            })
            setDatas(list)
            setSelectDataPosition(1)
        }.create()?.show()
    }

    // A desc containing 以上 loses its last two characters and gains 人以上, so "100以上" becomes
    // "100人以上". Any other desc just gains 人, so "10-50" becomes "10-50人".
    private fun showScaleDialog(view: View) {
        val list = arrayListOf<String>()
        mainData?.employeeNum?.let {
            for (num in it) {
                if (num.desc!!.contains("以上")) {
                    list.add(num.desc!!.substring(0, num.desc!!.length - 2) + "人以上")
                } else {
                    list.add("${num.desc}人")
                }
            }
        }
        DataPickerDialog.Builder(this).apply {
            setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    (view as CommonItemLayout).rightTextStr = data
                    // Parses the shown text back into counts: "10-50人" sets min "10" and max "50",
                    // and "100人以上" sets min "100" and max "". These values reproduce the same text
                    // in setViewData.
                    if (data.contains("-")) {
                        mPostParam.employeeNumberMax = data.split("-")[1].replace("人", "")
                        mPostParam.employeeNumberMix = data.split("-")[0]
                    } else {
                        mPostParam.employeeNumberMix = data.replace("人以上", "")
                        mPostParam.employeeNumberMax = ""
                    }
                    checkNext()
                }

                override fun onCancel() {
                }

            })
            setDatas(list)
            setSelectDataPosition(1)
        }.create()?.show()
    }

    // Next is enabled only when name, logo, primary category, minimum staff count and list type
    // are all non-blank. Maximum staff count and the text fields are optional.
    internal fun checkNext() {
        mNextTv.isEnabled = !(mPostParam.enterpriseName.isNullOrBlank()
                || mPostParam.enterpriseLogo.isNullOrBlank()
                || mPostParam.industryClassificationPriName.isNullOrBlank()
                || mPostParam.employeeNumberMix.isNullOrBlank()
                || mPostParam.listType.isNullOrBlank())
    }
}
