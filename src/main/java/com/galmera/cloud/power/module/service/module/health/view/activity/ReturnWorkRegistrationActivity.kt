/*
 * Runs an enterprise return-to-work registration form: it loads the declarant's name, phone and
 * company through the presenter, then collects headcounts, a date, a responsible person, two
 * switches, a remark and two grids of up to nine photos each. One PictureSelectorHelper serves
 * both grids, and the isReWorkType flag decides which path list the picked images join. Submitting
 * fills mParamPost, validates, and then chains three presenter calls: upload return-work photos,
 * upload supplies photos, post the form. Every submit outcome ends in a result dialog that opens
 * the main route and finishes the activity.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.SPUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ReturnWorkRegistrationBean
import com.galmera.cloud.power.entity.param.ReturnWorkRegistrationParamGet
import com.galmera.cloud.power.entity.param.ReturnWorkRegistrationParamPost
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.service.module.health.presenter.ReturnWorkRegistrationPresenter
import com.galmera.cloud.power.module.service.module.health.view.adapter.ReturnWorkImageSelectAdapter
import com.galmera.cloud.power.module.service.module.view.SamplePhotoView
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.ui.dialog.CommAlertDialog
import com.galmera.cloud.power.ui.view.CommonItemForEditLayout
import com.galmera.cloud.power.utils.RexUtils
import com.galmera.cloud.power.utils.decoration.GridSpacingItemDecoration
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import kotlinx.android.synthetic.main.service_activity_return_work_registration.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * @desc : 企业复工登记
 */
