/*
 * Collects path strings under the public /Business/ prefix, each built at compile time by
 * appending a page name to GROUP. GROUP is public, so other code can read the prefix itself, and
 * every constant here changes with it.
 */
package com.galmera.cloud.power.global.router

/**
 * 客户模块路由
 */
object RouterBusiness {
    /**
     * 依赖注入的跳转组
     */
    const val GROUP = "/Business/"
    /**
     * Resolves to "/Business/SearchEnterprise", and the same concatenation gives
     * "/Business/EnterpriseDetail" on the next line.
     */
    const val SEARCH_ENTERPRISE = GROUP + "SearchEnterprise"
    const val ENTERPRISE_DETAIL = GROUP + "EnterpriseDetail"

    /**
     * 员工模块
     */
    const val ENTERPRISE_AUTHORITY_MANAGEMENT = GROUP + "EnterpriseAuthorityManagement"

    /**
     * 跳转到企业通讯录
     */
    const val ENTERPRISE_MAIL_LIST = GROUP + "EnterpriseMailListActivity"

    /**
     * 跳转到员工认证
     */
    const val EMPLOYEE_CERTIFICATION_AUTHORITY = GROUP + "EmployeeCertificationAuthority"
    /**
     * Differs from EMPLOYEE_CERTIFICATION_AUTHORITY only in the page name, giving
     * "/Business/EmployeeCertificationActivity"; the two values must stay distinct.
     */
    const val EMPLOYEE_CERTIFICATION = GROUP + "EmployeeCertificationActivity"
    /**
     * 跳转到员工管理列表
     */
    const val STAFF_MANAGEMENT_LIST = GROUP + "StaffManagementListActivity"

    //回款提醒
    const val BUSINESS_BILL_LIST = GROUP + "BusinessBillListActivity"
    /**
     * Pairs with BUSINESS_BILL_LIST, but its value has no Activity suffix:
     * "/Business/BusinessBillListDetail".
     */
    const val BUSINESS_BILL_LIST_DETAIL = GROUP + "BusinessBillListDetail"

    /**
     * 合同列表
     */
    const val ENTERPRISE_CONTRACT_LIST = GROUP + "ContractListActivity"
    const val ENTERPRISE_CONTRACT_LIST_DETAIL = GROUP + "ContractListDetail"

    /**
     * 工位
     */
    const val ENTERPRISE_SPACE = GROUP + "EnterpriseSpaceActivity"
    const val ENTERPRISE_SPACE_DETAIL = GROUP + "EnterpriseSpaceDetail"

    /**
     * 广场
     */
    const val ENTERPRISE_SQUARE = GROUP + "EnterpriseSquare"

    /**
     *  企业信息资料
     */
    const val ENTERPRISE_INFORMATION = GROUP + "EnterpriseInformationMain"
    /**
     * The ENTERPRISEINFO_ names do not always echo their values: this one yields
     * "/Business/CorporateInformationActivity", with no EnterpriseInfo part.
     */
    const val ENTERPRISEINFO_CORPORATE_INFORMATION = GROUP + "CorporateInformationActivity"
    const val ENTERPRISEINFO_PROJECT = GROUP + "EnterpriseInfoProjectActivity"
    const val ENTERPRISEINFO_DEMAND = GROUP + "EnterpriseInfoDemandActivity"
    const val ENTERPRISEINFO_NAME = GROUP + "EnterpriseInfoNameActivity"
    const val ENTERPRISEINFO_CATEGORY = GROUP + "EnterpriseInfoCategoryActivity"
    /**
     * The value spells EnterPrise with a capital P, as ENTERPRISEINFO_PHONE does, so any
     * exact-match copy of the path must keep that casing.
     */
    const val ENTERPRISEINFO_SERVICE = GROUP + "EnterPriseInfoServiceActivity"
    const val ENTERPRISEINFO_WEB = GROUP + "EnterpriseInfoWebActivity"
    const val ENTERPRISEINFO_MAIL = GROUP + "EnterpriseInfoMailActivity"
    const val ENTERPRISEINFO_PHONE = GROUP + "EnterPriseInfoPhoneActivity"
    const val ENTERPRISEINFO_INTRODUCTION = GROUP + "EnterpriseIntroductionActivity"
    /**
     *  跳转到加入公司
     */
    const val JOIN_ENTERPRISE = GROUP + "JoinEnterpriseActivity"

    /**
     * 跳转到客户企业类目
     */
    const val CUSTOMER_ENTERPRISE_CATEGORY = GROUP + "CustomerEnterpriseCategory"

    /**
     * 跳转到水电数据列表
     */
    const val CHNSTONE_WATER_ELECTRICITY_LIST = GROUP + "ChnstoneWaterElectricityList"
}
