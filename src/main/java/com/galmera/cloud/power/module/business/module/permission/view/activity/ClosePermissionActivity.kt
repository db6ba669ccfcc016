/*
 * Shows the employees who hold one permission function (its code arrives as an intent extra) and
 * lets the user revoke that permission for a single employee, a picked set, or every non-manager
 * at once. The base list activity loads rows into mDatas through the presenter using the param
 * from getParam. Row and bottom-bar clicks toggle each bean's isCheck flag and keep checkedLists
 * in step with it. A confirmed close writes the chosen ids into the shared param, calls the
 * presenter, and on success clears the selection and reloads the list.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.startActivityForResult
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ClosePermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import com.galmera.cloud.power.module.business.module.permission.config.PermissionFunctionCode
import com.galmera.cloud.power.module.business.module.permission.presenter.ClosePermissionPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.ClosePermissionAdapter
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * 关闭权限
 */
@Route(path = "/Business/EmployeeCertificationAuthority",name = "员工认证权限")
class ClosePermissionActivity : MvpLoadListDataBaseActivity<ClosePermissionPresenter, ClosePermissionBean>() {

    /**
     * Falls back to an empty code when the extra is missing; it sets both the page title and the
     * query param.
     */
    private val functionCode by lazy { intent.getStringExtra("intent_data_key") ?: "" }

