/*
 * Drives a monthly-card application form. It loads parking lots and their charge rules through the
 * presenter. The user picks a lot, a card type and a fee standard from pickers and adds ID and
 * licence photos; on "next" the form is checked and the online payment screen opens. Picking a lot
 * or card type writes into mParamGet and rebuilds chargesMap from the stored bean, so the fee
 * picker offers only rules for the current lot and rule type. Photo results come back through
 * PictureSelectorHelper, and selectPictureCILayout holds the tapped row until they arrive.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ChargeRuleBean
import com.galmera.cloud.power.entity.bean.MonthlyCardApplyBean
import com.galmera.cloud.power.entity.param.MonthlyCardApplyParamGet
import com.galmera.cloud.power.entity.param.MonthlyCardOnlinePayParamPost
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.park.presenter.MonthlyCardApplyPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.CommonItemLayout
import com.galmera.cloud.power.ui.view.CommonItemForEditLayout
import com.galmera.cloud.power.view.ProvincePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import kotlinx.android.synthetic.main.park_activity_monthly_card_apply.*

/**
 * 月卡申请页面
 */
class MonthlyCardApplyActivity : AppMvpBaseActivity<MonthlyCardApplyPresenter>(), GetContract.View<MonthlyCardApplyBean>, PictureSelectorHelper.PictureSelectorCallBack {

    // Holds the chosen lot ID and rule type; it is sent with the first load and read again by
    // refreshFeeBasedContent to filter charge rules.
    private val mParamGet: MonthlyCardApplyParamGet by lazy { MonthlyCardApplyParamGet() }
    // Passed to MonthlyCardOnlinePayActivity under the key "intent_data_key" once the form passes
    // its checks.
    private val mParamPost: MonthlyCardOnlinePayParamPost by lazy { MonthlyCardOnlinePayParamPost() }

    // This activity is both host and callback, so finished selections arrive in onPictureSelected.
    private val mPictureSelectorHelper: PictureSelectorHelper by lazy { PictureSelectorHelper(this, this) }

    // Stays null until getSuccess; while null, refreshFeeBasedContent finds no rules to offer.
    private var monthlyCardApplyBean: MonthlyCardApplyBean? = null

