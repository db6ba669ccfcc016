/*
 * A sign-up row opens a wheel date picker when tapped and writes the picked date into mContentTv
 * as year-month-day, with month and day padded to two digits. The picker's starting position comes
 * from a fixed date string parsed by getDateForString. Cancelling the picker changes nothing.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.galmera.cloud.power.information.R
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog

class SignUpDateView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SignUpView(context, attrs, defStyleAttr) {

    private val mContext: Context = context!!

    init {
        LayoutInflater.from(context).inflate(R.layout.information_sign_up_single_text_layout, this)
        initListener()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initListener()
    }

    private fun initListener() {
        // initListener runs from both init and onFinishInflate, so the title and the click
        // listener are set again once XML inflation completes.
        findViewById<TextView>(R.id.mTitleTv).text = "日        期"
        findViewById<RelativeLayout>(R.id.mRl).setOnClickListener {
            selectDate()
        }
    }

    private fun selectDate() {

        val defaultDate = getDateForString("2019-5-11")
        DatePickerDialog.Builder(mContext)
            .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dates: IntArray) {
                    // Months and days below 10 get a leading zero: 2019, 3, 7 produces 2019-03-07,
                    // while 12 and 25 stay as they are.
                    findViewById<TextView>(R.id.mContentTv).text = String.format(
                        "%d-%s-%s", dates[0],
                        if (dates[1] > 9) dates[1] else "0" + dates[1],
                        if (dates[2] > 9) dates[2] else "0" + dates[2]
                    )
                }

                override fun onCancel() {
                }
            })
            .setSelectYear(defaultDate[0] - 1)
            .setSelectMonth(defaultDate[1] - 1)
            .setSelectDay(defaultDate[2] - 1).create()?.show()
    }

    private fun getDateForString(date: String): List<Int> {
        val reDate = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val calendarDate = ArrayList<Int>()
        calendarDate.add(Integer.parseInt(reDate[0]))
        calendarDate.add(Integer.parseInt(reDate[1]))
        calendarDate.add(Integer.parseInt(reDate[2]))
        return calendarDate
    }

}