    /**
     * 关闭权限员工集合
     */
    private var checkedLists = mutableListOf<ClosePermissionBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_close_permission))
        findViewById<TextView>(R.id.tvPermissionTitle).text =
                PermissionFunctionCode.convertFunctionTitle(functionCode)
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.addUserIv).setDelayOnClickListener {
            // Request code 100 is not checked on return: any RESULT_OK reply reloads the list.
            startActivityForResult<OpenPermissionActivity>(100
                    , "intent_data_key" to intent.getStringExtra("intent_data_key")
            )
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<LinearLayout>(R.id.mSelectAllLL).setDelayOnClickListener {
            selectAllOrCancel()
        }
        findViewById<TextView>(R.id.mSubmitTV).setDelayOnClickListener {
            showRemindDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    private fun showRemindDialog() {
        showConfirmDialog("关闭权限",
                if (findViewById<CheckBox>(R.id.mAllCB).isChecked)
                    "请确认是否关闭全部员工权限，该权限将没有其他管理者" else
                    "请确认是否关闭选中的${checkedLists.size}个员工的权限？",
                "确定", "取消", {
            // Takes the ids in the order the rows were selected; when the all-box is ticked this
            // is every non-manager row.
            val userIds = checkedLists.mapTo(ArrayList()) {
                it.id
            }.toTypedArray()
            closePermission(userIds)
        })
    }

    override fun newP(): ClosePermissionPresenter = ClosePermissionPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<ClosePermissionBean, *> =
            ClosePermissionAdapter(mDatas).also {
                // Passes the row's bean along with the position, so the handler needs no second
                // lookup.
                it.setDelayOnItemChildClickListener { _, view, position ->
                    onRecyclerViewItemChildClick(
                            view, position, mDatas[position])
                }
            }

    override fun getListLoadMoreLayoutBackgroundColor(): Int =
            getColorCompat(R.color.background)

    override fun getRecyclerView(): RecyclerView? {
        return findViewById(R.id.mClosePermissionRv)
    }

    override fun getParam(): BaseParamsInfo = ClosePermissionParam(functionCode)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ClosePermissionBean) {
        when (view.id) {
            R.id.mContentRl -> {
                // Manager rows cannot be selected; this also keeps isAllSelected's count of
                // non-managers consistent with checkedLists.
                if (!mDatas[position].isManager) {
                    selectAll(position)
                }
            }
            R.id.mCloseTV -> {
                // A checked row being closed by its own button is unchecked first, so it leaves
                // the multi-selection and the count and bottom bar update.
                if (!checkedLists.isEmpty()) {
                    if (mDatas[position].isCheck) {
                        selectAll(position)
                    }
                }
                showConfirmDialog("关闭权限",
                        String.format("请确认是否关闭%s的权限？", data.realName),
                        "确定", "取消", {
                    // Only this row's tag, cast to Int, is sent as the single id; checkedLists is
                    // left as it is.
                    closePermission(arrayOf(view.tag as Int))
                })
            }
        }
    }

    /**
     * 选中员工
     *
     * @param position Int 员工位置
     */
    private fun selectAll(position: Int) {
        // Toggles one row even though the method is named for selecting all.
        val closePermissionBean = mDatas[position]
        closePermissionBean.isCheck = !closePermissionBean.isCheck

        mAdapter?.notifyDataSetChanged()
        //是否是选中状态
        if (closePermissionBean.isCheck) {
            // Contains-checks stop duplicates, so the list size stays equal to the number of
            // checked rows.
            if (!checkedLists.contains(closePermissionBean)) {
                checkedLists.add(closePermissionBean)
            }
        } else {
            if (checkedLists.contains(closePermissionBean)) {
                checkedLists.remove(closePermissionBean)
            }
        }
        findViewById<CheckBox>(R.id.mAllCB).isChecked = isAllSelected()
        setCheckNumTV()
        // The bottom action bar is shown only while at least one row is checked.
        findViewById<LinearLayout>(R.id.mBottomLL).visibilityOrGone(checkedLists.size > 0)

        // Closes the row's swipe menu when the view found there is a SwipeMenuLayout; nothing
        // happens if the row is off screen.
        mAdapter?.getViewByPosition(
                findViewById<RecyclerView>(R.id.mClosePermissionRv), position, R.id.mSlideMenuLl)?.let {
            if (it is SwipeMenuLayout) {
                it.smoothClose()
            }
        }
    }

    /**
     * 关闭权限
     *
     * @param userIds Array<Int> 员工id
     */
    private fun closePermission(userIds: Array<Int>) {
        (mParam as ClosePermissionParam).apply {
            // The same param object is used for refreshData, so these ids stay on it after the
            // call.
            this.userIds = userIds
        }
        p?.deleteEnterPriseUserPermission(mParam as ClosePermissionParam, {
            commitDataSuccess()
        }) {
            commitDataFail()
        }
    }

    private fun loadData() {
        showLoading()
        p?.refreshData(mParam as ClosePermissionParam)
    }

    /**
     * 隐藏底部菜单栏
     */
    private fun hintBottomBar() {
        // Setting the box to checked first makes selectAllOrCancel take its clear branch: it
        // unticks the box, empties the list, hides the bar and unchecks every row.
        findViewById<CheckBox>(R.id.mAllCB).isChecked = true
        selectAllOrCancel()
    }

    override fun commitDataSuccess() {
        super.commitDataSuccess()
        // The selection is reset before the reload, so no stale bean stays in checkedLists.
        T.showToast("权限关闭成功")
        hintBottomBar()
        loadData()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        T.showToast("权限关闭失败")
    }

    /**
     * 修改文本颜色
     *
     */
    private fun setCheckNumTV() {
        val str = getString(R.string.business_staff_select_count, checkedLists.size)
        val ss = SpannableString(str)
        // Colors the characters at indices 4 and 5 of the formatted text; the string must be at
        // least 6 characters long or setSpan throws.
        ss.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.mainColor)
                ), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.mCheckNumbTV).text = ss
    }

    /**
     * 是否全部选中
     *
     * @return Boolean
     */
    private fun isAllSelected(): Boolean =
            checkedLists.size > 0 && mDatas.count { !it.isManager } == checkedLists.size

    private fun selectAllOrCancel() {
        // Acts on the box's state before the click and then inverts it, so each call alternates
        // between select-all and clear.
        val allSelected = findViewById<CheckBox>(R.id.mAllCB).isChecked
        findViewById<CheckBox>(R.id.mAllCB).isChecked = !allSelected
        checkedLists.clear()
        if (!allSelected) {
            // Selecting all skips managers: 4 rows with 1 manager put 3 beans in checkedLists.
            // This branch does not show the bottom bar.
            for (closePermissionBean in mDatas
                    .filter {
                        !it.isManager
                    }) {
                closePermissionBean.isCheck = true
                checkedLists.add(closePermissionBean)
            }
        } else {
            findViewById<LinearLayout>(R.id.mBottomLL).visibilityOrGone(false)
            mDatas.forEach {
                it.isCheck = false
            }
        }
        setCheckNumTV()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Returning null gives the base class no pull-to-refresh layout, so reloads happen only
     * through loadData.
     */
    override fun getSwipeRefreshLayout(): View? = null
}
