/*
 * Registers the Park-prefixed routes into a map the caller supplies, so that a string such as
 * "/Park/ParkingMain" can later be resolved to the screen class it should open. The router passes
 * its route table into loadInto, which adds one RouteMeta per put. The class keeps no state, so
 * each call writes the same keys again, and a repeated put for an equal key replaces the earlier
 * value. Each meta carries the route type, the target class, a lowercased copy of the key, the
 * group "park", no parameter-type map, priority -1 and an int extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.park.view.activity.AccessControlActivity;
import com.galmera.cloud.power.module.park.view.activity.CDMyPropertyServiceActivity;
import com.galmera.cloud.power.module.park.view.activity.CDParkingPayActivity;
import com.galmera.cloud.power.module.park.view.activity.CDPropertyComplaintsActivity;
import com.galmera.cloud.power.module.park.view.activity.CDPropertyManagementServiceActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneAccessControlActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneEntranceGuardManagementActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneMeetingMainActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneMeetingOrderActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneVisitorInvitedActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneVisitorInvitedPermissionActivity;
import com.galmera.cloud.power.module.park.view.activity.MineParkingCouponActivity;
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardDetailsActivity;
import com.galmera.cloud.power.module.park.view.activity.OrderListActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkPaymentOrderDetailActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingApplicationDetailsActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingHomeActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingPaymentRecordActivity;
import com.galmera.cloud.power.module.park.view.activity.TemporaryPaymentDetailActivity;
import com.galmera.cloud.power.module.visitor.view.activity.ChnstoneVisitorInviteRecordActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorInviteActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorInviteRecordActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorSubscribeActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can call loadInto when it needs these routes; with no
 * fields, any instance behaves the same.
 */
public class ARouter$$Group$$Park implements IRouteGroup {
  /**
   * Loads the implementation according to your rules
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the path inside the meta is lowercased, and Map.get
    // matches the key string exactly, so "/park/accesscontrol" would not find this entry. The last
    // argument, -2147483648, is Integer.MIN_VALUE, which every entry here uses except the two that
    // set 1001 and 1000. A null atlas makes this first put throw NullPointerException before any
    // route is added.
    atlas.put("/Park/AccessControl", RouteMeta.build(RouteType.ACTIVITY, AccessControlActivity.class, "/park/accesscontrol", "park", null, -1, -2147483648));
    atlas.put("/Park/CDComplaintSuggest", RouteMeta.build(RouteType.ACTIVITY, CDPropertyComplaintsActivity.class, "/park/cdcomplaintsuggest", "park", null, -1, -2147483648));
    atlas.put("/Park/CDMyProperty", RouteMeta.build(RouteType.ACTIVITY, CDMyPropertyServiceActivity.class, "/park/cdmyproperty", "park", null, -1, -2147483648));
    atlas.put("/Park/CDParkingPage", RouteMeta.build(RouteType.ACTIVITY, CDParkingPayActivity.class, "/park/cdparkingpage", "park", null, -1, -2147483648));
    atlas.put("/Park/CDPropertyRepairs", RouteMeta.build(RouteType.ACTIVITY, CDPropertyManagementServiceActivity.class, "/park/cdpropertyrepairs", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneAccessControl", RouteMeta.build(RouteType.ACTIVITY, ChnstoneAccessControlActivity.class, "/park/chnstoneaccesscontrol", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneAccessControlManager", RouteMeta.build(RouteType.ACTIVITY, ChnstoneEntranceGuardManagementActivity.class, "/park/chnstoneaccesscontrolmanager", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneMeetingMain", RouteMeta.build(RouteType.ACTIVITY, ChnstoneMeetingMainActivity.class, "/park/chnstonemeetingmain", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneMeetingOrderList", RouteMeta.build(RouteType.ACTIVITY, ChnstoneMeetingOrderActivity.class, "/park/chnstonemeetingorderlist", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneVisitorInvited", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInvitedActivity.class, "/park/chnstonevisitorinvited", "park", null, -1, -2147483648));
    // This entry and the last three point to activities from the visitor package, so the key
    // prefix decides which group an entry belongs to, not the package of its class.
    atlas.put("/Park/ChnstoneVisitorInvitedRecord", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInviteRecordActivity.class, "/park/chnstonevisitorinvitedrecord", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneVisitorInvitedWeb", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInvitedPermissionActivity.class, "/park/chnstonevisitorinvitedweb", "park", null, -1, -2147483648));
    atlas.put("/Park/MineParkingCoupon", RouteMeta.build(RouteType.ACTIVITY, MineParkingCouponActivity.class, "/park/mineparkingcoupon", "park", null, -1, -2147483648));
    atlas.put("/Park/MonthlyCardDetails", RouteMeta.build(RouteType.ACTIVITY, MonthlyCardDetailsActivity.class, "/park/monthlycarddetails", "park", null, -1, -2147483648));
    atlas.put("/Park/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/park/orderlistactivity", "park", null, -1, -2147483648));
    // As with several entries, the key and the class name differ; navigation goes by the key
    // string, so renaming the activity leaves this key unchanged.
    atlas.put("/Park/ParkingCardPaymentDetail", RouteMeta.build(RouteType.ACTIVITY, ParkingApplicationDetailsActivity.class, "/park/parkingcardpaymentdetail", "park", null, -1, -2147483648));
    // Extra 1001 appears on no other entry in these groups, so code that reads the routed
    // postcard's extra can tell this route apart from those carrying 1000 or Integer.MIN_VALUE.
    atlas.put("/Park/ParkingMain", RouteMeta.build(RouteType.ACTIVITY, ParkingHomeActivity.class, "/park/parkingmain", "park", null, -1, 1001));
    // Extra 1000 is the value every non-default entry in the other groups uses as well.
    atlas.put("/Park/ParkingPaymentOrderDetail", RouteMeta.build(RouteType.ACTIVITY, ParkPaymentOrderDetailActivity.class, "/park/parkingpaymentorderdetail", "park", null, -1, 1000));
    atlas.put("/Park/ParkingPaymentRecord", RouteMeta.build(RouteType.ACTIVITY, ParkingPaymentRecordActivity.class, "/park/parkingpaymentrecord", "park", null, -1, -2147483648));
    atlas.put("/Park/ParkingTemporaryPaymentDetail", RouteMeta.build(RouteType.ACTIVITY, TemporaryPaymentDetailActivity.class, "/park/parkingtemporarypaymentdetail", "park", null, -1, -2147483648));
    atlas.put("/Park/VisitorInvited", RouteMeta.build(RouteType.ACTIVITY, VisitorInviteActivity.class, "/park/visitorinvited", "park", null, -1, -2147483648));
    atlas.put("/Park/VisitorInvitedRecord", RouteMeta.build(RouteType.ACTIVITY, VisitorInviteRecordActivity.class, "/park/visitorinvitedrecord", "park", null, -1, -2147483648));
    // Last put; none of the 23 keys in this method repeat, so the atlas gains up to 23 entries,
    // fewer if earlier calls already added some of them.
    atlas.put("/Park/VisitorSubscribe", RouteMeta.build(RouteType.ACTIVITY, VisitorSubscribeActivity.class, "/park/visitorsubscribe", "park", null, -1, -2147483648));
  }
}
