/*
 * Shows a list of staff who can be granted a permission, lets the user tick employees one by one
 * or all at once, and sends the chosen user ids through OpenPermissionPresenter. Selection is held
 * both in each bean's isCheck flag and in checkedLists, which the toggle helpers keep in step and
 * which drive the counter text, the select-all box and the bottom bar. After each list refresh,
 * the letter index is rebuilt by marking the first bean of each letter as a head, and dragging
 * along the index scrolls to that head. A successful grant, made here or in the search screen
 * started for result, returns RESULT_OK and closes the screen.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.module.business.module.permission.presenter.OpenPermissionPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.OpenPermissionAdapter
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout
import kotlinx.android.synthetic.main.business_activity_open_permission.*

class OpenPermissionActivity : MvpLoadListDataBaseActivity<OpenPermissionPresenter, OpenPermissionBean>() {

    // Beans currently ticked, in the order they were ticked; kept in step with each bean's isCheck
    // and used for the dialog count, the counter text and isAllSelected.
    private var checkedLists: MutableList<OpenPermissionBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(getMActivity(), 0, null)
        StatusBarModeUtil.StatusBarLightMode(getMActivity())
        setContentView(inflateView(R.layout.business_activity_open_permission))

        initView()
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when starting the search screen in initListener, so a
        // successful grant there is passed back to this screen's caller.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     *@Describe 初始化View
     */
    private fun initView() {
        mAuthenticationAuthorityRv.setHasFixedSize(true)
    }

    /**
     *@Describe 注册事件
     */
    private fun initListener() {
        mSearchKeyTV.setDelayOnClickListener {//搜索
            // Passes on the same intent_data_key extra this screen received, so the search works
            // with the same value getParam uses.
            AnkoInternals.internalStartActivityForResult(
                this@OpenPermissionActivity,
                OpenPermissionSearchActivity::class.java,
                100, arrayOf("intent_data_key" to intent.getStringExtra("intent_data_key"))
            )
            JumpAnimUtils.jumpTo(this@OpenPermissionActivity)
        }
        mSelectAllLL.setDelayOnClickListener { //全选
            selectAllOrCancel()
        }
        mSubmitTV.setDelayOnClickListener { //提交
            showRemindDialog()
        }
        mTextCancelBack.setDelayOnClickListener { //取消返回
            finish()
        }
    }

    /**
     * Describe:显示弹窗
     */
    private fun showRemindDialog() {
        showConfirmDialog(
            "开启权限",
            "请确认是否开启选中的" + checkedLists.size + "个员工的权限？",
            "确定", "取消",
            {
                // Collects the userId of every ticked bean, in checkedLists order, into one batch
                // request.
                val lists: MutableList<Int> = ArrayList()
                for (bean: OpenPermissionBean in checkedLists) {
                    lists.add(bean.userId)
                }
                openPermission(lists.toTypedArray<Int>())
            }
        )
    }

    /**
     *@Describe 刷新下部 自动跳转字母View
     */
    private fun refreshIndexView() {
        // Marks heads in list order, so the first bean of each new letter gets isHeadStart; e.g.
        // letters A, A, B mark beans 0 and 2 and give the index ["A", "B"].
        mIndexView?.let {
            it.setLayoutPattern(2)
            val lists = mutableListOf<String>()
            mDatas.forEach { bean ->
                val lettersTemp = bean.letter
                if (!lists.contains(lettersTemp)) {
                    bean.isHeadStart = true
                    lists.add(lettersTemp!!)
                }
            }
            it.setDataList(lists)
            it.setOnSelectedTextChangeListener { str, event ->
                tv_letter_show.visibility = if (event.action == MotionEvent.ACTION_UP) View.GONE else View.VISIBLE
                tv_letter_show.text = str
                var indexTop = findIndexPosition(str)
                // findIndexPosition returns -1 when no head matches, and then the list is not
                // scrolled.
                if (indexTop >= 0) {
                    (mAuthenticationAuthorityRv?.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(indexTop, 0)
                }
            }
        }
    }

    /**
     *@Describe 查找相同index 位置
     */
    private fun findIndexPosition(str: String): Int {
        // Only head beans are checked, so this depends on refreshIndexView having run; it returns
        // the first head whose letter contains str.
        for (i in 0 until mDatas.size) {
            val letter = mDatas[i]
            if (letter.isHeadStart) {
                // A null letter is treated as empty text.
                val lettersTemp = letter.letter ?: ""
                if (lettersTemp.contains(str)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     *@Describe 开通权限
     */
    private fun openPermission(userIds: Array<Int>) {
        (mParam as OpenPermissionParam).userIds = userIds
        // The presenter's two callbacks lead to commitDataSuccess or commitDataFail.
        p?.addEnterPriseUserPermission(mParam as OpenPermissionParam, {
            commitDataSuccess()
        }, {
            commitDataFail()
        })
    }

    /**
     *@Describe 全选/反选
     */
    private fun selectAllOrCancel() {
        // The new state is the opposite of the checkbox, and checkedLists is cleared first, so the
        // selection is rebuilt from scratch rather than merged.
        val isSelectAll = !mAllCB.isChecked
        mAllCB.isChecked = isSelectAll
        val lists: MutableList<OpenPermissionBean> = ArrayList()
        checkedLists.clear()
        if (isSelectAll) {
            val mLists = mDatas
            // Select-all ticks only beans that are not managers, so managers never enter
            // checkedLists this way.
            for (i in mLists.filter { bean -> !bean.isManager }) { //筛选判断是否管理员
                lists.add(i)
            }
            for (i in lists) {
                i.isCheck = true
                checkedLists.add(i)
            }
        } else {
            // Only the deselect branch changes the bottom bar; it hides it.
            mBottomLL.visibilityOrGone(false)
            val mLists: MutableList<OpenPermissionBean> = getMDatas()
            mLists.forEach { i -> i.isCheck = false }
        }
        setCheckNumTV()
        getMAdapter()?.notifyDataSetChanged()
    }

    /**
     *@Describe 设置选中个数
     */
    private fun setCheckNumTV() {
        val str = getString(R.string.business_staff_select_count, checkedLists.size)
        val ss = SpannableString(str)
        // Colours the characters at index 4 and 5 of the formatted text; the end index is
        // exclusive.
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = ss
    }

    /**
     *@Describe 判断是否全部选中
     */
    private fun isAllSelected(): Boolean {
        // Compares with the full mDatas size, managers included, so the box is ticked only when
        // every bean in the list is checked.
        return checkedLists.size > 0 && mDatas.size == checkedLists.size
    }

    // Shows the loading state, then asks the presenter to reload with the current param.
    private fun loadData() {
        showLoading()
        p?.refreshData(mParam as OpenPermissionParam)
    }

    /**
     *@Describe 刷新成功
     */
    override fun refreshSuccess(datas: List<OpenPermissionBean>) {
        super.refreshSuccess(datas)
        // The index is rebuilt after the base class has taken in the new data, since it reads
        // mDatas.
        refreshIndexView()
    }

    /**
     * 成功提交数据
     */
    override fun commitDataSuccess() {
        super.commitDataSuccess()
        T.showToast("权限开启成功")
        // Unticks every row and hides the bottom bar before the screen closes.
        hintBottomBar()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        T.showToast("权限开启失败")
    }

    /**
     * @param view 当前 item 下的控件
     * @param position 当前item 下标
     * @param data 当前item 的数据
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OpenPermissionBean) {//点击了 RecyclerView 中的某一个子视图事件
        when (view.id) {
            R.id.mOpenTV -> {
                // If the tapped row is ticked while a selection exists, it is unticked first; the
                // dialog then grants only this one user, using the id read from the tapped view's
                // tag.
                if (checkedLists.isNotEmpty()) {
                    val item = mDatas[position]
                    if (item.isCheck) { //取消当前 item 的选中
                        selectAll(position)
                    }
                }
                val tip = String.format("请确认是否开启%s的权限？", data.realName)
                showConfirmDialog("开启权限", tip, "确定"
                    , "取消", { openPermission(arrayOf(view.tag as Int)) })
            }
            R.id.mContentRl -> { //切换当前 item 的选中状态
                val item = mDatas[position]
                // Manager rows cannot be toggled.
                if (!item.isManager) {
                    selectAll(position)
                }
            }
        }
    }

    /**
     * @Describe 反选第 position 个下标的 bean
     */
    private fun selectAll(position: Int) {
        // Flips one row's isCheck and adds or removes it from checkedLists without creating
        // duplicates, then updates the select-all box, the counter and the bottom bar to match.
        val itemData = getMDatas()[position]
        val isCheck = itemData.isCheck
        itemData.isCheck = !isCheck
        getMAdapter()?.notifyDataSetChanged()
        if (itemData.isCheck) {
            if (!checkedLists.contains(itemData)) {
                checkedLists.add(itemData)
            }
        } else {
            if (checkedLists.contains(itemData)) {
                checkedLists.remove(itemData)
            }
        }
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        // 侧滑菜单若已打开则关闭
        var slideMenuLl: View? = getMAdapter()?.getViewByPosition(mAuthenticationAuthorityRv, position, R.id.mSlideMenuLl)
        if (slideMenuLl is SwipeMenuLayout) {
            slideMenuLl.smoothClose()
        }
    }

    /**
     *@Describe 隐藏选择框
     */
    private fun hintBottomBar() {
        // Setting the box to true first makes selectAllOrCancel take its deselect branch.
        mAllCB.isChecked = true
        selectAllOrCancel()
    }

    override fun getParam(): BaseParamsInfo {
        // A missing extra becomes an empty string.
        return OpenPermissionParam(intent.getStringExtra("intent_data_key") ?: "")
    }

    // This screen has no pull-to-refresh layout.
    override fun getSwipeRefreshLayout(): View? = null

    override fun getRecyclerView(): RecyclerView? = mAuthenticationAuthorityRv

    override fun newP(): OpenPermissionPresenter? = OpenPermissionPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<OpenPermissionBean, out BaseViewHolder>? {
        // The adapter is given mDatas itself, so isCheck changes made here show after
        // notifyDataSetChanged.
        val mAdapter: OpenPermissionAdapter = OpenPermissionAdapter(mDatas)
        mAdapter.setDelayOnItemChildClickListener { _, view, position ->
            onRecyclerViewItemChildClick(view, position, mDatas[position])
        }
        return mAdapter
    }
}
