/*
 * Lets the user edit their own set of enterprise categories. The presenter loads an
 * EnterpriseCustomData: its data fills the user's tag list, and its list fills the grouped list of
 * all categories. Tapping mTextFinish switches edit mode on and off. While editing, the user can
 * drag tags to reorder them, a ViewMoveEvent from the all-categories side moves a tag into the
 * user's list, and tapping a user tag sends it back under its parent group. Each move is shown by
 * flying mTextTagFlow inside mLayoutMove between the two views, and leaving edit mode uploads the
 * user's list and reloads both lists.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.business.R as BusinessR
import com.galmera.cloud.power.entity.bean.EnterpriseCategoryBean
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.param.CustomerEnterpriseCategoryParam
import com.galmera.cloud.power.module.business.event.ViewMoveEvent
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.CustomerEnterpriseCategoryPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.CategoryTagAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.FlexBoxTagSimpleAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.MyCategoryLabelAdapter
import com.galmera.cloud.ui.recyclerview.SimpleLongClickItemDragCallback

import kotlinx.android.synthetic.main.business_activity_customer_enterprise_category.*

import org.greenrobot.eventbus.Subscribe

/**Description:     客户企业管理  自定义企业分类
 */

@Route(path = "/Business/CustomerEnterpriseCategory")
class CustomerEnterpriseCategoryActivity: MvpBaseActivity<CustomerEnterpriseCategoryPresenter>(),
        GetContract.View<EnterpriseCustomData> {
    /**
     * Holds the last loaded response. rollbackData reads and changes its list, so it must be set
     * before any user tag can be tapped, which getSuccess ensures by assigning it before creating
     * the adapters.
     */
    private var mData: EnterpriseCustomData? = null
    /**
     * The same parameter object is reused for every load and reload.
     */
    private val mParam: CustomerEnterpriseCategoryParam by lazy { CustomerEnterpriseCategoryParam() }
    /**
     * The user's categories in display order. The drag callback and MyCategoryLabelAdapter both
     * receive this instance, so it is always changed in place and never replaced.
     */
    private val myEnterpriseCategoryList: ArrayList<EnterpriseCategorySortBean> by lazy { arrayListOf<EnterpriseCategorySortBean>() }
    private val mDragCallback by lazy { SimpleLongClickItemDragCallback(myEnterpriseCategoryList) }
    /**
     * Wrapping rows let the user's tags flow across several lines. transitionUI also asks it for
     * the last laid-out tag, which becomes the animation target.
     */
    private val flexboxLayoutManager: FlexboxLayoutManager by lazy {
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        flexboxLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initListener, because both reach views
        // through synthetic properties.
        setContentView(inflateView(BusinessR.layout.business_activity_customer_enterprise_category))
        initData()
        initListener()
    }

    private fun initListener() {
        mTextFinish.setDelayOnClickListener {
            // The selected state doubles as the edit-mode flag; transitionUI reads it and ignores
            // moves when it is off.
            it.isSelected = !it.isSelected
            mTextFinish.text = if (it.isSelected) getString(BusinessR.string.finish) else getString(BusinessR.string.edit)
            mTextFinish.setTextColor(ContextCompat.getColor(this, if(it.isSelected) BusinessR.color.mainColor else BusinessR.color.color_00032A))
            mDragCallback.setEnable(it.isSelected)
            val adapter = mMyCategoryRV.adapter as MyCategoryLabelAdapter
            adapter.setCanEdit(it.isSelected)
            adapter.notifyDataSetChanged()
            // Leaving edit mode is the only point at which the user's list is uploaded.
            if (!it.isSelected) {
                postData()
            }
        }
    }

    private fun initData() {
        showLoading()
        p?.getData(mParam)
    }

    override fun getSuccess(data: EnterpriseCustomData) {
        showContent()
        this.mData = data
        data.data?.apply {
            if (myEnterpriseCategoryList.isEmpty() && data.data != null) {
                myEnterpriseCategoryList.addAll(data.data!!)
            }
        }

        // The list is refilled in place from the response, so the drag callback and the adapter
        // that share it see the server's order.
        myEnterpriseCategoryList.clear()
        data.data?.apply {
            myEnterpriseCategoryList.addAll(data.data!!)
        }

        // A null adapter marks the first load. Only then are the drag helper attached, the layout
        // manager set and click handling installed; later loads just push new data into the
        // existing adapters.
        if (mMyCategoryRV.adapter == null) {
            ItemTouchHelper(mDragCallback).attachToRecyclerView(mMyCategoryRV)
            mMyCategoryRV.layoutManager = flexboxLayoutManager
            mMyCategoryRV.adapter = MyCategoryLabelAdapter(myEnterpriseCategoryList).apply {
                setDelayOnItemChildClickListener { adapter, view, position ->
                    mMyCategoryRV.layoutManager?.getChildAt(position)?.apply {
                        // Without a tag view there is nothing to animate from, so the click is
                        // ignored and the item stays in the list.
                        val fromView =  findViewById<View>(BusinessR.id.mTextTag)?: return@setDelayOnItemChildClickListener
                        // rollbackData removes the item from the shared list before the removal is
                        // notified.
                        rollbackData(fromView, myEnterpriseCategoryList[position])
                        adapter.notifyItemRemoved(position)
                    }
                }
            }

            mAllCategoryRV.apply {
                layoutManager = LinearLayoutManager(this@CustomerEnterpriseCategoryActivity)
                // A group with no children and none of the user's tags under it gets itself as its
                // only child. For example, nameId 5 qualifies only if no user tag has parentId 5.
                data.list.forEach {
                    if (it.children.isNullOrEmpty() && isEmptyCategory(it.nameId.toInt())) {
                        it.children.add(it)
                    }
                }
                adapter = CategoryTagAdapter(data.list)
            }
        } else {
            (mMyCategoryRV.adapter as MyCategoryLabelAdapter).apply {
                setNewData(myEnterpriseCategoryList)
                notifyDataSetChanged()
            }

            (mAllCategoryRV.adapter as CategoryTagAdapter).apply {
                // The same self-child step as on the first load is applied before the new list is
                // shown.
                data.list.forEach {
                    if (it.children.isNullOrEmpty() && isEmptyCategory(it.nameId.toInt())) {
                        it.children.add(it)
                    }
                }
                setNewData(data.list)
                notifyDataSetChanged()
            }
        }
    }

    override fun getFail(msg: String?) {
        // Any load failure switches to the retry state; onRetry then reloads with the same
        // parameter.
        showRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    @Subscribe
    fun transitionUI(event: ViewMoveEvent) {
        // Outside edit mode a ViewMoveEvent is dropped and the source adapter is left unchanged.
        if (mTextFinish.isSelected.not()) {
            return
        }

        mTextTagFlow.text = event.item?.tag ?: ""
        // The tag leaves the source adapter at once, while it only joins the user's list when the
        // flight starts.
        event.adapter.data.removeAt(event.position)
        event.adapter.notifyItemRemoved(event.position)

        val fromView = event.fromView
        // The flight targets the last laid-out user tag. When nothing is laid out, it targets
        // mEmptyViewFlag instead.
        val toView = flexboxLayoutManager.getChildAt(myEnterpriseCategoryList.size - 1)?: mEmptyViewFlag
        startAnimation(fromView, toView, {
            val categoryBean = event.item as EnterpriseCategoryBean
            // The category's nameId is passed as both of the first two arguments. Name, parentId
            // and parentName are copied across.
            val itemBean = EnterpriseCategorySortBean(categoryBean.nameId, categoryBean.nameId, categoryBean.name, categoryBean.parentId, categoryBean.parentName)
            myEnterpriseCategoryList.add(itemBean)
        }) {
            // The list was already extended at animation start, but the change is only shown once
            // the flight ends.
            mMyCategoryRV.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 数据回退
     */
    private fun rollbackData(fromView: View, item: EnterpriseCategorySortBean) {
        var index = -1
        // index ends as the last position in mData.list whose nameId equals the item's parentId,
        // or -1 when no group matches.
        mData!!.list.forEachIndexed { i, it ->
            if (it.nameId == item.parentId) {
                index = i
            }
        }

        myEnterpriseCategoryList.remove(item)
        if (index == -1) {
            // With no matching group, the tag becomes a new top-level entry that holds itself as
            // its child, like the empty groups built in getSuccess. It is appended to mData.list,
            // the list given to CategoryTagAdapter.
            val categoryBean = EnterpriseCategoryBean(item.id, item.name.toString(),
                    item.parentId ?: 0L, 2, arrayListOf())
            categoryBean.children.add(categoryBean)
            mData!!.list.add(categoryBean)
            mAllCategoryRV.adapter?.apply {
                notifyItemInserted(mData!!.list.size - 1)
            }
        } else {
            mTextTagFlow.text = item.name
            val layer1CategoryView = mAllCategoryRV.layoutManager?.findViewByPosition(index)
            // The parent row is not laid out, so the tag goes straight into its children.
            if (layer1CategoryView == null) {
                val categoryBean = EnterpriseCategoryBean(item.id, item.name.toString(),
                        item.parentId ?: 0L, 3, arrayListOf())
                categoryBean.parentName = item.parentName ?: ""
                mData!!.list[index].children.add(categoryBean)
                mAllCategoryRV.adapter?.notifyItemChanged(index)
                return
            }
            // The nested RecyclerView inside the parent row holds that group's tags.
            val layer2CategoryView = layer1CategoryView?.findViewById<RecyclerView>(BusinessR.id.mRecyclerView)
            // The target is the nested list's last laid-out tag. When the nested list has no
            // children, getChildAt(-1) gives null and the fallback below applies.
            var toView: View? = layer2CategoryView?.layoutManager?.getChildAt(
                layer2CategoryView.layoutManager?.childCount?.minus(1) ?: 0)
            if (toView == null) {
                // The fallback is the row's mEmptyViewFlag if it has one, otherwise the nested
                // list itself. With neither, the method returns without animating.
                toView = mAllCategoryRV.layoutManager?.findViewByPosition(index)?.run {
                    return@run findViewById<View>(BusinessR.id.mEmptyViewFlag) ?: layer2CategoryView
                } ?: layer2CategoryView
            }
            startAnimation(fromView, toView ?: return, {}) {
                val categoryBean = EnterpriseCategoryBean(item.id, item.name.toString(),
                        item.parentId ?: 0L, 3, arrayListOf())
                categoryBean.parentName = item.parentName ?: ""
                // The tag is appended to the nested adapter only when the flight ends, so it
                // appears where the floating copy lands.
                val flexBoxAdapter = layer2CategoryView?.adapter as FlexBoxTagSimpleAdapter
                flexBoxAdapter.data.add(categoryBean)
                flexBoxAdapter.notifyItemInserted(flexBoxAdapter.data.size - 1)
            }
        }
    }

    /**
     * Moves the floating tag view from [fromView] towards [toView].
     */
    private fun startAnimation(fromView: View, toView: View,
                               onAnimationStart: (() -> Unit)? = null,
                               onAnimationFinish: (() -> Unit)? = null) {
        // All three positions are screen coordinates, so the translation can be expressed relative
        // to where mTextTagFlow already sits.
        val fromLocation = IntArray(2)
        fromView.getLocationOnScreen(fromLocation)

        val toLocation = IntArray(2)
        toView.getLocationOnScreen(toLocation)

        val textLocation = IntArray(2)
        mTextTagFlow.getLocationOnScreen(textLocation)

        mLayoutMove.visibility = View.VISIBLE
        // For example, with fromView at (100,400), toView at (300,200) and 80 wide, and
        // mTextTagFlow at (0,0), the tag flies from (100,400) to (400,220), which is 20 px right
        // of toView's right edge and 20 px below its top.
        val animation = TranslateAnimation(fromLocation[0].toFloat() - textLocation[0],
                toLocation[0].toFloat() + toView.width + 20 - textLocation[0],
                fromLocation[1].toFloat() - textLocation[1],
                toLocation[1].toFloat() + 20 - textLocation[1]).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            // fillAfter keeps the end position until the next animation, and mLayoutMove is hidden
            // at the end anyway.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The overlay is hidden before the finish callback runs, so callbacks that add
                    // the real tag replace the floating copy.
                    mLayoutMove.visibility = View.INVISIBLE
                    onAnimationFinish?.invoke()
                }

                override fun onAnimationStart(animation: Animation?) {
                    onAnimationStart?.invoke()
                }
            })
        }

        mTextTagFlow.startAnimation(animation)
    }

    override fun newP(): CustomerEnterpriseCategoryPresenter = CustomerEnterpriseCategoryPresenter(this)

    /**
     * transitionUI relies on receiving ViewMoveEvent through EventBus.
     */
    override fun useEventBus(): Boolean = true

    private fun postData() {
        // Both success and failure reload the data, so the screen again shows the server's lists;
        // only success reports RESULT_OK to the caller.
        p?.updateCustomerCategory(myEnterpriseCategoryList, {
            setResult(RESULT_OK)
            p?.getData(mParam)
        }) {
            showToast(it)
            p?.getData(mParam)
        }
    }

    /**
     * Returns true when no user tag has a parentId equal to nameId, with both compared as Int. An
     * empty user list gives true for every group.
     */
    private fun isEmptyCategory(nameId: Int): Boolean {
        myEnterpriseCategoryList.forEach {
            if (it.parentId != null && it.parentId!!.toInt() == nameId) {
                return@isEmptyCategory false
            }
        }

        return true
    }
}
