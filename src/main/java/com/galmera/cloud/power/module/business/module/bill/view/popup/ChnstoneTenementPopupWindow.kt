/*
 * Shows a drop-down filter panel for bills, where the user picks an optional date range and tag
 * options and then gets the choices back through FilterCallBack. Construction inflates the layout,
 * fills the two tag adapters from the label maps and wires the buttons. Date fields are filled
 * through a date picker dialog. Reset clears everything, and confirm checks the range before
 * dismissing and calling back. Showing and hiding both run through AnimUtils, and isAnimalRunning,
 * set and cleared by the animation callbacks, blocks repeated dismiss calls while the exit
 * animation plays.
 */
package com.galmera.cloud.power.module.business.module.bill.view.popup

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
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

class ChnstoneTenementPopupWindow(val mContext: Context, val mFilterCallBack: FilterCallBack?) : AppBasePopupWindow() {

    private var isAnimalRunning = false
    /**
     * Maps each shown bill label to its type code. mapOf keeps insertion order, so the tag list
     * built from its keys shows the labels in the order written here.
     */
    private val mDataList: Map<String, String> by lazy {

        mapOf("水费单" to "WALTER", "电费单" to "ELECTRICITY")
    }
    private val mAccountTypeDataList: Map<String, String> by lazy {

        mapOf("预付款" to "1", "后付款" to "2")
    }


    private val mTagDataList: MutableList<String> by lazy {
        mDataList.keys.toMutableList()
    }
    private val mTagAccountTypeDataList: MutableList<String> by lazy {
        mAccountTypeDataList.keys.toMutableList()
    }
    private var isCheck: String = "WaterAndElectricity"

    fun setType(type: String) {
        this.isCheck = type
    }

    private fun initPop(mContext: Context) {
        // contentView must be set before initCostTypeView, because the first access to either
        // adapter delegate reads contentView.context.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.business_pop_water_electricity_bill_filter, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        initCostTypeView()
        initEvent()
        initWidget()
    }

    /**
     * Starts with an empty list. The tags are added in initCostTypeView and passed in again by
     * reSetData.
     */
    private val mCostTypeAdapter: BusinessBillTagAdapter by lazy {
        val list = mutableListOf<String>()
        BusinessBillTagAdapter(contentView.context, list)
    }
    private val mAccountTypeAdapter: AccountTagAdapter by lazy {
        val list = mutableListOf<String>()
        AccountTagAdapter(contentView.context, list)
    }

    /**
     * Both values go straight to the callback on confirm, and reSetData clears them to empty
     * strings.
     */
    private var mSelectedCostType = ""
    private var mSelectedAccountType = ""

    // Runs after the adapter delegates above have been created
    init {
        initPop(mContext)
    }

    private fun initCostTypeView() {
        mCostTypeAdapter.addData(mTagDataList)
        mAccountTypeAdapter.addData(mTagAccountTypeDataList)
    }


