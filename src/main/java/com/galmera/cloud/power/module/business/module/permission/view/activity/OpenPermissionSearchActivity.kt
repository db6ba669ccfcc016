/*
 * Shows a searchable list of staff whose permissions can be opened, with single and bulk
 * selection. A refresh stores the full list in allDatas and leaves the visible list empty; each
 * edit of the search text asks the presenter to filter allDatas, and the result replaces mDatas.
 * Row taps and the header checkbox keep each row's isCheck flag and checkedLists in step, and
 * update the count label and the bottom bar. Confirming a dialog sends the chosen user ids through
 * the presenter. On success the selection and the search text are cleared, RESULT_OK is set and
 * the screen closes.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.module.business.module.permission.presenter.OpenPermissionSearchPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.OpenPermissionSearchAdapter
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout
import kotlinx.android.synthetic.main.business_activity_open_permission_search.*

class OpenPermissionSearchActivity : MvpLoadListDataBaseActivity<OpenPermissionSearchPresenter, OpenPermissionBean>() {

    /**
     * 全部的员工
     */
    private var allDatas: MutableList<OpenPermissionBean>? = null

    /**
     * 选中的数据
     */
    private var checkedLists: MutableList<OpenPermissionBean> = mutableListOf()

    // If a selection exists and this row is part of it, the row is first toggled out of the
    // selection, then opening is confirmed for this row alone. The user id is read from the view's
    // tag, which must hold an Int or the cast throws. On mSelectAllLL, only the tapped row is
    // toggled.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OpenPermissionBean) {
        when (view.id) {
            R.id.mOpenTV -> {
                if (checkedLists.isNotEmpty() && mDatas[position].isCheck) selectAll(position)
                val tips = String.format("%s", "请确认是否开启${data.realName}的权限？")
                showConfirmDialog("开启权限", tips, "确定", "取消", {
                    openPermission(arrayOf(view.tag as Int))
                })
            }
            R.id.mSelectAllLL -> selectAll(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_open_permission_search))
        initListener()
    }

    override fun getRootEmptyLayoutId(): Int {
        return R.layout.business_loding_search_empty
    }

    override fun getListEmptyLayoutId(): Int {
        return R.layout.business_loding_search_empty
    }

    private fun initListener() {
        goneLoadMoreEnd()
        mTextCancelBack.setDelayOnClickListener { finish() }
        mSelectAllLL.setDelayOnClickListener { selectAllOrCancel() }
        mSubmitTV.setDelayOnClickListener { showRemindDialog() }

        // The search key on the keyboard only logs, because filtering already runs on every text
        // change. Returning true consumes every editor action.
        mEditTextSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                L.d("afterTextChanged  getData:::${v.text}")
            }
            true
        }
        mEditTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Until a refresh has stored a non-empty list, any typing shows the empty view
                // instead of filtering.
                if (allDatas.isNullOrEmpty()) {
                    showEmpty()
                    return
                }
                filter(s.toString())
            }
        })

    }

    // An empty selection never counts as all selected, so an empty list leaves the header checkbox
    // clear.
    private fun isAllSelected(): Boolean {
        return checkedLists.size > 0 && mDatas.size == checkedLists.size
    }

    // The checkbox state is read before it is flipped. If it was clear, every non-manager row is
    // checked and collected, and managers stay out. For example, with 5 rows of which 1 is a
    // manager, checkedLists ends with 4 entries, so isAllSelected is false there. Clearing
    // unchecks all rows and hides the bottom bar.
    private fun selectAllOrCancel() {
        val isAllChecked = !mAllCB.isChecked
        mAllCB.isChecked = !mAllCB.isChecked
        checkedLists.clear()
        if (isAllChecked) {
            mDatas.filter { !it.isManager }
                    .forEach {
                        it.isCheck = true
                        checkedLists.add(it)
                    }
        } else {
            mBottomLL.visibilityOrGone(false)
            mDatas.forEach {
                it.isCheck = false
            }
        }
        setCheckNumTV()
        mAdapter?.notifyDataSetChanged()
    }

    // The colour span covers offsets 4 and 5 of the formatted text, where the count is expected to
    // sit. setSpan needs that text to be at least 6 characters long.
    private fun setCheckNumTV() {
        val str = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableString = SpannableString(str)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)), 4, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = spannableString
    }

    // Sends the ids of every checked row in one request.
    private fun showRemindDialog(vararg name: String) {
        showConfirmDialog("开启权限", "请确认是否开启选中的${checkedLists.size}个员工的权限？", "确定", "取消", {
            openPermission(checkedLists.map { it.userId }.toTypedArray())
        })
    }

    // The filter result replaces the visible list, and the search key is passed to the adapter
    // together with the results.
    private fun filterSuccess(datas: List<OpenPermissionBean>, searchKey: String) {
        showContent()
        mDatas.clear()
        mDatas.addAll(datas)
        (mAdapter as? OpenPermissionSearchAdapter)?.searchResult(datas, searchKey)
    }

    // afterTextChanged has already checked that allDatas is non-empty. msg comes from toString(),
    // which never returns null, so both !! hold.
    private fun filter(msg: String?) {
        p?.filterData(allDatas!!, msg
                ?: "") {
            filterSuccess(it, msg!!)
        }
    }

    // The full list is only kept for filtering: the visible list is cleared, so rows appear only
    // once a key is typed. The cast requires the presenter to deliver a mutable list.
    override fun refreshSuccess(datas: List<OpenPermissionBean>) {
        allDatas = datas as MutableList<OpenPermissionBean>
        mAdapter?.setNewData(null)
        (getSwipeRefreshLayout() as? RefreshLayout)?.setRefreshing(false)
        showContent()
    }

    override fun newP(): OpenPermissionSearchPresenter? {
        return OpenPermissionSearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mOpenPermissionSearchRl
    }

    // The click handler indexes mDatas, the same list the adapter was built on, so the position
    // matches the row.
    override fun getAdapter(): BaseQuickAdapter<OpenPermissionBean, *>? {
        return OpenPermissionSearchAdapter(mDatas)
                .apply {
                    setDelayOnItemChildClickListener { _, view, position ->
                        this@OpenPermissionSearchActivity.onRecyclerViewItemChildClick(view, position, mDatas[position])
                    }
                }
    }

    override fun getRecyclerView(): RecyclerView? {
        return mOpenPermissionSearchRv
    }


    // The request parameter carries the string extra stored under "intent_data_key", or an empty
    // string if that extra is absent.
    override fun getParam(): BaseParamsInfo {
        return OpenPermissionParam(intent.getStringExtra("intent_data_key") ?: "")
    }

    // Flips one row and adds it to checkedLists or removes it; the contains checks keep the list
    // free of duplicates. It then updates the header checkbox, the count and the bottom bar, and
    // closes that row's swipe menu.
    private fun selectAll(position: Int) {
        val data = mDatas[position]
        data.isCheck = !data.isCheck
        mAdapter?.notifyDataSetChanged()
        if (data.isCheck) {
            if (!checkedLists.contains(data)) checkedLists.add(data)
        } else {
            if (checkedLists.contains(data)) checkedLists.remove(data)
        }
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        val swipeMenuLayout = mAdapter?.getViewByPosition(mOpenPermissionSearchRv, position, R.id.mSlideMenuLl) as? SwipeMenuLayout
        swipeMenuLayout?.smoothClose()
    }

    // The ids are stored on the shared mParam object, so any later request sends whatever ids were
    // set last.
    private fun openPermission(userIds: Array<Int>) {
        (mParam as OpenPermissionParam).userIds = userIds
        p?.addEnterPriseUserPermission(mParam as OpenPermissionParam, {
            commitDataSuccess()
        }, {
            commitDataFail()
        })
    }

    // Forcing the checkbox on makes selectAllOrCancel take its clearing branch: all rows are
    // unchecked, checkedLists is emptied and the bottom bar is hidden.
    private fun hintBottomBar() {
        mAllCB.isChecked = true
        selectAllOrCancel()
    }

    // Selection and search text are reset before RESULT_OK is set, so the calling screen can
    // reload.
    override fun commitDataSuccess() {
        super.commitDataSuccess()
        T.showToast("权限开启成功")
        hintBottomBar()
        mEditTextSearch.setText("")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        T.showToast("权限开启失败")
    }

}