class ReturnWorkRegistrationActivity : AppMvpBaseActivity<ReturnWorkRegistrationPresenter>(), PostAndGetContract.View<ReturnWorkRegistrationBean>,
    PictureSelectorHelper.PictureSelectorCallBack {
    private var dialog: CommAlertDialog? = null
    /**
     * Keys for arrInfos; RETURN_WORK_DATE has no entry there because the date field is validated
     * separately in checkParams.
     */
    val EMPLOYEES_TOTAL = "EmployeesTotal"
    val RETURN_WORK_POOPLE = "ReturnWorkPeople"
    val RETURN_WORK_DATE = "ReturnWorkDate"
    val PRINCIPAL_NAME = "PrincipalName"
    val PRINCIPAL_PHONE = "PrincipalPhone"

    private val mParamGet: ReturnWorkRegistrationParamGet by lazy { ReturnWorkRegistrationParamGet() }
    private val mParamPost: ReturnWorkRegistrationParamPost by lazy { ReturnWorkRegistrationParamPost() }

    /**
     * Required text fields in the order checkParams tests them; the first one that fails stops
     * validation.
     */
    private val arrInfos: Map<String, CommonItemForEditLayout> by lazy { mapOf(
        EMPLOYEES_TOTAL to mEmployeesTotalTv,
        RETURN_WORK_POOPLE to mReturnWorkPeopleTv,
        PRINCIPAL_NAME to mPrincipalNameTv,
        PRINCIPAL_PHONE to mPrincipalPhoneTv
    ) }

    /**
     * The activity is passed in as the callback as well, so results forwarded from
     * onActivityResult arrive in onPictureSelected.
     */
    private val mPictureReturnWorkSelectorHelper: PictureSelectorHelper by lazy { PictureSelectorHelper(this, this) }

    private val mImageReturnWorkPaths: ArrayList<String> by lazy { arrayListOf<String>() }
    /**
     * The adapter gets the same list instance that this class changes, and is handed it again
     * through setNewData after each change. Passing the list here forces the lazy initializer to
     * run during construction.
     */
    private val imageSelectReWorkAdapter: ReturnWorkImageSelectAdapter = ReturnWorkImageSelectAdapter(mImageReturnWorkPaths, 9)

    private val mImageSuppliesPaths: ArrayList<String> by lazy { arrayListOf<String>() }
    private val imageSelectSuppliesAdapter: ReturnWorkImageSelectAdapter = ReturnWorkImageSelectAdapter(mImageSuppliesPaths, 9)

    /**
     * Set by each grid's add or delete handler just before the shared picker is used, and read in
     * onPictureSelected to choose the target list.
     */
    private var isReWorkType = true
    /**
     * Preference keys that mark whether the sample photo has already been shown for each grid.
     */
    private val FIRST_RETURN_WORK_PHOTO_KEY = "first_return_work_photo_key"
    private val FIRST_SUPPLIES_PHOTO_KEY = "first_supplies_photo_key"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window so a focused field stays visible above the keyboard instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(inflateView(R.layout.service_activity_return_work_registration))
        setSwipeBackEnable(false)
        // The loading state lasts until getDataSuccess shows content or getDataFail shows the
        // retry view.
        showLoading()
        initView()
        initEvent()
        getP()?.getData(mParamGet)
    }

    private fun initView() {
        mWorkReturnViewTitleTv.text = initImageTitle("复工资料照片").create()
        mSuppliesViewTitleTv.text = initImageTitle("防疫物资照片").create()
        setDefaultDate()
        initReWorkRecyclerView()
        initSuppliesRecyclerView()
    }

    private fun setDefaultDate() {
        // Pre-fills today's date, so the date check passes unless the user picks an earlier day.
        mReturnWorkDateTv.setRightTextStr(DateUtils.getTimeString(Date(), DateUtils.FORMAT_1))
    }

    private fun initReWorkRecyclerView() {
        mReturnWorkPhotoRv.layoutManager = GridLayoutManager(this, 3)
        mReturnWorkPhotoRv.addItemDecoration(GridSpacingItemDecoration(3, dp2px(this, 14), false))
        mReturnWorkPhotoRv.adapter = imageSelectReWorkAdapter
    }

    private fun initSuppliesRecyclerView() {
        mEpidemicPhotoRv.layoutManager = GridLayoutManager(this, 3)
        mEpidemicPhotoRv.addItemDecoration(GridSpacingItemDecoration(3, dp2px(this, 14), false))
        mEpidemicPhotoRv.adapter = imageSelectSuppliesAdapter
    }

    /**
     * Appends a red asterisk after the title to mark the photo section as required.
     */
    private fun initImageTitle(title: String): SpannableStringUtils.Builder =
        SpannableStringUtils.getBuilder(title).append("*").setForegroundColor(Color.parseColor("#F75454"))

    private fun initEvent() {
        mWorkReturnViewTv.setDelayOnClickListener {
            showViewDialog(R.mipmap.service_return_work_sample_photo1)
        }
        mSuppliesViewTv.setDelayOnClickListener {
            showViewDialog(R.mipmap.service_return_work_sample_photo2)
        }
        // The loading dialog is shown before validation, so every failure path must dismiss it.
        // Only after checks pass are empty-string entries stripped and paths turned into Files.
        // The return-work upload's success stores its result and starts uploadImages for the
        // supplies photos.
        mPostConfirmTv.setDelayOnClickListener {
            showLoadingDialog(resources.getString(R.string.service_summit_now))
            setPostData()
            if (checkParams()) {
                val mImageReturnWorkPathsPublic = arrayListOf<File>()
                val mImageSuppliesPathsPublic = arrayListOf<File>()
                // An empty-string entry is never treated as a photo: it is dropped here so no File
                // is built from it.
                while (mImageReturnWorkPaths.contains("")) {
                    mImageReturnWorkPaths.remove("")
                }
                while (mImageSuppliesPaths.contains("")) {
                    mImageSuppliesPaths.remove("")
                }
                mImageReturnWorkPaths.forEach {
                    mImageReturnWorkPathsPublic.add(File(it))
                }
                mImageSuppliesPaths.forEach {
                    mImageSuppliesPathsPublic.add(File(it))
                }
                getP()?.postImageList(mImageReturnWorkPathsPublic, {
                    mParamPost.resumptionAttachments = it
                    uploadImages(mImageSuppliesPathsPublic)
                }, {
                    showToast(getString(R.string.service_submit_request_fail))
                    mDialogHelper.dismissDialog()
                })
            } else {
                mDialogHelper.dismissDialog()
            }
        }

        // 复工时间选择
        mReturnWorkDateTv.setOnClickListener { showDateDialog() }

        // 复工资料照片
        imageSelectReWorkAdapter.setOnClickEvent(object : ReturnWorkImageSelectAdapter.OnClickEvent {
            override fun addClick() {
                // On the first tap ever, the grid shows the sample photo, clears the flag and
                // returns without opening the picker; only later taps open it.
                if (SPUtils.get(this@ReturnWorkRegistrationActivity, FIRST_RETURN_WORK_PHOTO_KEY, true) as Boolean) {
                    showViewDialog(R.mipmap.service_return_work_sample_photo1)
                    SPUtils.put(this@ReturnWorkRegistrationActivity, FIRST_RETURN_WORK_PHOTO_KEY, false)
                    return
                }
                isReWorkType = true
                // Reset first because the same helper serves both grids and may still hold the
                // other grid's state.
                mPictureReturnWorkSelectorHelper.reset()
                // Limits the pick to the nine-slot capacity, leaving out any empty-string entry.
                // Example: an empty entry plus 3 photos gives size 4 and 10 − 4 = 6; 3 photos
                // alone gives 9 − 3 = 6.
                mPictureReturnWorkSelectorHelper.startMultiplePictureSelector(if (mImageReturnWorkPaths.contains("")) {
                    10 - mImageReturnWorkPaths.size
                } else {
                    9 - mImageReturnWorkPaths.size
                })
            }

            override fun delClick(path: String, position: Int) {
                isReWorkType = true
                // Removes by adapter position, so the position must index this same list.
                mImageReturnWorkPaths.removeAt(position)
                imageSelectReWorkAdapter.setNewData(mImageReturnWorkPaths)
            }
        })

        // 防疫物资照片
        imageSelectSuppliesAdapter.setOnClickEvent(object : ReturnWorkImageSelectAdapter.OnClickEvent {
            override fun addClick() {
                if (SPUtils.get(this@ReturnWorkRegistrationActivity, FIRST_SUPPLIES_PHOTO_KEY, true) as Boolean) {
                    showViewDialog(R.mipmap.service_return_work_sample_photo2)
                    SPUtils.put(this@ReturnWorkRegistrationActivity, FIRST_SUPPLIES_PHOTO_KEY, false)
                    return
                }
                isReWorkType = false
                mPictureReturnWorkSelectorHelper.reset()
                mPictureReturnWorkSelectorHelper.startMultiplePictureSelector(if (mImageSuppliesPaths.contains("")) {
                    10 - mImageSuppliesPaths.size
                } else {
                    9 - mImageSuppliesPaths.size
                })
            }

            override fun delClick(path: String, position: Int) {
                isReWorkType = false
                mImageSuppliesPaths.removeAt(position)
                imageSelectSuppliesAdapter.setNewData(mImageSuppliesPaths)
            }
        })

        // 字符监听
        mReasonEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The toast fires only when the length is exactly 100, and the counter is refreshed on
            // every change.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 100) {
                    showToast("最多输入100个字符")
                }
                mNumTv.text = "${s?.length}/100"
            }
        })
    }

    private fun showDateDialog() {
        val calendar = Calendar.getInstance()
        val selectedYear = calendar.get(Calendar.YEAR)
        val selectedMonth = calendar.get(Calendar.MONTH) + 1
        val selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Splits today's date back into year, month and day ints so the picker opens on today.
        val originDateArr = getDateForString("$selectedYear-$selectedMonth-$selectedDay")

        val builder = DatePickerDialog.Builder(this)
        // 设置日期回调监听
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dates: IntArray) {
                // Zero-pads month and day to build the yyyy-MM-dd text that checkDate parses. A
                // month of 3 becomes "03", while a day of 12 stays "12".
                mReturnWorkDateTv.setRightTextStr(String.format("%d-%s-%s",
                    dates[0],
                    if (dates[1] > 9) dates[1] else "0${dates[1]}",
                    if (dates[2] > 9) dates[2] else "0${dates[2]}"))
            }

            /**
             * 取消按钮点击回调
             */
            override fun onCancel() {}
        }).setSelectYear(originDateArr[0] - 1)
            .setSelectMonth(originDateArr[1] - 1)
            .setSelectDay(originDateArr[2] - 1)

        builder.create()?.show()
    }

    private fun checkParams(): Boolean {
        // A field passes only when it is marked mustFill and has non-empty right text. Otherwise
        // its left label plus 未填 is toasted, and the return inside apply exits checkParams with
        // false.
        arrInfos.forEach { if ((it.value.mustFill && it.value.getRightStr().isNotEmpty()).apply { if (!this) {
            showToast("${it.value.getLeftStr()}未填")
            return this
        } }){} }
        (mReturnWorkDateTv.getMustFill() && mReturnWorkDateTv.getRightStr().isNotEmpty()).apply {
            if (!this) {
                showToast("${mReturnWorkDateTv.getLeftStr()}未填")
               return this
            }
        }
        // A photo list with exactly one entry is rejected with that grid's no-photo message.
        if (mImageReturnWorkPaths.size == 1) {
            showToast(resources.getString(R.string.service_return_work_photo_is_not_null))
            return false
        }

        if (mImageSuppliesPaths.size == 1) {
            showToast(resources.getString(R.string.service_return_supplies_is_not_null))
            return false
        }

        // Rejects a date before today's midnight; today itself passes because its parsed time
        // equals that midnight.
        if (checkDate(mReturnWorkDateTv.getRightStr())) {
            showToast(resources.getString(R.string.service_select_date_min_current_date))
            return false
        }

        // Checks phone format and then name format, so a bad phone is reported before a bad name.
        if (!RexUtils.isMobile(mPrincipalPhoneTv.getRightStr())) {
            showToast(resources.getString(R.string.service_mobile_format_err))
            return false
        }

        if (!RexUtils.validateName(mPrincipalNameTv.getRightStr())) {
            showToast(resources.getString(R.string.service_validate_name_err))
            return false
        }
        return true
    }

    override fun newP(): ReturnWorkRegistrationPresenter? = ReturnWorkRegistrationPresenter(this)

    override fun onRetry() {
    }

    /**
     * Data comes from the getData call made in onCreate and only fills the declarant header.
     */
    override fun getDataSuccess(responseData: ReturnWorkRegistrationBean?) {
        showContent()
        fillData(responseData)
    }

    private fun showViewDialog(imgRes: Int) {
        val samplePhotoView = SamplePhotoView(this, imgRes, object : SamplePhotoView.OnConfirmListener {
            override fun onConfirm() {
                dialog?.dismiss()
            }
        })
        // The dialog is kept in a field so the sample view's confirm button can dismiss it; each
        // call replaces the previous reference. Its width is the screen width less 56dp.
        dialog = CommAlertDialog.Builder(this)
            .setContentView(samplePhotoView)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 56F), ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
        dialog?.show()
    }

    private fun fillData(responseData: ReturnWorkRegistrationBean?) {
        mDeclareNameTv.text = responseData?.realName
        mDeclarePhoneNoTv.text = responseData?.mobile
        mDeclareCompanyTv.text = responseData?.enterpriseName
    }

    private fun setPostData() {
        // Copies every form value into the shared post parameter. The attachment fields are filled
        // later by the upload callbacks.
        mParamPost.projectId = TokenHelper.getProjectId()
        mParamPost.employeesNumber = mEmployeesTotalTv.getRightStr()
        mParamPost.resumptionNumber = mReturnWorkPeopleTv.getRightStr()
        mParamPost.resumptionDate = mReturnWorkDateTv.getRightStr()
        mParamPost.responsibleName = mPrincipalNameTv.getRightStr()
        mParamPost.responsiblePhone = mPrincipalPhoneTv.getRightStr()
        // Each switch is sent as 1 when checked and 0 otherwise.
        mParamPost.busStatus = if (mBusSb.isChecked) 1 else 0
        mParamPost.diningStatus = if (mEatSb.isChecked) 1 else 0
        mParamPost.remark = mReasonEdt.text.toString()
    }

    override fun postDataSuccess() {
        showResultDialog("提交成功", "您填写的企业复工登记已提交， 请等待园区审核。")
        // Stores a true flag under this preference key after a successful post.
        SPUtils.put(mActivity, "Audit_failure_flag", true)
    }

    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // These error types get the network-failure result dialog, which also leads to the
            // main route; any other type goes to the base handler.
            1, -1, 7, 6 -> showResultDialog("提交失败", "很抱歉，当前您的网络异常，请您检查当前网络并重新申请复工登记。")
            else -> super.handlerFail(error)
        }
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg:String?) {
        showResultDialog("提交失败",msg)
    }

    private fun showResultDialog(title:String?, msg:String?) {
        // Dismisses the submit loading dialog before the tip dialog appears. Confirming it opens
        // the main route and finishes this activity, whether the submit succeeded or failed.
        mDialogHelper.dismissDialog()
        showTipDialog(
            title,
            msg,
            "确定"
        ) {
            navigationActivity(this, "/App/Main")
            finish()
            mDialogHelper.dismissDialog()
        }
    }

    override fun onBackPressed() {
        // Back only closes the activity after the user confirms, and the entered data is not kept.
        showConfirmDialog("提示", "您正在填写登记信息，返回将不保存已填内容，仍需退出吗？", "确定退出", "取消", {
            super.onBackPressed()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the helper pass the picker result on to onPictureSelected.
        mPictureReturnWorkSelectorHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        if (isReWorkType) {
            // Inserting at lastIndex + 1 appends each compressed path at the end of the list
            // chosen by isReWorkType.
            mSelectImageList.forEach { mImageReturnWorkPaths.add(mImageReturnWorkPaths.lastIndex + 1, it.compressPath) }
            imageSelectReWorkAdapter.setNewData(mImageReturnWorkPaths)
        } else {
            mSelectImageList.forEach { mImageSuppliesPaths.add(mImageSuppliesPaths.lastIndex + 1, it.compressPath) }
            imageSelectSuppliesAdapter.setNewData(mImageSuppliesPaths)
        }
    }

    private fun getDateForString(date: String): List<Int> {
        // Splits on "-", drops trailing empty parts and parses the first three parts, so "Y-M-D"
        // becomes a list of three ints in that order.
        val dateArr = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val temp = ArrayList<Int>()
        temp.add(dateArr[0].toInt())
        temp.add(dateArr[1].toInt())
        temp.add(dateArr[2].toInt())
        return temp
    }

    /**
     * Parses the field as yyyy-MM-dd in the device time zone and returns true when it lies before
     * today's local midnight.
     */
    private fun checkDate(dayStr: String?): Boolean = SimpleDateFormat("yyyy-MM-dd").parse(dayStr).time < getTodayZeroPointTimestamps()

    /**
     * 获取本地时间的0点时间戳
     */
    private fun getTodayZeroPointTimestamps(): Long {
        // Midnight of the current day in the device time zone, matching how checkDate parses.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Second upload stage: it stores the supplies attachments and only then posts mParamPost.
     * Success or failure of that post comes back through postDataSuccess, postDataFail or
     * handlerFail. An upload failure here shows a toast and dismisses the loading dialog.
     */
    private fun uploadImages(files: List<File>) {
        getP()?.postImageList(files, {
            mParamPost.suppliesAttachments = it
            getP()?.postData(mParamPost)
        }, {
            showToast(getString(R.string.service_submit_request_fail))
            mDialogHelper.dismissDialog()
        })
    }
}
