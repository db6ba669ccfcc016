/*
 * Builds the entry lists for a personal or enterprise center screen and sets up three horizontal,
 * snapping carousels (enterprise spaces, contracts and bills), each with a page indicator, then
 * turns every tapped entry into navigation to a route path. The constructor's type picks the data
 * source throughout: "consumer_general" reads personalCenterBean.personalCenterInfoBean, any other
 * value reads enterpriseCenterInfoBean, and the ids passed on follow the same split. The load
 * methods only read personalCenterBean, so it must be filled before they run, and the init methods
 * also need the fragment's view because they call requireView. Grid taps, the carousels' "more"
 * links and adapter clicks all reach callback, which dispatches on the entry's label text.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.AppUtil
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.power.entity.bean.BillListBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.ContractPageBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceListVOBean
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalVisitorInviteRecordBean
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseBillHandlerAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseContractAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseRoomAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.PersonalCenterAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.UserCharacterUtils

/**
 * Subclasses fix type at construction. callback is the adapter click listener and is also called
 * directly by the "more" links below, so every entry built here must carry one of the label
 * strings that callback matches.
 */
abstract class PersonalControlFragment(val type: String) : PersonalCenterBaseFragment(), PersonalCenterAdapter.OnClickListener {
    /**
     * Each label is resolved lazily through getString, which needs the fragment attached to a
     * context, so a first read before attachment throws IllegalStateException; after that the
     * cached text is reused for both building entries and matching them in callback.
     */
    val permissionControlStr by lazy { getString(R.string.personal_permission_control) }
    val visitorRecordStr by lazy { getString(R.string.personal_visitor_record) }
    private val staffAuthenticationStr by lazy { getString(R.string.personal_staff_authentication) }
    private val staffManageStr by lazy { getString(R.string.personal_staff_manage) }
    private val enterpriseInfoStr by lazy { getString(R.string.personal_enterprise_info) }
    private val enterpriseBillStr by lazy { getString(R.string.personal_enterprise_bill) }
    private val enterpriseSpaceStr by lazy { getString(R.string.personal_enterprise_space) }
    private val enterpriseContactStr by lazy { getString(R.string.personal_enterprise_contact) }
    private val meetingOrderStr by lazy { getString(R.string.personal_meeting_order) }
    private val myRegisterationStr by lazy { getString(R.string.personal_my_registeration) }
    private val myCollectionStr by lazy { getString(R.string.personal_my_collection) }
    private val workQueryStr by lazy { getString(R.string.personal_my_work) }
    private val addressBookStr by lazy { getString(R.string.personal_address_book) }
    private val myOrderStr by lazy { getString(R.string.personal_my_order) }
    private val myMonthCardStr by lazy { getString(R.string.personal_my_month_card) }
    private val feeRecordStr by lazy { getString(R.string.personal_fee_record) }
    private val myParkingTicketStr by lazy { getString(R.string.personal_my_parking_ticket) }
    private val inviteVisitorsStr by lazy { getString(R.string.personal_invite_visitors) }
    private val waterElectricityBillStr by lazy { getString(R.string.personal_water_electricity) }
    private val staffEntranceGuardStr by lazy { getString(R.string.personal_staff_entrance_guard) }
    /**
     * Written only by loadPersonalTitleItem and read by the work-query branch of callback; it
     * stays false until that method runs, so a tap before then shows the certification dialog.
     */
    private var isAttestation = false

