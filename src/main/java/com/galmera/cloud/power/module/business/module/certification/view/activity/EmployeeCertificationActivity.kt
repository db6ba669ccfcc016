/*
 * Shows employee certification requests and lets the user select some or all of them, then
 * approve, reject with a reason, or delete them through the presenter. Selection is held in two
 * places: each bean's isChecked flag and the ids list. The select-all box, the adapter's checkbox
 * callback and the bottom-bar buttons all read or rebuild both. Rejection goes through one of two
 * popups: the single popup sends only selectedId, and the batch popup sends ids. Every success
 * callback shows a toast and calls refreshData, which clears the selection and reloads the list.
 */
package com.galmera.cloud.power.module.business.module.certification.view.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.decoration.RecycleViewDivider
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.param.EmployeeCertificationParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam
import com.galmera.cloud.power.module.business.module.certification.presenter.EmployeeCertificationPresenter
import com.galmera.cloud.power.module.business.module.certification.view.adapter.EmployeeCertificationAdapter
import com.galmera.cloud.power.module.business.module.certification.view.pop.CertificationPopupWindow
import kotlinx.android.synthetic.main.business_activity_employee_certification.*

/**
 * Describe: 员工认证
 */
@Route(path = "/Business/EmployeeCertificationActivity", name = "员工认证")
class EmployeeCertificationActivity : AppMvpLoadListDataBaseActivity<EmployeeCertificationPresenter, EmployeeCertificationBean>(),
    EmployeeCertificationAdapter.CheckChangeListener {
    // Batch rejection popup. Its onSure submits the whole ids list. initEvent already touches it
    // when registering the callback, so the lazy value is created during onCreate.
    private val checkPop: CertificationPopupWindow by lazy {
        CertificationPopupWindow(this, 1)
    }
    // Ids currently selected. The batch approve and batch reject calls send this list, so it must
    // be rebuilt whenever any bean's isChecked changes.
    var ids = mutableListOf<Long>()
    // Single-entry rejection popup. Its onSure submits only selectedId.
    private val checkPopSingle: CertificationPopupWindow by lazy {
        CertificationPopupWindow(this, 0)
    }
    // Read only when the single popup is confirmed. It is assigned right after show(), which is
    // still before the user can press confirm.
    var selectedId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_employee_certification))
        initView()
        initEvent()
    }

    private fun initView() {
        recyclerView?.addItemDecoration(RecycleViewDivider(this, 1, DensityUtils.dp2px(this, 1f), resources.getColor(R.color.dividingLineColor)))
    }

    private fun initEvent() {
        mRecordTv?.setDelayOnClickListener {
            // Passes the same enterpriseId that getParam reads from the intent to the record
            // screen, under the same extra key.
            AnkoInternals.internalStartActivity(this, CertificationRecordActivity::class.java, arrayOf("intent_data_key" to (mParam as EmployeeCertificationParam).enterpriseId))
            JumpAnimUtils.jumpTo(this)
        }
        (mAdapter as EmployeeCertificationAdapter).setOnCheckChangeListener(this)
        // Checking adds only entries whose isCancel is false and forces cancelled ones unchecked.
        // For example, 5 entries with 2 cancelled gives 3 ids and a counter of 3. Unchecking
        // empties ids and hides the bottom bar.
        mAllCbx?.setOnCheckedChangeListener { _, isChecked ->
            ids.clear()
            if (isChecked) {
                mDatas.forEach { bean ->
                    if (!bean.isCancel) {
                        ids.add(bean.id)
                        bean.isChecked = true
                    } else {
                        bean.isChecked = false
                    }
                }
            } else {
                mBottomLl.visibilityOrGone(false)
                mDatas.forEach { bean -> bean.isChecked = false }
            }
            mCheckNumbTv.text = ids.size.toString()
            (mAdapter as EmployeeCertificationAdapter).notifyDataSetChanged()
        }

        mPassTv?.setDelayOnClickListener {
            // Exactly one selected id goes to the single popup. Zero or several ids go to the
            // batch popup.
            if (ids.size == 1) {
                checkPopSingle.show(window.decorView)
                selectedId = ids[0]
            } else {
                checkPop.show(window.decorView)
            }
        }
        mAdoptTv?.setDelayOnClickListener {
            // Batch approval sends true with an empty reason and needs no popup.
            p?.putEmployeeExamine(EmployeeCertificationPostParam(true, ids, ""), { T.showToast(it);refreshData() }, { T.showToast(it) })
        }
        checkPop.setOnCallBack(object : CertificationPopupWindow.OnCallBack {
            override fun onSure(reason: String) {
                p?.putEmployeeExamine(EmployeeCertificationPostParam(false, ids, reason), { T.showToast(it);refreshData() }, { T.showToast(it) })
            }

            // Cancelling leaves the current selection unchanged.
            override fun onCancel() {
            }

        })
        checkPopSingle.setOnCallBack(object : CertificationPopupWindow.OnCallBack {
            override fun onSure(reason: String) {
                p?.putEmployeeExamine(EmployeeCertificationPostParam(false, listOf(selectedId), reason), { T.showToast(it);refreshData() }, { T.showToast(it) })
            }

            override fun onCancel() {
            }

        })
    }

    // Clears ids and the select-all box before reloading, so ids from the old list can't be
    // submitted against the new one.
    private fun refreshData() {
        ids.clear()
        mAllCbx?.isChecked = false
        mCheckNumbTv.text = ids.size.toString()
        mBottomLl.visibilityOrGone(false)
        showLoading()
        onRetry()
    }

    override fun newP(): EmployeeCertificationPresenter? {
        return EmployeeCertificationPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mEmployeeCertificationRl
    }

    override fun getAdapter(): BaseQuickAdapter<EmployeeCertificationBean, out BaseViewHolder>? {
        return EmployeeCertificationAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return mEmployeeCertificationRv
    }

    override fun getParam(): BaseParamsInfo {
        val param = EmployeeCertificationParam()
        // When the extra is absent, an empty enterpriseId is used.
        param.enterpriseId = intent.getStringExtra("intent_data_key") ?: ""
        return param
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EmployeeCertificationBean) {

    }

    // Updates the toggled bean, then rebuilds ids from every bean's flag instead of adding or
    // removing one id, so duplicates can't build up. For example, checking rows 0 and 2 gives 2
    // ids and shows the bottom bar. Unchecking both gives 0 and hides it.
    override fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int) {
        ids.clear()
        mDatas[position].isChecked = isChecked
        mDatas.forEach { bean ->
            if (bean.isChecked) ids.add(bean.id)
        }
        mCheckNumbTv.text = ids.size.toString()
        mBottomLl.visibilityOrGone(ids.size > 0)
    }

    // Per-row rejection reuses the single popup by setting selectedId to this row's id.
    override fun passBack(item: EmployeeCertificationBean, position: Int) {
        checkPopSingle.show(window.decorView)
        selectedId = item.id
    }

    // Per-row approval is sent immediately, without a popup or reason.
    override fun adoptBack(item: EmployeeCertificationBean, position: Int) {
        p?.putEmployeeExamine(EmployeeCertificationPostParam(true, listOf(item.id), ""), { T.showToast(it);refreshData() }, { T.showToast(it) })
    }

    // Deletes this row by id and then reloads through refreshData, the same as approval.
    override fun delBack(item: EmployeeCertificationBean, position: Int) {
        p?.deleteEmployeeExamine(item.id, { T.showToast(it);refreshData() }, { T.showToast(it) })
    }

}
