/*
 * Registers seven user-account screens under keys beginning "/Login/" in ARouter's route map. Each
 * RouteMeta is an ACTIVITY in group "login" with null parameter types and priority -1. The five
 * code, register and password screens carry extra 1000, while the phone-change and safety-settings
 * screens carry Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity;
import com.galmera.cloud.power.module.user.view.activity.LoginByCodeActivity;
import com.galmera.cloud.power.module.user.view.activity.RegisterActivity;
import com.galmera.cloud.power.module.user.view.activity.RetrievePasswordActivity;
import com.galmera.cloud.power.module.user.view.activity.SetPasswordActivity;
import com.galmera.cloud.power.module.user.view.activity.SettingChangePhoneByCodeActivity;
import com.galmera.cloud.power.module.user.view.activity.SettingSafeActivity;

import java.util.Map;

public class ARouter$$Group$$Login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Login/EditCodeActivity", RouteMeta.build(RouteType.ACTIVITY, EditCodeActivity.class, "/login/editcodeactivity", "login", null, -1, 1000));
    atlas.put("/Login/LoginByCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginByCodeActivity.class, "/login/loginbycodeactivity", "login", null, -1, 1000));
    atlas.put("/Login/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/registeractivity", "login", null, -1, 1000));
    atlas.put("/Login/RetrievePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, RetrievePasswordActivity.class, "/login/retrievepasswordactivity", "login", null, -1, 1000));
    atlas.put("/Login/SetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, SetPasswordActivity.class, "/login/setpasswordactivity", "login", null, -1, 1000));
    // This key and its stored path end in a slash; a String-keyed map matches it only when the
    // caller includes that slash, so "/Login/SettingChangePhoneByCodeActivity" without it finds
    // nothing under this entry.
    atlas.put("/Login/SettingChangePhoneByCodeActivity/", RouteMeta.build(RouteType.ACTIVITY, SettingChangePhoneByCodeActivity.class, "/login/settingchangephonebycodeactivity/", "login", null, -1, -2147483648));
    // SettingSafe is the only key here without an Activity suffix, though its class has one.
    atlas.put("/Login/SettingSafe", RouteMeta.build(RouteType.ACTIVITY, SettingSafeActivity.class, "/login/settingsafe", "login", null, -1, -2147483648));
  }
}
