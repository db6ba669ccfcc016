/*
 * Loads parking-lot and charge-rule data through the presenter, then lets the user pick a lot and
 * a month-card type, attach single photos to document rows, and choose a plate province. onCreate
 * calls initData, which asks the presenter for data using mParamGet. On success, getDataSuccess
 * stores the bean, builds parkingMap from lot names to ids and rebuilds chargesMap. Each picker
 * selection writes an id or code into mParamGet and filters the charges again. Photo picking
 * depends on order: chooseImage records the tapped row before the selector starts, and
 * onPictureSelected later fills that row.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.ChargeRuleBean
import com.galmera.cloud.power.entity.bean.FixedParkingSpaceApplyBean
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyParamGet
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyParamPost
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.park.presenter.FixedParkingSpaceApplyPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.CommonItemLayout
import com.galmera.cloud.power.ui.view.CommonItemForEditLayout
import com.galmera.cloud.power.view.ProvincePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog

//办理固定车位申请
class FixedParkingSpaceApplyActivity : AppMvpBaseActivity<FixedParkingSpaceApplyPresenter>(), PostAndGetContract.View<FixedParkingSpaceApplyBean>, PictureSelectorHelper.PictureSelectorCallBack {
    /**
     * Query parameters for the presenter load; parkinglotId and ruleType are set by picker
     * selections and also drive the charge filtering.
     */
    private val mParamGet by lazy {
        FixedParkingSpaceApplyParamGet()
    }

    private val mParamPost by lazy {
        FixedParkingSpaceApplyParamPost()
    }
    /**
     * Built lazily with this activity as both host and callback; results come back through
     * onActivityResult and then onPictureSelected.
     */
    private val mPictureSelectorHelper by lazy {
        PictureSelectorHelper(this, this)
    }
    private var fixedParkingSpaceApplyBean: FixedParkingSpaceApplyBean? = null

    /**
     * Row whose picture selector was opened last; onPictureSelected reads it, so it relies on a
     * row having been tapped first.
     */
    private lateinit var selectPictureCILayout: CommonItemLayout

    //停车场
    private val parkingMap = mutableMapOf<String, String>()

    //月卡类型
    private val ruleTypeMap = mutableMapOf<String, String>().apply {
        // Each display label maps to the rule-type code stored in mParamGet.ruleType and compared
        // with each charge rule's ruleType.
        put("普通月卡-地上", "3")
        put("普通月卡-地下", "4")
    }

    //费用类型
    private val chargesMap = mutableMapOf<String, ChargeRuleBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_fixed_parking_space_apply))
        showLoading()
        initData()
        initEvent()
        findViewById<CommonItemLayout>(R.id.cilCompanyCE).showBottomLine(true)
    }

    private fun initEvent() {
        // Both buttons share one handler: when packingData returns true they open the details
        // screen with no extras and play the jump animation.
        findViewById<TextView>(R.id.mNextTv).nextStep()
        findViewById<TextView>(R.id.mSubmitTv).nextStep()

        findViewById<CommonItemLayout>(R.id.cilIdCardFront).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilIdCardReverse).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilDriversCardFront).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilDriversCardReverse).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilDriversLicenseFront).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilDriversLicenseReverse).chooseImage()
        findViewById<CommonItemLayout>(R.id.cilChooseParking).showDataPickerDialog(0)
        findViewById<CommonItemLayout>(R.id.cilMonthlyCardType).showDataPickerDialog(1)
        findViewById<CommonItemLayout>(R.id.cilPaymentTypeCl).visibilityOrGone(false)
        // Only a view-stub view that exists and is a TextView gets the province picker, because
        // selectProvince checks its receiver.
        findViewById<CommonItemForEditLayout>(R.id.cilLicensePlate).getViewStubLayout()?.selectProvince()
    }

    private fun TextView.nextStep() {
        setDelayOnClickListener {
            if (packingData()) {
                val activity = this@FixedParkingSpaceApplyActivity
                AnkoInternals.internalStartActivity(activity, ParkingApplicationDetailsActivity::class.java, arrayOf())
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }

    private fun CommonItemLayout.chooseImage() {
        setDelayOnClickListener {
            // The target row is recorded and the helper reset before a single-picture selection
            // starts, so the result lands only in this row.
            selectPictureCILayout = this
            mPictureSelectorHelper.reset()
            mPictureSelectorHelper.startSinglePictureSelector(false)
        }
    }

    private fun com.galmera.cloud.custom.CommonItemLayout.showDataPickerDialog(type: Int) {
        showDataPickerDialog(this, type) {
            this.setRightTextStr(it)
            this.showRightArrow(true)
        }
    }

    private fun CommonItemLayout.showDataPickerDialog(type: Int) {
        showDataPickerDialog(this, type) {
            this.setRightTextStr(it)
            this.showRightArrow(true)
        }
    }

    /**
     * Type picks the source: 0 gives lot names, 1 gives month-card labels, 2 gives charge
     * descriptions, and any other value gives an empty list. An empty list makes the tap do
     * nothing, so the lot picker stays closed until a load has filled parkingMap. updateUI runs
     * before the row's own callback.
     */
    private fun showDataPickerDialog(view: View, type: Int, selected: (String) -> Unit) {
        view.setDelayOnClickListener {
            val provinceList = when (type) {
                0 -> parkingMap.keys.toList()
                1 -> ruleTypeMap.keys.toList()
                2 -> chargesMap.keys.toList()
                else -> listOf()
            }
            if (provinceList.isEmpty()) return@setDelayOnClickListener
            DataPickerDialog.Builder(view.context)
                .setDatas(provinceList)
                .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(data: String) {
                        updateUI(type, data)
                        selected.invoke(data)
                    }

                    override fun onCancel() {
                    }
                })
                .create()
                .show()
        }
    }


    /**
     * Only a non-null TextView receiver gets a listener; the chosen province replaces its text.
     */
    private fun View?.selectProvince() {
        this?.let {
            if (this is TextView) {
                setDelayOnClickListener {
                    ProvincePickerDialog.Builder(this@selectProvince.context)
                        .setOnDataSelectedListener(object : ProvincePickerDialog.OnDataSelectedListener {
                            override fun onDataSelected(province: String) {
                                this@selectProvince.text = province
                            }

                            override fun onCancel() {
                            }

                        }).create().show()
                }
            }
        }
    }

    /**
     * 刷新“收费内容”选择
     */
    private fun refreshFeeBasedContent() {
        // The charges are rebuilt only once a lot is chosen. For example, with lot id "A" and
        // ruleType "3", every lot entry whose id is "A" adds its rules with ruleType "3", keyed by
        // chargesUnitDesc. Rules with a null or empty description are skipped, and a later rule
        // with the same description overwrites an earlier one.
        if (mParamGet.parkinglotId.isNotEmpty()) {
            chargesMap.clear()
            fixedParkingSpaceApplyBean?.parkingLogList?.filter {
                it.parkinglotId == mParamGet.parkinglotId
            }?.forEach {
                it.chargeRuleList?.filter { charge ->
                    charge.ruleType == mParamGet.ruleType
                }?.forEach { rule ->
                    if (!rule.chargesUnitDesc.isNullOrEmpty())
                        chargesMap.put(rule.chargesUnitDesc!!, rule)
                }
            }
        }
    }

    /**
     * Types 0 and 1 turn the picked label back into its id or code and filter the charges again;
     * the !! holds because the label comes from that same map's keys.
     */
    private fun updateUI(type: Int, data: String?) {
        when (type) {
            0 -> {
                mParamGet.parkinglotId = parkingMap[data]!!
                refreshFeeBasedContent()
            }
            1 -> {
                mParamGet.ruleType = ruleTypeMap[data]!!
                refreshFeeBasedContent()
            }
            2 -> {
                chargesMap[data]
            }
        }
    }

    private fun com.galmera.cloud.custom.CommonItemLayout.resetContent(content: String? = null) {
        this.setRightTextStr(content ?: " ")
        this.showRightArrow(true)
    }

    private fun CommonItemLayout.resetContent() {
        this.setRightTextStr(" ")
        this.showRightArrow(true)
    }

    override fun newP(): FixedParkingSpaceApplyPresenter? {
        return FixedParkingSpaceApplyPresenter(this)
    }

    /**
     * Storing the bean and rebuilding the lot map also filters the charges again against any lot
     * and card type already chosen, for example after a retry.
     */
    override fun getDataSuccess(responseData: FixedParkingSpaceApplyBean?) {
        showContent()
        fixedParkingSpaceApplyBean = responseData
        initParkingMap(responseData)
    }

    override fun getDataFail() {
        showRetry()
    }

    /**
     * A retry repeats the load with the current mParamGet.
     */
    override fun onRetry() {
        initData()
    }

    private fun initData() {
        showLoading()
        p?.getData(mParamGet)
    }

    /**
     * The map is keyed by lot name, so when two lots share a name only the last id is kept.
     */
    private fun initParkingMap(data: FixedParkingSpaceApplyBean?) {
        parkingMap.clear()
        data?.parkingLogList?.forEach {
            parkingMap[it.parkinglotName] = it.parkinglotId
        }
        refreshFeeBasedContent()
    }


    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    /**
     * Only the first ImageView child of the row gets the first selected image's compressed path,
     * which assumes the list is not empty. The hint is then cleared and the arrow hidden.
     */
    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        for (childIndex in 0 until selectPictureCILayout.childCount) {
            val childAt = selectPictureCILayout.getChildAt(childIndex)
            if (childAt is ImageView) {
                childAt.loadImageByFile(mSelectImageList[0].compressPath)
                childAt.visibilityOrGone(true)
                selectPictureCILayout.setRightHintTextStr("")
                selectPictureCILayout.showRightArrow(false)
                break
            }
        }
    }

    /**
     * Forwarding the result lets the helper recognise its own request codes and call
     * onPictureSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPictureSelectorHelper.handleActivityResult(requestCode, resultCode, data)
    }

    private fun packingData(): Boolean {
        return true
    }
}
