/*
 * Shows industry categories with their sub-items, lets the user pick one sub-item, and saves that
 * choice. The intent supplies three things: the full information bean with the category list and
 * current classification, the main post object, and a first-save flag. initView marks the current
 * choice, drops categories without children, and on each pick writes the category and sub-item
 * names into the post object. Saving either returns those names as the activity result on the
 * first save, or posts the object through the presenter. Back navigation compares the sub-item
 * name captured in onCreate with the current one and asks whether to save any change.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOS
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem
import com.galmera.cloud.power.entity.bean.IndustryClassificationVO
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoIntroductionPresenter
import com.galmera.cloud.power.module.business.module.information.view.adapter.EnterpriseInfoCategoryAdapter
import kotlinx.android.synthetic.main.business_activity_enterprise_info_category.*

/**
 * @packagename: com.galmera.cloud.power.module.business.module.information.view.activity
 * @abstract   :  企业信息管理行业类别页面
 */
@Route(path = "/Business/EnterpriseInfoCategoryActivity")
class EnterpriseInfoCategoryActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(),
    PostContract.View {
    // Read only; supplies the category list and the classification that is currently stored.
    private var allData : EnterpriseInformationBean?= null
    private var mParam : EnterpriseInformationMainPostParam ? = null
    private var isFirstSave = false
    // Pairs the category name with the sub-item name, in that order, as built in the selection
    // callback.
    private var selectModel :IndustryClassificationVO ? = null //筛选出来的model
    // A snapshot of the sub-item name when the screen opened; onNavigationClick compares against
    // it to detect an unsaved pick.
    private var industryClassificationPriName : String ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_category)
        allData = (intent.getSerializableDataExtra("intent_data_key")) as EnterpriseInformationBean
        mParam = intent.getSerializableExtra("intent_data_key2") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key3",false)
        industryClassificationPriName = mParam?.industryClassificationPriName

        initView()
        initEvent()
    }

    private fun initEvent() {
        mSaveTv?.setDelayOnClickListener {
            // Checks the post object, which the caller may already have filled, so an existing
            // choice passes without a new pick.
            if (mParam?.industryClassificationPriName.isNullOrBlank()){
                showToast("请选择一个行业类别")
                return@setDelayOnClickListener
            }
            if (isFirstSave){
                //第一次
                val intent = Intent()
                // Returns the category name under the first key and the sub-item name under the
                // second.
                intent.putExtra("intent_data_key",mParam?.industryClassificationName)
                intent.putExtra("intent_data_key2",mParam?.industryClassificationPriName)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }else{
                showLoading()
                p?.postData(mParam!!)
            }
        }
    }

    override fun onNavigationClick() {
        // On the first save nothing is posted from here, so going back skips the unsaved-change
        // prompt.
        if (isFirstSave){
            super.onNavigationClick()
            return
        }
        // Compares only sub-item names. If the screen opened on "A" and the user picked "B", a
        // dialog appears: confirm posts the object, cancel closes the screen without saving.
        if (industryClassificationPriName != mParam?.industryClassificationPriName){
            showConfirmDialog("选择未保存","选择尚未保存，确定保存已选择行业类别？","确定","取消",{
                showLoading()
                p?.postData(mParam!!)
            },{
                finish()
            })
        }else{
            super.onNavigationClick()
        }


    }

    private fun initView() {
        mRecyclerView?.let {
            // The initial choice comes from the bean's detailVO, not from the post object.
            selectModel = allData?.detailVO?.industryClassificationVO
            it.layoutManager = LinearLayoutManager(this)
            // Only children of the category whose name matches the stored one get their flags set.
            // For a stored pair (X, y), child y of X becomes selected and its siblings become
            // unselected.
            allData?.industryCategoryAppVOS?.filter {
                it.name == selectModel?.name
            }?.forEach {
                it.children.forEach { itItemModel ->
                    itItemModel.selected = itItemModel.name == selectModel?.priName
                }
            }

            // Categories with no sub-items are not passed to the adapter, so they are never
            // displayed.
            val mList = allData?.industryCategoryAppVOS!!.filter {
                it.children.isNotEmpty()
            }

            val mAdapter = EnterpriseInfoCategoryAdapter(mList).setOnSelectListener(object : EnterpriseInfoCategoryAdapter.OnSelectListener {
                override fun callback(adapter: EnterpriseInfoCategoryAdapter, item: IndustryCategoryAppVOS, itemModel: IndustryCategoryAppVOSItem) {
                    // A pick replaces the whole pair and updates both names in the post object
                    // before the adapter is refreshed with the new pair.
                    selectModel = IndustryClassificationVO(item.name, itemModel.name)

                    mParam?.industryClassificationName = item.name
                    mParam?.industryClassificationPriName = itemModel.name

                    adapter.refreshData(selectModel!!)
                }
            })
            it.adapter = mAdapter
        }
    }


    override fun newP(): EnterpriseInfoIntroductionPresenter? = EnterpriseInfoIntroductionPresenter(this)

    // Closes after a successful post; on failure the screen stays open and mParam keeps the pick.
    override fun postSuccess() {
        T.showToast("保存行业类别成功")
        finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
