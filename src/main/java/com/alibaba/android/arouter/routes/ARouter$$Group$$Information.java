/*
 * Adds six screens from the information and activities modules to ARouter's route map. loadInto
 * puts each key with a RouteMeta naming the ACTIVITY to start, in group "information", with no
 * parameter-type map and priority -1. Four entries carry extra 1000 and the two sign-up
 * confirmation routes carry Integer.MIN_VALUE, so code reading the extra can treat them
 * differently.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesConfigSignUpActivity;
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesConfigSignUpSuccessActivity;
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesDetailActivity;
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesInformationHomeActivity;
import com.galmera.cloud.power.module.information.view.activity.InformationActivity;
import com.galmera.cloud.power.module.information.view.activity.InformationDetailActivity;

import java.util.Map;

public class ARouter$$Group$$Information implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys that begin "/Information/Activity" point to classes in the activity package, while the
    // "Information" keys point to the information package; both share this one group.
    atlas.put("/Information/ActivityDetails", RouteMeta.build(RouteType.ACTIVITY, ActivitiesDetailActivity.class, "/information/activitydetails", "information", null, -1, 1000));
    atlas.put("/Information/ActivityMain", RouteMeta.build(RouteType.ACTIVITY, ActivitiesInformationHomeActivity.class, "/information/activitymain", "information", null, -1, 1000));
    atlas.put("/Information/ActivityRegisterConfirm", RouteMeta.build(RouteType.ACTIVITY, ActivitiesConfigSignUpActivity.class, "/information/activityregisterconfirm", "information", null, -1, -2147483648));
    atlas.put("/Information/ActivityRegisterConfirmSuccess", RouteMeta.build(RouteType.ACTIVITY, ActivitiesConfigSignUpSuccessActivity.class, "/information/activityregisterconfirmsuccess", "information", null, -1, -2147483648));
    atlas.put("/Information/InformationDetails", RouteMeta.build(RouteType.ACTIVITY, InformationDetailActivity.class, "/information/informationdetails", "information", null, -1, 1000));
    // The key says MainFragment, but the registered type is ACTIVITY and the class is
    // InformationActivity, so resolving this key starts that activity.
    atlas.put("/Information/InformationMainFragment", RouteMeta.build(RouteType.ACTIVITY, InformationActivity.class, "/information/informationmainfragment", "information", null, -1, 1000));
  }
}
