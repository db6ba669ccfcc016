/*
 * Loads search results for one keyword through the presenter and shows them in two lists, services
 * and enterprises, each with a highlighted header and a "more" footer. The keyword is set on the
 * instance before the view exists, copied into the shared request parameter when the view is
 * created, and replaced by updateData, which requests again through onRetry. The first successful
 * response builds both adapters, and later responses only swap their data and highlight. Failures
 * switch the screen to the retry state.
 */
package com.galmera.cloud.power.module.service.module.search.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.expand.highlight
import com.galmera.cloud.power.module.service.module.search.presenter.SearchServiceEnterprisePresenter
import com.galmera.cloud.power.module.service.module.search.view.adapter.EnterpriseSearchListAdapter
import com.galmera.cloud.power.module.service.module.search.view.adapter.ServiceSearchListAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.ui.recyclerview.LeftNoneDecoration
import kotlinx.android.synthetic.main.service_fragment_search_service_enterprise.*
import kotlinx.android.synthetic.main.service_list_search_header.view.*

/**
 * @desc of service search enterprise list fragment
 */
class SearchServiceEnterpriseFragment :
    AppMvpLoadingFragment<SearchServiceEnterprisePresenter>(), GetContract.View<HomeSearchData> {

    // Created once and reused for every request; getData reads only this object, so its searchName
    // must be kept equal to keyword.
    private val mParam: SearchServiceEnterpriseParam by lazy { SearchServiceEnterpriseParam() }

    // Used for the header highlight, the adapter highlight and the "more" navigation extra;
    // newInstance sets it before the fragment is attached.
    var keyword = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateView(R.layout.service_fragment_search_service_enterprise, container)
        // The loading state stays until the presenter answers with getSuccess or a failure
        // callback.
        showLoading()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the keyword into the parameter before the first request, because the request does
        // not read the keyword field.
        mParam.searchName = keyword
        p?.getData(mParam)
    }

    override fun getSuccess(data: HomeSearchData) {
        // Replaces null lists with empty ones so the code below can use !! and isEmpty without a
        // null check.
        if (data.commonServiceList == null) {
            data.commonServiceList = arrayListOf()
        }
        if (data.enterpriseInfoList == null) {
            data.enterpriseInfoList = arrayListOf()
        }
        val commonServiceList = data.commonServiceList!!
        val enterpriseList = data.enterpriseInfoList!!
        // The empty state is shown only when both lists are empty; otherwise each list is hidden
        // on its own below.
        if (commonServiceList.isEmpty() && enterpriseList.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
        mServiceRV.visibility = if (commonServiceList.isEmpty()) View.GONE else View.VISIBLE
        mEnterpriseRV.visibility = if (enterpriseList.isEmpty()) View.GONE else View.VISIBLE
        // The adapter is null only on the first successful response, so adapters, listeners and
        // item decorations are set up once here; a second addItemDecoration call would add another
        // decoration.
        if (mServiceRV.adapter == null) {
            mServiceRV.run {
                // Shows at most three rows; after both branches, the footer's first child is
                // visible only when the full list has four or more items, e.g. 5 services show 3
                // rows plus the footer, and 3 services show no footer.
                adapter = ServiceSearchListAdapter(commonServiceList.take(3), keyword).also {
                    it.setHeaderView(View.inflate(context, R.layout.service_list_search_header, null).apply {
                        mTextView.text = "$keyword-服务".highlight(keyword, getColorCompat(this@run.context, R.color.mainColor))
                    })
                    it.setFooterView(View.inflate(context, R.layout.service_look_at_more_list_footer, null).apply {
                        setDelayOnClickListener {
                            navigationActivityFromPair(
                                "/Service/MoreServiceList", "intent_data_key" to keyword
                            )
                        }
                    })
                    it.setDelayOnItemClickListener { _, _, position ->
                        val link = it.data[position].link ?: ""
                        // When parsePath returns null, nothing opens, but the service name below
                        // is still saved as a hot search.
                        RouterParse.parsePath(link)?.let { (path, pairs) ->
                            navigationActivityFromPair(path, *pairs)
                        }

                        // save search key
                        if (!TextUtils.isEmpty(it.data[position].serviceName)) {
                            p?.saveHotSearch(it.data[position].serviceName!!)
                        }
                    }
                }

                addItemDecoration(LeftNoneDecoration(context!!, 88, arrayListOf(0)))
            }

            mEnterpriseRV.run {
                // Built the same way as the service list, but its footer text is replaced and its
                // rows open a fixed detail route.
                adapter = EnterpriseSearchListAdapter(enterpriseList.take(3), keyword).also {
                    it.setHeaderView(View.inflate(context, R.layout.service_list_search_header, null).apply {
                        mTextView.text = "$keyword-园内企业".highlight(keyword, getColorCompat(this@run.context!!, R.color.mainColor))
                    })
                    it.setFooterView(View.inflate(context, R.layout.service_look_at_more_list_footer, null).apply {
                        mTextView.text = "查看更多企业"
                        setDelayOnClickListener {
                            navigationActivityFromPair(
                                "/Service/MoreEnterpriseList", "intent_data_key" to keyword
                            )
                        }
                    })
                    // Passes the clicked enterprise's id as a string under the same extra key that
                    // the footer uses for the keyword.
                    it.setDelayOnItemClickListener { _, _, position ->
                        navigationActivityFromPair("/Business/EnterpriseDetail", "intent_data_key" to it.data[position].id.toString())

                        // save search key
                        if (!TextUtils.isEmpty(it.data[position].enterpriseName)) {
                            p?.saveHotSearch(it.data[position].enterpriseName!!)
                        }
                    }
                }

                addItemDecoration(LeftNoneDecoration(context!!, 88, arrayListOf(0)))
            }
        } else {
            (mServiceRV.adapter as ServiceSearchListAdapter).run {
                // Later responses rebuild the header text so it shows and highlights the new
                // keyword.
                headerLayout.mTextView.text = "$keyword-服务".highlight(
                    keyword, getColorCompat(context!!, R.color.mainColor)
                )
                setHighlightStr(keyword)
                // Replaces the rows with the first three items of the new result; the row
                // highlight was changed on the line above.
                setNewData(commonServiceList.take(3))
                notifyDataSetChanged()
            }

            (mEnterpriseRV.adapter as EnterpriseSearchListAdapter).run {
                setHighlightStr(keyword)
                setNewData(enterpriseList.take(3))
                notifyDataSetChanged()
            }
        }

        (mServiceRV.adapter as ServiceSearchListAdapter).footerLayout.getChildAt(0).visibility =
            if (commonServiceList.size < 4) View.GONE else View.VISIBLE
        (mEnterpriseRV.adapter as EnterpriseSearchListAdapter).footerLayout.getChildAt(0).visibility =
            if (enterpriseList.size < 4) View.GONE else View.VISIBLE
    }

    // Falls back to a fixed message when msg is null, then shows the retry state.
    override fun getFail(msg: String?) {
        showToast(msg ?: "请求失败")
        showRetry()
    }

    // Runs the base error handling first, then shows the retry state like getFail.
    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        showRetry()
    }

    // Sends mParam again as it stands, so any keyword change must already be stored in it.
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    // Updates the field and the parameter before reloading; once adapters exist, the response
    // takes the refresh branch of getSuccess.
    fun updateData(keyword: String) {
        this.keyword = keyword
        mParam.searchName = keyword
        onRetry()
    }

    override fun newP(): SearchServiceEnterprisePresenter? {
        return SearchServiceEnterprisePresenter(this)
    }

    companion object {

        /**
         * Puts the keyword on the instance field, not in the arguments Bundle, which stays empty.
         */
        fun newInstance(keyword: String): SearchServiceEnterpriseFragment {
            return SearchServiceEnterpriseFragment().apply {
                this.keyword = keyword
                arguments = Bundle()
            }
        }
    }
}
