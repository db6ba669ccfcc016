/*
 * Shows a drop-down filter panel for water and electricity bills, where the user toggles cost-type
 * and account-type tags and picks an optional date range. Construction inflates the layout and
 * wires every listener. When the confirm button is pressed, the dates are checked, the tag flags
 * become filter codes, the results are passed to FilterCallBack, and the panel closes. Closing
 * goes through an animated dismiss that guards itself with isAnimalRunning and calls dismissPopup
 * only once the animation ends.
 */
package com.galmera.cloud.power.module.business.module.bill.view.popup

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.base.AppBasePopupWindow
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.view.adapter.AccountTagAdapter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.BusinessBillTagAdapter
import com.galmera.cloud.power.utils.AnimUtils
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog

import java.util.Calendar

class ChnstoneWaterElectricityPopupWindow(
    val mContext: Context,
    val mFilterCallBack: FilterCallBack?
) : AppBasePopupWindow() {

    /**
     * Receives the chosen filter on confirm; an empty costType or billType means that dimension is
     * not filtered, and both times are either empty or both set.
     */
    interface FilterCallBack {
        fun onFilterCallBack(
            startTime: String,
            endTime: String,
            costType: String,
            billType: String
        )
    }

    private var isAnimalRunning = false

    /**
     * Labels mapped to the same codes the confirm handler sends as costType.
     */
    private val mDataList: Map<String, String> by lazy {
        mapOf<String, String>(Pair("水费单", "WATER"), Pair("电费单", "ELECTRICITY"))
    }

    /**
     * Labels mapped to the same codes the confirm handler sends as the account type.
     */
    private val mAccountTypeDataList: Map<String, String> by lazy {
        mapOf<String, String>(Pair("预付款", "1"), Pair("后付款", "2"))
    }
    private val mTagDataList: MutableList<String> by lazy { mDataList.keys.toMutableList() }
    private val mTagAccountTypeDataList: MutableList<String> by lazy {
        mAccountTypeDataList.keys.toMutableList()
    }

    var type: String = "WaterAndElectricity"

    private val mCostTypeAdapter: BusinessBillTagAdapter by lazy {
        BusinessBillTagAdapter(contentView.context, mutableListOf())
    }

    private val mAccountTypeAdapter: AccountTagAdapter by lazy {
        AccountTagAdapter(contentView.context, mutableListOf())
    }

    /**
     * Kotlin runs this block before the property initializers declared below it, so initPop may
     * only register listeners; the flags and lazy fields they read are initialized by the time any
     * click arrives.
     */
    init {
        initPop(mContext)
    }

    private fun initPop(mContext: Context) {
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.business_pop_water_electricity_bill_filter, null, false)
        // contentView must be assigned before the three init calls below, because each of them
        // looks views up through it.
        contentView = inflate
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets outside taps and back close the popup through the
        // overridden dismiss.
        isFocusable = true
        isOutsideTouchable = true
        initCostTypeView()
        initEvent()
        initWidget()
    }

    /**
     * Starts as water only and prepaid only, matching the initial values of the flags.
     */
    private var mSelectedCostType: String = "WATER"
    private var mWater: Boolean = true
    private var mElectricity: Boolean = false

    /**
     * Each tag flips its own flag independently and restyles itself, so both tags in a pair can be
     * on at once; the confirm handler resolves that case.
     */
    private fun initCostTypeView() {
        contentView.findViewById<TextView>(R.id.mTagWater).setOnClickListener {
            mWater = !mWater
            if (mWater) {
                contentView.findViewById<TextView>(R.id.mTagWater).setTextColor(Color.parseColor("#5A77FB"))
                contentView.findViewById<TextView>(R.id.mTagWater).setBackgroundResource(R.drawable.service_empty_blue_radius_4dp)
            } else {
                contentView.findViewById<TextView>(R.id.mTagWater).setTextColor(Color.parseColor("#61697D"))
                contentView.findViewById<TextView>(R.id.mTagWater).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)
            }
        }
        contentView.findViewById<TextView>(R.id.mTagElectricity).setOnClickListener {
            mElectricity = !mElectricity
            if (mElectricity) {
                contentView.findViewById<TextView>(R.id.mTagElectricity).setTextColor(Color.parseColor("#5A77FB"))
                contentView.findViewById<TextView>(R.id.mTagElectricity).setBackgroundResource(R.drawable.service_empty_blue_radius_4dp)
            } else {
                contentView.findViewById<TextView>(R.id.mTagElectricity).setTextColor(Color.parseColor("#61697D"))
                contentView.findViewById<TextView>(R.id.mTagElectricity).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)
            }
        }
        contentView.findViewById<TextView>(R.id.mYuPay).setOnClickListener {
            mYu = !mYu
            if (mYu) {
                contentView.findViewById<TextView>(R.id.mYuPay).setTextColor(Color.parseColor("#5A77FB"))
                contentView.findViewById<TextView>(R.id.mYuPay).setBackgroundResource(R.drawable.service_empty_blue_radius_4dp)
            } else {
                contentView.findViewById<TextView>(R.id.mYuPay).setTextColor(Color.parseColor("#61697D"))
                contentView.findViewById<TextView>(R.id.mYuPay).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)
            }
        }
        contentView.findViewById<TextView>(R.id.mHouPay).setOnClickListener {
            mHou = !mHou
            if (mHou) {
                contentView.findViewById<TextView>(R.id.mHouPay).setTextColor(Color.parseColor("#5A77FB"))
                contentView.findViewById<TextView>(R.id.mHouPay).setBackgroundResource(R.drawable.service_empty_blue_radius_4dp)
            } else {
                contentView.findViewById<TextView>(R.id.mHouPay).setTextColor(Color.parseColor("#61697D"))
                contentView.findViewById<TextView>(R.id.mHouPay).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)
            }
        }
    }

    /**
     * Together, mYu and mHou yield the account code "1", "2" or "" on confirm.
     */
    private var mSelectedAccountType: String = "1"
    private var mYu: Boolean = true
    private var mHou: Boolean = false

    /**
     * Created on first use and then reused, so the picker's starting date is computed from the
     * moment the calendar was first accessed, not from each open.
     */
    private val mCalendar by lazy { Calendar.getInstance() }

    private lateinit var dateDialog: DatePickerDialog

    private fun initEvent() {
        contentView.findViewById<TextView>(R.id.mStartTimeTV).setDelayOnClickListener {
            selectTime(contentView.findViewById(R.id.mStartTimeTV))
        }
        contentView.findViewById<TextView>(R.id.mEndTimeTV).setDelayOnClickListener {
            selectTime(contentView.findViewById<TextView>(R.id.mEndTimeTV))
        }
        contentView.findViewById<View>(R.id.mOutView).setDelayOnClickListener {
            dismiss()
        }
        contentView.findViewById<Button>(R.id.mResetBtn).setDelayOnClickListener {
            reSetData()
        }
        // Nothing is sent and the popup stays open unless the date checks pass.
        contentView.findViewById<Button>(R.id.mDefineBtn).setDelayOnClickListener {
            val start: String = contentView.findViewById<TextView>(R.id.mStartTimeTV).text.toString()
            val end = contentView.findViewById<TextView>(R.id.mEndTimeTV).text.toString()

            val startEmpty = TextUtils.isEmpty(start)
            val endEmpty = TextUtils.isEmpty(end)
            // Exactly one of the two dates set is rejected; both empty is allowed and means no
            // date filter.
            if (startEmpty && !endEmpty || !startEmpty && endEmpty) {
                Toast.makeText(mContext, "请选择起始时间", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }

            if (start.isNotEmpty() && end.isNotEmpty()) {
                // Dates are yyyy-MM-dd strings, so removing the dashes gives an eight-digit number
                // in yyyyMMdd order, which fits in Int and compares the same way as the calendar
                // dates.
                if (start.replace("-", "").toInt() > end.replace("-","").toInt()) {
                    Toast.makeText(mContext, "请选择正确时间", Toast.LENGTH_SHORT).show()
                    return@setDelayOnClickListener
                }
            }

            // both or neither selected means no filter on that type
            if (mWater) {
                mSelectedCostType = "WATER"
            }

            if (mElectricity) {
                mSelectedCostType = "ELECTRICITY"
            }

            if (mWater && mElectricity) {
                mSelectedCostType = ""
            }

            if (!mWater && !mElectricity) {
                mSelectedCostType = ""
            }

            // Same resolution as the cost type: prepaid only gives "1", postpaid only gives "2",
            // and both or neither gives "".
            if (mYu) {
                mSelectedAccountType = "1"
            }

            if (mHou) {
                mSelectedAccountType = "2"
            }

            if (mHou && mYu) {
                mSelectedAccountType = ""
            }

            if (!mHou && !mYu) {
                mSelectedAccountType = ""
            }

            mFilterCallBack?.onFilterCallBack(start, end, mSelectedCostType, mSelectedAccountType)
            dismiss()
        }
    }

    /**
     * Marks the field selected and opens a fresh picker each time, replacing dateDialog;
     * cancelling leaves the existing text unchanged.
     */
    private fun selectTime(textView: TextView) {
        textView.isSelected = true
        val builder = DatePickerDialog.Builder(mContext)
        // The initial selection is one year and one day before the stored calendar date, in the
        // same month.
        builder.setSelectYear(mCalendar.get(Calendar.YEAR) - 1)
            .setSelectMonth(mCalendar.get(Calendar.MONTH))
            .setSelectDay(mCalendar.get(Calendar.DAY_OF_MONTH) - 1)
            .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                // dates holds year, month and day in that order; month and day are zero-padded so
                // the text stays in the fixed yyyy-MM-dd width that the confirm check relies on.
                override fun onDateSelected(dates: IntArray) {
                    var month: String = dates[1].toString()
                    var day: String = dates[2].toString()

                    // For example, month 3 and day 7 become "03" and "07".
                    if (month.length == 1) {
                        month = "0${dates[1]}"
                    }

                    if (day.length == 1) {
                        day = "0${dates[2]}"
                    }
                    textView.text = "${dates[0]}-$month-$day"
                }

                override fun onCancel() {}
            })

        dateDialog = builder.create()
        dateDialog.show()
    }

    /**
     * Reset turns every tag off, unlike the construction defaults, so confirming right after a
     * reset sends empty codes for both dimensions.
     */
    private fun reSetData() {
        contentView.findViewById<TextView>(R.id.mStartTimeTV).text= ""
        contentView.findViewById<TextView>(R.id.mEndTimeTV).text= ""
        contentView.findViewById<TextView>(R.id.mStartTimeTV).isSelected = false
        contentView.findViewById<TextView>(R.id.mEndTimeTV).isSelected = false
        mSelectedCostType = ""
        mSelectedAccountType = ""
        reSetColor()
    }

    /**
     * Only flags and styling change here; the resolved codes are recomputed from these flags on
     * the next confirm.
     */
    private fun reSetColor() {
        mWater = false
        mElectricity = false
        mYu = false
        mHou = false

        contentView.findViewById<TextView>(R.id.mTagWater).setTextColor(Color.parseColor("#61697D"))
        contentView.findViewById<TextView>(R.id.mTagWater).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)

        contentView.findViewById<TextView>(R.id.mTagElectricity).setTextColor(Color.parseColor("#61697D"))
        contentView.findViewById<TextView>(R.id.mTagElectricity).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)

        contentView.findViewById<TextView>(R.id.mYuPay).setTextColor(Color.parseColor("#61697D"))
        contentView.findViewById<TextView>(R.id.mYuPay).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)

        contentView.findViewById<TextView>(R.id.mHouPay).setTextColor(Color.parseColor("#61697D"))
        contentView.findViewById<TextView>(R.id.mHouPay).setBackgroundResource(R.drawable.service_empty_gray_radius_4dp)
    }

    /**
     * Acts as a toggle anchored under view; the opening animation runs on contentView right after
     * the popup appears.
     */
    fun show(view: View) {
        if (isShowing) {
            // Starts the animated close and then closes the window directly through dismissPopup.
            dismiss()
            dismissPopup()
        } else {
            showAsDropDown(view)
            AnimUtils.createAnimation(mContext, true, contentView, contentView, null)
        }
    }

    /**
     * Calls the base class dismiss directly, skipping the animation and its guard; the animated
     * path uses it to really close the window.
     */
    fun dismissPopup() {
        super.dismiss()
    }

    override fun dismiss() {
        // While the closing animation is running, repeat calls are ignored, so the window is not
        // closed twice.
        if (isAnimalRunning) {
            return
        }
        AnimUtils.createAnimation(
            mContext,
            false,
            contentView,
            contentView,
            object : AnimUtils.AnimInterface {
                override fun animStar() {
                    isAnimalRunning = true
                }

                // Clears the guard before closing, so the popup can be dismissed again after it is
                // shown again.
                override fun animEnd() {
                    isAnimalRunning = false
                    dismissPopup()
                }
            })
    }

    private fun initWidget() {
    }
}
