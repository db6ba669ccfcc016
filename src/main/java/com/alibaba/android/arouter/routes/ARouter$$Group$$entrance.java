/*
 * Adds one route, "/entrance/login", to the router's map, pointing at LoginActivity with the group
 * "entrance", priority -1 and extra 1000.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.user.view.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$entrance implements IRouteGroup {
  /**
   * Loads the implementation according to your rules
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path are identical here because the key is already lowercase.
    atlas.put("/entrance/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/entrance/login", "entrance", null, -1, 1000));
  }
}
