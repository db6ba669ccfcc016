/*
 * Lets the user search a locally stored staff list by name or position, select results and unbind
 * them in bulk or one at a time. Typing in the search box rebuilds the filtered lists from
 * mDataList and hands the results to the adapter, whose checkbox and delete callbacks come back to
 * this activity. Any unbind first asks the presenter which permissions the chosen users hold, then
 * shows a confirm dialog whose text depends on that answer. Confirming posts the user ids, and
 * postSuccess or postFail reports the outcome.
 */
package com.galmera.cloud.power.module.business.module.management.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.module.management.presenter.StaffManagementSearchPresenter
import com.galmera.cloud.power.module.business.module.management.view.adapter.StaffManagementSearchAdapter
import com.galmera.cloud.power.module.business.utils.JsonUtils
import com.galmera.cloud.power.module.business.utils.SortModel
import kotlinx.android.synthetic.main.business_activity_staff_manager_search.*

class StaffManagementSearchActivity : AppMvpBaseActivity<StaffManagementSearchPresenter>(), PostContract.View, StaffManagementSearchAdapter.OnClickOperationListener {
    // Full contact list parsed in onCreate; the search watcher rescans it on every text change.
    var mDataList: List<SortModel> = ArrayList() //联系人list

    // Selected items, added or removed by the checkbox callback and by select-all; duplicates are
    // skipped on add.
    private var checkedLists: MutableList<SortModel> = ArrayList() // 选中的list

    // Every entry matching the current query, shown in the result list.
    var mFilterDataList: MutableList<SortModel> = ArrayList() //模糊搜索list

    // Matching entries whose isSuperManager equals 1; select-all picks from this list, and its
    // size decides the "all" wording and the all-checked state.
    private var mFilterDateListWithoutManager: MutableList<SortModel> = ArrayList() //搜索的list去除管理者