    // Order matters: initData shows loading and requests data, initView sets fixed texts, and
    // initEvent wires listeners that read maps filled only when the data arrives.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_monthly_card_apply))
        initData()
        initView()
        initEvent()
    }

    override fun newP() = MonthlyCardApplyPresenter(this)

    private fun initData() {
        // The loading state stays until the presenter answers with getSuccess or getFail.
        showLoading()
        p?.getData(mParamGet)
    }

    private fun initView() {
        updateNextStepButton(true)
        // The company row is fixed to the project name from TokenHelper and has no picker.
        cilCompanyCE.setRightTextStr(TokenHelper.getProjectName())
    }

    /**
     * 显示下一步按钮
     */
    private fun updateNextStepButton(show: Boolean) {
        tvNextStep.visibilityOrGone(show)
        mNextTv.isEnabled = show
    }

    private fun initEvent() {
        nextStep(mNextTv)
        nextStep(tvNextStep)
        chooseImage(cilIdCardFront)
        chooseImage(cilIdCardReverse)
        chooseImage(cilDriversCardFront)
        chooseImage(cilDriversCardReverse)
        chooseImage(cilDriversLicenseFront)
        chooseImage(cilDriversLicenseReverse)

        // 配置可选的停车场数据
        showDataPickerDialog(cilChooseParking, 0)
        // 配置可选的月卡类型
        showDataPickerDialog(cilMonthlyCardType, 1)
        // 配置可选的收费标准
        showDataPickerDialog(mProcessingTimeTipLl, 2)

        // 暂不显示支付方式
        cilPaymentTypeCl.visibilityOrGone(false)

        // If the plate row has a stub view, it becomes the province picker for the plate prefix.
        cilLicensePlate.getViewStubLayout()?.let { selectProvince(it) }
    }

    override fun onRetry() {
        // Retrying repeats the same request with the current mParamGet.
        initData()
    }

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun getSuccess(data: MonthlyCardApplyBean) {
        showContent()
        // The bean is kept so later lot or type choices can re-filter its charge rules without a
        // new request.
        monthlyCardApplyBean = data
        initParkingMap(data)
    }

    /**
     * 停车场名称 -> 停车场ID
     */
    private val parkingMap: MutableMap<String, String> = mutableMapOf()

    private fun initParkingMap(data: MonthlyCardApplyBean?) {
        // Clearing first makes a reload replace the map rather than merge it. Lots sharing a name
        // keep the later ID: lots "A" with IDs "1" then "2" leave "A" -> "2".
        parkingMap.clear()
        data?.parkingLogList?.forEach {
            parkingMap[it.parkinglotName] = it.parkinglotId
        }
        // Refreshing here blanks the fee rows as soon as data arrives.
        refreshFeeBasedContent()
    }

    /**
     * 月卡类型名称 -> 规则类型
     */
    private val ruleTypeMap: MutableMap<String, String> = mutableMapOf(
        Pair("普通月卡-地上", "3"),
        Pair("普通月卡-地下", "4")
    )

    /**
     * 收费标准描述 -> 收费规则
     */
    private val chargesMap: MutableMap<String, ChargeRuleBean> = mutableMapOf()

    /**
     * 重置收费相关内容，并按所选停车场和月卡类型刷新可选的收费标准
     */
    private fun refreshFeeBasedContent() {
        // Every fee-dependent row is blanked on each lot or type change, so a standard, price,
        // validity or total chosen earlier cannot outlive the rule set it came from.
        resetContent(mProcessingTimeTipLl, "")
        resetContent(cilPaymentTypeCl)
        resetContent(mChargesCl)
        resetContent(cilValidUntil)
        resetContent(cilSumAmount)

        // While parkinglotId is empty, chargesMap is left as it is.
        if (0 < mParamGet.parkinglotId.length) {
            chargesMap.clear()
            // A rule enters the map only when both its lot ID and its ruleType match the current
            // choice.
            monthlyCardApplyBean?.parkingLogList?.filter {
                it.parkinglotId == mParamGet.parkinglotId
            }?.let { parkingLogList ->
                parkingLogList.forEach { parkingLog ->
                    parkingLog.chargeRuleList?.filter {
                        it.ruleType == mParamGet.ruleType
                    }?.let { chargeRuleList ->
                        chargeRuleList.forEach {
                            // The description is the picker key, so rules with a null or empty
                            // description are dropped. Two rules with the same description keep
                            // the later one.
                            it.chargesUnitDesc?.let { desc ->
                                if (0 != desc.length) {
                                    chargesMap[desc] = it
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Both next buttons share this handler, and it opens the payment screen only when the check
    // passes.
    private fun nextStep(thisNextStep: TextView) {
        thisNextStep.setDelayOnClickListener {
            if (packingData()) {
                AnkoInternals.internalStartActivity(this, MonthlyCardOnlinePayActivity::class.java, arrayOf("intent_data_key" to mParamPost))
                // The jump animation runs after the start call.
                JumpAnimUtils.jumpTo(this)
            }
        }
    }

    /**
     * 还原数据项的原始状态
     */
    private fun resetContent(layout: com.galmera.cloud.custom.CommonItemLayout, content: String? = null) {
        // A null content becomes a single space; an empty string passes through unchanged, as the
        // fee standard row uses.
        layout.setRightTextStr(content ?: " ")
        layout.showRightArrow(true)
    }

    /**
     * 还原数据项的原始状态
     */
    private fun resetContent(layout: CommonItemLayout) {
        layout.setRightTextStr(" ")
        layout.showRightArrow(true)
    }

    /**
     * 检查数据所有项是否都填充了数据
     *
     */
    private fun packingData(): Boolean {
        // Single-element arrays act as out-parameters shared by each check. status[0] turns false
        // on any empty row, and content[0] keeps the label of the last empty row checked. For
        // example, if name and plate are both empty, the toast names the plate row.
        val status = arrayOf(true)
        val content = arrayOf("")

        // The rows are checked in the order below; each lambda is empty, so filled values are not
        // copied anywhere here.
        assignment(cilChooseParking, status, content) {}
        assignment(cilName, status, content) {}
        assignment(cilMobile, status, content) {}
        assignment(cilIDNum, status, content) {}
        assignment(cilLicensePlate, status, content) {}

        assignment(cilVehicleColor, status, content) {}
        assignment(cilVehicleBrand, status, content) {}
        assignment(cilMonthlyCardType, status, content) {}
        assignment(mProcessingTimeTipLl, status, content) {}

        // Only one label is reported, even when several rows are empty.
        if (!status[0]) showToast(String.format("请补全%s信息", content[0]))
        return status[0]
    }

    /**
     * 数据填充检查---输入框
     */
    private fun assignment(item: CommonItemForEditLayout, status: Array<Boolean>, content: Array<String>, isNotEmpty: (String) -> Unit) {
        // Reads the typed value from mRightEt and the label from mLeftTV, then hands both to the
        // string check.
        with(item) {
            assignment(findViewById<EditText>(R.id.mRightEt).text.toString(), findViewById<TextView>(R.id.mLeftTV).text.toString(), status, content, isNotEmpty)
        }
    }

    /**
     * 数据填充检查---文本选择框
     */
    private fun assignment(item: CommonItemLayout, status: Array<Boolean>, content: Array<String>, isNotEmpty: (String) -> Unit) {
        // Same as the input-row check, but reads the shown value from mRightTv.
        with(item) {
            assignment(findViewById<TextView>(R.id.mRightTv).text.toString(), findViewById<TextView>(R.id.mLeftTV).text.toString(), status, content, isNotEmpty)
        }
    }

    /**
     * 数据填充检查---文本选择框
     */
    private fun assignment(item: com.galmera.cloud.custom.CommonItemLayout, status: Array<Boolean>, content: Array<String>, isNotEmpty: (String) -> Unit) {
        with(item) {
            assignment(findViewById<TextView>(R.id.mRightTv).text.toString(), findViewById<TextView>(R.id.mLeftTV).text.toString(), status, content, isNotEmpty)
        }
    }

    /**
     * 数据填充检查---图片选择框
     */
    private fun assignment(item: CommonItemLayout, status: Array<Boolean>, content: Array<String>) {
        // A row counts as incomplete when an ImageView child is not VISIBLE, meaning no photo has
        // been shown in it yet; the row's label is then recorded.
        for (i in 0 until item.childCount) {
            val view = item.getChildAt(i)
            if (view is android.widget.ImageView
                && view.visibility != View.VISIBLE
            ) {
                status[0] = false
                content[0] = item.findViewById<TextView>(R.id.mLeftTV).text.toString()
                break
            }
        }
    }

    /**
     * 数据填充检查：值为空时记录未通过及对应的项名称
     */
    private fun assignment(
        leftValue: String,
        rightValue: String,
        status: Array<Boolean>,
        content: Array<String>,
        isNotEmpty: (String) -> Unit
    ) {
        // leftValue is the entered or shown value and rightValue is the row label. A non-empty
        // value goes to isNotEmpty; an empty one records the label and fails the check.
        leftValue.let {
            if (0 < it.length) {
                isNotEmpty(it)
            } else {
                status[0] = false
                content[0] = rightValue
            }
        }
    }

    // updateUI reacts first, then the chosen text is written into the row and its arrow is hidden.
    private fun showDataPickerDialog(layout: com.galmera.cloud.custom.CommonItemLayout, type: Int) {
        showDataPickerDialog(layout, type) {
            layout.setRightTextStr(it)
            layout.showRightArrow(false)
        }
    }

    private fun showDataPickerDialog(layout: CommonItemLayout, type: Int) {
        showDataPickerDialog(layout, type) {
            layout.setRightTextStr(it)
            layout.showRightArrow(false)
        }
    }

    // type picks the data source: 0 for lot names, 1 for card type names, 2 for fee descriptions.
    // The list is built on every click, so it reflects the maps at that moment.
    private fun showDataPickerDialog(view: View, type: Int, selected: (String) -> Unit) {
        view.setDelayOnClickListener {
            val datas = when (type) {
                0 -> parkingMap.keys.toList()
                1 -> ruleTypeMap.keys.toList()
                2 -> chargesMap.keys.toList()
                else -> listOf()
            }
            // With no options, such as before loading finishes or before a lot is picked, the
            // click does nothing.
            if (datas.isEmpty()) return@setDelayOnClickListener

            DataPickerDialog.Builder(view.context)
                .setDatas(datas)
                .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(data: String) {
                        // For types 0 and 1, this reset clears the fee rows before the picked row
                        // gets its own text.
                        updateUI(type, data)
                        selected(data)
                    }

                    override fun onCancel() {
                    }
                })
                .create().show()
        }
    }

    private fun updateUI(type: Int, data: String) {
        when (type) {
            0 -> {
                // The name came from parkingMap's keys, so the lookup finds it; a missing key
                // throws.
                mParamGet.parkinglotId = parkingMap[data] ?: throw NullPointerException()
                refreshFeeBasedContent()
            }

            1 -> {
                mParamGet.ruleType = ruleTypeMap[data] ?: throw NullPointerException()
                refreshFeeBasedContent()
            }

            2 -> {
                // Fills the total, unit price and validity from the chosen rule. For example, a
                // chargesAmount of 300 shows "¥300".
                val chargeRule = chargesMap[data]
                // 合计金额
                cilSumAmount.setRightTextStr("¥${chargeRule?.chargesAmount}")
                //单价
                mChargesCl.setRightTextStr(chargeRule?.chargesUnitAmountDesc ?: "")
                mChargesCl.showRightArrow(false)
                // 有效期至
                cilValidUntil.setRightTextStr(chargeRule?.qtyOfUnit ?: "")
                cilValidUntil.showRightArrow(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the helper, which delivers picked images to
        // onPictureSelected.
        mPictureSelectorHelper.handleActivityResult(requestCode, resultCode, data)
    }

    // chooseImage sets this before starting the selector; onPictureSelected reads it, so it must
    // be set before any result arrives.
    private lateinit var selectPictureCILayout: CommonItemLayout

    /**
     * 图片选择
     */
    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        // Only the first ImageView child gets the first image's compressed path. The hint is
        // cleared and the arrow hidden, which also makes the image check see a visible photo.
        for (i in 0 until selectPictureCILayout.childCount) {
            val view = selectPictureCILayout.getChildAt(i)
            if (view is android.widget.ImageView) {
                view.loadImageByFile(mSelectImageList[0].compressPath)
                view.visibilityOrGone(true)
                selectPictureCILayout.setRightHintTextStr("")
                selectPictureCILayout.showRightArrow(false)
                break
            }
        }
    }

    /**
     * 选择图片
     */
    private fun chooseImage(layout: CommonItemLayout) {
        layout.setDelayOnClickListener {
            // Remembering the tapped row here is what lets the shared callback know which row to
            // fill.
            selectPictureCILayout = layout
            mPictureSelectorHelper.reset()
            mPictureSelectorHelper.startSinglePictureSelector(false)
        }
    }

    /**
     * 选择省份
     */
    private fun selectProvince(view: View?) {
        // The picker is wired only when the stub view is a TextView; the chosen province replaces
        // its text.
        if (view != null && view is TextView) {
            view.setDelayOnClickListener {
                ProvincePickerDialog.Builder(view.context)
                    .setOnDataSelectedListener(object : ProvincePickerDialog.OnDataSelectedListener {
                        override fun onDataSelected(province: String) {
                            view.text = province
                        }

                        override fun onCancel() {
                        }
                    }).create().show()
            }
        }
    }
}