    /**
     * Builds the enterprise-console entries in four steps: work out the property-bill flag, pick
     * ids by type, map each candidate entry to its visibility, then keep the visible ones. For
     * "consumer_general" an entry is shown only if allowShowModule contains its module key; for
     * other types the first three are always shown and the rest follow enterpriseType. Example: a
     * "consumer_general" user with allowShowModule = ["STAFF_MANAGE", "ENTERPRISE_INFO"] gets just
     * staff management and enterprise info.
     */
    protected fun loadEnterpriseConsoleItem(): List<PersonalCenterAdapterBean> {
        val list = mutableListOf<PersonalCenterAdapterBean>()
        val allowShowModule = personalCenterBean?.permissionInfo?.allowShowModule
        // Admins get the property-bill flag regardless of allowShowModule; others need
        // "FU_PROPERTY_BILL" in it, and a null list counts as false.
        val isAdmin = UserCharacterUtils.getUserDetailedCharacter() == "ADMIN"
        val showPropertyBill = if (isAdmin) {
            true
        } else {
            allowShowModule?.contains("FU_PROPERTY_BILL") ?: false
        }
        // Persists the flag as a preference under the same key; the water and electricity entry
        // further down does not read it and checks allowShowModule directly.
        SPUtils.put(context, "FU_PROPERTY_BILL", showPropertyBill)
        // Staff, info and space entries carry this enterprise id, falling back to 0L when any link
        // in the chosen chain is null.
        val enterpriseId = when (type) {
            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.enterpriseId
            else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id
        } ?: 0L
        // Bill, contract and the package-gated entries carry this customer id instead, with no
        // fallback, so their data can be null.
        val customerId = when (type) {
            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseInfo?.customerId
            else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId
        }
        // A missing enterpriseType counts as true, so enterprise space and the type-gated entries
        // stay visible when the flag is absent.
        val enterpriseType = when (type) {
            "consumer_general" -> true
            else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseType
                ?: true
        }
        // With more than one pair, mapOf returns a LinkedHashMap, which is a HashMap subclass, so
        // the cast succeeds and the map accepts the later additions; iteration follows insertion
        // order, which becomes the order of the returned list.
        val allControlMap = mapOf<PersonalCenterAdapterBean, Boolean>(
            PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_employee_certification,
                staffAuthenticationStr,
                data = enterpriseId
            ) to if (type == "consumer_general") allowShowModule?.contains(
                "STAFF_AUTHENTICATION"
            ) == true else true,
            PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_employee_management,
                staffManageStr,
                data = enterpriseId
            ) to if (type == "consumer_general") allowShowModule?.contains(
                "STAFF_MANAGE"
            ) == true else true,
            PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_employee_management_bule,
                enterpriseInfoStr,
                data = enterpriseId
            ) to if (type == "consumer_general") allowShowModule?.contains(
                "ENTERPRISE_INFO"
            ) == true else true,
            PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_employee_certification_space,
                enterpriseSpaceStr,
                data = enterpriseId
            ) to if (type == "consumer_general") allowShowModule?.contains(
                "ENTERPRISE_SPACE"
            ) == true else enterpriseType
        ) as HashMap<PersonalCenterAdapterBean, Boolean>
        // Bill and contract entries are added only when the enterprise-center info has a companyId
        // and a customerId other than 0; this test reads enterpriseCenterInfoBean for every type,
        // including "consumer_general".
        if (personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.companyId != null && personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId != 0) {
            allControlMap[PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_corporate_information_bill,
                enterpriseBillStr,
                data = customerId
            )] =
                if (type == "consumer_general") allowShowModule?.contains(
                    "ENTERPRISE_BILL"
                ) == true else enterpriseType
            allControlMap[PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_business_contract,
                enterpriseContactStr,
                data = customerId
            )] =
                if (type == "consumer_general") allowShowModule?.contains(
                    "ENTERPRISE_CONTACT"
                ) == true else enterpriseType
        }
        // The next three entries exist only for builds whose package name contains the checked
        // substring; their visibility then follows the same type rule as the bill entries.
        val packageInfo = AppUtil.getPackageInfo(mActivity)
        if (packageInfo.packageName.contains("chnstone")) {
            allControlMap[PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_room_golden,
                staffEntranceGuardStr,
                data = customerId
            )] =
                if (type == "consumer_general") allowShowModule?.contains(
                    "STAFF_ENTRANCE_GUARD"
                ) == true else enterpriseType
            allControlMap[PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_prog_permission_golden,
                inviteVisitorsStr,
                data = customerId
            )] =
                if (type == "consumer_general") allowShowModule?.contains(
                    "INVITE_VISITORS"
                ) == true else enterpriseType
            // For "consumer_general" this looks up "FU_PROPERTY_BILL" in allowShowModule itself,
            // so an admin without that key does not get this entry even though the stored flag is
            // true.
            allControlMap[PersonalCenterAdapterBean(
                R.mipmap.personal_me_icon_water_electricity,
                waterElectricityBillStr,
                data = customerId
            )] =
                if (type == "consumer_general") allowShowModule?.contains(
                    "FU_PROPERTY_BILL"
                ) == true else enterpriseType
        }
        // Only entries mapped to true are kept; when none are visible the result is an empty list.
        allControlMap.forEach {
            if (it.value) {
                list.add(it.key)
            }
        }
        return list
    }

    /**
     * Returns the personal shortcuts: four fixed entries whose icons switch to their certified
     * variants when isAttestation is true, plus the address book for certified users. It also
     * stores the flag for callback, so it must run before a work-query tap is handled.
     */
    protected fun loadPersonalTitleItem(isAttestation: Boolean): List<PersonalCenterAdapterBean> {
        this.isAttestation = isAttestation
        val list = mutableListOf(
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_meeting_room else R.mipmap.personal_me_icon_meeting_room_bule,
                meetingOrderStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_my_registration else R.mipmap.personal_me_icon_my_registration_bule,
                myRegisterationStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_collection else R.mipmap.personal_me_icon_collection_bule,
                myCollectionStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.work_query_vip else R.mipmap.work_query,
                workQueryStr
            )
        )
        if (isAttestation) {
            // The address book entry carries the staff record's enterprise id from the personal
            // info, falling back to 0 when any link is null.
            list.add(
                PersonalCenterAdapterBean(
                    R.mipmap.personal_me_icon_address_book,
                    addressBookStr,
                    data = personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.enterpriseId
                        ?: 0
                )
            )
        }
        return list
    }

    /**
     * Returns the four parking entries in a fixed order; the flag only picks each icon's variant
     * and, unlike in loadPersonalTitleItem, is not stored.
     */
    protected fun loadParkingFeeItem(isAttestation: Boolean): List<PersonalCenterAdapterBean> {
        return mutableListOf(
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_order_vip else R.mipmap.personal_me_icon_order,
                myOrderStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_card_vip else R.mipmap.personal_me_icon_card,
                myMonthCardStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_record_vip else R.mipmap.personal_me_icon_record,
                feeRecordStr
            ),
            PersonalCenterAdapterBean(
                if (isAttestation) R.mipmap.personal_me_icon_parking_bule_vip else R.mipmap.personal_me_icon_parking_bule,
                myParkingTicketStr
            )
        )
    }

    /**
     * callback matches only this entry's label and opens the visitor-invitation page, so the data
     * string here is not read there.
     */
    protected fun loadOpenedServicesItem(): List<PersonalCenterAdapterBean> {
        return mutableListOf(
            PersonalCenterAdapterBean(
                R.mipmap.order_home_icon_order,
                inviteVisitorsStr,
                data = "INVITE_VISITORS"
            )
        )
    }

    /**
     * Copies the visitor records into a new list, so the caller gets an empty list rather than
     * null when any link in the chain is missing.
     */
    protected fun loadVisitorRecordItem(): List<PersonalVisitorInviteRecordBean> {
        val dataList = personalCenterBean?.personalCenterInfoBean?.visitorRecord?.data
        val list = mutableListOf<PersonalVisitorInviteRecordBean>()
        dataList?.forEach {
            list.add(it)
        }
        return list
    }

    /**
     * Sets up the enterprise-space carousel: page indicator, snapping horizontal list, item
     * clicks, the "more" link and the section's visibility. Example: three spaces give an
     * indicator with three positions starting at 0; a single space hides the indicator; none hides
     * the whole section.
     */
    protected fun initEnterpriseSpaceHandler() {
        val list = loadEnterpriseSpaceAdapterItem()
        val banner = requireView().findViewById<BannerTabView>(R.id.mCompanyRoomView)
        banner.setCount(list.size)
        banner.setCurrentPosition(0)
        banner.visibilityOrGone(list.size > 1)
        val snapHelper = LinearSnapHelper()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView)
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
        // already has a fling listener, which a helper attached on an earlier call would have set;
        // clearing it first lets this method run again on the same view.
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter =
            EnterpriseRoomAdapter(list)
                .apply {
                    // Each tap opens the space detail with the roomId as text; an entry whose data
                    // is null does nothing.
                    setDelayOnItemClickListener { _, _, position ->
                        list[position].data?.apply {
                            navigationActivityFromPair(
                                "/Business/EnterpriseSpaceDetail",
                                "intent_data_key" to (roomId.toString())
                            )
                        }
                    }
                }
        // On each scroll state change the indicator moves to the first visible item; with
        // snapping, that is the page the list settles on.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                requireView().findViewById<BannerTabView>(R.id.mCompanyRoomView)
                    .setCurrentPosition(findFirstVisibleItemPosition(recyclerView))
            }
        })
        onClickEnterpriseSpaceWhole()
        val enterpriseSpaceLl = requireView().findViewById<LinearLayout>(R.id.mCompanyRoomLl)
        val allowShowModule = personalCenterBean?.permissionInfo?.allowShowModule
        // The section shows only when allowShowModule contains "ENTERPRISE_SPACE" and there is at
        // least one space; this check applies to every type, unlike the console entries, where
        // non-general types skip the module list.
        enterpriseSpaceLl.visibilityOrGone(
            allowShowModule?.contains("ENTERPRISE_SPACE") == true && list.isNotEmpty()
        )
    }

    /**
     * Same setup as the space carousel, fed with contract pages; a tap passes the contract's id
     * unchanged as the extra, and the section needs "ENTERPRISE_CONTACT" plus at least one
     * contract.
     */
    protected fun initEnterpriseContractHandler() {
        val list = loadEnterpriseContractAdapterItem()
        val banner = requireView().findViewById<BannerTabView>(R.id.mCompanyContractView)
        banner.setCount(list.size)
        banner.setCurrentPosition(0)
        banner.visibilityOrGone(list.size > 1)
        val snapHelper = LinearSnapHelper()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mCompanyContractRecycleView)
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter =
            EnterpriseContractAdapter(list)
                .apply {
                    setDelayOnItemClickListener { _, _, position ->
                        list[position].data?.apply {
                            navigationActivityFromPair(
                                "/Business/ContractListDetail",
                                "intent_data_key" to id
                            )
                        }
                    }
                }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                requireView().findViewById<BannerTabView>(R.id.mCompanyContractView)
                    .setCurrentPosition(findFirstVisibleItemPosition(recyclerView))
            }
        })
        onClickEnterpriseContractWhole()
        val enterpriseSpaceLl = requireView().findViewById<LinearLayout>(R.id.mCompanyContractLl)
        val allowShowModule = personalCenterBean?.permissionInfo?.allowShowModule
        enterpriseSpaceLl.visibilityOrGone(
            allowShowModule?.contains("ENTERPRISE_CONTACT") == true && list.isNotEmpty()
        )
    }

    /**
     * Same carousel setup for bills, except the list comes from the caller rather than from
     * personalCenterBean, so its size drives the indicator and the section's visibility directly.
     */
    protected fun initEnterpriseBillHandler(data: List<BusinessBillListBeanV2>) {
        val banner = requireView().findViewById<BannerTabView>(R.id.mCompanyBillView)
        banner.setCount(data.size)
        banner.setCurrentPosition(0)
        banner.visibilityOrGone(data.size > 1)
        val snapHelper = LinearSnapHelper()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mCompanyBillRecycleView)
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter =
            EnterpriseBillHandlerAdapter(data).apply {
                setDelayOnItemClickListener { _, _, position ->
                    data[position]?.apply {
                        // The second extra is built as year, a hyphen, then payEndDateMonth. The
                        // customer id is chosen by type, like the bill console entry.
                        val month = payEndDateMonth.toString()
                        val billCustomerId = when (this@PersonalControlFragment.type) {
                            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseInfo?.customerId
                            else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId
                        }
                        // payEndDateMonth is turned into text as it is, so a month value of 7
                        // gives a second extra ending in "-7", with no leading zero.
                        navigationActivityFromPair(
                            "/Business/BusinessBillListDetail",
                            "intent_data_key" to (billCustomerId.toString()),
                            "intent_data_key2" to (year.toString() + "-" + month)
                        )
                    }
                }
            }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                requireView().findViewById<BannerTabView>(R.id.mCompanyBillView)
                    .setCurrentPosition(findFirstVisibleItemPosition(recyclerView))
            }
        })
        onClickEnterpriseBillWhole()
        val enterpriseSpaceLl = requireView().findViewById<LinearLayout>(R.id.mCompanyBillLl)
        val allowShowModule = personalCenterBean?.permissionInfo?.allowShowModule
        // The bill section needs "ENTERPRISE_BILL" in allowShowModule and a non-empty list,
        // whatever the type.
        enterpriseSpaceLl.visibilityOrGone(
            allowShowModule?.contains("ENTERPRISE_BILL") == true && data.isNotEmpty()
        )
    }

    /**
     * Returns -1 when the layout manager is not a LinearLayoutManager; the carousels here always
     * set one, and on an empty list it reports RecyclerView.NO_POSITION, which is also -1.
     */
    private fun findFirstVisibleItemPosition(recyclerView: RecyclerView): Int {
        val layoutMgr = recyclerView.layoutManager
        if (layoutMgr is LinearLayoutManager) {
            return layoutMgr.findFirstVisibleItemPosition()
        }
        return -1
    }

    /**
     * Wraps each space from the type's space list in EnterpriseAdapterBean, keeping server order;
     * a null list anywhere in the chain yields an empty list, which hides the section.
     */
    private fun loadEnterpriseSpaceAdapterItem(): MutableList<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>> {
        val dataList = when (type) {
            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.enterpriseSpaceListVO?.enterpriseSpaceShowVOS
            else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseSpaceListVO?.enterpriseSpaceShowVOS
        }
        val list =
            mutableListOf<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>>()
        dataList?.forEach {
            list.add(EnterpriseAdapterBean(it))
        }
        return list
    }

    /**
     * Same wrapping for the contract page's data, chosen by type; a null chain gives an empty
     * list.
     */
    private fun loadEnterpriseContractAdapterItem(): MutableList<EnterpriseAdapterBean<ContractPageBean.DataBean>> {
        val dataList = when (type) {
            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.contractPage?.data
            else -> personalCenterBean?.enterpriseCenterInfoBean?.contractPage?.data
        }
        val list = mutableListOf<EnterpriseAdapterBean<ContractPageBean.DataBean>>()
        dataList?.forEach {
            list.add(EnterpriseAdapterBean(it))
        }
        return list
    }

    /**
     * Same wrapping for the bill list chosen by type; initEnterpriseBillHandler takes its list as
     * a parameter instead of calling this.
     */
    private fun loadEnterpriseBillAdapterItem(): MutableList<EnterpriseAdapterBean<BillListBean>> {
        val dataList = when (type) {
            "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.billList
            else -> personalCenterBean?.enterpriseCenterInfoBean?.billList
        }
        val list = mutableListOf<EnterpriseAdapterBean<BillListBean>>()
        dataList?.forEach {
            list.add(EnterpriseAdapterBean(it))
        }
        return list
    }

    /**
     * The "more" link reuses callback with an entry built only from label and id, so it opens the
     * same screen with the same enterprise id as the enterprise-space console entry.
     */
    private fun onClickEnterpriseSpaceWhole() {
        requireView().findViewById<TextView>(R.id.tvMoreCompanyRoomLl).setDelayOnClickListener {
            val id = when (type) {
                "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.enterpriseId
                else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id
            } ?: 0L
            callback(
                PersonalCenterAdapterBean(
                    str = enterpriseSpaceStr,
                    data = id
                )
            )
        }
    }

    /**
     * Like the space link, but passes the customer id, matching the contract console entry; this
     * id may be null because there is no fallback.
     */
    private fun onClickEnterpriseContractWhole() {
        requireView().findViewById<TextView>(R.id.tvMoreCompanyContractLl).setDelayOnClickListener {
            val id = when (type) {
                "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseInfo?.customerId
                else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId
            }
            callback(
                PersonalCenterAdapterBean(
                    str = enterpriseContactStr,
                    data = id
                )
            )
        }
    }

    /**
     * Passes the customer id chosen by type, like the bill console entry, and opens the bill list
     * through callback.
     */
    private fun onClickEnterpriseBillWhole() {
        requireView().findViewById<TextView>(R.id.tvMoreCompanyBillLl).setDelayOnClickListener {
            val id = when (type) {
                "consumer_general" -> personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseInfo?.customerId
                else -> personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId
            }
            callback(
                PersonalCenterAdapterBean(
                    str = enterpriseBillStr,
                    data = id
                )
            )
        }
    }

    /**
     * Dispatches on the entry's label, so the label strings must be distinct: when checks branches
     * in order and the first equal string wins. A label with no branch, such as visitorRecordStr,
     * falls through and does nothing. Entries that carry an id forward it as item.data.toString().
     */
    override fun callback(item: PersonalCenterAdapterBean) {
        L.d("tag", "需要传递的数据：${item.data}")
        when (item.str) {
            staffAuthenticationStr -> {
                navigationActivityFromPair(
                    "/Business/EmployeeCertificationActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            staffManageStr -> {
                navigationActivityFromPair(
                    "/Business/StaffManagementListActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            enterpriseInfoStr -> {
                navigationActivityFromPair(
                    "/Business/EnterpriseInformationMain",
                    "intent_data_key" to (item.data.toString())
                )
            }
            enterpriseBillStr -> {
                navigationActivityFromPair(
                    "/Business/BusinessBillListActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            enterpriseSpaceStr -> {
                navigationActivityFromPair(
                    "/Business/EnterpriseSpaceActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            enterpriseContactStr -> {
                navigationActivityFromPair(
                    "/Business/ContractListActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            permissionControlStr -> {
                navigationActivityFromPair("/Business/EnterpriseAuthorityManagement")
            }
            meetingOrderStr -> {
                navigationActivityFromPair("/Service/MeetingOrderList")
            }
            myRegisterationStr -> {
                navigationActivityFromPair("/Personal/ActivitiesSignUpListActivity")
            }
            myCollectionStr -> {
                navigationActivityFromPair("/Personal/MineCollectionsActivity")
            }
            workQueryStr -> {
                // Uses the flag from the most recent loadPersonalTitleItem call. Confirming opens
                // the join-enterprise screen; declining only closes the dialog.
                if (isAttestation) {
                    navigationActivityFromPair("/Personal/WorkQuery")
                } else {
                    showConfirmDialog(
                        "企业认证",
                        resources.getString(R.string.permission_limited_uncertified_enterprise_text),
                        "去认证",
                        "下次吧",
                        JoinEnterpriseDialogCallback,
                        { }
                    )
                }
            }
            addressBookStr -> {
                navigationActivityFromPair(
                    "/Business/EnterpriseMailListActivity",
                    "intent_data_key" to (item.data.toString())
                )
            }
            myOrderStr -> {
                navigationActivityFromPair("/Park/OrderListActivity")
            }
            myMonthCardStr -> {
                navigationActivityFromPair("/Park/MonthlyCardDetails")
            }
            feeRecordStr -> {
                navigationActivityFromPair("/Park/ParkingPaymentRecord")
            }
            myParkingTicketStr -> {
                navigationActivityFromPair("/Park/MineParkingCoupon")
            }
            // The page address depends on whether PowerAppConstant.REQUEST_URL contains "uat";
            // both branches send the same fixed query string as the second extra and ignore
            // item.data.
            inviteVisitorsStr -> {
                if (PowerAppConstant.REQUEST_URL.contains("uat")) {
                    navigationActivityFromPair(
                        "/Park/ChnstoneVisitorInvitedWeb",
                        "intent_data_key" to ("${"http://portal-uat.example"}/memAuthority"),
                        "intent_data_key2" to "type=INVITE&title=访客邀请权限&isSuperManager=0"
                    )
                } else {
                    navigationActivityFromPair(
                        "/Park/ChnstoneVisitorInvitedWeb",
                        "intent_data_key" to ("${"http://portal.example"}/memAuthority"),
                        "intent_data_key2" to "type=INVITE&title=访客邀请权限&isSuperManager=0"
                    )
                }
            }
            staffEntranceGuardStr -> {
                // context is null once the fragment is detached, which makes this check false and
                // takes the other route, passing the module key "STAFF_ENTRANCE_GUARD".
                if (context?.packageName?.contains("chnstone") == true) {
                    navigationActivityFromPair("/Park/ChnstoneAccessControlManager")
                } else {
                    navigationActivityFromPair(
                        "/Business/EmployeeCertificationAuthority",
                        "intent_data_key" to "STAFF_ENTRANCE_GUARD"
                    )
                }
            }
            waterElectricityBillStr -> {
                navigationActivityFromPair("/Business/ChnstoneWaterElectricityList")
            }
        }
    }

    /**
     * The certification status codes run from -2 to 5 without gaps, with one constant for each
     * value.
     */
    companion object {
        /**
         * 企业认证状态：认证服务停用
         */
        const val ENTERPRISE_DISCONTINUE_USE_STATE = -2

        /**
         * 企业认证状态：未认证
         */
        const val ENTERPRISE_NO_CERTIFICATION_STATE = -1

        /**
         * 企业认证状态：取消认证
         */
        const val ENTERPRISE_CANCEL_AUDIT_STATE = 0

        /**
         * 企业认证状态：待审核
         */
        const val ENTERPRISE_TO_AUDIT_STATE = 1

        /**
         * 企业认证状态：审核通过
         */
        const val ENTERPRISE_PASS_THE_AUDIT_STATE = 2

        /**
         * 企业认证状态：审核不通过
         */
        const val ENTERPRISE_AUDIT_NO_THROUGH_STATE = 3

        /**
         * 企业认证状态：解绑
         */
        const val ENTERPRISE_UNBIND_STATE = 4

        /**
         * 企业认证状态：移除
         */
        const val ENTERPRISE_REMOVE_STATE = 5
    }
}
