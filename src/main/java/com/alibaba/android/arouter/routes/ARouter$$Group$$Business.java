/*
 * Fills ARouter's route map with the business module's screens. One call to loadInto puts
 * twenty-eight entries, each keyed by a mixed-case path and holding a RouteMeta that names the
 * activity class to start. Every entry here is an ACTIVITY in group "business" with no
 * parameter-type map, priority -1 and extra -2147483648, which is Integer.MIN_VALUE, so no entry
 * stands apart from the others by its extra. The caller owns the map and passes it in, and this
 * class keeps no state, so calling loadInto twice only writes the same keys again with equal
 * metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessBillActivity;
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessBillListActivity;
import com.galmera.cloud.power.module.business.module.bill.view.activity.ChnstoneWaterElectricityActivityV2;
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity;
import com.galmera.cloud.power.module.business.module.contract.view.activity.ContractDetailActivity;
import com.galmera.cloud.power.module.business.module.contract.view.activity.ContractListActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.CorporateInformationActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoPhoneActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoServiceActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoCategoryActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoDemandActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoMailActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoNameActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoProjectActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoWebActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseIntroductionActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.CustomerEnterpriseCategoryActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseSquareActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.SearchEnterpriseActivity;
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseActivity;
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailListActivity;
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity;
import com.galmera.cloud.power.module.business.module.permission.view.activity.ClosePermissionActivity;
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity;
import com.galmera.cloud.power.module.business.module.space.view.activity.EnterpriseSpaceActivity;
import com.galmera.cloud.power.module.business.module.space.view.activity.EnterpriseSpaceDetailActivity;

import java.util.Map;

/**
 * Implementing IRouteGroup lets the router hand its route map to this class; there are no fields,
 * so any instance behaves the same.
 */
public class ARouter$$Group$$Business implements IRouteGroup {
  /**
   * To add a screen, add one more put; Map.put replaces the value of a key that is already
   * present, so two routes with one key would leave only the later class reachable.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments in order are route type, class to start, stored path, group name, parameter-type
    // map, priority and extra; the key and the stored path differ only in case, so comparing the
    // metadata's path with the key needs a case-insensitive compare.
    atlas.put("/Business/BusinessBillListActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessBillListActivity.class, "/business/businessbilllistactivity", "business", null, -1, -2147483648));
    // The route key and the class name need not match; lookups go only by the key, which here
    // names a detail screen while the class is BusinessBillActivity.
    atlas.put("/Business/BusinessBillListDetail", RouteMeta.build(RouteType.ACTIVITY, BusinessBillActivity.class, "/business/businessbilllistdetail", "business", null, -1, -2147483648));
    // The class has a V2 suffix and the key has none; changing the class argument changes which
    // screen this key opens without touching the key.
    atlas.put("/Business/ChnstoneWaterElectricityList", RouteMeta.build(RouteType.ACTIVITY, ChnstoneWaterElectricityActivityV2.class, "/business/chnstonewaterelectricitylist", "business", null, -1, -2147483648));
    atlas.put("/Business/ContractListActivity", RouteMeta.build(RouteType.ACTIVITY, ContractListActivity.class, "/business/contractlistactivity", "business", null, -1, -2147483648));
    // ContractListDetail opens ContractDetailActivity, pairing with the contract list route above
    // it.
    atlas.put("/Business/ContractListDetail", RouteMeta.build(RouteType.ACTIVITY, ContractDetailActivity.class, "/business/contractlistdetail", "business", null, -1, -2147483648));
    atlas.put("/Business/CorporateInformationActivity", RouteMeta.build(RouteType.ACTIVITY, CorporateInformationActivity.class, "/business/corporateinformationactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/CustomerEnterpriseCategory", RouteMeta.build(RouteType.ACTIVITY, CustomerEnterpriseCategoryActivity.class, "/business/customerenterprisecategory", "business", null, -1, -2147483648));
    atlas.put("/Business/EmployeeCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, EmployeeCertificationActivity.class, "/business/employeecertificationactivity", "business", null, -1, -2147483648));
    // This key opens ClosePermissionActivity, not EmployeeCertificationActivity from the entry
    // above; the two keys share a prefix but lead to different screens.
    atlas.put("/Business/EmployeeCertificationAuthority", RouteMeta.build(RouteType.ACTIVITY, ClosePermissionActivity.class, "/business/employeecertificationauthority", "business", null, -1, -2147483648));
    // "EnterPrise" in this key and the next is capitalised differently from "Enterprise" in the
    // keys around it; a String-keyed map matches case exactly, so callers must write it as here.
    atlas.put("/Business/EnterPriseInfoPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseInfoPhoneActivity.class, "/business/enterpriseinfophoneactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterPriseInfoServiceActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseInfoServiceActivity.class, "/business/enterpriseinfoserviceactivity", "business", null, -1, -2147483648));
    // As with the authority key above, this key's wording does not follow the class name
    // PermissionManagementActivity.
    atlas.put("/Business/EnterpriseAuthorityManagement", RouteMeta.build(RouteType.ACTIVITY, PermissionManagementActivity.class, "/business/enterpriseauthoritymanagement", "business", null, -1, -2147483648));
    // Some keys, like this one and EnterpriseSquare, drop the Activity suffix while others keep
    // it; each key must be copied exactly as written.
    atlas.put("/Business/EnterpriseDetail", RouteMeta.build(RouteType.ACTIVITY, EnterpriseDetailActivity.class, "/business/enterprisedetail", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoCategoryActivity.class, "/business/enterpriseinfocategoryactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoDemandActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoDemandActivity.class, "/business/enterpriseinfodemandactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoMailActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoMailActivity.class, "/business/enterpriseinfomailactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoNameActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoNameActivity.class, "/business/enterpriseinfonameactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoProjectActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoProjectActivity.class, "/business/enterpriseinfoprojectactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoWebActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoWebActivity.class, "/business/enterpriseinfowebactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInformationMain", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInformationMainActivity.class, "/business/enterpriseinformationmain", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseIntroductionActivity.class, "/business/enterpriseintroductionactivity", "business", null, -1, -2147483648));
    // EnterpriseMailListActivity comes from a different package than the EnterpriseInfoMail screen
    // above; both belong to this group because this loadInto puts them, whatever their packages.
    atlas.put("/Business/EnterpriseMailListActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseMailListActivity.class, "/business/enterprisemaillistactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseSpaceActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseSpaceActivity.class, "/business/enterprisespaceactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseSpaceDetail", RouteMeta.build(RouteType.ACTIVITY, EnterpriseSpaceDetailActivity.class, "/business/enterprisespacedetail", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseSquare", RouteMeta.build(RouteType.ACTIVITY, EnterpriseSquareActivity.class, "/business/enterprisesquare", "business", null, -1, -2147483648));
    atlas.put("/Business/JoinEnterpriseActivity", RouteMeta.build(RouteType.ACTIVITY, JoinEnterpriseActivity.class, "/business/joinenterpriseactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/SearchEnterprise", RouteMeta.build(RouteType.ACTIVITY, SearchEnterpriseActivity.class, "/business/searchenterprise", "business", null, -1, -2147483648));
    // Entries are in alphabetical key order only for reading; Map lookup ignores insertion order,
    // so a new line can go anywhere in the method.
    atlas.put("/Business/StaffManagementListActivity", RouteMeta.build(RouteType.ACTIVITY, StaffManagementListActivity.class, "/business/staffmanagementlistactivity", "business", null, -1, -2147483648));
  }
}
