/*
 * Shows search results for one keyword in three sections (categories, products and shops), each
 * built by hand into its own container layout. `newInstance` stores the keyword in the arguments,
 * and `mParam` is built from it on first use. `onViewCreated` and `setSearchKey` both go through
 * `onRetry`, which asks the presenter for data with that one shared parameter object. The
 * presenter answers through `getSuccess`, which rebuilds all three containers, or through
 * `getFail`, which shows the retry state. Each section shows a header, at most three rows, and a
 * "more" row when a fourth entry exists.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.module.selection.entity.bean.SearchResultBean
import com.galmera.cloud.power.module.selection.entity.param.SearchResultParam
import com.galmera.cloud.power.module.selection.presenter.SearchResultPresenter
import com.galmera.cloud.power.module.selection.view.activity.AllSearchContentActivity
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView
import kotlinx.android.synthetic.main.selection_fragment_search_result.*

class SearchResultFragment : AppMvpLoadingFragment<SearchResultPresenter>(), GetContract.View<SearchResultBean> {

    companion object {

        /**
         * The keyword is stored under "intent_data_key", the same key that `content` reads back
         * later.
         */
        fun newInstance(content: String): SearchResultFragment {
            val bundle = Bundle()
            bundle.putString("intent_data_key", content)
            val fragment = SearchResultFragment().apply {
                arguments = bundle
            }
            return fragment
        }

    }

    // Used for header text and highlighting; besides `setSearchKey`, the lazy `mParam` block also
    // assigns it from the arguments when it first runs.
    private var searchKey = ""
    // A single parameter object reused for every request; `setSearchKey` changes its `searchName`
    // in place rather than building a new one.
    private val mParam by lazy {
        searchKey = content.orEmpty()
        SearchResultParam(content.orEmpty())
    }
    // Null when there are no arguments or the key is absent; callers turn that into "" with
    // `orEmpty`.
    private val content by lazy { arguments?.getString("intent_data_key") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.selection_fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first request is sent only once the view exists, because `getSuccess` writes into
        // the synthetic container views.
        onRetry()
    }

    // Updates the highlight keyword and the shared request, then loads again, so the new results
    // are colored against the new key.
    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
        mParam.searchName = searchKey
        onRetry()
    }

    override fun getSuccess(data: SearchResultBean) {
        // Clearing first means a repeated search replaces the old rows instead of adding to them.
        mServiceContainerLL.removeAllViews()
        mProductContainerLL.removeAllViews()
        mShopContainerLL.removeAllViews()
        // Only when all three lists are null or empty; the containers stay cleared and nothing is
        // added.
        if (data.category.isNullOrEmpty() && data.product.isNullOrEmpty() && data.shop.isNullOrEmpty()) {
            this@SearchResultFragment.showToast("未搜索到数据")
            return
        }
        // Indices 0 to 2 become rows, index 3 becomes the "more" row, and later entries are
        // skipped. For example, five categories produce five views: a header, three rows and one
        // "more" row.
        data.category?.forEachIndexed { index, category ->
            if (index == 3) {
                val view = View.inflate(activity, R.layout.selection_search_item_text, null)
                mServiceContainerLL.addView(view)
                view.setOnClickListener {
                    // The full list is passed along with section type 1, so the next screen can
                    // show every entry and not just the first three.
                    AnkoInternals.internalStartActivity(activity as Context, AllSearchContentActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                    "intent_data_key" to 1,
                                    "intent_data_key2" to data.category))
                    JumpAnimUtils.jumpTo(activity)
                }
            } else if (index < 3) {
                // The header is added just before the first row, so it appears only when the list
                // has at least one entry.
                if (index == 0) {
                    val view = View.inflate(activity, R.layout.selection_search_item_top_text, null)
                    // The text starts with the keyword, which is what lets `setSearchKeyColor`
                    // color the span starting at 0.
                    val str = "$searchKey-服务"
                    setSearchKeyColor(str, view.findViewById(R.id.mTopTextTV))
                    mServiceContainerLL.addView(view)
                }
                val view = View.inflate(activity, R.layout.selection_item_search_service, null)
                setProductNameColor(category.categoryName.orEmpty(), view.findViewById(R.id.mTextEnterpriseName))
                view.findViewById<TextView>(R.id.mTextEnterpriseAddress).text = category.seoDescription.orEmpty()
                if (!TextUtils.isEmpty(category.categoryImg)) ImageHelper.loadImageFromGlide(
                        context, category.categoryImg, view.findViewById<NiceImageView>(R.id.mImageLogo),
                        R.mipmap.selection_corporate_logo_nor)
                // Only the third row hides `mTempView`; with fewer than three entries, no row
                // hides it.
                if (index == 2) {
                    view.findViewById<View>(R.id.mTempView).visibility = View.GONE
                }
                view.setOnClickListener {
                    // Opens the merchant list for this category, passing its id and name.
                    navigationActivityFromPair(
                            "/StrictSelection/ProductMerchantList",
                            "intent_data_key" to category.categoryId.orEmpty(),
                            "intent_data_key2" to category.categoryName.orEmpty())
                }
                mServiceContainerLL.addView(view)
            }
        }
        // Follows the same layout rules as categories, but uses section type 2 and sets its own
        // "more" text.
        data.product?.forEachIndexed { index, product ->
            if (index == 3) {
                val view = View.inflate(activity, R.layout.selection_search_item_text, null)
                view.findViewById<TextView>(R.id.mClickMoreTV).text = "查看更多商品"
                mProductContainerLL.addView(view)
                view.setOnClickListener {
                    AnkoInternals.internalStartActivity(activity as Context, AllSearchContentActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                    "intent_data_key" to 2,
                                    "intent_data_key2" to data.product))
                    JumpAnimUtils.jumpTo(activity)
                }
            } else if (index < 3) {
                if (index == 0) {
                    val view = View.inflate(activity, R.layout.selection_search_item_top_text, null)
                    val str = "$searchKey-商品"
                    setSearchKeyColor(str, view.findViewById(R.id.mTopTextTV))
                    mProductContainerLL.addView(view)
                }
                val view = View.inflate(activity, R.layout.selection_item_search_product, null)
                if (!TextUtils.isEmpty(product.mainImg)) ImageHelper.loadImageFromGlide(
                        context, product.mainImg, view.findViewById<NiceImageView>(R.id.mImageLogo),
                        R.mipmap.selection_corporate_logo_nor)
                setProductNameColor(product.productName.orEmpty(), view.findViewById(R.id.mTextEnterpriseName))
                view.findViewById<TextView>(R.id.mTextEnterpriseLabel).text = product.categoryName.orEmpty()
                if (index == 2) view.findViewById<View>(R.id.mTempView).visibility = View.GONE
                view.setOnClickListener {
                    navigationActivityFromPair(
                            "/StrictSelection/ProductDetail",
                            "intent_data_key" to product.id.toString())
                }
                mProductContainerLL.addView(view)
            }
        }
        // Follows the same pattern again, with section type 3 for the full shop list.
        data.shop?.forEachIndexed { index, shop ->
            if (index == 3) {
                val view = View.inflate(activity, R.layout.selection_search_item_text, null)
                view.findViewById<TextView>(R.id.mClickMoreTV).text = "查看更多服务商"
                view.setOnClickListener {
                    AnkoInternals.internalStartActivity(activity as Context, AllSearchContentActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                    "intent_data_key" to 3,
                                    "intent_data_key2" to data.shop))
                    JumpAnimUtils.jumpTo(activity)
                }
                mShopContainerLL.addView(view)
            } else if (index < 3) {
                if (index == 0) {
                    val view = View.inflate(activity, R.layout.selection_search_item_top_text, null)
                    val str = "$searchKey-服务商"
                    setSearchKeyColor(str, view.findViewById(R.id.mTopTextTV))
                    mShopContainerLL.addView(view)
                }
                val view = View.inflate(activity, R.layout.selection_item_hot_service_merchant, null)
                if (!TextUtils.isEmpty(shop.shopLogo)) ImageHelper.loadImageFromGlide(
                        context, shop.shopLogo, view.findViewById<NiceImageView>(R.id.mImageLogo),
                        R.mipmap.selection_corporate_logo_nor)
                setProductNameColor(shop.shopName.orEmpty(), view.findViewById(R.id.mTextEnterpriseName))
                view.findViewById<TextView>(R.id.mTextEnterpriseAddress).text = shop.shopAddress
                // `businessType` 1 and 2 get their own fixed labels; any other value, including
                // unknown ones, gets the default label.
                view.findViewById<TextView>(R.id.mTextEnterpriseLabel).text = when {
                    shop.businessType == 1 -> "o2o"
                    shop.businessType == 2 -> "租赁"
                    else -> "企业服务"
                }
                if (index == 2) view.findViewById<View>(R.id.mTempView).visibility = View.GONE
                view.setOnClickListener {
                    navigationActivityFromPair(
                            "/StrictSelection/ServiceMerchantDetail",
                            "intent_data_key" to shop.id.toString())
                }
                mShopContainerLL.addView(view)
            }
        }
    }

    // Colors the first `searchKey.length` characters, which assumes `str` begins with the keyword.
    // For example, with key "tea" and text "tea-…", characters 0 to 3 are colored. `toInt` is
    // needed because the opaque ARGB literal is a Long in Kotlin.
    private fun setSearchKeyColor(str: String, textView: TextView) {
        val builder = SpannableString(str)
        builder.setSpan(ForegroundColorSpan(0xFF5A77FB.toInt()),
                0,
                searchKey.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
    }

    // Only the first occurrence is highlighted. For example, "green tea" with key "tea" gives
    // index 6 and a span from 6 to 9. When the name does not contain the key, the plain text is
    // set.
    private fun setProductNameColor(productName: String, textView: TextView) {
        val builder = SpannableString(productName)
        if (productName.contains(searchKey)) {
            val index = productName.indexOf(searchKey)
            builder.setSpan(ForegroundColorSpan(0xFF5A77FB.toInt()),
                    index,
                    index + searchKey.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = builder
    }

    // The message is ignored; the user only gets the retry state.
    override fun getFail(msg: String?) {
        showRetry()
    }

    // Every load, whether initial, retried or triggered by a new keyword, passes through here. The
    // first call also triggers the lazy setup of `mParam`. If `p` is null, no request is sent.
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    // The presenter receives this fragment as its view, which is how it calls back into
    // `getSuccess` and `getFail`.
    override fun newP(): SearchResultPresenter? = SearchResultPresenter(this)

}
