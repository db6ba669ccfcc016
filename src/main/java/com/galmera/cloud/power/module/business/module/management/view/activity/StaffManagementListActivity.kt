/*
 * Shows an enterprise's staff as a letter-indexed list, where staff can be unbound one at a time
 * or in batches. onCreate calls onRetry, which asks the presenter for the list. On success,
 * getDataSuccess caches the list as JSON, rebuilds the shared lists and calls initData, which
 * sorts the entries and builds the side index, the adapter and the listeners. Check state lives in
 * checkedLists; its size is compared with mDateListWithoutManager to drive the select-all box, the
 * count text and the bottom bar. Every unbind first fetches authorites for the chosen ids, then
 * shows a confirm dialog, then posts the ids; postDataSuccess reloads the list.
 */
package com.galmera.cloud.power.module.business.module.management.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.module.management.presenter.StaffManagementPresenter
import com.galmera.cloud.power.module.business.module.management.view.adapter.StaffManagementAdapter
import com.galmera.cloud.power.module.business.utils.PinyinComparator
import com.galmera.cloud.power.module.business.utils.SortModel
import java.util.Collections
import com.galmera.cloud.power.business.R
import kotlinx.android.synthetic.main.business_activity_staff_management.*

/**
 * <pre>
 *     desc   : 员工管理-企业员工列表页
 * </pre>
 */
@Route(path = "/Business/StaffManagementListActivity",
        name = "员工管理")
