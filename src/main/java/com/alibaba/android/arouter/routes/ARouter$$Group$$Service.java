/*
 * Adds the Service-prefixed routes to the router's map when loadInto is called, pairing each key
 * with a RouteMeta for its target class, route type, lowercased path, the group "service", no
 * parameter types, priority -1 and an int extra. Keys are the names the app navigates by and often
 * differ from the class they open; for instance, "/Service/EnterpriseResumption" leads to
 * WorkAgreementActivity. The class keeps no state, so calling loadInto again only replaces the
 * same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreEnterpriseListActivity;
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceListActivity;
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceNewActivity;
import com.galmera.cloud.power.module.service.module.health.view.activity.HealthReportActivity;
import com.galmera.cloud.power.module.service.module.health.view.activity.PassCodeActivity;
import com.galmera.cloud.power.module.service.module.health.view.activity.WorkAgreementActivity;
import com.galmera.cloud.power.module.service.module.please.view.activity.OfficeAreaDetailActivity;
import com.galmera.cloud.power.module.service.module.please.view.activity.ParkDetailActivity;
import com.galmera.cloud.power.module.service.module.please.view.fragment.PleaseSelectionFragment;
import com.galmera.cloud.power.module.service.module.presource.view.activity.AdvertisementActivity;
import com.galmera.cloud.power.module.service.module.presource.view.activity.PlaygroundActivity;
import com.galmera.cloud.power.module.service.module.presource.view.activity.TemporaryLeaseActivity;
import com.galmera.cloud.power.module.service.module.property.view.activity.PropertyRepairsAndComplaintSuggestActivity;
import com.galmera.cloud.power.module.service.module.property.view.activity.PropertyServiceActivity;
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomLeaseActivity;
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomLeaseOrderActivity;
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomOrderDetailsActivity;
import com.galmera.cloud.power.module.service.module.search.view.activity.SearchEnterpriseAndServiceActivity;

import java.util.Map;

/**
 * Like the other group classes here, it fills the atlas only with keys under its own prefix.
 */
public class ARouter$$Group$$Service implements IRouteGroup {
  /**
   * Loads the implementation according to your rules
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // -2147483648 is Integer.MIN_VALUE; entries with this extra differ from the entries with 1000
    // only in that int, and nothing in this method reads either value.
    atlas.put("/Service/AdvertisementMain", RouteMeta.build(RouteType.ACTIVITY, AdvertisementActivity.class, "/service/advertisementmain", "service", null, -1, -2147483648));
    atlas.put("/Service/EnterpriseResumption", RouteMeta.build(RouteType.ACTIVITY, WorkAgreementActivity.class, "/service/enterpriseresumption", "service", null, -1, -2147483648));
    atlas.put("/Service/HealthReport", RouteMeta.build(RouteType.ACTIVITY, HealthReportActivity.class, "/service/healthreport", "service", null, -1, -2147483648));
    // The three meeting routes point to classes in the roomlease package.
    // "/Service/MeetingOrderList" is a different key from "/Park/ChnstoneMeetingOrderList", so
    // both can sit in one map without one put replacing the other.
    atlas.put("/Service/MeetingOrderList", RouteMeta.build(RouteType.ACTIVITY, RoomLeaseOrderActivity.class, "/service/meetingorderlist", "service", null, -1, -2147483648));
    atlas.put("/Service/MeetingRoomRentalMain", RouteMeta.build(RouteType.ACTIVITY, RoomLeaseActivity.class, "/service/meetingroomrentalmain", "service", null, -1, -2147483648));
    atlas.put("/Service/MeetingRoomRentalOrderDetails", RouteMeta.build(RouteType.ACTIVITY, RoomOrderDetailsActivity.class, "/service/meetingroomrentalorderdetails", "service", null, -1, -2147483648));
    // From here through ParkDetail, and again for SearchEnterpriseCustomer, the extra is 1000, so
    // a caller that reads the extra after routing can tell these entries from the
    // Integer.MIN_VALUE ones.
    atlas.put("/Service/MoreEnterpriseList", RouteMeta.build(RouteType.ACTIVITY, MoreEnterpriseListActivity.class, "/service/moreenterpriselist", "service", null, -1, 1000));
    atlas.put("/Service/MoreService", RouteMeta.build(RouteType.ACTIVITY, MoreServiceNewActivity.class, "/service/moreservice", "service", null, -1, 1000));
    atlas.put("/Service/MoreServiceList", RouteMeta.build(RouteType.ACTIVITY, MoreServiceListActivity.class, "/service/moreservicelist", "service", null, -1, 1000));
    atlas.put("/Service/OfficeAreaDetail", RouteMeta.build(RouteType.ACTIVITY, OfficeAreaDetailActivity.class, "/service/officeareadetail", "service", null, -1, 1000));
    atlas.put("/Service/ParkDetail", RouteMeta.build(RouteType.ACTIVITY, ParkDetailActivity.class, "/service/parkdetail", "service", null, -1, 1000));
    atlas.put("/Service/PassCode", RouteMeta.build(RouteType.ACTIVITY, PassCodeActivity.class, "/service/passcode", "service", null, -1, -2147483648));
    atlas.put("/Service/Playground", RouteMeta.build(RouteType.ACTIVITY, PlaygroundActivity.class, "/service/playground", "service", null, -1, -2147483648));
    // The key ends in "2" and the lowercased path keeps it as "propertyrepairs2"; callers must
    // include that suffix to match.
    atlas.put("/Service/PropertyRepairs2", RouteMeta.build(RouteType.ACTIVITY, PropertyRepairsAndComplaintSuggestActivity.class, "/service/propertyrepairs2", "service", null, -1, -2147483648));
    atlas.put("/Service/PropertyService", RouteMeta.build(RouteType.ACTIVITY, PropertyServiceActivity.class, "/service/propertyservice", "service", null, -1, -2147483648));
    atlas.put("/Service/SearchEnterpriseCustomer", RouteMeta.build(RouteType.ACTIVITY, SearchEnterpriseAndServiceActivity.class, "/service/searchenterprisecustomer", "service", null, -1, 1000));
    // The key calls this a main fragment, and it is registered as PROVIDER with
    // PleaseSelectionFragment as the target; it is the only non-ACTIVITY entry in this group.
    atlas.put("/Service/ServiceMainFragment", RouteMeta.build(RouteType.PROVIDER, PleaseSelectionFragment.class, "/service/servicemainfragment", "service", null, -1, -2147483648));
    atlas.put("/Service/TemporaryVenue", RouteMeta.build(RouteType.ACTIVITY, TemporaryLeaseActivity.class, "/service/temporaryvenue", "service", null, -1, -2147483648));
  }
}
