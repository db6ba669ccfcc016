/*
 * Screen that lists the user's past feedback records and can be opened through its router path. It
 * hands the base list activity the presenter, refresh layout, recycler view and adapter. It also
 * builds the request param from two intent extras. Loading and paging are driven by the base
 * class; this class only supplies those pieces.
 */
package com.galmera.cloud.power.module.personal.module.feedback.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.BackRecordBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.param.BackRecordParam
import com.galmera.cloud.power.module.personal.module.feedback.presenter.BackRecordPresenter
import com.galmera.cloud.power.module.personal.module.feedback.view.adapter.BackRecordAdapter
import com.galmera.cloud.power.profile.R

@Route(path = "/Personal/FeedbackRecord")
class BackRecordActivity : AppMvpLoadListDataBaseActivity<BackRecordPresenter, BackRecordBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = inflateView(R.layout.personal_activity_back_record)
        setContentView(layoutId)
    }

    override fun newP(): BackRecordPresenter = BackRecordPresenter(this)

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mBackRecordRl)

    /**
     * The adapter is built over mDatas, which is not declared here, so it shows the same list that
     * the base class fills.
     */
    override fun getAdapter(): BaseQuickAdapter<BackRecordBean, *> = BackRecordAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mBackRecordRv)

    /**
     * Status is "" only when the second extra is a JoinDto with isJump true. A missing extra or
     * isJump false gives "1". For example, opening the screen with a JoinDto whose isJump is true
     * yields BackRecordParam(id, status = ""). A missing id extra becomes an empty string.
     */
    override fun getParam(): BaseParamsInfo {
        val currentId = intent.getStringExtra("intent_data_key") ?: ""
        return intent.getSerializableExtra("intent_data_key2")?.let {
            // The cast throws if the extra holds a Serializable of another type.
            val joinDto = it as JoinDto
            if (joinDto.isJump) BackRecordParam(id = currentId, status = "") else BackRecordParam(id = currentId, status = "1")
        } ?: BackRecordParam(id = currentId, status = "1")
    }

    /**
     * Returned as the text for the end of the list.
     */
    override fun getListLoadEndText(): String? = "--我是有底线的--"

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: BackRecordBean) {
    }
}
