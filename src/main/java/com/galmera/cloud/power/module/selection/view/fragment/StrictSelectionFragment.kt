/*
 * Shows a shopping home screen with a rotating banner, a paged grid of category icons, a
 * horizontal hot-product row, up to three merchants and a two-column product grid, all filled from
 * one StrictSelectionHomeData result. Loading starts in initData. That happens either when the
 * view is created or, if initFragment set mLzyLoad, the first time the fragment becomes visible.
 * Pull-to-refresh, onRetry and a StrictEvent from the event bus all reload with the same mParam.
 * getSuccess shows or hides each section, builds the list adapters on the first result and only
 * swaps their data afterwards, then rebuilds the category pages from the kept productType list.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.activity.WebCommentActivity
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.event.StrictEvent
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.selection.entity.bean.HomeBannerBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceItemBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.bean.StrictSelectionHomeData
import com.galmera.cloud.power.module.selection.entity.param.StrictSelectionParam
import com.galmera.cloud.power.module.selection.presenter.StrictSelectionPresenter
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity
import com.galmera.cloud.power.module.selection.view.adapter.BannerAdapter
import com.galmera.cloud.power.module.selection.view.adapter.HotServiceAdapter
import com.galmera.cloud.power.module.selection.view.adapter.ProductListAdapter
import com.galmera.cloud.power.module.selection.view.adapter.SeviceMerchantListAdapter
import com.galmera.cloud.power.module.selection.view.adapter.StrictSelectionModuleAdapter
import com.galmera.cloud.power.module.selection.view.custom.GridDividerDecoration
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

import kotlinx.android.synthetic.main.selection_fragment_strict_selection.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(name = "严选首页 Fragment", path = "/StrictSelection/StrictSelectionMainFragment")
class StrictSelectionFragment : AppMvpLoadingFragment<StrictSelectionPresenter>(),
        GetContract.View<StrictSelectionHomeData>, MainTabFragmentService {

	companion object {
		/**
		 * Arguments start as an empty Bundle, so nothing is passed in on creation.
		 */
		fun newInstance() = StrictSelectionFragment().apply {
			arguments = Bundle()
		}
	}

	/**
	 * Set by initFragment, which must run before onViewCreated for it to matter; when true,
	 * loading waits for setUserVisibleHint instead of running at view creation.
	 */
	private var mLzyLoad = false
	private val bannerAdapter by lazy { BannerAdapter.newInstance() }
	/**
	 * Banner auto-turn period in milliseconds, passed to startTurning in onStart.
	 */
	private val mInterval = 5000L
	/**
	 * One parameter object reused for every load and reload, so each refresh sends the same
	 * request values.
	 */
	private val mParam by lazy { StrictSelectionParam() }

	/**
	 * Pages for the category ViewPager, cleared and rebuilt by each setViewPagerData call.
	 */
	private var gridList = mutableListOf<RecyclerView>()
	/**
	 * Latest result's category list; when a result carries none it becomes null and
	 * setViewPagerData then does nothing.
	 */
	private var productType: ArrayList<ServiceItemBean>? = arrayListOf()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflateView(R.layout.selection_fragment_strict_selection, container)
		// The loading state is shown before the view is returned, so it covers the screen until
		// the first result or failure.
		showLoading()
		return view
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The swipe listener is attached only when mHomeRefresh implements RefreshViewInterface;
		// otherwise pull-to-refresh triggers no reload.
		mHomeRefresh?.setColorSchemeResources(R.color.mainColor)
		(mHomeRefresh as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { p?.getData(mParam) })

		// Eager path: without lazy loading, data is requested as soon as the view exists.
		if (!mLzyLoad) {
			initData()
		}
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Lazy path runs once, on the first visibility after creation; clearing isCreate stops
		// later visibility changes from reloading.
		if (isVisibleToUser && isCreate && mLzyLoad) {
			initData()
			isCreate = false
		}
	}


	private fun initData() {
		initListener()
		//首页轮播图等控件绑定数据
		showLoading()
		p?.getData(mParam)


		mLayoutSearch.setDelayOnClickListener {
			// Search opens with no extras, followed by the transition animation.
			AnkoInternals.internalStartActivity(activity as Context, SearchActivity::class.java, arrayOf())
			JumpAnimUtils.jumpTo(activity)//页面跳转动画
		}
	}

	private fun initListener() {
		mBannerView.apply {
			setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrollStateChanged(state: Int) {

				}

				override fun onPageScrolled(
						position: Int,
						positionOffset: Float,
						positionOffsetPixels: Int
				) {

				}

				override fun onPageSelected(position: Int) {
					// Keeps the banner indicator on the same position as the selected banner page.
					mBannerIndex.setCurrentPosition(position)
				}
			})
		}

		mTextAllProduct.setDelayOnClickListener {
			navigationActivityFromPair("/StrictSelection/AllProductList")
		}

		mTextAllMerchant.setDelayOnClickListener {
			navigationActivityFromPair("/StrictSelection/AllMerchantList")
		}
	}

	fun setBannerData(data: StrictSelectionHomeData) {
		//banner
		mBannerLayout.visibilityOrGone(!data.banner.isNullOrEmpty())
		data.banner?.apply {
			if (isNotEmpty()) {
				mBannerView.setPages(
						CBViewHolderCreator(bannerAdapter),
						(data.banner ?: emptyList<HomeBannerBean>()).map { it.bannerImg })
				// linkType 2 loads linkUrl in WebCommentActivity; any other type opens product
				// detail with businessId, and the click is ignored when businessId is null or
				// empty.
				mBannerView.setOnItemClickListener { position ->
					val banners = data.banner?.takeIf { it.isNotEmpty() } ?: emptyList()
					// 链接类型 2 为网页
					if (banners[position].linkType == 2) {
						WebCommentActivity().loadUrl(context!!, banners[position].linkUrl)
					} else {
						if (!banners[position].businessId.isNullOrEmpty()) {
							navigationActivityFromPair("/StrictSelection/ProductDetail",
									"intent_data_key" to banners[position].businessId.toString())
						}
					}
				}
			}
		}

	}

	override fun getSuccess(data: StrictSelectionHomeData) {
		showContent()
		mHomeRefresh?.setRefreshing(false)
		setBannerData(data)

		//底部模块
		mViewPager.visibility = if (data.productType.isNullOrEmpty()) View.GONE else View.VISIBLE
		// The indicator appears only past 8 categories, which is more than one page: 8 items hide
		// it, 9 show it.
		mViewpagerIndex.visibility = if ((data.productType?.size ?: 0) <= 8) View.GONE else View.VISIBLE
		mHotServiceLl.visibility = if (data.product.isNullOrEmpty()) View.GONE else View.VISIBLE
		mHotMerchanLayout.visibility = if (data.shop.isNullOrEmpty()) View.GONE else View.VISIBLE
		mHotBottomProductLayout.visibility = if (data.productNew.isNullOrEmpty()) View.GONE else View.VISIBLE

		this.productType?.clear()
		this.productType = data.productType
		// The banner indicator gets one dot per banner and restarts at the first.
		mBannerIndex.setCount(data.banner?.size ?: 0)
		mBannerIndex.setCurrentPosition(0)

		// The first result builds layout managers, adapters, decorations and click handlers. Later
		// results take the else branch and only replace data, so decorations and listeners are not
		// stacked up.
		if (mHotServiceRV.adapter == null) {
			//热门服务商品
			mHotServiceRV.apply {
				layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
				adapter = HotServiceAdapter(data.product ?: ArrayList()).apply {
					// The item is read from the adapter's current data, so after setNewData a
					// click opens the new item.
					setDelayOnItemClickListener { adapter1, _, position ->
						val data1 = (adapter1 as HotServiceAdapter).data[position]
						navigationActivityFromPair("/StrictSelection/ProductDetail",
								"intent_data_key" to data1.id.toString())
					}
					setEmptyView(R.layout.loding_base_empty_app, mHotServiceRV)
				}
			}

			//服务商户列表
			mHotServiceMerchantRV.apply {
				layoutManager = LinearLayoutManager(context)
				// Only the first three shops are shown, both here and in the refresh branch.
				adapter = SeviceMerchantListAdapter((data.shop ?: ArrayList()).take(3)).apply {
					setDelayOnItemClickListener { adapter1, _, position ->
						val data1 = (adapter1 as SeviceMerchantListAdapter).data[position]
						navigationActivityFromPair("/StrictSelection/ServiceMerchantDetail",
								"intent_data_key" to data1.id.toString())
					}
					setEmptyView(R.layout.loding_base_empty_app, mHotServiceMerchantRV)
				}
				addItemDecoration(
						TopDecoration(1)
				)

			}

			//热荐商品
			mHotBottomProductRV.apply {
				val manager = GridLayoutManager(activity, 2)
				// Product cells take one of two spans; any row past the product data takes the
				// full width. With 6 products, positions 0–5 get span 1 and position 6 gets span
				// 2.
				manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
					override fun getSpanSize(position: Int): Int {
						// 商品之外的条目独占一行
						return if (position >= ((mHotBottomProductRV.adapter as? ProductListAdapter)?.data?.size ?: 0) && position < manager.itemCount) {
							manager.spanCount
						} else 1

					}
				}
				layoutManager = manager
				addItemDecoration(GridDividerDecoration(10, 10, 30))
				adapter = ProductListAdapter(data.productNew
						?: ArrayList<ServiceProductListBean>())
						.apply {
							// Navigation is bound to item child clicks, so it fires only for child
							// views that ProductListAdapter registers.
							setDelayOnItemChildClickListener { adapter1, _, position ->
								val data1 = adapter1.data[position] as ServiceProductListBean
								navigationActivityFromPair("/StrictSelection/ProductDetail",
										"intent_data_key" to data1.id.toString())
							}
						}
			}

			// The pager adapter is created once here; setViewPagerData casts it back, so this must
			// run before the first setViewPagerData call.
			mViewPager.adapter = ServiceViewPagerAdapter()

			mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrolled(i: Int, v: Float, i1: Int) {
					// The indicator follows the page at the left edge while scrolling.
					mViewpagerIndex.setCurrentPosition(i)
				}

				override fun onPageSelected(i: Int) {

				}

				override fun onPageScrollStateChanged(i: Int) {

				}
			})

		} else {
			//热门服务商品
			(mHotServiceRV.adapter as HotServiceAdapter).setNewData(data.product ?: ArrayList())

			//服务商户列表 取前三个
			(mHotServiceMerchantRV.adapter as SeviceMerchantListAdapter).setNewData(
					(data.shop ?: ArrayList()).take(3)
			)

			//热荐商品
			(mHotBottomProductRV.adapter as ProductListAdapter).setNewData(
					data.productNew ?: ArrayList()
			)

		}

		// Runs for every result, on both the first and later loads.
		setViewPagerData()

	}

	private fun setViewPagerData() {
		productType?.apply {

			gridList.clear()
			// 头部模块图标
			val params = mViewPager.layoutParams
			// The grid has four columns, so 5 or more categories need two rows at 170dp, and 4 or
			// fewer fit one row at 85dp.
			if (size >= 5) {
				params.height = DensityUtils.dp2px(activity, 170f)
			} else {
				params.height = DensityUtils.dp2px(activity, 85f)
			}
			mViewPager.layoutParams = params
			// This is a ceiling division by 8 icons per page: 10 categories give 10/8+1 = 2 pages,
			// and 16 give exactly 2.
			val pageSize = if ((size % 8) == 0) size / 8 else size / 8 + 1

			mViewpagerIndex.setCount(pageSize)
			mViewpagerIndex.setCurrentPosition(0)

			for (index in 0..(pageSize - 1)) {
				val gridDatas = mutableListOf<ServiceItemBean>()

				// Page index takes items index*8 up to (index+1)*8-1, stopping at size; for 10
				// items, page 1 gets items 8 and 9.
				var i = index * 8
				while (i < size && i < (index + 1) * 8) {
					gridDatas.add(this@apply[i])
					i++
				}

				gridList.add(
						RecyclerView(activity!!).apply {
							layoutManager = GridLayoutManager(context, 4)

							adapter = StrictSelectionModuleAdapter(
									gridDatas
							).apply {
								// Position is local to this page's gridDatas. A missing categoryId
								// is sent as "0" and a missing name as an empty string.
								setDelayOnItemClickListener { _, _, position ->
									val data1 = gridDatas[position]
									val categoryId = data1.categoryId
									val categoryName = data1.categoryName
									navigationActivityFromPair("/StrictSelection/ProductMerchantList",
											"intent_data_key" to (categoryId?.toString()
													?: "0"), "intent_data_key2" to (categoryName
                                                        ?: ""))
								}
							}
						}
				)
			}

			mViewPager.apply {
				val adapter1 = adapter as ServiceViewPagerAdapter
				// The whole rebuilt page list is handed to the existing pager adapter.
				adapter1.add(gridList)
			}

		}

	}


	override fun getFail(msg: String?) {
		// Replaces the content with the retry view and stops any running refresh spinner.
		showRetry()
		mHomeRefresh?.setRefreshing(false)
	}


	override fun handlerFail(error: NetError) {
		super.handlerFail(error)
		// Base handling runs first; the spinner is stopped afterwards.
		mHomeRefresh?.setRefreshing(false)
	}

	override fun onRetry() {
		// Shows the loading state again and repeats the request with the same mParam.
		showLoading()
		p?.getData(mParam)
	}

	override fun onStart() {
		super.onStart()
		// The banner turns automatically only between onStart and onStop.
		mBannerView.startTurning(mInterval)
	}

	override fun onStop() {
		// Turning stops before the base onStop runs.
		mBannerView.stopTurning()
		super.onStop()
	}

	override fun init(context: Context?) {

	}

	override fun newP(): StrictSelectionPresenter? {
		return StrictSelectionPresenter(this)
	}

	override fun useEventBus(): Boolean {
		// Returning true opts this fragment into event-bus registration, which onRefreshStrictHome
		// relies on.
		return true
	}

	override fun initFragment(lazy: Boolean) {
		mLzyLoad = lazy
	}

	/**
	 * Runs on the main thread, so a StrictEvent posted from any thread can touch views through
	 * onRetry.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onRefreshStrictHome(strict: StrictEvent) {
		onRetry()
	}

}
