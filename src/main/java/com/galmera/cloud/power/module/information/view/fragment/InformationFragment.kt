/*
 * Shows a pull-to-refresh, paged list of articles for one category, with InformationPresenter
 * loading pages and InformationAdapter binding rows inside the base list fragment. The category
 * travels in the arguments under "intent_data_key": newInstance sets it, and getParam reads it
 * back to build the request parameter. Tapping a card opens InformationDetailActivity with the
 * article id. Both refreshReadNums and a RefreshInformationEvent call onRefresh to reload the
 * list.
 */
package com.galmera.cloud.power.module.information.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.InformationBean
import com.galmera.cloud.power.entity.bean.InformationCopyBean
import com.galmera.cloud.power.entity.event.RefreshInformationEvent
import com.galmera.cloud.power.entity.param.InformationParam
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.information.presenter.InformationPresenter
import com.galmera.cloud.power.module.information.view.activity.InformationDetailActivity
import com.galmera.cloud.power.module.information.view.adapter.InformationAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InformationFragment : AppMvpLoadListDataBaseFragment<InformationPresenter, InformationBean>() {
    private var categoryData: InformationCopyBean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before super.onViewCreated, so the base class already sees the flag while it
        // sets itself up.
        setCreate(false)
        super.onViewCreated(view, savedInstanceState)

    }

    override fun newP(): InformationPresenter? {
        return InformationPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        // view!! only holds after onCreateView has returned a view; calling this earlier throws.
        return view!!.findViewById<RefreshLayout>(R.id.mInformationRl)
    }

    override fun getAdapter(): BaseQuickAdapter<InformationBean, *>? {
        return InformationAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return R.layout.information_fragment_information;
    }

    override fun getRecyclerView(): RecyclerView? {
        return view!!.findViewById<RecyclerView>(R.id.mInformationRv)
    }

    override fun getParam(): InformationParam {
        // The non-null cast throws when the argument is missing, so the fragment must be built
        // through newInstance. A null category id becomes an empty string.
        categoryData =
                arguments?.getSerializable("intent_data_key") as InformationCopyBean
        return InformationParam(categoryData?.id ?: "")
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: InformationBean) {
        // The article id goes as a string extra under "intent_data_key". The fragment must be
        // attached, or the Context cast fails.
        AnkoInternals.internalStartActivity(
            activity as Context, InformationDetailActivity::class.java,
            arrayOf("intent_data_key" to data.id.toString())
        )
        JumpAnimUtils.jumpTo(activity)
    }


    companion object {
        fun newInstance(categoryData: InformationCopyBean): InformationFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", categoryData)
            val fragment = InformationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun refreshReadNums() {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshInformationEvent: RefreshInformationEvent) {
        onRefresh()
    }


}
