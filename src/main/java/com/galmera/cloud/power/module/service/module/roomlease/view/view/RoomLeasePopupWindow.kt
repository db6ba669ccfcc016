/*
 * Shows a drop-down filter panel for room leases with two tag groups, two time fields, a reset
 * button and a confirm button, and reports the choices through FilterCallBack. Tag-select
 * listeners keep selectedMatchingList and selectedMemberList in step with the tags on screen, and
 * the time picker writes both the visible text and selectStartTime/selectEndTime. On confirm the
 * panel checks the time fields, joins the chosen tag ids, turns the member labels into
 * comma-separated lower and upper bounds, and then calls the callback. setResourceData must run
 * before a user picks a matching tag, since that listener reads resourceBeanList. Dismissal is
 * animated, and isAnimalRunning blocks repeat dismissals while the animation plays.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.galmera.cloud.power.base.AppBasePopupWindow
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.module.service.module.presource.view.adapter.ResourceScreenTagAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.AnimUtils
import com.galmera.cloud.ui.wheel.datapicker.TimePickerDialog

class RoomLeasePopupWindow(val mContext: Context) : AppBasePopupWindow() {
    /**
     * lateinit: the matching-tag listener throws if a tag is picked before setResourceData assigns
     * this; tag index i maps to element i.
     */
    lateinit var resourceBeanList: ArrayList<LeaseCommTopBean>
    /**
     * Lazy because contentView exists only after initPop inflates the layout; initMatchingView
     * makes the first access.
     */
    private val mMatchingAdapter: ResourceScreenTagAdapter by lazy { ResourceScreenTagAdapter(contentView.context, mutableListOf()) }
    private val mMemberAdapter: ResourceScreenTagAdapter by lazy { ResourceScreenTagAdapter(contentView.context, mutableListOf()) }

    private val selectedMatchingList: MutableList<LeaseCommTopBean> = mutableListOf()
    private val selectedMemberList: MutableList<String> = mutableListOf()
    /**
     * Holds the HH:mm:00 form sent in the callback, which differs from the displayed text; it
     * stays empty until the user picks a time or after a reset.
     */
    private var selectStartTime: String = ""
    private var selectEndTime: String = ""
    /**
     * Reused across confirms and cleared at the start of each confirm that has member selections.
     */
    private var maxNumberLess: StringBuilder = java.lang.StringBuilder()
    private var maxNumberMore: StringBuilder = java.lang.StringBuilder()

    private var memberLists: ArrayList<String> = arrayListOf()


    private var callBack: FilterCallBack? = null
    /**
     * Set while the exit animation runs so repeated dismiss calls do nothing.
     */
    private var isAnimalRunning = false
    private lateinit var dateDialog: TimePickerDialog
    fun setOnFilterListener(callback: FilterCallBack) {
        this.callBack = callback
    }

    /**
     * Runs after every property initializer above it; a field moved below this block would not yet
     * be set when initPop runs.
     */
    init {
        initPop(mContext)
    }

    private fun initPop(mContext: Context) {
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.service_pop_roomlease_filter, null, false)
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // The label order matters: confirm maps each label to its bounds by index 0 to 5 in
        // memberLists.
        memberLists.addAll(
            arrayListOf(
                "5人以下",
                "5-10人",
                "10-15人",
                "15-20人",
                "20-30人",
                "30人以上"
            )
        )
        // The adapters must be attached and filled before the listeners can report indices into
        // them.
        initMatchingView()
        initMemberView()
        setListener()
    }


    /**
     * 匹配标签
     */
    private fun initMatchingView() {
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMatchFTL).adapter = mMatchingAdapter
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMatchFTL)
            .setTagCheckedMode(2)
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMatchFTL)
            .setOnTagSelectListener(object : OnTagSelectListener {
                override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                    // Rebuilt from scratch on every callback, so the list always matches the
                    // latest set of selected indices, which can hold several tags.
                    selectedMatchingList.clear()
                    selectedList.forEach { i ->
                        selectedMatchingList.add(resourceBeanList.get(i))
                    }
                }
            })
    }

    /**
     * 成员人数
     */
    private fun initMemberView() {
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMemberFTL)
            .setTagCheckedMode(2)
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMemberFTL).adapter = mMemberAdapter
        // The member tags are fixed, unlike the matching tags, which come from setResourceData.
        mMemberAdapter.addData(memberLists)
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMemberFTL)
            .setOnTagSelectListener(object : OnTagSelectListener {
                override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                    // Stores the label strings rather than indices; confirm matches them back
                    // against memberLists.
                    selectedMemberList.clear()
                    selectedList.forEach { i ->
                        selectedMemberList.add(memberLists[i])
                    }
                }
            })
    }

    private fun setListener() {
        contentView.findViewById<EditText>(R.id.mStartTimeTV).setDelayOnClickListener {
            // Type 1 writes selectStartTime and type 2 writes selectEndTime.
            selectTime(contentView.findViewById<EditText>(R.id.mStartTimeTV), 1)
        }

        contentView.findViewById<EditText>(R.id.mEndTimeTV).setDelayOnClickListener {
            selectTime(contentView.findViewById<EditText>(R.id.mEndTimeTV), 2)
        }

        contentView.findViewById<View>(R.id.mOutView).setDelayOnClickListener { dismiss() }

        contentView.findViewById<Button>(R.id.mResetBtn).setDelayOnClickListener { reSetData() }

        contentView.findViewById<Button>(R.id.mDefineBtn).setDelayOnClickListener {

            val startTime: String =
                contentView.findViewById<EditText>(R.id.mStartTimeTV).text.toString()
            val endTime: String =
                contentView.findViewById<EditText>(R.id.mEndTimeTV).text.toString()

            // Exactly one filled field shows a toast and leaves the panel open; two empty fields
            // pass with no time filter.
            if (((startTime.isEmpty() && endTime.isNotEmpty()) || (startTime.isNotEmpty() && endTime.isEmpty()))) {
                Toast.makeText(mContext, "请选择起始时间", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }

            if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                // Compares the displayed text as hour, then minute, as integers, so a missing
                // leading zero does no harm: 8:30 against 14:00 passes, while 9:00 against 9:00 is
                // rejected because equal times fail the >= check.
                val startTimes: List<String> = startTime.split(":")
                val endTimes: List<String> = endTime.split(":")
                if (startTimes.get(0).toInt() > endTimes.get(0).toInt()
                    || (startTimes.get(0).toInt() == endTimes.get(0).toInt() && startTimes.get(1)
                        .toInt() >= endTimes.get(1).toInt())
                ) {
                    Toast.makeText(mContext, "请选择正确时间", Toast.LENGTH_SHORT).show()
                    return@setDelayOnClickListener
                }
            }

            // Joins the selected tag ids with commas, for example ids 3 and 7 give "3,7"; with no
            // selection the string is empty.
            val stringBuilder = StringBuilder()
            selectedMatchingList.forEachIndexed { index, commTopBean ->
                stringBuilder.append(commTopBean.id)
                if (index != selectedMatchingList.size - 1) {
                    stringBuilder.append(",")
                }
            }

            var mMaxPersonLess: String = ""
            var mMaxPersonMore: String = ""
            // Each selected label adds ",lower" and ",upper" in selection order; picking the first
            // and third labels builds ",1,10" and ",5,15", and the trim below turns these into
            // "1,10" and "5,15".
            if (selectedMemberList.size > 0) {
                maxNumberLess.clear()
                maxNumberMore.clear()
                selectedMemberList.forEachIndexed { index, commTopBean ->
                    when (commTopBean) {
                        memberLists.get(0) -> {
                            maxNumberLess.append(",").append(1)
                            maxNumberMore.append(",").append(5)
                        }
                        memberLists.get(1) -> {
                            maxNumberLess.append(",").append(5)
                            maxNumberMore.append(",").append(10)
                        }
                        memberLists.get(2) -> {
                            maxNumberLess.append(",").append(10)
                            maxNumberMore.append(",").append(15)
                        }
                        memberLists.get(3) -> {
                            maxNumberLess.append(",").append(15)
                            maxNumberMore.append(",").append(20)
                        }
                        memberLists.get(4) -> {
                            maxNumberLess.append(",").append(20)
                            maxNumberMore.append(",").append(30)
                        }
                        memberLists.get(5) -> {
                            maxNumberLess.append(",").append(30)
                            maxNumberMore.append(",").append(1000)
                        }
                    }

                }
                mMaxPersonLess = maxNumberLess.toString()
                // Removes the leading comma that the first append adds.
                if (mMaxPersonLess.startsWith(",")) {
                    mMaxPersonLess =
                        mMaxPersonLess.substring(1, mMaxPersonLess.length)
                }
                if (mMaxPersonLess.endsWith(",")) {
                    mMaxPersonLess =
                        mMaxPersonLess.substring(0, mMaxPersonLess.length - 1)
                }

                mMaxPersonMore = maxNumberMore.toString()
                if (mMaxPersonMore.startsWith(",")) {
                    mMaxPersonMore =
                        mMaxPersonMore.substring(1, mMaxPersonMore.length)
                }
                if (mMaxPersonMore.endsWith(",")) {
                    mMaxPersonMore =
                        mMaxPersonMore.substring(0, mMaxPersonMore.length - 1)
                }
            }


            // Sends the picker-derived send strings, not the text fields, and empty strings for
            // any filter that was not chosen.
            callBack?.onFilterCallBack(
                selectStartTime,
                selectEndTime,
                mMaxPersonLess,
                mMaxPersonMore,
                stringBuilder.toString()
            )
            // Goes through the animated override, so the panel closes after the exit animation.
            dismiss()
        }
    }

    /**
     * 选择时间
     */
    private fun selectTime(textView: TextView, type: Int) {
        // A new dialog is built on each tap, with preset initial wheel positions.
        val builder = TimePickerDialog.Builder(mContext)
        builder.setOnTimeSelectedListener(object : TimePickerDialog.OnTimeSelectedListener {

            override fun onTimeSelected(datas: Array<String>) {
                var hourTimeStr: String
                var hourTimeStrSend: String
                // datas[0] holds the period and datas[1] and datas[2] the hour and minute; only
                // their first two characters are parsed. In the afternoon branch 12 is added to
                // the hour, so hour 03 and minute 15 give 15:15 and 15:15:00; hour 12 with minute
                // 30 is handled as a special case and gives 00:30.
                if (datas[0] == "下午") {
                    if (datas[1].substring(0, 2).toInt() == 12 && datas[2].substring(
                            0,
                            2
                        ).toInt() == 30
                    ) {
                        hourTimeStr = "00:30"
                        hourTimeStrSend = "00:30:00"
                    } else {
                        hourTimeStr =
                            "${datas[1].substring(0, 2).toInt() + 12}:${datas[2].substring(0, 2)}"
                        hourTimeStrSend =
                            "${datas[1].substring(0, 2).toInt() + 12}:${datas[2].substring(0, 2)}:00"
                    }

                } else {
                    // The morning values are used as they are, so hour 08 and minute 30 give
                    // 08:30.
                    hourTimeStr = "${datas[1].substring(0, 2)}:${datas[2].substring(0, 2)}"
                    hourTimeStrSend = "${datas[1].substring(0, 2)}:${datas[2].substring(0, 2)}:00"
                }
                // Drops one leading zero for display only: 08:30 shows as 8:30 and 00:30 as 0:30,
                // while the send string keeps 08:30:00.
                if (hourTimeStr.startsWith("0")) {
                    hourTimeStr = hourTimeStr.substring(1, hourTimeStr.length)
                }
                textView.text = hourTimeStr
                if (type == 1) {
                    selectStartTime = hourTimeStrSend
                } else {
                    selectEndTime = hourTimeStrSend
                }
            }

            override fun onCancel() {

            }
        })
            .setSelectDurationPosition(0)
            .setSelectHourPosition(8)
            .setSelectMinutePosition(0)
        // Kept in a field; each call replaces the previous dialog.
        dateDialog = builder.create()
        dateDialog.show()
    }

    /**
     * Clears the selection on both tag groups, the fields and the stored state; the bound builders
     * are left alone because confirm clears them before use.
     */
    private fun reSetData() {
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMatchFTL).clearAllOption()
        contentView.findViewById<FlowTagLayout>(R.id.mRoomMemberFTL).clearAllOption()
        contentView.findViewById<EditText>(R.id.mStartTimeTV).setText("")
        contentView.findViewById<EditText>(R.id.mEndTimeTV).setText("")
        selectEndTime = ""
        selectStartTime = ""
        selectedMatchingList.clear()
        selectedMemberList.clear()
        selectStartTime = ""
        selectEndTime = ""
    }

    /**
     * Toggles the panel: when open it closes at once without animation; otherwise it drops below
     * the anchor and plays the enter animation.
     */
    fun show(view: View) {
        if (isShowing) {
            dismissPopup()
        } else {
            showAsDropDown(view)
            AnimUtils.createAnimation(mContext, true, contentView, contentView, null)
        }
    }

    /**
     * Calls the base dismiss directly, skipping the animated override below; the exit animation's
     * end callback relies on this to close the window.
     */
    fun dismissPopup() {
        super.dismiss()
    }


    /**
     * Plays the exit animation and closes the window only once animEnd is reported; calls made
     * while the flag is set return without effect.
     */
    override fun dismiss() {
        if (isAnimalRunning) {
            return
        }
        AnimUtils.createAnimation(mContext, false, contentView, contentView, object : AnimUtils.AnimInterface {
            override fun animStar() {
                isAnimalRunning = true
            }

            override fun animEnd() {
                isAnimalRunning = false
                dismissPopup()
            }
        })
    }

    /**
     * 设置数据
     */
    fun setResourceData(resourceBeanList: ArrayList<LeaseCommTopBean>) {
        // Labels are added in list order, so the tag at index i stands for resourceBeanList[i].
        this.resourceBeanList = resourceBeanList
        val lists: MutableList<String> = mutableListOf()
        resourceBeanList.forEach { resourceBean ->
            lists.add(resourceBean.labelName)
        }
        // The stored selection is emptied because its indices may not fit the new data.
        selectedMatchingList.clear()
        mMatchingAdapter.addData(lists)
        mMatchingAdapter.notifyDataSetChanged()
    }

    /**
     * startTime and endTime arrive in HH:mm:00 form, the bound strings as matching comma lists,
     * and selectLabel as comma-joined ids; each is empty when unused.
     */
    interface FilterCallBack {
        fun onFilterCallBack(
            startTime: String,
            endTime: String,
            maxNumberLess: String,
            maxNumberMore: String,
            selectLabel: String
        )
    }
}