class StaffManagementListActivity : AppMvpBaseActivity<StaffManagementPresenter>(), PostAndGetContract.View<List<SortModel>>,
        StaffManagementAdapter.OnClickOperationListener {

    /**
     * 企业id
     */
    private val enterpriseId: String by lazy {
        // Falls back to an empty enterprise id when the intent carries no "intent_data_key" extra.
        intent.getStringExtra("intent_data_key") ?: ""
    }

    /**
     * 企业通讯列表参数
     */
    private val mParam: EnterpriseMailListParam by lazy {
        // Built once, on first use, from enterpriseId, so every reload sends the same parameter
        // object.
        EnterpriseMailListParam(enterpriseId)
    }

    // Replaced with a new instance on every successful load, because initData calls
    // setRecyclerView each time.
    private var mAdapter: StaffManagementAdapter? = null

    // Holds the full response, sorted by mComparator. The side index and findIndexPosition both
    // rely on this order.
    var mDataList = mutableListOf<SortModel>()

    // Sorts mDataList in initData so that entries sharing a letter are expected to sit next to
    // each other.
    private val mComparator = PinyinComparator()

    /**
     * 已经勾选的数据
     */
    private var checkedLists = mutableListOf<SortModel>()

    /**
     * 除超管之外的数据
     */
    private var mDateListWithoutManager = mutableListOf<SortModel>()

    // The layout must be inflated before onRetry, because the loading state and the later
    // callbacks touch its views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_staff_management))
        onRetry()
    }

    /**
     * 设置监听
     */
    private fun setListeners() {
        mSearchKeyTV.setDelayOnClickListener {
            // Request code 10 is matched in onActivityResult, so a RESULT_OK return from the
            // search page reloads this list.
            AnkoInternals.internalStartActivityForResult(this, StaffManagementSearchActivity::class.java, 10, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        //员工操作监听
        mAdapter?.setOnClickOperationListener(this)

        //全部选择
        mSelectAllLL.setDelayOnClickListener {
            selectAllOrCancel()
        }

        //提交
        mSubmitTV.setDelayOnClickListener {
            // Joins the checked userIds with commas and no trailing comma; for example, ids a, b
            // and c become "a,b,c". An empty selection gives an empty string.
            val builder = StringBuilder()
            checkedLists.forEachIndexed { index, sortModel ->
                if (index == checkedLists.size - 1) {
                    builder.append(sortModel.userId)
                } else {
                    builder.append(sortModel.userId).append(",")
                }
            }
            getPermissionMul(builder.toString())
        }
    }

    /**
     * 批量删除员工 - 获取员工数据权限
     */
    private fun getPermissionMul(ids: String) {
        showLoadingDialog("", false)
        // The first lambda handles the permission result and the second handles failure. A
        // non-empty authorites list picks the dialog overload that warns about orphaned
        // permissions.
        p?.getPermissionObservable(ids, {
            if (it?.authorites != null && it.authorites!!.size > 0) {
                showRemindDialogMul(it.authorites!!)
            } else {
                showRemindDialogMul()
            }
        }, {
            showToast(it)
            dismissDialog()
        })
    }

    /**
     * 批量删除员工 - 提示信息弹窗(删除员工有权限)
     */
    private fun showRemindDialogMul(list: ArrayList<String>) {
        val builder = StringBuilder()
        // Quotes each authority name and separates them with "、"; for example, [x, y] becomes
        // "x"、"y".
        list.forEachIndexed { index, s ->
            if (index == list.size - 1) {
                builder.append("\"").append(s).append("\"")
            } else {
                builder.append("\"").append(s).append("\"").append("、")
            }
        }

        // The "unbind all" wording is chosen only when the checked count equals the size of
        // mDateListWithoutManager. For example, with 4 eligible staff and 4 checked, the first
        // message is shown.
        val msg = if (mDateListWithoutManager.size == checkedLists.size) {
            "请确认是否解绑全部员工？解绑后，${builder}权限将没有其他管理者"
        } else {
            "请确认是否从企业中解绑选中的${checkedLists.size}人？解绑后，${builder}权限将没有其他管理者"
        }

        showConfirmDialog("批量解绑提示",
                msg,
                "确定", "取消", {
            // Sends userIds from checkedLists as they are when the user confirms, not as they were
            // when the dialog opened.
            val list = ArrayList<String>()
            checkedLists.forEach {
                list.add(it.userId)
            }
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            // The result arrives in postDataSuccess or postDataFail.
            p?.postData(param)
        }, {})
    }

    /**
     * 批量删除员工 - 提示信息弹窗
     */
    private fun showRemindDialogMul() {
        // Uses the same all-or-count wording as the authority variant, but has no permission
        // warning.
        val msg = if (mDateListWithoutManager.size == checkedLists.size) {
            "请确认是否解绑全部员工？"
        } else {
            "请确认是否从企业中解绑选中的${checkedLists.size}人？"
        }

        showConfirmDialog("批量解绑提示",
                msg,
                "确定", "取消", {
            val list = ArrayList<String>()
            checkedLists.forEach {
                list.add(it.userId)
            }
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }, {})
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Sorting must come before marking heads, because isHeadStart is set on the first entry
        // met for each letter.
        Collections.sort(mDataList, mComparator)
        mIndexView?.let {
            it.layoutPattern = 2
            val headList = mutableListOf<String>()
            // Marks the first entry of each distinct letter as a group head and collects the
            // letters in list order. For example, letters A, A, B give heads at 0 and 2 and the
            // index [A, B].
            mDataList.forEach {
                if (!headList.contains(it.letter)) {
                    it.isHeadStart = true
                    headList.add(it.letter)
                }
            }
            it.setDataList(headList)
            it.setOnSelectedTextChangeListener { str, event ->
                mIndexTextView.visibility = if (event.action == MotionEvent.ACTION_UP) View.GONE else View.VISIBLE
                mIndexTextView.text = str
                val indexPosition = findIndexPosition(str)
                // A letter with no matching head returns -1, so the list does not scroll.
                if (indexPosition >= 0)
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexPosition, 0)
            }
        }
        setRecyclerView()
        // Listeners are attached after the adapter is created, so that mAdapter's operation
        // listener is not null.
        setListeners()
    }

    /**
     * 查询下标位置
     */
    private fun findIndexPosition(str: String): Int {
        // Returns the first head entry whose letter contains str, or -1 if there is none. It
        // depends on initData having set isHeadStart.
        mDataList.forEachIndexed { index, sortModel ->
            if (sortModel.isHeadStart && sortModel.letter.contains(str)) {
                return index
            }
        }
        return -1
    }

    /**
     * 设置列表
     */
    private fun setRecyclerView() {
        mAdapter = StaffManagementAdapter(this)
        val manager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = manager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * 点击删除列表监听
     */
    override fun onClickDeleteListener(item: SortModel) {
        // Only entries whose isSuperManager equals 1 start the unbind flow; a tap on any other
        // entry does nothing.
        if (item.isSuperManager == 1) {
            getPermissionSingle(item.userId, item.realName)
        }
    }

    /**
     * 单个删除员工 - 获取员工数据权限
     */
    private fun getPermissionSingle(ids: String, realName: String) {
        showLoadingDialog("", false)
        p?.getPermissionObservable(ids, {
            if (it?.authorites != null && it.authorites!!.size > 0) {
                showRemindDialogSingle(ids, realName, it.authorites!!)
            } else {
                showRemindDialogSingle(ids, realName)
            }
        }, {
            showToast(it)
            dismissDialog()
        })
    }

    /**
     * 单个删除员工 - 提示信息弹窗（无数据）
     */
    private fun showRemindDialogSingle(ids: String, realName: String) {
        // Wraps the name in quotes for the message, for example "Li" becomes "\"Li\"".
        val str = "\"$realName\""
        showConfirmDialog("解绑提示",
                "请确认是否解绑" + str + "， 解绑后将解除该员工的企业认证",
                "确定", "取消", {
            // The single-unbind post uses the same parameter type as the batch path, with a
            // one-element id list.
            val list = ArrayList<String>()
            list.add(ids)
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }, {})
    }

    /**
     * 单个删除员工 - 提示信息弹窗(删除员工有权限)
     */
    private fun showRemindDialogSingle(ids: String, realName: String, list: ArrayList<String>) {
        // Formats the authority names the same way as showRemindDialogMul.
        val builder = StringBuilder()
        list.forEachIndexed { index, s ->
            if (index == list.size - 1) {
                builder.append("\"").append(s).append("\"")
            } else {
                builder.append("\"").append(s).append("\"").append("、")
            }
        }

        val str = "\"$realName\""
        showConfirmDialog("解绑提示",
                "请确认是否解绑" + str + "， 解绑后，${builder}权限将没有其他管理者",
                "确定", "取消", {
            val list = ArrayList<String>()
            list.add(ids)
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }, {})
    }

    /**
     * 单选监听
     */
    override fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int) {
        // The contains checks keep checkedLists free of duplicates, so that its size stays an
        // exact count for isAllSelected.
        if (isChecked) {
            if (!checkedLists.contains(item)) {
                checkedLists.add(item)
            }
        } else {
            if (checkedLists.contains(item)) {
                checkedLists.remove(item)
            }
        }
        //判断是否全选
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        // The bottom action bar is shown only while at least one entry is checked.
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
    }

    /**
     * 判断是否全选
     */
    private fun isAllSelected(): Boolean {
        // Requires a non-empty selection, so that 0 eligible and 0 checked does not count as all
        // selected.
        return checkedLists.size > 0 && mDateListWithoutManager.size == checkedLists.size
    }

    /**
     * 全部选择/取消
     */
    private fun selectAllOrCancel() {
        // The box's current state decides the action: an unchecked box selects all eligible
        // entries, and a checked box clears all.
        val isChecked = mAllCB.isChecked
        mAllCB.isChecked = !isChecked
        // Cleared first, so that selecting all rebuilds checkedLists from mDateListWithoutManager
        // without duplicates.
        checkedLists.clear()
        if (!isChecked) {
            mDateListWithoutManager.forEach {
                it.isCheck = true
                checkedLists.add(it)
            }
        } else {
            mBottomLL.visibilityOrGone(false)
            // Unchecks every entry in mDataList, not only the eligible ones.
            mDataList.forEach {
                it.isCheck = false
            }
        }
        setCheckNumTV()
        // Redraws all rows, because isCheck was changed on the models directly.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置已选择人数提示
     */
    private fun setCheckNumTV() {
        // Formats the count into the business_staff_select_count string resource.
        val str = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableStr = SpannableString(str)
        val colorStyle = ForegroundColorSpan(ContextCompat.getColor(this@StaffManagementListActivity, R.color.mainColor))
        // Colors the fixed character range 4 to 6, which is exactly two characters, whatever the
        // number of digits in the count. setSpan throws IndexOutOfBoundsException if the formatted
        // string is shorter than 6.
        spannableStr.setSpan(colorStyle, 4, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = spannableStr
    }

    override fun newP(): StaffManagementPresenter? = StaffManagementPresenter(this)

    override fun getDataFail() {
        showRetry()
    }

    override fun getDataSuccess(responseData: List<SortModel>?) {
        showContent()
        val temp = Gson().toJson(responseData)
        // Stores the raw response as JSON under "StaffManagementSearchList" before it is sorted.
        SPUtils.put(this@StaffManagementListActivity, "StaffManagementSearchList", temp)

        // All three lists are cleared together, so that no selection survives a reload.
        mDataList.clear()
        checkedLists.clear()
        mDateListWithoutManager.clear()
        // A null response is treated as an empty list.
        mDataList.addAll(responseData ?: mutableListOf())
        mDataList.forEach {
            // Only entries with isSuperManager equal to 1 go into mDateListWithoutManager. This
            // list is the base for select-all and the all-selected check.
            if (it.isSuperManager == 1) {
                mDateListWithoutManager.add(it)
            }
        }
        initData()
    }

    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    override fun postDataSuccess() {
        showContent()
        // Hides the bottom bar right away; the reload then clears checkedLists.
        mBottomLL.visibilityOrGone(false)
        showToast("操作成功")
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        // Sets the loading state, then requests data; the result arrives in getDataSuccess or
        // getDataFail.
        p?.getData(mParam)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only on RESULT_OK from request 10, the search page; other results are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            onRetry()
        }
    }
}