    private fun initEvent() {
        contentView.findViewById<TextView>(R.id.mStartTimeTV).setDelayOnClickListener { selectTime(contentView.findViewById<TextView>(R.id.mStartTimeTV)) }
        contentView.findViewById<TextView>(R.id.mEndTimeTV).setDelayOnClickListener {  selectTime(contentView.findViewById<TextView>(R.id.mEndTimeTV)) }
        contentView.findViewById<View>(R.id.mOutView).setDelayOnClickListener { dismiss() }
        contentView.findViewById<Button>(R.id.mResetBtn).setDelayOnClickListener { reSetData() }
        contentView.findViewById<Button>(R.id.mDefineBtn).setDelayOnClickListener {
            val startTime = contentView.findViewById<TextView>(R.id.mStartTimeTV).text.toString()
            val endTime = contentView.findViewById<TextView>(R.id.mEndTimeTV).text.toString()
            // Rejects the case where exactly one date is filled. When both are empty there is no
            // date range, and they reach the callback as two empty strings.
            if ((TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) || (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))){
                Toast.makeText(mContext, "请选择起始时间", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }
            // Removing the dashes from the zero-padded year-month-day text gives an integer in
            // calendar order, because every part has a fixed width and the year comes first. A
            // start later than the end is rejected.
            if (startTime.isNotEmpty() && endTime.isNotEmpty() && startTime.replace("-", "").toInt() > endTime.replace("-", "").toInt()){
                Toast.makeText(mContext, "请选择正确时间", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }
            // The animated dismiss starts first, so the callback runs while the exit animation is
            // still playing.
            dismiss()
            mFilterCallBack?.onFilterCallBack(startTime, endTime, mSelectedCostType, mSelectedAccountType)
        }

    }

    private val mCalendar: Calendar by lazy { Calendar.getInstance() }
    private lateinit var dateDialog : DatePickerDialog
    private fun selectTime(textView: TextView) {
        // The field is marked selected as soon as the picker opens, and it stays selected if the
        // dialog is cancelled. Only reSetData clears it.
        textView.isSelected = true
        val builder = DatePickerDialog.Builder(mContext)
        // The picker opens one year before the current year and one day before today's day of
        // month, with Calendar.MONTH passed as it is.
        builder.setSelectYear(mCalendar.get(Calendar.YEAR) - 1)
                .setSelectMonth(mCalendar.get(Calendar.MONTH))
                .setSelectDay(mCalendar.get(Calendar.DAY_OF_MONTH) - 1)
                .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dates: IntArray) {
                        var mMonth: String = dates[1].toString()
                        var mDay: String = dates[2].toString()
                        // Pads a single-digit month or day, so 7 becomes 07 and the text keeps the
                        // fixed-width form that the confirm check relies on.
                        if (mMonth.length == 1) mMonth = "0${dates[1]}"
                        if (mDay.length == 1) mDay = "0${dates[2]}"
                        textView.text = "${dates[0]}-${mMonth}-${mDay}"
                    }

                    override fun onCancel() {

                    }
                })
        // A new dialog is built on every tap, and it replaces the previous reference.
        dateDialog = builder.create()
        dateDialog.show()
    }

    private fun reSetData() {
        contentView.findViewById<TextView>(R.id.mStartTimeTV).text = ""
        contentView.findViewById<TextView>(R.id.mEndTimeTV).text = ""
        contentView.findViewById<TextView>(R.id.mStartTimeTV).isSelected = false
        contentView.findViewById<TextView>(R.id.mEndTimeTV).isSelected = false
        mSelectedCostType = ""
        mSelectedAccountType = ""
        mCostTypeAdapter.addData(mTagDataList)
        mAccountTypeAdapter.addData(mTagAccountTypeDataList)

    }

    fun show(view: View) {
        // Both option sections are hidden on every call, whichever branch follows.
        contentView.findViewById<LinearLayout>(R.id.mLayoutCostItem).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.mLayoutAccount).visibility = View.GONE
        // Works as a toggle. When the popup is already open, the animated dismiss is started and
        // the window is then closed at once through dismissPopup.
        if (isShowing){
            dismiss()
            dismissPopup()
        }else{
            showAsDropDown(view)
            AnimUtils.createAnimation(mContext, true, contentView, contentView, null)
        }
    }

    /**
     * Closes the window through the superclass and skips the exit animation. animEnd also ends up
     * here.
     */
    fun dismissPopup(){
        super.dismiss()
    }

    override fun dismiss() {
        // Ignores calls while an exit animation runs. animStar sets the flag, and animEnd clears
        // it just before the window is really closed.
        if (isAnimalRunning){
            return
        }
        AnimUtils.createAnimation(mContext, false, contentView, contentView, object : AnimUtils.AnimInterface {
            override fun animStar() {
                isAnimalRunning=true
            }

            override fun animEnd() {
                isAnimalRunning=false
                dismissPopup()
            }

        })
    }


    private fun initWidget() {

    }

    interface FilterCallBack{
        /**
         * startTime and endTime are either both empty or both year-month-day text. billType
         * receives mSelectedAccountType.
         */
        fun onFilterCallBack(startTime: String, endTime: String, costType: String, billType: String)
    }
}