    // Created lazily with an empty list; results arrive later through setResultList.
    private val mAdapter: StaffManagementSearchAdapter by lazy { StaffManagementSearchAdapter(this@StaffManagementSearchActivity, ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_staff_manager_search))
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.mRLayout))
        StatusBarModeUtil.StatusBarLightMode(this)
        // The saved list is read as a JSON string under this key and parsed into mDataList before
        // the watcher and listeners are installed.
        val getSearchList = SPUtils.get(this, "StaffManagementSearchList", "") as String
        mDataList = JsonUtils().getDataList(getSearchList)
        L.d("dataList=" + mDataList.size)
        initData()
        setListener()
    }

    private fun setListener() {
        mAdapter.setOnClickOperationListener(this)
        mSelectAllLL.setDelayOnClickListener { selectAllOrCancel() }
        // Joins the selected user ids with commas and no trailing comma, e.g. ids a, b, c become
        // "a,b,c".
        mSubmitTV.setDelayOnClickListener {
            val ids = StringBuilder()
            for ((i, bean) in checkedLists.withIndex()) {
                if (i == checkedLists.size - 1) {
                    ids.append(bean.userId)
                } else {
                    ids.append(bean.userId)
                    ids.append(",")
                }
            }
            getPermissionMul(ids.toString())
        }
    }

    /**
     * 批量解绑员工-删除前检测是否授权
     */
    private fun getPermissionMul(ids: String) {
        showLoadingDialog("", false)
        // On a failed check the message is toasted and the loading dialog is dismissed; on success
        // a dialog is chosen by whether any authorites came back.
        p?.getPermissionObservable(ids, success = { data: StaffPermissionBean? ->
            if (data?.authorites?.size != null && data?.authorites?.size!! > 0) {
                showRemindDialogMul(data.authorites!!)
            } else {
                showRemindDialogMul()
            }
        }, loadTip = {
            this.showToast(it)
            dismissDialog()
        })
    }

    // Wraps each permission name in double quotes and joins them with 、, e.g. [A, B] gives
    // "A"、"B".
    private fun showRemindDialogMul(list: java.util.ArrayList<String>) {
        val permission = StringBuilder()
        for ((i, bean) in list.withIndex()) {
            if (i == list.size - 1) {
                permission.append("\"")
                permission.append(bean)
                permission.append("\"")
            } else {
                permission.append("\"")
                permission.append(bean)
                permission.append("\"")
                permission.append("、")
            }
        }
        // If every entry in mFilterDateListWithoutManager is selected (equal sizes), the tip
        // speaks of unbinding all staff; otherwise it names the selected count.
        val tip: String =
                if (mFilterDateListWithoutManager.size == checkedLists.size) {
                    "请确认是否解绑全部员工？解绑后，${permission}权限将没有其他管理者"
                } else {
                    "请确认是否从企业中解绑选中的${checkedLists.size}人？解绑后，${permission}权限将没有其他管理者"
                }

        // Confirming sends every selected userId in one StaffManagerPostParam; the result comes
        // back through postSuccess or postFail. Cancelling does nothing.
        showConfirmDialog(title = "解绑提示", message = tip, confirmText = "确定", cancelText = "取消", confirmListener = {
            val ids: MutableList<String?> = ArrayList()
            for (sortModel in checkedLists) {
                ids.add(sortModel.userId)
            }
            val postParam = StaffManagerPostParam(ids)
            showLoadingDialog("", true)
            p?.postData(postParam)
        }, cancelListener = {

        })
    }

    // Same tip choice and submit path as the overload above, but without the permission sentence,
    // used when the check returns no authorites.
    private fun showRemindDialogMul() {
        val tip: String =
                if (mFilterDateListWithoutManager.size == checkedLists.size) {
                    "请确认是否解绑全部员工？"
                } else {
                    "请确认是否从企业中解绑选中的${checkedLists.size}人？"
                }
        showConfirmDialog(title = "解绑提示", message = tip, confirmText = "确定", cancelText = "取消", confirmListener = {
            val ids: MutableList<String?> = ArrayList()
            for (sortModel in checkedLists) {
                ids.add(sortModel.userId)
            }
            val postParam = StaffManagerPostParam(ids)
            showLoadingDialog("", true)
            p?.postData(postParam)
        }, cancelListener = {

        })
    }

    // Called by the adapter's delete action for one row; it runs the same permission check as the
    // bulk path but for a single id.
    override fun onClickDeleteListener(item: SortModel) {
        val id = item.userId
        getPermissionSingle(id, item.realName)
    }

    /**
     * 单个解绑员工-删除前检测是否授权
     */
    private fun getPermissionSingle(ids: String, realName: String) {
        showLoadingDialog("", false)
        p?.getPermissionObservable(ids, success = { data: StaffPermissionBean? ->
            if (data?.authorites?.size != null && data?.authorites?.size!! > 0) {
                showRemindDialogSingle(ids, realName, data.authorites!!)
            } else {
                showRemindDialogSingle(ids, realName)
            }
        }, loadTip = {
            this.showToast(it)
            dismissDialog()
        })
    }

    private fun showRemindDialogSingle(ids: String, realName: String) {
        // Single-user tip naming the person, used when the check returns no authorites.
        val tip: String = "请确认是否解绑${realName}， 解绑后将解除该员工的企业认证"
        // Confirming posts a one-element id list, so single and bulk unbinds share postData and
        // the same result callbacks.
        showConfirmDialog(title = "解绑提示", message = tip, confirmText = "确定", cancelText = "取消", confirmListener = {
            val idList: MutableList<String?> = ArrayList()
            idList.add(ids)
            val postParam = StaffManagerPostParam(idList)
            showLoadingDialog("", true)
            p?.postData(postParam)
        }, cancelListener = {

        })
    }

    // Builds the quoted, 、-joined permission list as in the bulk dialog and names the single user
    // in the tip.
    private fun showRemindDialogSingle(ids: String, realName: String, list: java.util.ArrayList<String>) {
        val permission = StringBuilder()
        for ((i, bean) in list.withIndex()) {
            if (i == list.size - 1) {
                permission.append("\"")
                permission.append(bean)
                permission.append("\"")
            } else {
                permission.append("\"")
                permission.append(bean)
                permission.append("\"")
                permission.append("、")
            }
        }
        val tip = "请确认是否解绑${realName}， 解绑后，${permission}权限将没有其他管理者"

        showConfirmDialog(title = "解绑提示", message = tip, confirmText = "确定", cancelText = "取消", confirmListener = {
            val idList: MutableList<String?> = ArrayList()
            idList.add(ids)
            val postParam = StaffManagerPostParam(idList)
            showLoadingDialog("", true)
            p?.postData(postParam)
        }, cancelListener = {

        })
    }

    // Keeps checkedLists in step with a row checkbox, then refreshes the select-all box, the count
    // text and the bottom bar, which is visible only while something is selected.
    override fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int) {
        if (isChecked) {
            if (!checkedLists.contains(item)) checkedLists.add(item)
        } else {
            if (checkedLists.contains(item)) checkedLists.remove(item)
        }
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
    }

    // True only when at least one item is selected and the count equals
    // mFilterDateListWithoutManager's size, e.g. 3 of 3 gives true, while 0 of 0 gives false.
    private fun isAllSelected(): Boolean {
        return if (checkedLists.size > 0 && (mFilterDateListWithoutManager.size) == (checkedLists.size))
            true
        else false
    }

    // Reads the select-all box before flipping it, so a box that was unchecked selects every entry
    // of mFilterDateListWithoutManager and a checked one clears them all. Each model's isCheck
    // flag is set or cleared, and notifyDataSetChanged redraws the rows from those flags.
    private fun selectAllOrCancel() {
        val isAllSelected = mAllCB.isChecked
        mAllCB.isChecked = !isAllSelected
        checkedLists.clear()
        if (!isAllSelected) {
            for (sortModel in mFilterDateListWithoutManager) {
                sortModel.isCheck = true
                checkedLists.add(sortModel)
            }
            mBottomLL.visibilityOrGone(checkedLists.size > 0)
        } else {
            mBottomLL.visibilityOrGone(false)
            for (bean in mFilterDateListWithoutManager) {
                bean.isCheck = false
            }
        }
        setCheckNumTV()
        mAdapter.notifyDataSetChanged()
    }

    private fun setCheckNumTV() {
        // Fills the string resource with the selected count, then colours the characters from
        // index 4 up to, but not including, 6 with mainColor.
        val countText: String = getString(R.string.business_staff_select_count, checkedLists.size)
        val ss = SpannableString(countText)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)), 4, 6, SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = ss
    }

    private fun initData() {
        mSearchRV?.let {
            it.layoutManager = LinearLayoutManager(this@StaffManagementSearchActivity)
            it.adapter = mAdapter
        }
        mCancelTV.setOnClickListener { finish() }
        mSearchKeyET.hint = "请输入搜索员工名称/职位名称"
        // Each edit rebuilds both filtered lists from scratch; checkedLists is left as it is, so
        // selections remain across queries.
        mSearchKeyET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                L.d("afterTextChanged  getData:::" + s)
                mFilterDataList.clear()
                mFilterDateListWithoutManager.clear()
                for (sortModel in mDataList) {
                    // An empty query adds nothing, so the empty picture is shown below.
                    if (!TextUtils.isEmpty(s.toString())) {
                        // 搜索名字
                        if (sortModel.realName?.contains(s.toString()) == true) {
                            mFilterDataList.add(sortModel)
                            if (sortModel.isSuperManager == 1) {
                                mFilterDateListWithoutManager.add(sortModel)
                            }
                            continue
                        }
                        // 搜索职位
                        if (sortModel.userPosition?.contains(s.toString()) == true) {
                            mFilterDataList.add(sortModel)
                            if (sortModel.isSuperManager == 1) {
                                mFilterDateListWithoutManager.add(sortModel)
                            }
                        }
                    }
                }
                // 根据输入框输入值的改变来过滤搜索
                if (mFilterDataList.isEmpty()) {
                    // 没有搜索结果
                    mEmptyPic.visibility = View.VISIBLE
                    mSearchRV.visibility = View.GONE
                } else {
                    // 搜索出结果
                    mEmptyPic.visibility = View.GONE
                    mSearchRV.visibility = View.VISIBLE
                    // Passes the query along with the results.
                    mAdapter.setResultList(mFilterDataList, s.toString())
                }
            }
        })
    }

    // The presenter behind p; each p?. call is skipped while p is null.
    override fun newP(): StaffManagementSearchPresenter = StaffManagementSearchPresenter(this)

    override fun postFail(msg: String?) {
        // Shows the server message when present, otherwise a generic failure text.
        msg?.let { showToast(it) } ?: kotlin.run { showToast("提交数据失败") }
    }

    // Restores the content view, toasts success, returns RESULT_OK to the starting activity and
    // closes this screen.
    override fun postSuccess() {
        showContent()

        showToast("操作成功")

        setResult(Activity.RESULT_OK)

        finish()
    }
}
