/*
 * Registers the StrictSelection-prefixed routes into the router's map: six activity screens, all
 * with extra 1000, and one fragment class registered as PROVIDER with the default extra
 * Integer.MIN_VALUE. Every meta uses the group "strictselection", priority -1 and no
 * parameter-type map, and lookups must match each key's exact mixed case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.selection.view.activity.AllMerchantListActivity;
import com.galmera.cloud.power.module.selection.view.activity.AllProductListActivity;
import com.galmera.cloud.power.module.selection.view.activity.ProductDetailActivity;
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity;
import com.galmera.cloud.power.module.selection.view.activity.ServiceMerchantDetailActivity;
import com.galmera.cloud.power.module.selection.view.activity.StrictSelectionChildListActivity;
import com.galmera.cloud.power.module.selection.view.fragment.StrictSelectionFragment;

import java.util.Map;

/**
 * Holds no state; loadInto can be called any number of times and writes the same seven keys each
 * time.
 */
public class ARouter$$Group$$StrictSelection implements IRouteGroup {
  /**
   * Loads the implementation according to your rules
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/StrictSelection/AllMerchantList", RouteMeta.build(RouteType.ACTIVITY, AllMerchantListActivity.class, "/strictselection/allmerchantlist", "strictselection", null, -1, 1000));
    atlas.put("/StrictSelection/AllProductList", RouteMeta.build(RouteType.ACTIVITY, AllProductListActivity.class, "/strictselection/allproductlist", "strictselection", null, -1, 1000));
    atlas.put("/StrictSelection/ProductDetail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/strictselection/productdetail", "strictselection", null, -1, 1000));
    // The key ProductMerchantList opens StrictSelectionChildListActivity; navigation uses the key,
    // not the class name.
    atlas.put("/StrictSelection/ProductMerchantList", RouteMeta.build(RouteType.ACTIVITY, StrictSelectionChildListActivity.class, "/strictselection/productmerchantlist", "strictselection", null, -1, 1000));
    atlas.put("/StrictSelection/Search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/strictselection/search", "strictselection", null, -1, 1000));
    atlas.put("/StrictSelection/ServiceMerchantDetail", RouteMeta.build(RouteType.ACTIVITY, ServiceMerchantDetailActivity.class, "/strictselection/servicemerchantdetail", "strictselection", null, -1, 1000));
    // The only entry here with extra -2147483648 (Integer.MIN_VALUE) and type PROVIDER, so it
    // differs from the activity routes above in both fields.
    atlas.put("/StrictSelection/StrictSelectionMainFragment", RouteMeta.build(RouteType.PROVIDER, StrictSelectionFragment.class, "/strictselection/strictselectionmainfragment", "strictselection", null, -1, -2147483648));
  }
}
